/*
 * Shows a full-screen "more" menu for question and discussion lists whose visible option groups
 * and click wiring depend on the showType given at construction. Every click goes through the
 * single onClick, which either closes the popup, opens the report screen, swaps the admin menu
 * into its second level, or passes a collect or cream request to QHomeMoreController. Callers must
 * set the business id, type and Y/N flag through the setters before the user clicks. Each close
 * path runs the optional DismissControll callback before the window goes away.
 */
package com.pelvolix.mlds.business.question.view.main;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.question.bean.QHomeAllBean;
import com.pelvolix.mlds.business.question.controller.home.QHomeMoreController;
import com.pelvolix.mlds.business.question.view.operate.QReportActivity;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

public class QMorePopupWindow extends PopupWindow implements View.OnClickListener {
    public static final int QUESTION_LIST_TYPE = 1; //问题列表弹出更多  （分享和举报）
    public static final int DISCUSS_LIST_TYPE = 2; //话题列表弹出更多 （收藏和举报）
    public static final int ADMIN_TOPIC_QUESTION_TYPE = 3; //管理员话题问题弹出更多 （分享、精华、关闭、举报）
    public static final int ADMIN_TOPIC_DISCUSS_TYPE = 4; //管理员话题讨论弹出更多 （精华、删除、分享、举报）
    private View contentView;
    private Activity activity;
    private View shareLayout;
    private View collectLayout;
    private View adminLayout;
    private View topLayout;
    private View creamLayout;
    private View closedLayout;
    private View addLayout;
    private View delLayout;
    private View reportLayout;
    private int showType;
    private QHomeMoreController moreController;
    private View cancleLayout;
    private String bussionId; //讨论id或问题id
    private String ynType; //是否收藏类型  Y 收藏/精华  N 未收藏/取消精华
    private String bussionType; //问题请求类型
    private QHomeAllBean allBean; //bean对象

    public QMorePopupWindow(Context context, int showType) {
        // The layout is inflated with no parent, so the root view's own XML layout params are
        // ignored; the popup's size comes from the other constructor.
        this(View.inflate(context, R.layout.question_activity_more_view, null), context, showType);
    }

    public QMorePopupWindow(View contentView, Context context, int showType) {
        // -1 is MATCH_PARENT for both width and height, so the popup covers the whole window, and
        // the last argument makes it focusable.
        super(contentView, -1, -1, true);
        this.showType = showType;
        this.contentView = contentView;
        // The context is cast directly, so it must be an Activity or construction throws
        // ClassCastException.
        this.activity = (Activity) context;
        // The controller receives this popup, so it can call back into it.
        moreController = new QHomeMoreController(activity, QMorePopupWindow.this);

        this.setAnimationStyle(R.style.AnimBottom);
        this.setOutsideTouchable(true);
        this.setTouchable(true);
        this.setFocusable(true);
        // A non-null background lets outside touches and the back key dismiss a PopupWindow on
        // older Android versions.
        this.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.common_pubic_bg_half));
        initView();
        // Clicks that no clickable child handles reach the full-screen root, so tapping the dimmed
        // area closes the menu.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initView() {
        adminLayout = contentView.findViewById(R.id.adminLayout);
        shareLayout = contentView.findViewById(R.id.shareLayout);
        topLayout = contentView.findViewById(R.id.topLayout);
        creamLayout = contentView.findViewById(R.id.creamLayout);
        closedLayout = contentView.findViewById(R.id.closedLayout);
        addLayout = contentView.findViewById(R.id.addLayout);
        delLayout = contentView.findViewById(R.id.delLayout);
        reportLayout = contentView.findViewById(R.id.reportLayout);
        cancleLayout = contentView.findViewById(R.id.cancleLayout);
        collectLayout = contentView.findViewById(R.id.collectLayout);
        qzoneView = contentView.findViewById(R.id.qzoneView);
        friendView = contentView.findViewById(R.id.friendView);
        wechatView = contentView.findViewById(R.id.wechatView);
        sinaView = contentView.findViewById(R.id.sinaView);

        // Cancel is wired for every showType, including unknown values, which get no other
        // listeners.
        cancleLayout.setOnClickListener(this);

        switch (showType) {
            case QUESTION_LIST_TYPE: //问题列表弹出更多  （分享和举报）
                shareLayout.setVisibility(View.VISIBLE);
                reportLayout.setVisibility(View.VISIBLE);
                reportLayout.setOnClickListener(this);
                qzoneView.setOnClickListener(this);
                friendView.setOnClickListener(this);
                wechatView.setOnClickListener(this);
                sinaView.setOnClickListener(this);
                break;
            case DISCUSS_LIST_TYPE: //话题列表弹出更多 （收藏和举报）
                collectLayout.setVisibility(View.VISIBLE);
                reportLayout.setVisibility(View.VISIBLE);
                reportLayout.setOnClickListener(this);
                collectLayout.setOnClickListener(this);
                break;
            case ADMIN_TOPIC_QUESTION_TYPE: //管理员话题问题弹出更多 （分享、精华、关闭、举报）
            // Both admin types share the same first screen; they only diverge when adminLayout is
            // clicked.
            case ADMIN_TOPIC_DISCUSS_TYPE: //管理员话题讨论弹出更多 （精华、删除、分享、举报）
                adminLayout.setVisibility(View.VISIBLE);
                shareLayout.setVisibility(View.VISIBLE);
                reportLayout.setVisibility(View.VISIBLE);
                adminLayout.setOnClickListener(this);
                reportLayout.setOnClickListener(this);
                qzoneView.setOnClickListener(this);
                friendView.setOnClickListener(this);
                wechatView.setOnClickListener(this);
                sinaView.setOnClickListener(this);
                break;
            default:
                break;
        }
    }

    /**
     * These share targets are assigned in initView and are clickable only for the question-list
     * and admin types.
     */
    private View qzoneView;
    private View friendView;
    private View wechatView;
    private View sinaView;

    public void setBussionId(String bussionId) {
        this.bussionId = bussionId;
    }

    public void setBussionType(String bussionType) {
        this.bussionType = bussionType;
    }

    public void setNYType(String ynType) {
        this.ynType = ynType;
    }

    public void setQHomeAllBean(QHomeAllBean bean){
        this.allBean = bean;
    }

    /**
     * 设置是否收藏的UI
     */
    public void setHasCollectUI() {
        // ynType must be set with setNYType first, because equals is called on it and a null value
        // throws.
        if (ynType.equals("Y")) {
            ((TextView) collectLayout.findViewById(R.id.collectTxt)).setText(R.string.question_activity_more_view_collect_cancle);
        } else {
            ((TextView) collectLayout.findViewById(R.id.collectTxt)).setText(R.string.question_activity_more_view_collect);
        }
    }

    public void showPopup(View parent) {
        // Because the window is full screen, centring only anchors it; where the menu appears
        // depends on the inflated layout.
        super.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    /**
     * Returns the view kept by the constructor, which is the same view passed to the PopupWindow
     * superclass.
     */
    @Override
    public View getContentView() {
        return contentView;
    }

    @Override
    public void dismiss() {
        // Outside touches and the back key also go through this overridden dismiss, so the
        // callback runs on every close, always with no arguments.
        if (dismissControll != null) {
            dismissControll.controllHandler();
        }
        super.dismiss();
    }



    /**
     * Varargs let a callback accept data, but dismiss passes none, so implementations must handle
     * an empty array.
     */
    public interface DismissControll {
        public void controllHandler(Object... objects);
    }

    public void setDismissControll(DismissControll dismissControll) {
        this.dismissControll = dismissControll;
    }

    private DismissControll dismissControll;

    public void setSuccessUIControl() {
    }

    @Override
    public void onClick(View v) {
        // Every handled action closes the popup except adminLayout, which keeps it open and
        // changes its contents.
        switch (v.getId()) {
            case R.id.reportLayout: //举报
                ActivityUtils.startActivity(activity, QReportActivity.class);
                dismiss();
                break;
            case R.id.collectLayout: //收藏
                // The collect request is sent only with a non-empty id and passes the current
                // ynType unchecked; the popup closes either way.
                if (!StringUtils.isEmpty(bussionId)) {
                    moreController.requestionCollect(bussionId, ynType);
                }
                dismiss();
                break;
            case R.id.adminLayout:
                // The same window switches to a second level: the admin, share and report rows
                // hide, and the cream and close rows take their place with their own listeners.
                if (showType == ADMIN_TOPIC_QUESTION_TYPE) { //精华或取消精华
                    adminLayout.setVisibility(View.GONE);
                    shareLayout.setVisibility(View.GONE);
                    reportLayout.setVisibility(View.GONE);
                    creamLayout.setVisibility(View.VISIBLE);
                    closedLayout.setVisibility(View.VISIBLE);
                    creamLayout.setOnClickListener(this);
                    closedLayout.setOnClickListener(this);

                    // Y marks the item as already featured, so the label offers to remove that
                    // status; any other non-null value offers to add it.
                    if (ynType.equals("Y")) {
                        ((TextView) creamLayout.findViewById(R.id.creamTxt)).setText(R.string.question_activity_more_view_cream_cancle);
                    } else {
                        ((TextView) creamLayout.findViewById(R.id.creamTxt)).setText(R.string.question_activity_more_view_cream);
                    }
                } else if (showType == ADMIN_TOPIC_DISCUSS_TYPE) {//精华或删除
                    // The discussion variant shows cream and delete rows instead of cream and
                    // close, and gives the delete row its discussion-specific label.
                    adminLayout.setVisibility(View.GONE);
                    shareLayout.setVisibility(View.GONE);
                    reportLayout.setVisibility(View.GONE);
                    creamLayout.setVisibility(View.VISIBLE);
                    delLayout.setVisibility(View.VISIBLE);
                    creamLayout.setOnClickListener(this);
                    delLayout.setOnClickListener(this);
                    ((TextView) delLayout.findViewById(R.id.delTxt)).setText(R.string.question_activity_more_view_del_dis);
                }
                break;
            case R.id.qzoneView: //分享到空间
                // Each share target only shows a fixed toast and then closes the popup; no data
                // leaves the app here.
                ToastUtils.show(activity, "分享到空间");
                dismiss();
                break;
            case R.id.friendView: //分享到朋友圈
                ToastUtils.show(activity, "分享到朋友圈");
                dismiss();
                break;
            case R.id.wechatView: //分享到微信
                ToastUtils.show(activity, "分享到微信");
                dismiss();
                break;
            case R.id.sinaView: //分享到新浪
                ToastUtils.show(activity, "分享到新浪");
                dismiss();
                break;
            case R.id.creamLayout:
                // All three fields must be non-empty; for example, with an id and Y set but
                // bussionType null, no request is sent, yet the popup still closes.
                if (!StringUtils.isEmpty(bussionId) && !StringUtils.isEmpty(bussionType) && !StringUtils.isEmpty(ynType)) {
                    moreController.requestionJing(bussionId, bussionType, ynType);
                }
                dismiss();
                break;
            case R.id.cancleLayout: //取消
                dismiss();
                break;
            default:
                break;
        }
    }
}
