/*
 * Gives fragments a shared place to collect RxJava subscriptions and ends them all when the
 * fragment detaches.
 */
package com.dortara.shuhuang.ui.fragment;

import android.support.v4.app.Fragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BaseFragment extends Fragment {

    protected CompositeDisposable disposables;

    public void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (disposables != null) {
            // clear() disposes every held subscription but keeps the container usable, so
            // subscriptions added after a later reattach are still tracked.
            disposables.clear();
        }
    }
}
