package com.dortara.shuhuang.ui.activity;

/**
 * Base of the app's screens; the Rx subscription handling comes from RxActivity.
 */
public class BaseActivity extends RxActivity {
}
