/*
 * Shows the splash screen: it hides the system bars, makes sure the runtime permissions have been
 * asked for, loads a splash ad and then routes to the next screen. On API 23 and above with
 * permissions missing, the request goes out first, and loadSplashAd then runs from the result
 * callback whether or not they were granted; in every other case the ad loads at once. Ad events
 * go to a SplashAdListener built with this activity. jumpToNextPage also runs from onResume after
 * a stop, and it moves on at most once because it returns early when the activity is already
 * finishing.
 */
package com.dortara.shuhuang.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.dortara.shuhuang.R;
import com.dortara.shuhuang.utils.PermissionUtils;
import com.dortara.shuhuang.utils.PreferenceUtils;
import com.dortara.shuhuang.utils.ToastUtils;

public class SplashActivity extends AppCompatActivity {

    FrameLayout splashContainer = null;
    private TTAdNative adNative;
    private PermissionUtils permissionHelper;
    /**
     * Request code matched in onRequestPermissionsResult; results with any other code are ignored
     * there.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * All five permissions are requested together, but the result handler looks only at the first
     * grant, READ_PHONE_STATE.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    /**
     * Main-thread handler. onDestroy removes all of its pending callbacks and messages, so none of
     * them run after the activity is gone.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Milliseconds passed to loadSplashAd as the ad load timeout.
     */
    private static final int AD_TIMEOUT = 2000;
    /**
     * Set to the wall-clock time just before each ad request.
     */
    long adStartTime = 0;
    /**
     * Set in onStop and checked in onResume, so returning to a splash that was stopped goes
     * straight on to the next screen instead of waiting for the ad.
     */
    public boolean wasStopped = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        splashContainer = findViewById(R.id.splash_container);
        // Hides the system bars and sets a white status bar with dark icons. The same setup is
        // applied again in onWindowFocusChanged each time focus changes.
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).statusBarColor(R.color.white).statusBarDarkFont(true).init();

        adNative = TTAdSdk.getAdManager().createAdNative(this);
        // The runtime request is made on API 23 and above. Below 23 the ad loads straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (permissionHelper == null) {
                permissionHelper = new PermissionUtils(this);
            }
            //检测是否缺少权限，如果缺少则弹出权限的dialog
            if (permissionHelper.lacksPermissions(PERMISSIONS)) {
                //请求权限
                ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_REQUEST_CODE);
            } else {
                loadSplashAd();
            }
        } else {
            loadSplashAd();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // The ad loads on both branches, so a denial never blocks the app; it only adds a
                // toast. An empty grantResults array takes the toast branch.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    loadSplashAd();
                } else {
                    ToastUtils.show("请开启手机相关权限");
                    loadSplashAd();
                }
        }
    }




    private void loadSplashAd() {
        TTAdNative.SplashAdListener listener = new SplashAdListener(this);
        // The slot uses a fixed code id, allows deep links and asks for 1080 by 1920 images.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("820505049")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        adStartTime = System.currentTimeMillis();
        adNative.loadSplashAd(adSlot,listener,AD_TIMEOUT);
    }

    /**
     * Routes by the "isRecommend" preference, which defaults to false. True opens MainActivity and
     * false opens ChooseSexActivity. finish() takes the splash off the back stack, and a later
     * call, such as an ad callback after onResume has moved on, opens nothing more.
     */
    final void jumpToNextPage(){
        if (isFinishing()) {
            return;
        }
        SharedPreferences preferences = PreferenceUtils.getPreferences();
        boolean isRecommend = preferences.getBoolean("isRecommend",false);
        if(isRecommend){
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
        }else{
            startActivity(new Intent(SplashActivity.this, ChooseSexActivity.class));
        }
        finish();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).statusBarColor(R.color.white).statusBarDarkFont(true).init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (wasStopped){
            jumpToNextPage();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        wasStopped = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes key-down events for Back and Home. All other keys get the
        // default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
