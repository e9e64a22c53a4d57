/*
 * A long press switches the shelf into edit mode, and does nothing else if the shelf is already in
 * it. It appends one false entry to checkedList per book and sets each row's check icon to
 * unselected. It then marks the pressed item as selected and puts the adapter in edit mode.
 */
package com.dortara.shuhuang.ui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.dortara.shuhuang.R;

class BookSelfItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final BookSelfFragment bookSelfFragment;

    BookSelfItemLongClickListener(BookSelfFragment fragment) {
        bookSelfFragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if(!bookSelfFragment.editMode){
            for(int i=0; i<bookSelfFragment.books.size(); i++){
                View v = bookSelfFragment.bookAdapter.getView(i, view, parent);
                ImageView iv = v.findViewById(R.id.iv_checked);
                iv.setImageResource(R.drawable.ico_weixuan);
                bookSelfFragment.checkedList.add(false);
            }
            bookSelfFragment.editMode = true;
            bookSelfFragment.updateEditViews();
            ((ImageView)view.findViewById(R.id.iv_checked)).setImageResource(R.drawable.ico_xuanzhong);
            // The pressed position is set after the loop, so it is the one entry that starts out
            // true.
            bookSelfFragment.checkedList.set(position, true);

            bookSelfFragment.bookAdapter.setEditMode(true);
        }
        // Returning true consumes the long press, so the list does not also report a normal item
        // click for it.
        return true;
    }
}
