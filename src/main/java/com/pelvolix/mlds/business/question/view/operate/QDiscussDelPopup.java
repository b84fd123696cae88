/*
 * Full-screen popup offering a single delete action for the item named by bussionId and
 * bussionType. Tapping the delete row opens a confirmation dialog and dismisses this popup right
 * away. Only when the user confirms and both ids are non-empty is QDiscussDelPopupController asked
 * to close the item. The controller is built with a reference to this popup, and
 * setSuccessDelControl passes success on to the caller's CollectInteface.
 */
package com.pelvolix.mlds.business.question.view.operate;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.question.base.BaseCollectInteface;
import com.pelvolix.mlds.business.question.controller.operate.QDiscussDelPopupController;
import com.pelvolix.mlds.business.question.view.operate.show.QQSurePopupUtils;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;

/**
 * 提问单个（访问和提问自己是同一个）
 */
public class QDiscussDelPopup extends PopupWindow implements View.OnClickListener {

    private SimpleActivity activity;
    // 回调接口
    private CollectInteface collectInteface;

    private QDiscussDelPopupController moreController;
    private View contentView;

    private View delLayout;

    private String bussionId, bussionType;

    public QDiscussDelPopup(Context context, String bussionId, String bussionType,
                               CollectInteface collectInteface) {
        // Inflates the delete-only layout and hands it to the full constructor, which wires it up.
        this(View.inflate(context, R.layout.question_question_only_del_view, null), context, bussionId, bussionType, collectInteface);
    }

    public QDiscussDelPopup(View contentView, Context context, String bussionId, String bussionType,
                               CollectInteface collectInteface) {
        // Both dimensions are MATCH_PARENT, so the half-transparent background covers the whole
        // screen and the root view acts as the backdrop.
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);

        this.contentView = contentView;
        this.bussionId = bussionId;
        this.bussionType = bussionType;
        this.collectInteface = collectInteface;

        // The context must be a SimpleActivity; any other context throws ClassCastException here.
        activity = (SimpleActivity) context;

        moreController = new QDiscussDelPopupController(activity, this);

        this.setAnimationStyle(R.style.AnimBottom);
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A background drawable is set so that PopupWindow handles outside touches and can be
        // dismissed by them.
        this.setBackgroundDrawable(context.getResources().getDrawable(
                R.drawable.common_pubic_bg_half));


        delLayout = contentView.findViewById(R.id.delLayout);


        // A tap anywhere on the backdrop closes the popup; delLayout has its own listener and
        // handles its own taps.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        delLayout.setOnClickListener(this);

    }

    /**
     * 显示popupWindow
     *
     * @param parent
     */
    public void showPopup(View parent) {

        super.showAtLocation(parent, Gravity.CENTER, 0, 0);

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
            case R.id.delLayout:
                QQSurePopupUtils.sureDelQuestionPopup(activity, ResourceUtils.getString(R.string.question_detail_question_del_question_hint), new QQSurePopupUtils.DelControllInter() {
                    @Override
                    public void afterControl() {
                        // If either id is empty, confirming does nothing and sends no request.
                        if (StringUtils.isEmpty(bussionId)||StringUtils.isEmpty(bussionType)) {
                            return;
                        }
                        moreController.requestionClosed(bussionId, bussionType);
                    }
                });
                // Dismisses as soon as the confirmation dialog is shown; the delete request is
                // sent later, from afterControl.
                dismiss();
                break;

            default:
                dismiss();
                break;
        }
    }


    /**
     * Public hook that reports a successful delete; it is ignored when no callback was supplied.
     */
    public void setSuccessDelControl() {
        if (collectInteface != null) {
            collectInteface.successDel();
        }
    }

    /**
     * 提问单个的（访问和提问自己是同一个）
     */
    public interface CollectInteface extends BaseCollectInteface {
        void successDel();
    }

}
