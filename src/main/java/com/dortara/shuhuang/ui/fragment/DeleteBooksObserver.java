/*
 * Finishes deleting the books in deleteList once the removal stream ends, and ignores each emitted
 * event. On completion the beans are taken out of the fragment's books, edit mode is exited,
 * complete runs, the loading dialog closes and a toast is shown. An error exits edit mode, closes
 * the dialog and shows a toast, leaving books unchanged.
 */
package com.dortara.shuhuang.ui.fragment;

import com.dortara.shuhuang.model.bean.CollBookBean;
import com.dortara.shuhuang.utils.ToastUtils;
import com.dortara.shuhuang.widgets.page.PageEvent;

import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class DeleteBooksObserver implements Observer<PageEvent> {
    final BookSelfFragment bookSelfFragment;

    final List deleteList;

    DeleteBooksObserver(BookSelfFragment fragment, List list) {
        bookSelfFragment = fragment;
        deleteList = list;
    }

    @Override
    public void onNext(PageEvent event) {
        handlePage(event);
    }

    @Override
    public void onSubscribe(Disposable d) {
        bookSelfFragment.addDisposable(d);
    }

    public void handlePage(PageEvent page){

    }

    @Override
    public void onError(Throwable e) {
        bookSelfFragment.exitEditMode();
        bookSelfFragment.loadingDialog.dismiss();
        ToastUtils.show("删除失败");
    }

    @Override
    public void onComplete() {
        //刷新数据
        for (CollBookBean book: (List<CollBookBean>)deleteList) {
            // List.remove matches by equals, so each bean is removed only at its first matching
            // position.
            bookSelfFragment.books.remove(book);
        }

        bookSelfFragment.exitEditMode();
        bookSelfFragment.complete();

        bookSelfFragment.loadingDialog.dismiss();
        ToastUtils.show("删除成功！");
    }
}
