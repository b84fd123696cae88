/*
 * Reusable input bar for sending a comment. It inflates an edit box and a send button into itself,
 * and keeps the button disabled and greyed while the box is empty. On click it checks the trimmed
 * text and the network before handing the text to the subclass's sendContent. Subclasses then post
 * request progress to sendContentHandler, which shows or dismisses the host activity's load dialog
 * and toasts errors. The context must be a SimpleActivity, since its loadDialog and preStr are
 * used throughout.
 */
package com.pelvolix.mlds.common.base.view.layout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.myview.view.EmojiFilter;
import com.pelvolix.mlds.common.utils.CPResourceUtil;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

/**
 * @ClassName: InputContentView
 * @Description: 公共发送留言评论 View
 */
public abstract class InputContentView extends RelativeLayout implements
		View.OnClickListener {

	protected SimpleActivity activity;
	protected EditText inputContent;
	protected Button sendContent;
	

	protected abstract void sendContent(String content);

	public InputContentView(final Context context, AttributeSet attrs) {
		super(context, attrs);
		// Any context that is not a SimpleActivity makes this cast throw ClassCastException.
		activity = (SimpleActivity) context;

		// The layout is attached directly under this RelativeLayout, so the two lookups below
		// search inside it.
		LayoutInflater.from(context).inflate(R.layout.common_inputcontent_view,
				this, true);

		inputContent = (EditText) this.findViewById(R.id.inputContent);
		sendContent = (Button) this.findViewById(R.id.sendContent);
		
		sendContent.setOnClickListener(this);
		EmojiFilter.filtEmojiEditText(context, inputContent);
		
		Drawable normalDrawable = ResourceUtils
				.getDrawable(R.color.line_frame_color);
		sendContent.setBackgroundDrawable(normalDrawable);
		// The button starts disabled because the box is empty at creation, and the watcher below
		// keeps its state in step with the text.
		sendContent.setEnabled(false);

		inputContent.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The untrimmed text is tested here, so input made only of spaces enables the
				// button; onClick then trims it to an empty string and shows the empty hint
				// instead of sending.
				String content = inputContent.getText().toString();

				if (TextUtils.isEmpty(content)) {

					Drawable normalDrawable = ResourceUtils
							.getDrawable(R.color.line_frame_color);
					sendContent.setBackgroundDrawable(normalDrawable);
					sendContent.setEnabled(false);
				} else {

					// 皮肤包
					try {
						// The background comes from the skin resources; if that lookup throws, the
						// catch falls back to the drawable of the same name in the app's own
						// package.
						sendContent.setBackgroundDrawable(ZXYApplication.skinResources
								.getDrawable(CPResourceUtil
										.getDrawableId("common_actionbar_bg")));
					} catch (Exception e) {
						sendContent.setBackgroundDrawable(getResources()
								.getDrawable(getResources().getIdentifier("common_actionbar_bg", "drawable", context.getPackageName())));
					}

					sendContent.setEnabled(true);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sendContent:

			String content = inputContent.getText().toString().trim();

			// The checks run in order: empty text, then network, and only then otherJudge and
			// sendContent. Because otherJudge returns nothing, the send follows as soon as it
			// returns normally.
			if (StringUtils.isEmpty(content)) {
				emptyContentHint();
			} else if (!PhoneUtils.isNetworkOk(activity)) {
				errorNetWork();
			} else {
				otherJudge(content);
				sendContent(content);
			}

			break;
		default:
			break;
		}
	}
	
	protected void emptyContentHint() {
		ToastUtils.show(activity, activity.preStr(R.string.common_commond_not_empty_hint));
	}
	
	protected void errorNetWork() {
		ToastUtils.show(activity, activity.preStr(R.string.common_network_wrong));
	}
	
	
	protected void otherJudge(String content) {
		
	}

	// ------------------业务逻辑实现----------------------//
	protected void requestStart() {
		activity.loadDialog.loadDialogShow();
	}

	protected void requestServiceError(String message) {
		activity.loadDialog.loadDialogDismiss();

		ToastUtils.show(activity, message);
	}

	protected void requestFailure(String message) {
		activity.loadDialog.loadDialogDismiss();
		ToastUtils.show(activity, message);
	}

	protected void requestSuccess(String result) {

	}
	
	/**
	 * @Title: requestSuccess 
	 * @Description:空实现，不做任何操作
	 */
	protected void requestSuccess() {
		
	}
	
	
	/**
	 * Subclasses report request progress here by what code. 1 shows the load dialog; 3 dismisses
	 * it and passes msg.obj as a String to requestSuccess; 4 toasts a generic error; 7 needs
	 * msg.obj to be a BaseJson and toasts its message. Other codes are ignored, and every message
	 * is reported as handled.
	 */
	protected Handler sendContentHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {

			switch (msg.what) {
			case 1://开始请求
				requestStart();

				break;
			case 3://请求成功
				activity.loadDialog.loadDialogDismiss();
				requestSuccess((String) msg.obj);

				break;

			case 4://请求失败

				requestFailure(activity
						.preStr(R.string.request_unknown_error));

				break;

			case 7://服务器返回错误
				requestServiceError(((BaseJson) msg.obj).getMsg());
				break;
			default:
				break;
			}
			return true;
		}
	});
	
	public EditText getInputContent() {
		return inputContent;
	}
}
