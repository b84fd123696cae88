/*
 * Drives a drop-down panel of community tags laid out in a FlowLayout. On the first tap with no
 * tags loaded, it asks the listener for a URL and parameters and sends the request. The handler
 * receives the reply, parses the tags, builds one view per tag and slides the panel in. Later taps
 * only slide the panel in again. Choosing a tag hides the panel without animation and passes the
 * tag to the listener. Tapping the panel's parent area hides it with animation and reports
 * onParentClick.
 */
package com.pelvolix.mlds.business.community.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.community.bean.CommunityTagBean;
import com.pelvolix.mlds.common.base.view.dialog.BaseLoadDialog;
import com.pelvolix.mlds.common.myview.layout.FlowLayout;
import com.pelvolix.mlds.common.utils.HanderCallBackUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestTask;

import java.util.ArrayList;
import java.util.List;

public class TagController implements View.OnClickListener {

    private FlowLayout mFlowLayout;
    private Context context;
    private BaseLoadDialog loadDialog;
    /**
     * Filled once from the server reply. The first entry is the "all" tag with an empty id.
     */
    private List<CommunityTagBean> list;

    /**
     * 控件的父容器 用户处理点击事件
     */
    private RelativeLayout tabScroll;
    /**
     * 自定义监听点击事件
     */
    private TagOnClickListener listener;

    /**
     * The context must be an Activity, because createDialog casts it.
     */
    public TagController(Context context, View v, TagOnClickListener listener) {
        this.context = context;
        this.listener = listener;
        createDialog(context);
        this.list = new ArrayList<>();
        mFlowLayout = ((FlowLayout) v.findViewById(R.id.id_flowlayout));
        tabScroll = ((RelativeLayout) v.findViewById(R.id.tabScroll));
        tabScroll.setOnClickListener(this);
    }

    /**
     * 标签点击的时候执行
     */
    public void tabPageOnclick() {
        // With tags loaded and the panel already visible, nothing happens. With no tags, the tap
        // either shows a network error toast or starts the request.
        if (!ListUtils.isEmpty(list) && tabScroll.getVisibility() == View.GONE)
            showDir();
        else if (ListUtils.isEmpty(list) && !PhoneUtils.isNetworkOk(context)) {
            ToastUtils.show(context, ResourceUtils.getString(R.string.common_network_wrong));
        } else if (ListUtils.isEmpty(list) && PhoneUtils.isNetworkOk(context)) {
            requestCommunityDir();
        }
    }

    /**
     * 解析数据和 添加布局标签数据
     */
    private void parseJson(String json) {
        // parseJson appends and never clears, so it relies on being called once per load.
        list.add(new CommunityTagBean("", ResourceUtils.getString(R.string.tag_all)));
        list.addAll(JsonUtils.parseToObjectList(json, CommunityTagBean.class));
    }

    /**
     * <p>
     * 初始化标签布局
     */
    protected void initTagLayout() {
        LayoutInflater mInflater = LayoutInflater.from(context);
        for (final CommunityTagBean tagBean : list) {
            // The view is inflated with attachToRoot false so the FlowLayout's layout params
            // apply, then added explicitly below.
            TextView tagView = (TextView) mInflater.inflate(R.layout.common_pager_sliding_tab_strip_dir_item, mFlowLayout, false);
            tagView.setText(tagBean.getName());
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The panel is hidden without animation before the listener runs.
                    dissDir(false);
                    listener.onClick(view, tagBean);
                }
            });
            mFlowLayout.addView(tagView);
        }
    }

    private void requestCommunityDir() {
        // The reply comes back to the handler field below.
        RequestTask.task(listener.requestTagDir(), listener.requestTagParams(), handler);
    }

    /**
     * <p>
     * 显示标签控件
     */
    public void showDir(){
        tabScroll.setVisibility(View.VISIBLE);
        // The panel slides from 1500 px above its position down to rest over 500 ms.
        Animation translateAnimation = new TranslateAnimation(0,0,-1500,0);
        translateAnimation.setDuration(500);
        tabScroll.startAnimation(translateAnimation);
    }

    /**
     * <p>
     * dismiss 标签控件 当dismiss 的时候 会dismiss当前页面的部所有的控件包括父容器
     */
    public void dissDir(boolean hasAnim){
        // The exit animation plays only when the panel is visible and hasAnim is true. Visibility
        // is set to GONE right after the animation starts either way.
        if(tabScroll.getVisibility()==View.VISIBLE && hasAnim){
            Animation translateAnimation = new TranslateAnimation(0,0,0,-1500);
            translateAnimation.setDuration(500);
            tabScroll.startAnimation(translateAnimation);
        }
        tabScroll.setVisibility(View.GONE);
    }

    public View getGv() {
        return tabScroll;
    }

    public List<CommunityTagBean> getList() {
        return list;
    }

    /**
     * 创建loadding dialog
     *
     * @param context
     */
    public void createDialog(Context context) {
        loadDialog = new BaseLoadDialog();
        loadDialog.createLoadDialog((Activity) context);
    }

    /**
     * The Handler(Callback) constructor binds to the looper of the thread that builds this object.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Code 3 is the success reply: the tags are parsed, the loading dialog is closed,
                // the views are built and the panel is shown. Any other code is passed to
                // HanderCallBackUtils together with the dialog.
                case 3:
                    parseJson((String) msg.obj);
                    loadDialog.loadDialogDismiss();
                    initTagLayout();
                    showDir();
                    break;
                default:
                    HanderCallBackUtils.callBack(context, loadDialog, msg);
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tabScroll) {
            dissDir(true);
            if (listener != null) {
                listener.onParentClick(v);
            }
        }
    }
}
