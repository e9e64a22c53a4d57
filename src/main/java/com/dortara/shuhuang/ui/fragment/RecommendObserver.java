/*
 * Receives the recommended books and hands them to the fragment's showBooks, then writes the
 * isRecommend preference as true. On both success and error, the loading dialog is dismissed only
 * if it is still showing. An error shows a toast and does not write the preference.
 */
package com.dortara.shuhuang.ui.fragment;

import com.dortara.shuhuang.model.bean.CollBookBean;
import com.dortara.shuhuang.utils.PreferenceUtils;
import com.dortara.shuhuang.utils.ToastUtils;

import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class RecommendObserver implements Observer<List<CollBookBean>> {
    final BookSelfFragment bookSelfFragment;

    RecommendObserver(BookSelfFragment fragment) {
        bookSelfFragment = fragment;
    }

    @Override
    public void onNext(List<CollBookBean> value) {
        onRecommendLoaded(value);
    }

    @Override
    public void onSubscribe(Disposable d) {
        bookSelfFragment.addDisposable(d);
    }

    public void onRecommendLoaded(List<CollBookBean> collBookBeans){
        bookSelfFragment.showBooks(collBookBeans);
        PreferenceUtils.getInstance().putBoolean("isRecommend", true);
        if(bookSelfFragment.loadingDialog.isShowing()){
            bookSelfFragment.loadingDialog.dismiss();
        }

    }

    @Override
    public void onError(Throwable e) {
        ToastUtils.show("加载失败");
        if(bookSelfFragment.loadingDialog.isShowing()){
            bookSelfFragment.loadingDialog.dismiss();
        }
    }

    @Override
    public void onComplete() {

    }
}
