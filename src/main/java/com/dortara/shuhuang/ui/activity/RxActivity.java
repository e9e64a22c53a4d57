/*
 * Base activity that gathers Rx subscriptions into a CompositeDisposable, created on the first
 * addDisposable call, and disposes all of them in onDestroy.
 */
package com.dortara.shuhuang.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

//rx的一些基本操作
public class RxActivity extends AppCompatActivity {
    protected CompositeDisposable disposables;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * If nothing was ever added, the container stays null and onDestroy skips it.
     */
    public void addDisposable(Disposable disposable){
        if (disposables==null){
            disposables=new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposables!=null){
            disposables.dispose();
        }
    }
}
