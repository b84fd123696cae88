/*
 * Full-screen popup, animated from the bottom, for a reply list; its only action opens a report
 * screen for the reply described by a QPopupBean. The constructor wires the layout's report row to
 * onClick and makes a tap anywhere else on the root view close the popup. onClick checks the
 * network, starts QReportActivity with the bean's report type and id, then dismisses.
 */
package com.pelvolix.mlds.business.question.view.operate.show;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.question.bean.QPopupBean;
import com.pelvolix.mlds.business.question.view.operate.QReportActivity;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

/*	 回复列表底部弹出层 */
public class QReplyPopup extends PopupWindow implements View.OnClickListener {
    private Activity activity;
    private View contentView;
    private View reportLayout;
    private QPopupBean popupBean;

    /**
     * Inflates the default reply layout and delegates. The layout must contain a view with id
     * reportLayout, or the other constructor throws when it sets that view's listener.
     */
    public QReplyPopup(Context context, QPopupBean bean) {
        this(View.inflate(context, R.layout.question_reply_normal_view, null), context, bean);
    }

    public QReplyPopup(View contentView, Context context, QPopupBean bean) {
        super(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        this.popupBean = bean;
        this.contentView = contentView;
        // The cast requires the context to be an Activity; any other Context throws
        // ClassCastException here. The activity is kept for the network check, the toast and
        // starting the report screen.
        activity = (Activity) context;

        setAnimationStyle(R.style.AnimBottom);
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.common_pubic_bg_half));

        reportLayout = contentView.findViewById(R.id.reportLayout);

        contentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        reportLayout.setOnClickListener(this);
    }

    /**
     * Centers the popup with no offset; the anchor only supplies the window to attach to.
     */
    public void showPopup(View ancho) {
        super.showAtLocation(ancho, Gravity.CENTER, 0, 0);
    }

    @Override
    public View getContentView() {
        return this.contentView;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reportLayout:
                // With no network, a toast is shown and the popup stays open.
                if (!PhoneUtils.isNetworkOk(activity)) {
                    ToastUtils.show(activity, ResourceUtils.getString(R.string.common_network_wrong));
                    return;
                }
                Intent intent = new Intent(activity, QReportActivity.class);
                intent.putExtra("objectType", popupBean.getBussionType_report());
                intent.putExtra("bussinessId", popupBean.getBussionId());
                ActivityUtils.startActivity(activity, intent);
                dismiss();
                break;
            default:
                dismiss();
                break;
        }
    }
}
