/*
 * Lets the user add a new mall delivery address or edit an existing one, then submits it to the
 * server. The intent extras choose the mode, the title and whether the form starts filled in.
 * Pressing save shows a loading dialog, checks the four inputs, fills an AddressBean and posts it
 * through RequestTask. The reply reaches the shared MallHandler, whose success callback parses the
 * result code and closes the screen on success. Every path that stops early, and every reply,
 * dismisses the loading dialog that the save click opened.
 */
package com.pelvolix.mlds.business.maket.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.maket.base.MaketBaseActivity;
import com.pelvolix.mlds.business.maket.bean.AddressBean;
import com.pelvolix.mlds.business.maket.controller.MallHandler;
import com.pelvolix.mlds.common.base.view.dialog.BaseLoadDialog;
import com.pelvolix.mlds.common.myview.view.EmojiFilter;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.BaseRequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

import java.util.Map;

/**
 * Screen state is set in onCreate from the intent and the inflated layout, and is then read by the
 * save flow and the handler callbacks.
 */
public class NewAddressActivity extends MaketBaseActivity {
	private View baseView;
	private AddressBean addressBean;
	private EditText newaddressNameEt;
	private ImageView newaddressNameDelBtn;
	private EditText newaddressPhoneNumEt;
	private ImageView newaddressPhoneNumDelBtn;
	private EditText newaddressEmailEt;
	private ImageView newaddressEmailDelBtn;
	private EditText newaddressAddressEt;
	private BaseLoadDialog loadDialog;
	private int addresstype;
	/**
	 * Holds the "address_id" extra, which is sent to the server only in update mode.
	 */
	private String pos;
	private AddressBean transAddressBean;//传递过来的地址bean
	/**
	 * Receives the outcome of the request started in NetRequest; of its five callbacks only
	 * success and error do anything.
	 */
	private MallHandler handler = new MallHandler(){
		@Override
		protected void handlerStart() {

		}

		@Override
		public void handlerSuc(String jsonData) {
			// Hands the raw JSON to parsrJsonForResult, which decides whether to finish the
			// screen.
			parsrJsonForResult(jsonData);
		}

		@Override
		protected void handlerError() {
			// A failed request only hides the loading dialog and stays on the form, so the user
			// can press save again.
			loadDialog.loadDialogDismiss();
		}

		@Override
		protected void handlerNewData() {
			
		}

		@Override
		protected void handlerCache() {	
		}  
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before setContentView so that addresstype and the passed bean are ready when init
		// builds the title and pre-fills the form.
		initIntentData();
		// baseView is assigned only in getLayout, so this call depends on getLayout having already
		// run by this point.
		setContentView(baseView);
		init();
	}

	
	/**
	 * 初始化页面传递过来的数据
	 * 0：添加地址 1：更新地址
	 */
	private void initIntentData() {
		Intent intent = getIntent();
		// A missing "addresstype" extra defaults to 0, which means add mode; any other value is
		// treated as update by initTitle and NetRequest.
		addresstype = intent.getIntExtra("addresstype", 0);
		pos = intent.getStringExtra("address_id");
		transAddressBean = (AddressBean)intent.getSerializableExtra("bean");
	}

	@Override
	public View getLayout() {
		baseView = InflaterUtils.inflater(this, R.layout.newaddress_layout);
		return baseView;
	}
	
	/**
	 * 初始化页面
	 */
	private void init() {
		// findView must run first because each later step uses the views it looks up.
		findView();
		initTitle();
		initDialog();
		initEditText();
		initSaveBtn();
	}

	private void initSaveBtn() {
		maketTitleSmallTv.setVisibility(View.VISIBLE);
		maketTitleSmallTv.setText(ResourceUtils.getString(R.string.save));
		maketTitleSmallTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is shown before validation, so every failing check in inputIsRight
				// must dismiss it again.
				loadDialog.loadDialogShow();
				inputIsRight();
			}
		});
	}

	/**
	 * 初始化输入框
	 */
	private void initEditText() {
		// The watchers are attached before the update-mode setText calls below, so pre-filled
		// fields also show their delete buttons.
		newaddressNameEt.addTextChangedListener(new EtTextWatcher(newaddressNameEt, newaddressNameDelBtn));
		newaddressPhoneNumEt.addTextChangedListener(new EtTextWatcher(newaddressPhoneNumEt, newaddressPhoneNumDelBtn));
		newaddressEmailEt.addTextChangedListener(new EtTextWatcher(newaddressEmailEt, newaddressEmailDelBtn));
		newaddressNameDelBtn.setOnClickListener(new DeletListener(newaddressNameEt));
		newaddressPhoneNumDelBtn.setOnClickListener(new DeletListener(newaddressPhoneNumEt));
		newaddressEmailDelBtn.setOnClickListener(new DeletListener(newaddressEmailEt));
		//过滤EditText的特殊符号输入
		EmojiFilter.filtEmojiEditText(this, newaddressNameEt);
		EmojiFilter.filtEmojiEditText(this, newaddressPhoneNumEt);
		EmojiFilter.filtEmojiEditText(this, newaddressEmailEt);
		EmojiFilter.filtEmojiEditText(this, newaddressAddressEt);
		//如果是更新操作，就要设值过来
		if(addresstype == 1 && transAddressBean != null) {
			newaddressNameEt.setText(transAddressBean.getName());
			newaddressPhoneNumEt.setText(transAddressBean.getPhone());
			// The field named email carries the post code in both directions: it is filled from
			// getPost_code here and stored with setPost_code when saving.
			newaddressEmailEt.setText(transAddressBean.getPost_code());
			newaddressAddressEt.setText(transAddressBean.getAddress());
		}
		
	}

	/**
	 * 初始化对话框
	 */
	private void initDialog() {
		loadDialog = new BaseLoadDialog();
		loadDialog.createLoadDialog(this);
		loadDialog.loadHint(ResourceUtils.getString(R.string.commit_loading));
	}

	/**
	 * 初始化标题
	 */
	private void initTitle() {
		if (addresstype == 0) {
			maketTitleNameTv.setText(ResourceUtils.getString(R.string.add_address));
		} else {
			maketTitleNameTv.setText(ResourceUtils.getString(R.string.update_address));
		}
	}


	/** 
	 * 初始化View
	 */
	private void findView() {
		newaddressNameEt = (EditText)findViewById(R.id.newaddress_name_et);
		newaddressNameDelBtn = (ImageView)findViewById(R.id.newaddress_name_del_btn);
		newaddressPhoneNumEt = (EditText)findViewById(R.id.newaddress_phoneNum_et);
		newaddressPhoneNumDelBtn = (ImageView)findViewById(R.id.newaddress_phoneNum_del_btn);
		newaddressEmailEt = (EditText)findViewById(R.id.newaddress_email_et);
		newaddressEmailDelBtn = (ImageView)findViewById(R.id.newaddress_email_del_btn);
		newaddressAddressEt = (EditText)findViewById(R.id.newaddress_address_et);
	}

	
	/**
	 * 输入框内容变化时显示或隐藏删除按钮
	 */
	class EtTextWatcher implements TextWatcher {

		private EditText editText;
		private ImageView imageView;

		public EtTextWatcher(EditText editText, ImageView imageView) {
			this.editText = editText;
			this.imageView = imageView;
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Hides the delete button when the field becomes empty, for example after
			// DeletListener clears it, and shows it again once there is text.
			if (editText.getText().toString() == null || editText.getText().toString().equals(""))
				imageView.setVisibility(View.GONE);
			else {
				imageView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

	}

	class DeletListener implements View.OnClickListener {
		private EditText editText;

		public DeletListener(EditText editText) {
			this.editText = editText;
		}

		@Override
		public void onClick(View v) {
			editText.setText("");
		}

	}
	
	
	/**
	 * 输入是否符合规范
	 */
	private void inputIsRight() {
		// Checks run in order and stop at the first failure, which shows one toast and dismisses
		// the dialog; only input that passes every check reaches NetRequest.
		String s_name = newaddressNameEt.getText().toString();
		String s_phone = newaddressPhoneNumEt.getText().toString();
		String s_email = newaddressEmailEt.getText().toString();
		String s_address = newaddressAddressEt.getText().toString();
		if(TextUtils.isEmpty(s_name) || TextUtils.isEmpty(s_phone)  ||TextUtils.isEmpty(s_email) ||TextUtils.isEmpty(s_address)) {
			Toast.makeText(NewAddressActivity.this, ResourceUtils.getString(R.string.perfect_content), Toast.LENGTH_SHORT).show();
			loadDialog.loadDialogDismiss();
			return ;
		}
		if(s_name.length() > 20) {
			Toast.makeText(NewAddressActivity.this, ResourceUtils.getString(R.string.name_is_too_long), Toast.LENGTH_SHORT).show();
			loadDialog.loadDialogDismiss();
			return ;
		}
			// The phone number must have exactly 11 characters and start with "1": "13800000000"
			// passes, while "23800000000" or a 10-digit number is rejected.
			if(s_phone.length() != 11 || !"1".equals(s_phone.subSequence(0, 1))) {
			Toast.makeText(NewAddressActivity.this, ResourceUtils.getString(R.string.right_phoneNum_type), Toast.LENGTH_SHORT).show();
			loadDialog.loadDialogDismiss();
			return ;
		}
		// The post code must have exactly 6 characters; its content is not checked, so "abcdef"
		// passes.
		if(s_email.length() != 6) {
			Toast.makeText(NewAddressActivity.this, ResourceUtils.getString(R.string.right_postid_type), Toast.LENGTH_SHORT).show();
			loadDialog.loadDialogDismiss();
			return ;
		}
		if(s_address.length() > 100) {
			Toast.makeText(NewAddressActivity.this, ResourceUtils.getString(R.string.right_address_type), Toast.LENGTH_SHORT).show();
			loadDialog.loadDialogDismiss();
			return ;
		}
		// A new bean is built on each save, so the values sent are always the ones currently
		// typed, even in update mode.
		addressBean = new AddressBean();
		addressBean.setPhone(s_phone);
		addressBean.setAddress(s_address);
		addressBean.setName(s_name);
		addressBean.setPost_code(s_email);
		NetRequest(addresstype);
		
		
	}
	
	/**
	 * 网络请求
	 */
	private void NetRequest(int addresstype){
		// The endpoint follows addresstype: 0 adds an address, and any other value updates one.
		String Url = "";
		if(addresstype ==0){
			Url =  RequestTask.getUrl("mall/addAddress");
		} else {
			Url =  RequestTask.getUrl("mall/updateAddress");
		}
		
		if(PhoneUtils.isNetworkOk(this)){
				// Starts from the session parameters and adds the four address fields; update
				// requests also carry "address_id" so the server knows which address to change.
				Map<String,Object> map = BaseRequestParams.sidParams();
				map.put("address", addressBean.getAddress());
				map.put("name", addressBean.getName());
				map.put("phone", addressBean.getPhone());
				map.put("post_code", addressBean.getPost_code());
				if(addresstype ==1){
					map.put("address_id", pos);
				}
				RequestTask.task(Url, map, handler);
			
		}else{
			// With no network nothing is sent, so the dialog is dismissed here instead of by the
			// handler.
			ToastUtils.show(this,ResourceUtils.getString(R.string.common_network_wrong));
			loadDialog.loadDialogDismiss();
			return ;
		}
		
		
	}
	/**
	 * 返回值结果分析
	 * @param jsonString
	 */
private void parsrJsonForResult(String jsonString){
		
		// Reads the "result" key. "0" means failure and shows a toast; "1" means success and
		// closes the screen; any other non-empty value only hides the dialog; a missing or empty
		// value is treated as failure.
		String result = JsonUtils.getKeyResult(jsonString, "result");
		if(!TextUtils.isEmpty(result)){
			 if("0".equals(result)){
				ToastUtils.show(NewAddressActivity.this, ResourceUtils.getString(R.string.commit_failed));
				loadDialog.loadDialogDismiss();
			} else {
				if("1".equals(result)) {
					finish();
				}
				loadDialog.loadDialogDismiss();
			}
		} else {
			ToastUtils.show(NewAddressActivity.this, ResourceUtils.getString(R.string.commit_failed));
			loadDialog.loadDialogDismiss();
		}
		
	
	}

}
