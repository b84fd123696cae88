/*
 * Reply input box on the discussion detail screen: it sends the typed text as a reply to the shown
 * post and reacts to the server's answer. It relies on the base InputContentView's fields and
 * callbacks, and it assumes its host activity is a DisDetailActivity, which it casts to reach the
 * controller and the post id.
 */
package com.pelvolix.mlds.common.base.model.dislayout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Toast;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.base.view.layout.InputContentView;
import com.pelvolix.mlds.common.utils.InputMethodManagerUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

public class DisInputContentView extends InputContentView {

	public DisInputContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inputContent.setHint(activity.preStr(R.string.please_input_conntet));
		sendContent.setText(ResourceUtils
				.getString(R.string.course_detail_tab_dis_item_replay));
	}

	@Override
	protected void sendContent(String content) {
		// Toggles the soft keyboard, then sends the post id and text, passing the base class's
		// sendContentHandler to receive the result.
		InputMethodManagerUtils.toggleSoftInput(activity);
		((DisDetailActivity) activity).getController().requestSendDisReplay(
				((DisDetailActivity) activity).getTabDisBean().getMy_id(),
				content, sendContentHandler);
	}

	@Override
	protected void requestSuccess() {
		inputContent.setText("");
		((DisDetailActivity) activity).getController().refreshDis();
		ToastUtils.show(activity,
				ResourceUtils.getString(R.string.course_detail_tab_dis_success));
	}

	@Override
	protected void requestSuccess(String result) {
		inputContent.setText("");
		// The "result" key decides the toast: "0" means failed, "1" means published and the
		// replies are refreshed, "2" means under review; an empty or other value shows nothing.
		// The input is cleared in every case.
		String resultStr = JsonUtils.getKeyResult(result, "result");
		if (!TextUtils.isEmpty(resultStr)) {
			if ("0".equals(resultStr)) {
				Toast.makeText(getContext(),
						ResourceUtils.getString(R.string.publish_fail), Toast.LENGTH_SHORT)
						.show();
			} else if ("1".equals(resultStr)) {
				((DisDetailActivity) activity).getController().refreshDis();
				Toast.makeText(getContext(),
						ResourceUtils.getString(R.string.publish_suc), Toast.LENGTH_SHORT)
						.show();
			} else if ("2".equals(resultStr)) {
				Toast.makeText(getContext(),
						ResourceUtils.getString(R.string.publish_status_review), Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

}
