/*
 * Confirms a delete from the dialog. It gathers the books whose checkedList entry is true, using
 * the shared position index, passes them to the fragment's deleteBooks and closes the dialog. With
 * nothing checked, an empty list is passed.
 */
package com.dortara.shuhuang.ui.fragment;

import android.app.Dialog;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

class DeleteSelectedClickListener implements View.OnClickListener {
    final BookSelfFragment bookSelfFragment;

    final Dialog dialog;

    DeleteSelectedClickListener(BookSelfFragment fragment, Dialog dialog) {
        bookSelfFragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        List list = new ArrayList();
        for(int i=0; i<bookSelfFragment.checkedList.size(); i++){
            if(bookSelfFragment.checkedList.get(i)){
                list.add(bookSelfFragment.books.get(i));
            }
        }
        bookSelfFragment.deleteBooks(list);

        dialog.dismiss();
    }
}
