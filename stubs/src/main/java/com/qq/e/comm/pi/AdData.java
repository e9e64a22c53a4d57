/* Stand-in for the GDT (com.qq.e) ad SDK, which is not available here: no ad is ever served. */
package com.qq.e.comm.pi;

public interface AdData {
    int getAdPatternType();
}
