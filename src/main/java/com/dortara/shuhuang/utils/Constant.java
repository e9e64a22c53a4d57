package com.dortara.shuhuang.utils;

import com.dortara.shuhuang.MyApplication;

import java.io.File;

public class Constant {
    /**
     * Folder of the chapter files, one sub-folder per book id, under the app's files folder. Set
     * when the class is first used, after the application has started.
     */
    public static final String BOOK_CACHE_PATH = MyApplication.getContext().getFilesDir().getAbsolutePath()
            + File.separator + "book_cache" + File.separator;
}
