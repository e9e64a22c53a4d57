/*
 * Handles taps on shelf items, and what it does depends on the fragment's editMode flag. In edit
 * mode a tap toggles the item's entry in checkedList, which is indexed by the same position as
 * books, and swaps the check icon to match. Otherwise, for an unpinned book, it chooses between
 * BookDetailActivity and ReadActivity depending on whether BookRepository holds a record for the
 * book's id.
 */
package com.dortara.shuhuang.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.dortara.shuhuang.R;
import com.dortara.shuhuang.model.bean.CollBookBean;
import com.dortara.shuhuang.model.my.Book;
import com.dortara.shuhuang.a.BookRepository;
import com.dortara.shuhuang.ui.activity.BookDetailActivity;
import com.dortara.shuhuang.ui.activity.ReadActivity;

import java.io.File;

class BookSelfItemClickListener implements AdapterView.OnItemClickListener {
    final BookSelfFragment bookSelfFragment;

    BookSelfItemClickListener(BookSelfFragment fragment) {
        bookSelfFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(bookSelfFragment.editMode){
            ImageView imageView = view.findViewById(R.id.iv_checked);
            // checkedList must already hold an entry for this position. The long-click listener
            // appends one entry per book when edit mode starts.
            if(bookSelfFragment.checkedList.get(position)){
                imageView.setImageResource(R.drawable.ico_weixuan);
                bookSelfFragment.checkedList.set(position, false);
            }else {
                imageView.setImageResource(R.drawable.ico_xuanzhong);
                bookSelfFragment.checkedList.set(position, true);
            }
        }else {
            CollBookBean book = bookSelfFragment.books.get(position);
            if(book.getPinned()){
                String filePath  = book.getImage();
                File file = new File(filePath);
            }else {
                // Without a stored record, the detail page opens with a Book that carries only the
                // id, status and category. With a record, the whole CollBookBean goes to
                // ReadActivity, flagged as collected.
                if (BookRepository.getInstance().findBookRecordByBookId(book.getId())==null) {
                    Book b = new Book();
                    b.setId(book.getId());
                    b.setStatus(book.getStatus());
                    b.setCategory(book.getCategory());

                    Intent intent = new Intent(bookSelfFragment.getActivity(), BookDetailActivity.class);
                    intent.putExtra("book", b);
                    bookSelfFragment.startActivity(intent);
                } else {
                    Intent intent = new Intent(bookSelfFragment.getActivity(), ReadActivity.class);
                    intent.putExtra("extra_is_collected", true);
                    intent.putExtra("extra_coll_book", book);
                    bookSelfFragment.startActivity(intent);
                }
            }
        }
    }
}
