/*
 * Input bar for ReplayDetailActivity. It sets its own background, hint and send label on the base
 * InputContentView and sends replies through the activity's controller. The hosting activity is
 * cast to ReplayDetailActivity, so this view only works inside it. After a send succeeds, the
 * input is cleared and the list refreshed. The response's "result" field picks the toast: "0"
 * failed, "1" published, "2" under review; an empty or other value shows nothing.
 */
package com.pelvolix.mlds.business.maket.view.goodsDetails;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Toast;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.base.view.layout.InputContentView;
import com.pelvolix.mlds.common.utils.InputMethodManagerUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;

public class ReplayInputContentView extends InputContentView {
    public ReplayInputContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.course_input_bg));
        inputContent.setHint(activity.preStr(
                R.string.please_input_conntet));
        sendContent.setText(ResourceUtils.getString(R.string.course_detail_tab_dis_item_replay));

    }

    /**
     * The keyboard is toggled first, then the reply is sent for the header comment's id, with the
     * base class's handler receiving the response.
     */
    @Override
    protected void sendContent(String content) {
        //切换软键盘
        InputMethodManagerUtils.toggleSoftInput(activity);
        ((ReplayDetailActivity) this.activity).getController().requestSendDisReplay(
                ((ReplayDetailActivity) this.activity).getTabDisBean().getMy_id(), content, sendContentHandler);
    }

    @Override
    protected void requestSuccess() {
        //清空输入框
        inputContent.setText("");
        //刷新列表
        ((ReplayDetailActivity) this.activity).getController().refreshDis();
    }

    @Override
    protected void otherJudge(String content) {
        // Content is checked against a 3000 character limit through superLongString.
        if (StringUtils.superLongString(activity, content.length(), 3000)) {
            return;
        }
    }

    @Override
    protected void requestSuccess(String data) {
        // Only the "result" key of the JSON response is read; the toast text is chosen from its
        // value.
        String status = JsonUtils.getKeyResult(data, "result");
        if (!TextUtils.isEmpty(status)) {
            if ("0".equals(status)) {
                Toast.makeText(getContext(), ResourceUtils.getString(R.string.publish_fail), Toast.LENGTH_SHORT).show();
            } else if ("1".equals(status)) {
                Toast.makeText(getContext(), ResourceUtils.getString(R.string.publish_suc), Toast.LENGTH_SHORT).show();

            } else if ("2".equals(status)) {
                Toast.makeText(getContext(), ResourceUtils.getString(R.string.publish_status_review), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
