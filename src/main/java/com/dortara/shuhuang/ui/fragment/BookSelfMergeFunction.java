/*
 * Pairs each stored shelf book with the fetched entry at the same index of the zipped array, so
 * the array needs at least books.size() entries in the same order. A non-null fetched bean
 * inherits the stored update time and gets its autoUpdate flag. It is then saved through
 * BookRepository and replaces the stored book, while a null entry keeps the stored book.
 */
package com.dortara.shuhuang.ui.fragment;

import com.dortara.shuhuang.model.bean.CollBookBean;
import com.dortara.shuhuang.a.BookRepository;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;

class BookSelfMergeFunction implements Function {
    final BookSelfFragment bookSelfFragment;
    final List books;

    BookSelfMergeFunction(BookSelfFragment fragment, List books) {
        bookSelfFragment = fragment;
        this.books = books;
    }

    @Override
    public Object apply(Object o) throws Exception {
        return mergeBooks((Object[]) o);
    }

    public List<CollBookBean> mergeBooks(Object[] newBooks) throws Exception {
        List<CollBookBean> result = new ArrayList<>();
        for (int i = 0; i < books.size(); i++) {
            CollBookBean storedBook = (CollBookBean) books.get(i);
            CollBookBean fetchedBook =(CollBookBean) newBooks[i];
            if (fetchedBook!=null){
                // autoUpdate ends up false only if the stored flag was false and the last chapter
                // names match. A changed name or a stored true flag gives true.
                if (!storedBook.getAutoUpdate() && storedBook.getLast_chapter_name().equals(fetchedBook.getLast_chapter_name())) {
                    fetchedBook.setAutoUpdate(false);
                } else {

                    fetchedBook.setAutoUpdate(true);
                }
                fetchedBook.setUpdateTime(storedBook.getUpdateTime());
                result.add(fetchedBook);
                BookRepository.getInstance().saveCollBook(fetchedBook);
            }else {
                result.add(storedBook);
            }
        }
        return result;
    }
}
