/*
 * Lets the user turn a shared item into a question: it shows the shared content, collects a title
 * and body, and then hands off to topic selection. initView binds the widgets and calls initData,
 * which takes the ShareBean from the "serializeEntity" extra, or finishes at once when it is
 * missing. initData also asks ShareController for preset text, which comes back through
 * shareHandler and fills the content box. On send, getShareBean writes the edited title and text
 * into the bean, and the bean goes to QChooseTopicActivity with request code 8010. A RESULT_OK
 * reply for that code closes this screen.
 */
package com.pelvolix.mlds.business.question.view.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.base.bean.PresetBean;
import com.pelvolix.mlds.common.base.bean.ShareBean;
import com.pelvolix.mlds.common.base.controller.ShareController;
import com.pelvolix.mlds.common.myview.textview.MyEditText;
import com.pelvolix.mlds.common.myview.view.EmojiFilter;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.ImageLoaderHelper;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

/**
 * @comments 分享到提问
 */
public class QShareIntoQuetionActivity extends SimpleActivity {

	private ImageView backImg;
	private TextView shareTitle;
	private TextView shareContent;
	private ImageView shareImageView;
	private Button sendBtn;
	private TextView hintContentNumTxt, hintTitleNumTxt;
	private ShareController shareController;
	// 分享所需实体数据
	private ShareBean shareQuestionBean;
	private MyEditText titleEdt, contentEdt;

	@Override
	protected void initView() {
		super.initView();
		titleEdt = (MyEditText) baseView.findViewById(R.id.titleEdt);
		contentEdt = (MyEditText) baseView.findViewById(R.id.contentEdt);
		hintContentNumTxt = (TextView) baseView.findViewById(R.id.hintContentNumTxt);
		hintTitleNumTxt = (TextView) baseView.findViewById(R.id.hintTitleNumTxt);
		shareTitle = (TextView) findViewById(R.id.tvTitle);
		shareContent = (TextView) findViewById(R.id.tvContent);
		shareImageView = (ImageView) findViewById(R.id.ivShare);
		backImg = (ImageView) findViewById(R.id.backImg);
		sendBtn = (Button) findViewById(R.id.sendBtn);
		// Both edit boxes get the emoji filter before any text is set in initEvent.
		EmojiFilter.filtEmojiEditText(mContext, titleEdt);
		EmojiFilter.filtEmojiEditText(mContext, contentEdt);
		// initData runs from inside initView, so the widgets it fills are already bound.
		initData();

	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		shareController = new ShareController(this);
		if (getIntent().getSerializableExtra("serializeEntity") != null) {
			shareQuestionBean = (ShareBean) getIntent().getSerializableExtra("serializeEntity");
		} else {
			// The return skips the network call and the display code, which would otherwise read a
			// null bean.
			ActivityUtils.finishActivity(this);
			return;
		}
		if (!PhoneUtils.isNetworkOk(this)) {
			ToastUtils.show(this, ResourceUtils.getString(R.string.common_network_wrong));
		} else {// 网络可用
			// 获取预设数据
			shareController.getSinaData("2", shareHandler);
		}
		// 给布局填上对应数据
		ZXYApplication.imageLoader.displayImage(shareQuestionBean.getBd_pic(), shareImageView,
				ImageLoaderHelper.configDisplay(shareQuestionBean.getResource(), shareQuestionBean.getResource(),
						shareQuestionBean.getResource()));
		// The preview shows ShareController.getDes of the original bd_text, not the raw text.
		shareContent.setText(shareController.getDes(shareQuestionBean.getBd_text()));
		shareTitle.setText(shareQuestionBean.getTitle());
	}

	@Override
	protected void initEvent() {
		backImg.setOnClickListener(this);
		sendBtn.setOnClickListener(this);
		titleEdt.setOnTextChangerListener(new MyEditText.onTextChangerListener() {
			@Override
			public void onTextChanger(String str) {
				// Every "%" in the resource string becomes the current length plus "/". For
				// example, 12 typed characters turn "%" into "12/".
				hintTitleNumTxt.setText(
						ResourceUtils.getString(R.string.question_text_count_max_title).replace("%", str.length() + "/"));
			}
		});
		// This null check covers the case where initData finished early without a bean. The
		// listener is attached first so the title counter updates when this text is set.
		if (shareQuestionBean != null) {
			titleEdt.setText(shareQuestionBean.getTitle());
		}

		contentEdt.setOnTextChangerListener(new MyEditText.onTextChangerListener() {
			@Override
			public void onTextChanger(String str) {
				hintContentNumTxt.setText(ResourceUtils.getString(R.string.question_text_count_max_content)
						.replace("%", str.length() + "/"));
			}
		});
	}

	@Override
	public int getLayout() {
		return R.layout.common_share_dialog;
	}

	@Override
	public SimpleControllerImpl getController() {
		// No base-class controller is supplied; the share logic goes through shareController,
		// which initData creates.
		return null;
	}

	// 数据用handler进行处理
	private Handler shareHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Message codes from the share request. 3 carries a JSON string, 7 carries a BaseJson,
			// 4 and 8 only raise toasts, and only 8 also dismisses loadDialog.
			switch (msg.what) {
			// 网络请求成功之后对数据进行处理
			case 3:
				try {
					// A JSON parse failure is printed and leaves the content box unchanged.
					PresetBean presetBean = JsonUtils.parseToObjectBean((String) msg.obj, PresetBean.class);
					showData(presetBean);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			// 网络请求数据解析错误
			case 4:
				ToastUtils.show(QShareIntoQuetionActivity.this, ResourceUtils.getString(R.string.request_unknown_error));
				break;
			// 网络链接超时出错
			case 8:
				ToastUtils.show(QShareIntoQuetionActivity.this, ResourceUtils.getString(R.string.request_timeout_error));
				loadDialog.loadDialogDismiss();
				break;
			// 访问成功,有返回结果
			case 7:
				showToast(msg);
				break;
			default:
				break;
			}
			// Returning true marks every message as handled, including unknown codes.
			return true;
		}
	});

	/**
	 * 显示服务端返回的提示信息
	 * 
	 * @param msg
	 */
	private void showToast(Message msg) {
		// Only valid for message 7, whose obj is a BaseJson; the server's msg is shown as-is.
		BaseJson bj = (BaseJson) msg.obj;
		ToastUtils.show(QShareIntoQuetionActivity.this, bj.getMsg());
	}

	/**
	 * 显示预设数据
	 */
	private void showData(PresetBean presetBean) {
		// A null preset clears the content box rather than leaving older text.
		contentEdt.setText(presetBean == null ? "" : presetBean.getContent());
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.backImg:
			ActivityUtils.finishActivity(this);
			break;
		case R.id.sendBtn:// 确定分享到提问为自己选择版块
			// 网络不可用
			if (!PhoneUtils.isNetworkOk(this)) {
				ToastUtils.show(this, ResourceUtils.getString(R.string.common_network_wrong));
			} else {
				// Sending stops with a toast when the title is empty; the body may be empty.
				if (StringUtils.isEmpty(titleEdt.getText().toString())) {
					ToastUtils.show(mContext, ResourceUtils.getString(R.string.question_text_count_max_detail_title));
					return;
				}
				Intent chooseTopicIntent = new Intent(this, QChooseTopicActivity.class);
				// Bundle 用于传递被分享参数的对象

				Bundle mBundle = new Bundle();
				// getShareBean is called here, so the edits are written into shareQuestionBean
				// before the bean is serialized into the bundle.
				mBundle.putSerializable("serializeEntity", getShareBean());
				chooseTopicIntent.putExtras(mBundle);
				// Request code 8010 must match the check in onActivityResult for this screen to
				// close after a topic is chosen.
				ActivityUtils.startActivityForResult(this, chooseTopicIntent, 8010);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 返回分享bean
	 * 
	 * @return
	 */
	public ShareBean getShareBean() {

		shareQuestionBean.setShareQuestionTitle(titleEdt.getText().toString());
		// The new bd_text is the typed body followed by getDes of the bean's current bd_text,
		// which replaces the old value in the held bean.
		shareQuestionBean.setBd_text(contentEdt.getText().toString() + shareController.getDes(
				shareQuestionBean.getBd_text()));

		return shareQuestionBean;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancel, or any other request code, keeps this screen open so the user can edit and
		// send again.
		if (requestCode == 8010 && resultCode == Activity.RESULT_OK) {
			ActivityUtils.finishActivity(this);
		}
	}

}
