/*
 * Base for the app's activities. onCreate locks portrait, drops the window title, records the
 * instance in static fields and builds a loading dialog. onResume and onPause report page and
 * session timing to the analytics agent, and onDestroy removes the instance from the shared list.
 * The static activities list holds live instances with the newest first. mActivity points at the
 * most recently created instance and RequestTask.currentActivity at the most recently resumed one.
 */
package com.pelvolix.mlds.common.base.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.base.view.dialog.BaseLoadDialog;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestTask;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends AppCompatActivity {
    public BaseLoadDialog loadDialog;
    public static Activity mActivity;
    public static List<Activity> activities = new ArrayList<Activity>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both window requests come before super.onCreate, because a window feature must be
        // requested before any content is added.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mActivity = this;
        titleShowName = getIntent().getStringExtra(TITLE_NAME);
        createDialog();

        if (activities == null) {
            activities = new ArrayList<Activity>();
        }
        // Inserting at index 0 keeps the newest activity first; onDestroy removes it again.
        activities.add(0, this);
    }

    /**
     * On Lollipop and later, lets content lay out behind the status and navigation bars and paints
     * both bars with the given color resource; older versions are left unchanged.
     */
    @TargetApi(19)
    protected void setTranslucentStatus(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS|
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ResourceUtils.getColor(color));
            window.setNavigationBarColor(ResourceUtils.getColor(color));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SplashScreen"); // 统计页面
        MobclickAgent.onResume(this); // 统计时长
        // Records this as the foreground activity in RequestTask's static field.
        RequestTask.currentActivity = this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SplashScreen"); // 保证 onPageEnd 在 MobclickAgent.onPause 之前调用
        MobclickAgent.onPause(this);
    }


    /**
     * Only shows a toast when there is no network; it returns nothing to the caller.
     */
    public void isNetworkOk() {
        if (!PhoneUtils.isNetworkOk(this)) {
            ToastUtils.show(this, ResourceUtils
                    .getString(R.string.common_network_wrong));
        }
    }

    public void createDialog() {
        loadDialog = new BaseLoadDialog();
        loadDialog.createLoadDialog(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (activities != null && activities.contains(this)) {
                activities.remove(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static final String TITLE_NAME	      	= "titleShowName";
    protected String titleShowName;
}
