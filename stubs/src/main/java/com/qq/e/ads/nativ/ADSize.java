/* Stand-in for the GDT (com.qq.e) ad SDK, which is not available here: no ad is ever served. */
package com.qq.e.ads.nativ;

public class ADSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    public ADSize(int width, int height) {
    }
}
