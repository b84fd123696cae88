/*
 * Builds a full-screen, bottom-animated popup of actions on the user's own question: report, share
 * to four targets, add a description, close and delete. Everything it shows or sends comes from
 * one QPopupBean, which supplies the question id, share text and image, closed flag, add flag,
 * delete type and a result callback. Clicks land in one onClick switch that either opens another
 * Activity, hands a built share bean to ShareController, or asks for confirmation through
 * QQSurePopupUtils before QExpertMyQuestionPopupController sends a close or delete request.
 * Success is reported back through setSuccessDelControl and setSuccessCloseControl, which forward
 * to the bean's callback.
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
import com.pelvolix.mlds.business.question.base.BaseCollectInteface;
import com.pelvolix.mlds.business.question.bean.QPopupBean;
import com.pelvolix.mlds.business.question.controller.operate.QExpertMyQuestionPopupController;
import com.pelvolix.mlds.business.question.view.operate.show.QQSurePopupUtils;
import com.pelvolix.mlds.business.question.view.question.QSuppleContentActivity;
import com.pelvolix.mlds.common.base.controller.ShareController;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

public class QQuestionExpertMyPopup extends PopupWindow implements OnClickListener{

    private View contentView;
    private Activity activity;
    private QExpertMyQuestionPopupController moreController;
    private ShareController shareController;
    /**
     * Source of every id, text and flag read in the constructor and in onClick, so it must stay
     * non-null for the popup's lifetime.
     */
    private QPopupBean popupBean;

    //-----------控件------------
    private View
        reportLayout,    //举报
        shareLayout,     //分享
        addLayout,//追加描述
        closedLayout,//关闭
        delLayout, //删除
        qzoneView,    //Q空间
        friendView,    //朋友圈
        wechatView,    //微信好友
        sinaView;    //新浪


    /**
     * Inflates the expert-question layout and delegates; all listener wiring and visibility rules
     * live in the three-argument constructor.
     */
    public QQuestionExpertMyPopup(Context context,QPopupBean popupBean) {
        this(View.inflate(context,R.layout.question_question_expert_my_view, null),context,popupBean);
    }

    /**
     * The context must be an Activity, because it is cast and used to start screens and build both
     * controllers.
     */
    public QQuestionExpertMyPopup(View contentView, Context context,QPopupBean popupBean) {
        super(contentView, LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT, true);
        this.popupBean=popupBean;
        // A null callback passes the cast and turns the success methods into no-ops; a non-null
        // one must implement CollectInteface or the cast throws.
        this.collectInteface= (CollectInteface) popupBean.getCollectInteface();
        this.contentView = contentView;
        this.activity = (Activity) context;
        // The controller receives this popup as well as the activity, so it holds a reference to
        // it after the request is sent.
        moreController = new QExpertMyQuestionPopupController(activity,this);
        shareController = new ShareController(activity);
        setAnimationStyle(R.style.AnimBottom);
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.common_pubic_bg_half));
        reportLayout =contentView.findViewById(R.id.reportLayout);
        shareLayout =contentView.findViewById(R.id.shareLayout);
        addLayout =contentView.findViewById(R.id.addLayout);
        closedLayout =contentView.findViewById(R.id.closedLayout);
        delLayout =contentView.findViewById(R.id.delLayout);
        qzoneView =contentView.findViewById(R.id.qzoneView);
        friendView =contentView.findViewById(R.id.friendView);
        wechatView =contentView.findViewById(R.id.wechatView);
        sinaView =contentView.findViewById(R.id.sinaView);
        // The content view fills the screen, so a tap anywhere not taken by a child with its own
        // listener dismisses the popup.
        contentView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Only these eight views are routed to onClick; shareLayout itself gets no listener and
        // only serves as the container that is shown or hidden.
        reportLayout.setOnClickListener(this);
        qzoneView.setOnClickListener(this);
        friendView.setOnClickListener(this);
        wechatView.setOnClickListener(this);
        sinaView.setOnClickListener(this);
        addLayout.setOnClickListener(this);
        closedLayout.setOnClickListener(this);
        delLayout.setOnClickListener(this);

        //关闭判断 "1"表示已关闭
        if (popupBean.getCheck_closed().equals("1")){
            closedLayout.setVisibility(View.GONE);
            addLayout.setVisibility(View.GONE);
        }else {
            if (popupBean.isShowAdd()){
                closedLayout.setVisibility(View.VISIBLE);
                addLayout.setVisibility(View.VISIBLE);
            }else {
                closedLayout.setVisibility(View.VISIBLE);
                addLayout.setVisibility(View.GONE);
            }
        }


        // A single application-wide flag hides the whole share row, including all four share
        // targets.
        if(ZXYApplication.isHideShare){
            contentView.findViewById(R.id.shareLayout).setVisibility(View.GONE);
        }else{
            contentView.findViewById(R.id.shareLayout).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Centres the popup with no offset; the passed view only supplies the window to attach to.
     */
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
        // Every branch ends in dismiss() except the report branch when the network check fails.
        switch (v.getId()) {
            case R.id.reportLayout:
                // Returning here leaves the popup open after the toast so the user can retry.
                if(!PhoneUtils.isNetworkOk(activity)){
                    ToastUtils.show(activity, ResourceUtils.getString(R.string.common_network_wrong));
                    return;
                }

                // The report screen gets a fixed object type "1" and the question id under the key
                // "bussinessId".
                Intent intent=new Intent(activity, QReportActivity.class);
                intent.putExtra("objectType","1");
                intent.putExtra("bussinessId",popupBean.getBussionId());
                ActivityUtils.startActivity(activity,intent);
                dismiss();
                break;
            case R.id.qzoneView:
                // A failure while recording the share statistic is printed and swallowed so the
                // share itself still goes ahead.
                try {
                    shareController.shareAskStatistics(popupBean.getBussionId());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Only the Q-zone target sets isQShare to true; each of the four targets sets its
                // own tag (4, 2, 3, 1) and otherwise builds the same share bean from the bean's
                // title, content, id, image and "10".
                shareController.setIsQShare(true);
                shareController.setMyTag(4);
                shareController.parasmBean(shareController.getShareBean(popupBean.getShareTitle(), popupBean.getShareContent(), popupBean.getBussionId(), ResourceUtils.getString(R.string.question_share_quesstion), popupBean.getShareImage(),"10"));
                dismiss();
                break;
            case R.id.friendView:
                try {
                    shareController.shareAskStatistics(popupBean.getBussionId());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                shareController.setIsQShare(false);
                shareController.setMyTag(2);
                shareController.parasmBean(shareController.getShareBean(popupBean.getShareTitle(), popupBean.getShareContent(), popupBean.getBussionId(), ResourceUtils.getString(R.string.question_share_quesstion), popupBean.getShareImage(),"10"));
                dismiss();
                break;
            case R.id.wechatView:
                try {
                    shareController.shareAskStatistics(popupBean.getBussionId());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                shareController.setIsQShare(false);
                shareController.setMyTag(3);
                shareController.parasmBean(shareController.getShareBean(popupBean.getShareTitle(), popupBean.getShareContent(), popupBean.getBussionId(), ResourceUtils.getString(R.string.question_share_quesstion), popupBean.getShareImage(),"10"));
                dismiss();
                break;
            case R.id.sinaView:
                try {
                    shareController.shareAskStatistics(popupBean.getBussionId());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                shareController.setIsQShare(false);
                shareController.setMyTag(1);
                shareController.parasmBean(shareController.getShareBean(popupBean.getShareTitle(), popupBean.getShareContent(), popupBean.getBussionId(), ResourceUtils.getString(R.string.question_share_quesstion), popupBean.getShareImage(),"10"));
                dismiss();
                break;
            case R.id.closedLayout:
                // The confirmation popup outlives this one, since dismiss() runs right after it is
                // shown; the close request is sent only if the user confirms and the id is
                // non-empty.
                QQSurePopupUtils.sureDelQuestionPopup(activity, ResourceUtils.getString(R.string.question_detail_question_del_question_hint3),new QQSurePopupUtils.DelControllInter(){
                    @Override
                    public void afterControl() {
                        if (!StringUtils.isEmpty(popupBean.getBussionId())){
                            moreController.requestionClosed(popupBean.getBussionId());
                        }
                    }
                });
                dismiss();
                break;
            case R.id.addLayout:
                //追加描述
                Intent intent2=new Intent(activity, QSuppleContentActivity.class);
                intent2.putExtra("questionId", popupBean.getBussionId());
                ActivityUtils.startActivity(activity,intent2);

                dismiss();
                break;
            case R.id.delLayout:
                //删除问题
                QQSurePopupUtils.sureDelQuestionPopup(activity, ResourceUtils.getString(R.string.question_detail_question_del_question_hint),new QQSurePopupUtils.DelControllInter(){
                    @Override
                    public void afterControl() {
                        // Both the id and the delete type must be non-empty; otherwise confirming
                        // does nothing and no request goes out.
                        if (!StringUtils.isEmpty(popupBean.getBussionId())&&!StringUtils.isEmpty(popupBean.getBussionType_del())){
                            moreController.requestionDel(popupBean.getBussionId(),popupBean.getBussionType_del());
                        }
                    }
                });
                dismiss();
                break;
            default:
                dismiss();
                break;
        }
    }

    //-------------------问题删除成功接口回调处理--------------
    public void setSuccessDelControl(){
        if (collectInteface!=null){
            collectInteface.successDel();
        }
    }
    //-------------------问题关闭成功接口回调处理--------------
    public void setSuccessCloseControl(){
        if (collectInteface!=null){
            collectInteface.successClose();
        }
    }

    //=================用于回调判断删除、关闭操作=================
    private CollectInteface collectInteface;

    /**
     * Callback the owner of the bean implements to react after a delete or close succeeds.
     */
    public interface CollectInteface extends BaseCollectInteface {
        void successDel();//删除问题
        void successClose();//关闭问题
    }
}
