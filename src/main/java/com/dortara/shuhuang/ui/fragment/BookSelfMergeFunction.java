package com.dortara.shuhuang.ui.fragment;

import com.dortara.shuhuang.model.bean.CollBookBean;
import com.dortara.shuhuang.a.BookRepository;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;

/**
 * Pairs stored books with freshly fetched ones by index, so newBooks must be at least as long as
 * books.
 */
class BookSelfMergeFunction implements Function {
    final BookSelfFragment bookSelfFragment;
    final List books;

    BookSelfMergeFunction(BookSelfFragment fragment, List list1) {
        bookSelfFragment = fragment;
        books = list1;
    }

    @Override
    public Object apply(Object o) throws Exception {
        return mergeBooks((Object[]) o);
    }

    /**
     * A fetched book replaces its stored one and is saved, while a null slot keeps the stored
     * book. autoUpdate stays false only if it was already false and the last chapter name is
     * unchanged. The stored updateTime carries over.
     */
    public List<CollBookBean> mergeBooks(Object[] newBooks) throws Exception {
        List<CollBookBean> result = new ArrayList<>();
        for (int i = 0; i < books.size(); i++) {
            CollBookBean book = (CollBookBean) books.get(i);
            CollBookBean book2 =(CollBookBean) newBooks[i];
            if (book2!=null){
                if (!book.getAutoUpdate() && book.getLast_chapter_name().equals(book2.getLast_chapter_name())) {
                    book2.setAutoUpdate(false);
                } else {

                    book2.setAutoUpdate(true);
                }
                book2.setUpdateTime(book.getUpdateTime());
                result.add(book2);
                BookRepository.getInstance().saveCollBook(book2);
            }else {
                result.add(book);
            }
        }
        return result;
    }
}
