/*
 * Builds a full-screen, bottom-animated popup for a question that is not the user's own, offering
 * only report and share to four targets. The five-argument constructor inflates the
 * normal-question layout and stores the share title, content and image, while the three-argument
 * constructor stores the question id and wires the clicks. onClick either opens the report screen
 * or hands ShareController a share bean built from the stored fields, then dismisses the popup.
 * There is no confirmation, close, delete or result callback path here.
 */
package com.pelvolix.mlds.business.question.view.operate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.question.controller.operate.QQuestionPopupController;
import com.pelvolix.mlds.common.base.controller.ShareController;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

public class QQuestionPopup extends PopupWindow implements OnClickListener{

    private View contentView;
    private Activity activity;
    private QQuestionPopupController moreController;
    private ShareController shareController;
    /**
     * The question id is set by the three-argument constructor; title, content and imageList are
     * set only by the five-argument one and stay null if the shorter one is used directly.
     */
    private String bussionId,title,content,imageList;

    //-----------控件------------
    private View
        reportLayout,    //举报
        shareLayout,     //分享
        qzoneView,    //Q空间
        friendView,    //朋友圈
        wechatView,    //微信好友
        sinaView;    //新浪

    /**
     * Title, content and image are assigned after delegation; this is still in time, because they
     * are read only later, in onClick.
     */
    public QQuestionPopup(Context context,String bussionId,String title,String content,String imageList) {
        this(View.inflate(context,R.layout.question_question_normal_view, null),context,bussionId);
        this.title=title;
        this.content=content;
        this.imageList=imageList;
    }

    /**
     * The context must be an Activity because of the cast; this constructor alone leaves the share
     * fields null.
     */
    public QQuestionPopup(View contentView, Context context,String bussionId) {
        super(contentView, LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT, true);
        this.contentView = contentView;
        this.activity = (Activity) context;
        this.bussionId=bussionId;
        // Unlike the expert popup, this controller gets only the activity and no reference back to
        // the popup.
        moreController = new QQuestionPopupController(activity);
        shareController = new ShareController(activity);
        setAnimationStyle(R.style.AnimBottom);
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.common_pubic_bg_half));
        shareLayout =contentView.findViewById(R.id.shareLayout);
        reportLayout =contentView.findViewById(R.id.reportLayout);
        qzoneView =contentView.findViewById(R.id.qzoneView);
        friendView =contentView.findViewById(R.id.friendView);
        wechatView =contentView.findViewById(R.id.wechatView);
        sinaView =contentView.findViewById(R.id.sinaView);
        // The full-screen content view dismisses on any tap that no child listener takes.
        contentView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Five views reach onClick; shareLayout is only shown or hidden as a whole.
        reportLayout.setOnClickListener(this);
        qzoneView.setOnClickListener(this);
        friendView.setOnClickListener(this);
        wechatView.setOnClickListener(this);
        sinaView.setOnClickListener(this);

        // The application-wide flag hides the report-free share row, so with it set only report
        // remains.
        if(ZXYApplication.isHideShare){
            contentView.findViewById(R.id.shareLayout).setVisibility(View.GONE);
        }else{
            contentView.findViewById(R.id.shareLayout).setVisibility(View.VISIBLE);
        }
    }

    public void showPopup(View view){
        showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reportLayout:
                // Without network the toast is shown and the popup stays open, the only click path
                // that does not dismiss.
                if(!PhoneUtils.isNetworkOk(activity)){
                    ToastUtils.show(activity, ResourceUtils.getString(R.string.common_network_wrong));
                    return;
                }

                // The report screen receives the fixed object type "1" and the id under
                // "bussinessId".
                Intent intent=new Intent(activity, QReportActivity.class);
                intent.putExtra("objectType","1");
                intent.putExtra("bussinessId",bussionId);
                ActivityUtils.startActivity(activity,intent);
                dismiss();
                break;
            case R.id.qzoneView:
                // Statistic failures are printed and ignored so sharing continues.
                try {
                    shareController.shareAskStatistics(bussionId);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Only the Q-zone target sets isQShare to true; each target sets its own tag (4,
                // 2, 3, 1) with identical share content.
                shareController.setIsQShare(true);
                shareController.setMyTag(4);
                shareController.parasmBean(shareController.getShareBean(title, content, bussionId, ResourceUtils.getString(R.string.question_share_quesstion), imageList,"10"));
                dismiss();
                break;
            case R.id.friendView:
                try {
                    shareController.shareAskStatistics(bussionId);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                shareController.setIsQShare(false);
                shareController.setMyTag(2);
                shareController.parasmBean(shareController.getShareBean(title, content, bussionId, ResourceUtils.getString(R.string.question_share_quesstion), imageList,"10"));
                dismiss();
                break;
            case R.id.wechatView:
                try {
                    shareController.shareAskStatistics(bussionId);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                shareController.setIsQShare(false);
                shareController.setMyTag(3);
                shareController.parasmBean(shareController.getShareBean(title, content, bussionId, ResourceUtils.getString(R.string.question_share_quesstion), imageList,"10"));
                dismiss();
                break;
            case R.id.sinaView:
                try {
                    shareController.shareAskStatistics(bussionId);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                shareController.setIsQShare(false);
                shareController.setMyTag(1);
                shareController.parasmBean(shareController.getShareBean(title, content, bussionId, ResourceUtils.getString(R.string.question_share_quesstion), imageList,"10"));
                dismiss();
                break;
            // Reached only for ids not listed above; it simply closes the popup.
            default:
                dismiss();
                break;
        }
    }

}
