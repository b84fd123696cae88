/*
 * Lets the user write a new note for a course or edit an existing one, chosen by the "type" intent
 * extra (0 adds, 1 edits). initEvent takes its controller from the shared static
 * SimpleActivity.controllerImpl and casts it to TabBottomController for adding or
 * TabViewPagerController for editing, so the launcher must set that field first. The send button
 * checks the text and the network, then hands the text and sendNoteHandler to the controller. A
 * success message sets hasNewNote, clears the editor and finishes with RESULT_OK. Both the back
 * arrow and the back key go through pressBack, which asks before discarding unsaved text.
 */
package com.pelvolix.mlds.business.course.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.course.controller.TabBottomController;
import com.pelvolix.mlds.business.course.controller.TabViewPagerController;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

/**
 * 教程详情 笔记界面
 */
public class DetailNoteActivity extends SimpleActivity{
	public static final String COURSE_ID="course_id";
	public static final String HASNEWNOTE="hasNewNote";
	private EditText editDiscuss;
	private TabViewPagerController tabPagerController;
	private TabBottomController tabBottomController;
	private Button sendBtn;
	private  boolean  hasNewNote;
	/**
	 * Set in initEvent from the "type" extra and read again by onClick, pressBack, the exit popup
	 * and getController; any value other than 0 or 1 makes all of them do nothing.
	 */
	private int type;             //笔记页面类型:添加或者修改
	private String course_id;    //添加时的课程id    
	private String note_id;      //修改时的笔记id
	private String content;      //活动页面的笔记内容
	private String initContent;  //获取的笔记内容
	@Override
	public int getLayout() {
		return R.layout.course_activity_detail_note;
	}
	@Override
	protected void initView() {
		editDiscuss = (EditText) findViewById(R.id.notepad_content);
		sendBtn=(Button) findViewById(R.id.delete_btn);
	}
	@Override
	protected void initEvent() {
		findViewById(R.id.common_activity_backImage).setOnClickListener(this);
		sendBtn.setVisibility(View.VISIBLE);
		sendBtn.setOnClickListener(this);
		((TextView)findViewById(R.id.common_activity_title_textview)).setText(preStr(R.string.course_detail_bottom_note_title));
		Intent get_intent = getIntent();
		if(get_intent!=null){
			// A missing "type" extra defaults to 0, so the screen then behaves as add mode.
			type = get_intent.getIntExtra("type", 0);
			if(type==0){
				// This cast only succeeds if the launcher stored a TabBottomController in the
				// static controllerImpl; otherwise it throws ClassCastException.
				tabBottomController=(TabBottomController)controllerImpl;
				course_id = get_intent.getStringExtra("course_id");
				sendBtn.setText(ResourceUtils.getString(R.string.course_detail_bottom_note_addbtn));
			}else if(type==1){
				tabPagerController=(TabViewPagerController)controllerImpl;
				note_id = get_intent.getStringExtra("note_id");
				content = get_intent.getStringExtra("content");
				// Kept apart from content because pressBack overwrites content with the editor
				// text, while initContent stays as the loaded text for the unchanged check.
				initContent = get_intent.getStringExtra("content");
				sendBtn.setText(ResourceUtils.getString(R.string.course_detail_bottom_note_updatebtn));
				editDiscuss.setText(content);
				// Moves the cursor to the end of the loaded text so typing continues after it.
				editDiscuss.setSelection(content.length()); 
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		     case R.id.common_activity_backImage:
		    	  pressBack();
			   break;               
		     case R.id.delete_btn:                  //发送或修改按钮
				// The text is trimmed, so input made only of spaces counts as empty and is
				// rejected with a toast.
				String noteContent = editDiscuss.getText().toString().trim();
				if (StringUtils.isEmpty(noteContent)) {
					ToastUtils.show(DetailNoteActivity.this, ResourceUtils.getString(R.string.course_detail_bottom_note_empty));
					return;
				} else if (!PhoneUtils.isNetworkOk(mContext)) {
		            ToastUtils.show(DetailNoteActivity.this,ResourceUtils.getString(R.string.common_network_wrong));
					return;
				}else{
					if(type==0){
						addNote(noteContent);
					}else if(type==1){
						updateNote(noteContent);
					}
				}
		     break;
		}
	}
    
	/**
	  * 修改笔记
	  * @param noteContent
	  */
	private void updateNote(String noteContent) {
		tabPagerController.requestUpdateNote(note_id,noteContent,sendNoteHandler);
	}
	
	/**
	  * 添加笔记 
	  * @param noteContent
	  */
	private void addNote(String noteContent) {
		tabBottomController.requestSendNote(course_id, noteContent,sendNoteHandler);
	}
	
	/**
	 * Always reports RESULT_OK, even when nothing was saved, so the caller must read the
	 * HASNEWNOTE extra to tell whether a note was added or changed.
	 */
	private void returnBack(){
		Intent resultIntent = new Intent();
		resultIntent.putExtra(HASNEWNOTE, hasNewNote);
		setResult(RESULT_OK, resultIntent);
		ActivityUtils.finishActivity(mContext);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and routed through pressBack, so it gets the same confirmation
		// as the on-screen arrow.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			pressBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	   * 点击返回箭头或者物理返回键时,如果有内容则提示,无内容则直接返回
	   */
	private void pressBack(){
		// Refreshing content here matters because the popup's save button sends this stored value,
		// not a new read of the editor.
		content = editDiscuss.getText().toString().trim();
		if(type==0){
			if(TextUtils.isEmpty(content)){
				returnBack();
			}else{
				closeSoftInput();
				sureExit();
			}
		}else if(type==1){
			// In edit mode leaving is silent only when the trimmed editor text equals the text
			// loaded from the intent; any edit triggers the prompt.
			if(content.equals(initContent)){
				returnBack();
			}else{
				closeSoftInput();
				sureExit();
			}
		} 
	}
	/**
	   * 显示自定义dialog界面
	   */
	private void sureExit(){
		// The left button leaves without saving. The right button saves only with a network
		// connection: it dismisses the popup and sends content; without a network the popup stays
		// open and a toast appears.
		final CenterPopupWindow popupWindow = new CenterPopupWindow(mContext,true);
		popupWindow.showPopup(popupWindow.getContentView());
		popupWindow.getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
		popupWindow.getContent().setText(ResourceUtils.getString(R.string.course_detail_bottom_note_save_title));
		popupWindow.getLeftBtn().setText(ResourceUtils.getString(R.string.course_detail_bottom_note_save_left));
		popupWindow.getRightBtn().setText(ResourceUtils.getString(R.string.course_detail_bottom_note_save_right));
        popupWindow.getLeftBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { 
				returnBack();
			}
		});
        popupWindow.getRightBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			   if(PhoneUtils.isNetworkOk(mContext)){
				   popupWindow.dismiss();
				   if(type==0){//添加笔记
					   addNote(content);
				   }else if(type==1){//修改笔记
					   updateNote(content);
				   }
			   }else{
					ToastUtils.show(mContext,ResourceUtils.getString(R.string.common_network_wrong));
			   }
			}
		});
	}
	
	/**
	   * 强行关闭输入法键盘
	   */
	private void closeSoftInput() {
		// peekDecorView can return null when the window has no decor view yet, in which case there
		// is no keyboard window to hide.
		View view = getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
	
	@Override
	public SimpleControllerImpl getController() {
		// Returns whichever controller initEvent chose for the current type; for any other type,
		// or before initEvent has set one, it returns null.
		if(type==0){
			return tabBottomController;
		}else if(type==1){
			return tabPagerController;
		}
		return null;
	}

	// 请求回调: 1开始 3成功 4出错 7失败
	private Handler sendNoteHandler = new Handler(new Handler.Callback() {
		public boolean handleMessage(Message msg) {
			switch (msg.what) {  
			case 1:
				loadDialog.loadDialogShow();
				break;
			case 4:
				loadDialog.loadDialogDismiss();
				ToastUtils.show(mContext,ResourceUtils.getString(R.string.request_unknown_error));
				break;
			case 7:
				loadDialog.loadDialogDismiss();
				// For the failure code the controller is expected to put a BaseJson in msg.obj;
				// its message is shown directly.
				ToastUtils.show(mContext,((BaseJson) msg.obj).getMsg());
				break;
			case 3: 
				hasNewNote = true;
				editDiscuss.setText(""); 
				returnBack();
				loadDialog.loadDialogDismiss();
				ToastUtils.show(mContext,ResourceUtils.getString(R.string.course_detail_tab_dis_success));
				break;  
			}
			return true;
		}
	});
}
