/* Stand-in for the Umeng share SDK (com.umeng.socialize), which is not available here: nothing is ever shared. */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, String imageUrl) {
    }
}
