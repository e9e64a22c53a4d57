/*
 * Marks the book collected, stamps collBook's last-read time and saves it before exit() runs.
 */
package com.dortara.shuhuang.ui.activity;

import android.content.DialogInterface;

import com.dortara.shuhuang.a.BookRepository;
import com.dortara.shuhuang.utils.DateUtils;

/** 设置退出前操作：保存收藏，并退出。 */
class SaveAndExitListener implements DialogInterface.OnClickListener {
    final ReadActivity activity;

    SaveAndExitListener(ReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.isCollected = true;
        // The stamp uses the default zone and carries no zone offset or milliseconds, only the
        // pattern's year-through-seconds fields.
        activity.collBook.setLastRead(DateUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss"));
        BookRepository.getInstance()
                .saveCollBookAsync(activity.collBook);

        // exit() is called right after saveCollBookAsync returns.
        activity.exit();
    }
}
