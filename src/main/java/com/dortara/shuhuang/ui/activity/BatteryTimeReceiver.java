/*
 * Refreshes the reading page's footer from system broadcasts. A battery-changed intent becomes a
 * percentage that is passed to the activity's page loader, and a time-tick intent makes the loader
 * redraw the time. Broadcasts that arrive while the activity has no page loader are dropped.
 */
package com.dortara.shuhuang.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * 电量和时间变化时刷新阅读页的页脚
 */
class BatteryTimeReceiver extends BroadcastReceiver {
    final ReadActivity activity;

    BatteryTimeReceiver(ReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.pageLoader == null) {
            return;
        }
        if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            // The level is scaled to 0-100 against EXTRA_SCALE. For example, level 45 of scale 50
            // gives 45*100/50 = 90. Math.max keeps a scale of 0 from dividing by zero.
            activity.pageLoader.updateBattery(intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / Math.max(scale, 1));
        } else if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
            activity.pageLoader.updateTime();
        }
    }
}
