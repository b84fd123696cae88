/*
 * Input panel that swaps places with the document detail screen's bottom tab bar to post a
 * discussion. showView hides the bar, shows the panel, restores a saved draft or sets a hint,
 * focuses the field and toggles the soft keyboard. closeView reverses the visibility and saves the
 * trimmed text as a draft. sendContent forwards the text through TabBottomController, and
 * requestSuccess shows a toast chosen from the reply, drops the draft and refreshes the discussion
 * tab. The contentType recorded by showView picks the branch in each method, and only
 * COMMOND_CONTENT has one.
 */
package com.pelvolix.mlds.business.doc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.doc.controller.TabBottomController;
import com.pelvolix.mlds.common.base.view.layout.InputContentView;
import com.pelvolix.mlds.common.utils.InputMethodManagerUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

/**
 * 底部详情tab部分和讨论内容部分交互view
 */
public class DetailInputContentView extends InputContentView {

    /**
     * The only content type the switches act on; any other value skips every branch.
     */
    public static final int COMMOND_CONTENT = 1;

    private DocDetailActivity activity;
    private TabBottomController tabBottomController;

    private int contentType;
    private String commonContent;

    public DetailInputContentView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The activity and controller are bound, and the panel is hidden at start, only inside a
        // DocDetailActivity; other hosts leave both fields null.
        if (context instanceof DocDetailActivity) {
            activity = (DocDetailActivity) context;
            tabBottomController = activity.getController().getTabBottomController();

            setVisibility(View.GONE);
        }
    }

    /**
     * 输入框内容
     */
    public void showView(int contentType) {
        activity.getTabBottomView().setVisibility(View.GONE);

        setVisibility(View.VISIBLE);

        this.contentType = contentType;

        switch (contentType) {
            case COMMOND_CONTENT:
                // A draft saved by an earlier closeView is restored with the cursor at its end; a
                // 12-character draft puts the cursor at 12.
                if (!StringUtils.isEmpty(commonContent)) {
                    inputContent.setText(commonContent);
                    inputContent.setSelection(commonContent.length());
                } else {
                    inputContent.setHint(activity.preStr(R.string.course_detail_bottom_dis_hint));
                }

                sendContent.setText(ResourceUtils.getString(R.string.course_detail_tab_senddis_btn));
                break;
        }

        // The field takes focus before the keyboard is toggled, so typed input goes to it.
        inputContent.setFocusable(true);
        inputContent.requestFocus();

        InputMethodManagerUtils.toggleSoftInput(activity);
    }

    public void closeView() {
        setVisibility(View.GONE);
        activity.getTabBottomView().setVisibility(View.VISIBLE);

        switch (contentType) {
            case COMMOND_CONTENT:
                // The trimmed draft is saved before the text is cleared on the next line;
                // reopening the panel restores it.
                commonContent = inputContent.getText().toString().trim();
                break;
        }
        inputContent.setText("");
    }

    @Override
    protected void sendContent(String content) {
        // Without a host activity nothing is sent.
        if (activity != null)
            switch (contentType) {
                case COMMOND_CONTENT:
                    // The discussion is posted under the detail bean's my_id.
                    tabBottomController.requestSendDis(activity.getDetailBean().getMy_id(), content, sendContentHandler);
                    break;
            }
    }

    @Override
    protected void
    requestSuccess(String msg) {
        try {
            // A result of "2" gets the sent-for-checking message, and any other value gets the
            // plain success message; if reading the key throws, the error is logged, no toast is
            // shown, and the clearing below still runs.
            if (JsonUtils.getKeyResult(msg, "result").equals("2")) {
                ToastUtils.show(activity, getContext().getString(R.string.question_success_send_check_hint));
            } else {
                ToastUtils.show(activity, getContext().getString(R.string.course_detail_tab_dis_success));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        inputContent.setText("");

        switch (contentType) {
            case COMMOND_CONTENT:
                // The sent text no longer counts as a draft, and the discussion tab is refreshed
                // by passing DetailDisView's fully qualified class name.
                commonContent = null;
                activity.getTabViewPager().updateTabView("com.pelvolix.mlds.business.doc.view.DetailDisView");
                break;
        }
    }

    @Override
    protected void otherJudge(String content) {
        if (StringUtils.superLongString(activity, content.length(), 200)) ;
    }
}
