/*
 * Hosts four tab fragments in one container. It switches between them by hiding every created
 * fragment and then showing or lazily adding the chosen one in a single transaction. The
 * "isRecommend" preference picks the starting tab: the shelf when it is false or missing, the
 * bookstore when it is true. On Android 6.0 and up it requests the listed runtime permissions. It
 * then stores device info in MyApplication's static fields. The back key exits only on a second
 * press within 3 seconds, and if the shelf is in edit mode it leaves edit mode first.
 * onAttachFragment recaptures fragments the FragmentManager reattaches, so setSelection shows them
 * rather than adding duplicates.
 */
package com.dortara.shuhuang.ui.activity;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.dortara.shuhuang.MyApplication;
import com.dortara.shuhuang.R;
import com.dortara.shuhuang.ui.fragment.BookSelfFragment;
import com.dortara.shuhuang.ui.fragment.CategoryFragment;
import com.dortara.shuhuang.ui.fragment.LiuPaiFragment;
import com.dortara.shuhuang.ui.fragment.ShuChengFragment;
import com.dortara.shuhuang.utils.NetworkUtils;
import com.dortara.shuhuang.utils.PermissionUtils;
import com.dortara.shuhuang.utils.PreferenceUtils;
import com.dortara.shuhuang.utils.SystemBarUtils;
import com.dortara.shuhuang.utils.ToastUtils;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    // 权限请求码
    private static final int REQUEST_PERMISSION_CODE = 1;
    // 需要申请的权限数组
    static final String[] PERMISSIONS = new String[]{
            READ_EXTERNAL_STORAGE,
            WRITE_EXTERNAL_STORAGE,
            ACCESS_FINE_LOCATION,
            ACCESS_COARSE_LOCATION
    };

    // 底部导航栏
    public ImageView shelfTab;    // 书架
    public ImageView bookstoreTab;    // 书城
    public ImageView categoryTab;    // 分类
    public ImageView rankTab;    // 流派

    // fragment
    private ShuChengFragment bookstoreFragment; // 书城
    private BookSelfFragment bookshelfFragment; // 书架
    private LiuPaiFragment rankFragment;   // 流派
    private CategoryFragment categoryFragment;  // 分类

    /**
     * Set by setSelection and read by onKeyDown to decide how back is handled.
     */
    private Fragment currentFragment;   // 当前fragment

    private FragmentManager fragmentManager;    // fragment管理器

    // 权限帮助类
    private PermissionUtils permissionHelper;

    /**
     * Starting at 0 makes the first back press always show the toast, since the current time minus
     * 0 is far above 3000.
     */
    private long lastBackPressTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        shelfTab = findViewById(R.id.iv_shujia);
        bookstoreTab = findViewById(R.id.iv_shucheng);
        categoryTab = findViewById(R.id.iv_fenlei);
        rankTab = findViewById(R.id.iv_liupai);

        fragmentManager = getSupportFragmentManager();

        // 设置默认初始显示的页面
        if (!PreferenceUtils.getInstance().getBoolean("isRecommend", false)) {
            setSelection(1);
            shelfTab.setImageResource(R.drawable.tabbar_shuzhuo_checked);
        } else {
            setSelection(0);
            bookstoreTab.setImageResource(R.drawable.tabbar_tuijian_checked);
        }

        shelfTab.setOnClickListener(this);
        bookstoreTab.setOnClickListener(this);
        categoryTab.setOnClickListener(this);
        rankTab.setOnClickListener(this);

        // Runtime permissions apply from 6.0 (M) on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // android 6.0及以上，动态请求权限
            if (permissionHelper == null)
                permissionHelper = new PermissionUtils(this);

            // All four permissions go in one request when the helper reports any missing; the
            // answer arrives later in onRequestPermissionsResult.
            if (permissionHelper.lacksPermissions(PERMISSIONS)) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_PERMISSION_CODE);
            }
        }

        // Runs right away, without waiting for the permission answer, because the request above
        // does not block.
        initDeviceInfo();
    }

    /**
     * 初始化手机信息
     */
    private void initDeviceInfo() {
        SystemBarUtils.init(this);
        // Stored in static fields so other code can read them without a reference to this
        // activity.
        MyApplication.device = NetworkUtils.getDevice(this);
        MyApplication.mobile = NetworkUtils.getMobile(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSION_CODE:
                // The toast shows when the results are empty (for example, an interrupted request)
                // or when the first result is not granted.
                if (!(grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    // 权限被拒绝
                    ToastUtils.show("请开启手机相关权限");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always reported as handled so the default behavior does not close the activity;
        // other keys go to the superclass.
        boolean consumed = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (currentFragment instanceof BookSelfFragment) {
                    BookSelfFragment bookSelfFragment = (BookSelfFragment) currentFragment;
                    // In edit mode a back press only leaves edit mode and does not update
                    // lastBackPressTime.
                    if (bookSelfFragment.isEditMode()) {
                        bookSelfFragment.exitEditMode();
                    } else {
                        // Example: a press at 10000 ms shows the toast and stores 10000; a press
                        // at 12000 ms gives 2000, under 3000, so the activity finishes; a press at
                        // 14000 ms instead would toast again.
                        if ((System.currentTimeMillis() - lastBackPressTime) >= 3000) {
                            Toast.makeText(MainActivity.this, "再按下返回键退出程序", Toast.LENGTH_LONG).show();
                            lastBackPressTime = System.currentTimeMillis();
                        } else {
                            finish();
                        }
                    }
                } else {
                    if ((System.currentTimeMillis() - lastBackPressTime) >= 3000) {
                        Toast.makeText(MainActivity.this, "再按下返回键退出程序", Toast.LENGTH_LONG).show();
                        lastBackPressTime = System.currentTimeMillis();
                    } else {
                        finish();
                    }
                }
                break;
            default:
                consumed = super.onKeyDown(keyCode, event);
                break;
        }
        return consumed;
    }

    @Override
    public void onClick(View view) {
        // All four icons are reset first so only the tapped tab ends up checked.
        bookstoreTab.setImageResource(R.drawable.tabbar_tuijian_default);
        shelfTab.setImageResource(R.drawable.tabbar_shuzhuo_default);
        rankTab.setImageResource(R.drawable.tabbar_shuji_default);
        categoryTab.setImageResource(R.drawable.tabbar_fenlei_default);

        switch (view.getId()) {
            case R.id.iv_shucheng:
                bookstoreTab.setImageResource(R.drawable.tabbar_tuijian_checked);
                setSelection(0);
                break;
            case R.id.iv_shujia:
                shelfTab.setImageResource(R.drawable.tabbar_shuzhuo_checked);
                setSelection(1);
                break;
            case R.id.iv_liupai:
                rankTab.setImageResource(R.drawable.tabbar_shuji_checked);
                setSelection(2);
                break;
            case R.id.iv_fenlei:
                categoryTab.setImageResource(R.drawable.tabbar_fenlei_checked);
                setSelection(3);
                break;
            default:
                break;
        }
    }

    /**
     * 设置选中的fragment
     */
    private void setSelection(int position) {
        // One transaction hides everything and then shows or adds the target, so a single commit
        // performs the switch.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);

        switch (position) {
            case 0:
                // Created and added only on the first visit; later visits show the same instance,
                // which keeps its state.
                if (bookstoreFragment == null) {
                    bookstoreFragment = new ShuChengFragment();
                    transaction.add(R.id.fl_container, bookstoreFragment);
                } else {
                    transaction.show(bookstoreFragment);
                }
                currentFragment = bookstoreFragment;
                break;
            case 1:
                if (bookshelfFragment == null) {
                    bookshelfFragment = new BookSelfFragment();
                    transaction.add(R.id.fl_container, bookshelfFragment);
                } else {
                    transaction.show(bookshelfFragment);
                }
                currentFragment = bookshelfFragment;
                break;
            case 2:
                if (rankFragment == null) {
                    rankFragment = new LiuPaiFragment();
                    transaction.add(R.id.fl_container, rankFragment);
                } else {
                    transaction.show(rankFragment);
                }
                currentFragment = rankFragment;
                break;
            case 3:
                if (categoryFragment == null) {
                    categoryFragment = new CategoryFragment();
                    transaction.add(R.id.fl_container, categoryFragment);
                } else {
                    transaction.show(categoryFragment);
                }
                currentFragment = categoryFragment;
                break;
            default:
                break;
        }
        // commit schedules the transaction, so the switch happens after the main thread processes
        // it rather than at this line.
        transaction.commit();
    }

    /**
     * 隐藏所有fragment
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Only fragments already created are hidden; null fields are skipped.
        if (bookshelfFragment != null) {
            transaction.hide(bookshelfFragment);
        }
        if (bookstoreFragment != null) {
            transaction.hide(bookstoreFragment);
        }
        if (categoryFragment != null) {
            transaction.hide(categoryFragment);
        }
        if (rankFragment != null) {
            transaction.hide(rankFragment);
        }
    }


    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);

        // Fragments the FragmentManager restores after recreation are reattached before these
        // fields are set, so capturing them here makes setSelection hide or show them instead of
        // adding a second copy. Fragments added by setSelection are already assigned by then, so
        // the null checks leave those fields unchanged.
        if (bookshelfFragment == null && fragment instanceof BookSelfFragment) {
            bookshelfFragment = (BookSelfFragment) fragment;
        } else if (bookstoreFragment == null && fragment instanceof ShuChengFragment) {
            bookstoreFragment = (ShuChengFragment) fragment;
        } else if (categoryFragment == null && fragment instanceof CategoryFragment) {
            categoryFragment = (CategoryFragment) fragment;
        } else if (rankFragment == null && fragment instanceof LiuPaiFragment) {
            rankFragment = (LiuPaiFragment) fragment;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
