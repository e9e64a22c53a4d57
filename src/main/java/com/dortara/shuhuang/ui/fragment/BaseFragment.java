package com.dortara.shuhuang.ui.fragment;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {

    protected a.a.c.b_2 disposables;

    public void addDisposable(a.a.c.c disposable) {
        // Created lazily on the first add.
        if (disposables == null) {
            disposables = new a.a.c.b_2();
        }
        disposables.c(disposable);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Still null if nothing was ever added, so the clear is skipped.
        if (disposables != null) {
            disposables.clear();
        }
    }
}
