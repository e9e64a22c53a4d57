/*
 * Receives the merged shelf list after a refresh and rebuilds the fragment's display, handing its
 * subscription to the fragment's addDisposable. Both the success and error paths end with the
 * fragment's complete call, so the refresh finishes either way.
 */
package com.dortara.shuhuang.ui.fragment;

import com.dortara.shuhuang.model.bean.CollBookBean;
import com.dortara.shuhuang.a.BookRepository;
import com.dortara.shuhuang.utils.ToastUtils;

import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class BookSelfRefreshObserver implements Observer<List<CollBookBean>> {
    final BookSelfFragment bookSelfFragment;

    BookSelfRefreshObserver(BookSelfFragment fragment) {
        bookSelfFragment = fragment;
    }

    @Override
    public void onNext(final List<CollBookBean> value) {
       refreshBookList(value);
    }

    @Override
    public void onSubscribe(Disposable d) {
        bookSelfFragment.addDisposable(d);
    }

    /**
     * The shelf list the adapter shows is refilled from the repository, which now holds the
     * merged books; the emitted list itself is not shown.
     */
    public void refreshBookList(final List<CollBookBean> value){
        bookSelfFragment.books.clear();
        bookSelfFragment.books.addAll(BookRepository.getInstance().loadAllCollBooks());
        bookSelfFragment.bookAdapter.notifyDataSetChanged();
        bookSelfFragment.complete();
    }

    @Override
    public void onError(Throwable e) {
       // An error shows the exception text as a toast and leaves the shown list as it was.
       ToastUtils.show(e.toString());
        bookSelfFragment.complete();
    }

    @Override
    public void onComplete() {

    }
}
