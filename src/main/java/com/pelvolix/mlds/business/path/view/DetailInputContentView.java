/*
 * Provides the comment input bar on the path detail screen. It stays hidden until showView makes
 * it visible with a content type, keeps the typed text as a draft across closeView calls, and
 * posts text through sendContent to the "path/comment/publish" endpoint. On a successful response
 * it shows one of two toasts, clears the draft and asks the activity's tab pager to refresh the
 * discussion tab. showView, closeView and requestSuccess use the activity field without a null
 * check, so they rely on the view being hosted by PathDetailActivity.
 */
package com.pelvolix.mlds.business.path.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.base.view.layout.InputContentView;
import com.pelvolix.mlds.common.utils.InputMethodManagerUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

public class DetailInputContentView extends InputContentView{
	/**
	 * The only content type the methods act on. Any other value passed to showView still shows the
	 * bar and keyboard but sets no text, hint or button label, and sendContent then sends nothing.
	 */
	public final static int COMMOND_CONTENT = 1;
	private PathDetailActivity activity;
	/** 记录输入的内容 */
	private String commonContent;
	/**
	 * Set by showView, then read by closeView, sendContent and requestSuccess to decide whether
	 * the draft is saved, sent or cleared.
	 */
	private int contentType;
	public DetailInputContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if(context instanceof PathDetailActivity){
			activity = ((PathDetailActivity) context);
			this.setVisibility(View.GONE);
		}
	}
	/** 显示输入框*/
	public void showView(int contentType){
		this.setVisibility(View.VISIBLE);
		this.contentType = contentType;
		if(contentType == COMMOND_CONTENT){
			// A saved draft is restored with the cursor at its end; the hint is set only when
			// there is no draft.
			if(!StringUtils.isEmpty(commonContent)){
				inputContent.setText(commonContent);
				inputContent.setSelection(commonContent.length());
			}else{
				inputContent.setHint(activity.preStr(R.string.course_detail_bottom_dis_hint));
			}
			sendContent.setText(ResourceUtils.getString(R.string.course_detail_tab_senddis_btn));
		}
		inputContent.setFocusable(true);
		inputContent.requestFocus();
		InputMethodManagerUtils.toggleSoftInput(activity);
	}


	public void closeView(){
		this.setVisibility(View.GONE);
		activity.getExamView().setVisibility(View.VISIBLE);
		if(contentType == COMMOND_CONTENT){
			// The draft is saved trimmed before the field is cleared below, so "  hi " comes back
			// as "hi" on the next showView.
			commonContent = inputContent.getText().toString().trim();
		}
		inputContent.setText("");
	}

	@Override
	public void sendContent(String msg) {
		if(activity != null){
			if(contentType == COMMOND_CONTENT){
				// 发送讨论
				RequestTask.task(RequestTask.getUrl("path/comment/publish"), 
						RequestParams.getPathCommendPublish(activity.getDetailBean().getPath_id(), msg), sendContentHandler);	
			}
		}
	}
	@Override
	protected void requestSuccess(String jsonStr) {
		try {
			// A result of "2" gets the send-check toast and any other value the success toast; an
			// exception only skips the toast, and the clearing below still runs.
			if(JsonUtils.getKeyResult(jsonStr, "result").equals("2")){
				ToastUtils.show(activity, getContext().getString(R.string.question_success_send_check_hint));
			}else{
				ToastUtils.show(activity, getContext().getString(R.string.course_detail_tab_dis_success));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		inputContent.setText("");
		if(contentType == COMMOND_CONTENT){
			// Clearing the draft makes the next showView show the hint instead of the text just
			// sent.
			commonContent = null;
			activity.getTabViewPager().updateTabView("com.pelvolix.mlds.business.path.view.DetailDisView");
		}
	}

}
