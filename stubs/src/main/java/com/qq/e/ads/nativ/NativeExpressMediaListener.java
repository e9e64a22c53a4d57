/* Stand-in for the GDT (com.qq.e) ad SDK, which is not available here: no ad is ever served. */
package com.qq.e.ads.nativ;

/** No video ad plays here, so nothing is reported through this listener. */
public interface NativeExpressMediaListener {
}
