/* Small replacement for the ImmersionBar library (com.gyf.barlibrary), written from the app's calls. */
package com.gyf.barlibrary;

/** Whether ImmersionBar.init() hides or shows the status bar. */
public enum BarHide {
    FLAG_HIDE_BAR, FLAG_SHOW_BAR
}
