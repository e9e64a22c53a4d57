/*
 * Share button for ReadActivity. Without the write-external-storage permission it only requests
 * the activity's permissions, with request code 123. With the permission it builds a web-link
 * share whose title, thumbnail and description come from collBook. It then opens the Umeng share
 * panel listing WeChat, WeChat Moments, QQ, Qzone and Sina, and sends the outcome to
 * activity.shareListener.
 */
package com.dortara.shuhuang.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

class ReadShareListener implements View.OnClickListener {
    final ReadActivity activity;

    ReadShareListener(ReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int permission = ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, activity.permissions, 123);
        }else {
            UMWeb web = new UMWeb("http://download.reader.example/download");
            web.setTitle(activity.collBook.getBook());
            UMImage image = new UMImage(activity,activity.collBook.getImage());
            web.setThumb(image);
            web.setDescription(activity.collBook.getIntro());
            new ShareAction(activity).withMedia(web)
                    .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,SHARE_MEDIA.SINA)
                    .setCallback(activity.shareListener).open();
        }
    }
}
