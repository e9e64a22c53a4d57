/* Stand-in for the Umeng share SDK (com.umeng.socialize), which is not available here: nothing is ever shared. */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** No share screen is ever opened, so no result belongs to a share. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
