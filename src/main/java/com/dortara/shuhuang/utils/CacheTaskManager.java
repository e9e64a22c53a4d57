package com.dortara.shuhuang.utils;

import android.content.Intent;

import com.dortara.shuhuang.MyApplication;
import com.dortara.shuhuang.model.bean.DownloadBookBean;
import com.dortara.shuhuang.service.DownloadService;

import java.util.LinkedList;

/**
 * Queue of whole-book cache tasks, taken one by one by DownloadService.
 */
public class CacheTaskManager {
    private static CacheTaskManager instance;
    private final LinkedList<DownloadBookBean> tasks = new LinkedList<>();

    public static synchronized CacheTaskManager getInstance() {
        if (instance == null) {
            instance = new CacheTaskManager();
        }
        return instance;
    }

    /**
     * Marks the task queued (status 1) and starts DownloadService, which takes it.
     */
    public void addTask(DownloadBookBean task) {
        task.setStatus(1);
        synchronized (tasks) {
            tasks.add(task);
        }
        MyApplication.getContext().startService(new Intent(MyApplication.getContext(), DownloadService.class));
    }

    /**
     * Returns the oldest queued task, or null when none is left.
     */
    public DownloadBookBean takeTask() {
        synchronized (tasks) {
            return tasks.poll();
        }
    }
}
