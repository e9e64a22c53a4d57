/* Stand-in for the Umeng share SDK (com.umeng.socialize), which is not available here: nothing is ever shared. */
package com.umeng.socialize.media;

public class UMWeb {
    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setThumb(UMImage thumb) {
    }

    public void setDescription(String description) {
    }
}
