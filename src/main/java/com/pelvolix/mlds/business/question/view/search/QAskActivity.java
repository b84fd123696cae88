/*
 * Collects a question's title, body and attached images, then passes them to QChooseTopicActivity.
 * Typing in the title starts a delayed lookup through QAskQuestionController; its JSON reply
 * arrives on titleHandler and fills a drop-down of matching titles. Picking a title requests that
 * question's details, and onSuccess opens the detail screen. Images come from the camera or the
 * album screen and are mirrored in the application-wide ZXYApplication.selectPathMap, which
 * onResume reads back when isRefresh is set and onDestroy clears. initEvent's listeners use the
 * widgets, lists and controller that initView and initData create.
 */
package com.pelvolix.mlds.business.question.view.search;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.question.adapter.search.QAskSelectImageAdapter;
import com.pelvolix.mlds.business.question.bean.QAsktitleBean;
import com.pelvolix.mlds.business.question.bean.QQuestionDetailBean;
import com.pelvolix.mlds.business.question.controller.search.QAskQuestionController;
import com.pelvolix.mlds.business.question.view.question.QQuestionDetailActivity;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.controller.RecyclerViewOnclickInterface;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.myview.popupwindow.BottomPopupWindow;
import com.pelvolix.mlds.common.myview.popupwindow.ListPopupWindow;
import com.pelvolix.mlds.common.myview.textview.DelayedEditText;
import com.pelvolix.mlds.common.myview.textview.MyEditText;
import com.pelvolix.mlds.common.myview.view.EmojiFilter;
import com.pelvolix.mlds.common.picture.view.PhotoAlbumActivity;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.MapParamsUtils;
import com.pelvolix.mlds.common.utils.MapUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QAskActivity extends SimpleActivity implements
		LoadRequesHandlerCallBack, RecyclerViewOnclickInterface {
	private Intent intent;
	/**
	 * Read from the launching intent's extras and left false when there are none; it switches both
	 * hints and is forwarded to the next screen.
	 */
	private boolean isExpertShare = false;

	private ImageView backImg;
	private GridView chooseIamge;
	private DelayedEditText titleEdt;
	private MyEditText contentEdt;
	private TextView hintContentNumTxt;
	private TextView hintTitleNumTxt;
	private Button sendBtn;
	private View line;

	private BottomPopupWindow headPup;
	private Button btn_photograph;
	private Button btPhotoAlbum;
	private Button btCancel;

	private BaseLoadRequestHandler baseLoadRequestHandler;
	// 选择图片数据集合
	private ArrayList<String> imagePathList;
	// 图片adapter
	private QAskSelectImageAdapter askImageAdapter;
	// 数据传递类
	private QAskQuestionController qAskQuestionController;
	// 选择标题集合
	private List<QAsktitleBean> qAsktitleBeen;
	private int count;

	private ListPopupWindow listPopupWindow;

	/*
	 * 处理标题popupwindow
	 */
	private Handler titleHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Message 3 carries the raw JSON list of titles matching the current title text.
			switch (msg.what) {
			case 3:
				// Cleared before refilling so the list holds only the latest result, because the
				// popup and the "selectTitle" click index into this same list.
				qAsktitleBeen.clear();
				qAsktitleBeen.addAll(JsonUtils.parseToObjectList((String) msg.obj, QAsktitleBean.class));
				// A new popup is built for every reply, sized to the width of the divider view; it
				// appears only when at least one title matched.
				listPopupWindow = new ListPopupWindow(mContext, LayoutInflater.from(mContext), qAsktitleBeen,
						line.getWidth(), QAskActivity.this);

				if (qAsktitleBeen.size() > 0) {
					listPopupWindow.showAsDropDown(titleEdt, 0, 0);
				}
				break;
			default:
				break;
			}
			return true;
		}
	});

	/**
	 * Path of the pending camera file, set before the capture starts and read back when request
	 * 8002 returns.
	 */
	private String strPath;

	/**
	 * 初始化资源
	 */
	@Override
	protected void initView() {
		// Results of requests sent through this handler come back to this activity's onSuccess.
		baseLoadRequestHandler = new BaseLoadRequestHandler(this, this);
		hintContentNumTxt = (TextView) baseView.findViewById(R.id.hintContentNumTxt);
		hintTitleNumTxt = (TextView) baseView.findViewById(R.id.hintTitleNumTxt);
		titleEdt = (DelayedEditText) baseView.findViewById(R.id.titleEdt);
		contentEdt = (MyEditText) baseView.findViewById(R.id.contentEdt);
		chooseIamge = (GridView) baseView.findViewById(R.id.choose_iamge_gridview);
		headPup = new BottomPopupWindow(mContext, R.layout.common_show_head_pup);
		btn_photograph = (Button) headPup.getContentView().findViewById(R.id.btn_photograph);
		btPhotoAlbum = (Button) headPup.getContentView().findViewById(R.id.btn_photo_album);
		btCancel = (Button) headPup.getContentView().findViewById(R.id.btn_cancel);
		backImg = (ImageView) findViewById(R.id.backImg);
		// Hides the view-photo option, so the picker offers only camera, album and cancel.
		headPup.getContentView().findViewById(R.id.look_photo).setVisibility(View.GONE);
		sendBtn = (Button) findViewById(R.id.sendBtn);
		line = baseView.findViewById(R.id.view);

		EmojiFilter.filtEmojiEditText(mContext, contentEdt);
		EmojiFilter.filtEmojiEditText(mContext, titleEdt);
		initData();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		sendBtn.setText(ResourceUtils.getString(R.string.verify_id_next));

		// Guards against a launch without extras, where getBoolean would be called on null.
		if (getIntent().getExtras() != null) {
			isExpertShare = getIntent().getExtras().getBoolean("isExpertShare");
		}
		if (isExpertShare) {// 如果是专家分享，更改分享话语
			titleEdt.setHint(ResourceUtils.getString(R.string.question_text_title_hint_share));
			contentEdt.setHint(ResourceUtils.getString(R.string.question_text_content_hint_share));
		}

		// The adapter shares this list by reference, so every change to it is followed by
		// notifyDataSetChanged.
		imagePathList = new ArrayList<>();
		qAsktitleBeen = new ArrayList<>();
		qAskQuestionController = new QAskQuestionController(this);
		askImageAdapter = new QAskSelectImageAdapter(mContext, imagePathList, this);
		chooseIamge.setAdapter(askImageAdapter);
	}

	/**
	 * 初始化事件
	 */
	@Override
	protected void initEvent() {
		backImg.setOnClickListener(this);
		sendBtn.setOnClickListener(this);

		// 标题监听
		titleEdt.setOnTextChangerListener(new DelayedEditText.onTextChangerListener() {
			@Override
			public void onTextChanger(String text) {
				// A stale suggestion popup is closed before the new query, so an empty reply
				// leaves nothing shown.
				if (listPopupWindow != null && listPopupWindow.isShowing()) {
					listPopupWindow.dismiss();
				}

				// 延迟时间结束，进行网络请求
				titleEdt.MySetText();
				try {
					// A failed request is only logged and the popup stays closed.
					qAskQuestionController.RequestQueryKey(titleEdt.getText().toString(), titleHandler);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onTextSize(int size) {
				// Each "%" in the string resource becomes the count followed by a slash, so with
				// 12 characters "%" turns into "12/".
				hintTitleNumTxt.setText(
						ResourceUtils.getString(R.string.question_text_count_max_title).replace("%", size + "/"));
			}
		});

		// 内容监听
		contentEdt.setOnTextChangerListener(new MyEditText.onTextChangerListener() {
			@Override
			public void onTextChanger(String text) {
				// The counter is recomputed from the full text length on every change rather than
				// from the callback argument.
				hintContentNumTxt.setText(ResourceUtils.getString(R.string.question_text_count_max_content).replace("%",
						contentEdt.getText().toString().length() + "/"));
			}
		});

		btCancel.setOnClickListener(this);
		btPhotoAlbum.setOnClickListener(this);
		btn_photograph.setOnClickListener(this);
	}

	/**
	 * 加载布局
	 */
	@Override
	public int getLayout() {
		return R.layout.question_activity_ask_layout;
	}

	@Override
	public SimpleControllerImpl getController() {
		return null;
	}

	/**
	 * 网络访问成功
	 */
	@Override
	public void onSuccess(Map<String, Object> param, String jsonData) {
		// A missing or empty parameter map means the tag cannot be read, so the reply is ignored.
		if (MapUtils.isEmpty(param)) {
			return;
		}
		// The tag comes from MapParamsUtils.callbackTag when the request is sent; Click sends tag
		// 4.
		switch (MapParamsUtils.getTag(param)) {
		case 3: // 添加问题
			// The message is shown either way, but the screen closes only when "code" equals
			// "success".
			if (jsonData != null && StringUtils.isEquals(JsonUtils.getKeyResult(jsonData, "code"), "success")) {
				ToastUtils.show(this, JsonUtils.getKeyResult(jsonData, "msg"));
				ActivityUtils.finishActivity(this);
			} else {
				ToastUtils.show(this, JsonUtils.getKeyResult(jsonData, "msg"));
			}
			break;
		case 4:// 查询详情
			try {
				// detailBean is a static field read by the detail screen; if parsing fails it
				// keeps its previous value and the screen still opens.
				QQuestionDetailActivity.detailBean = JsonUtils.parseToObjectBean(jsonData, QQuestionDetailBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}

			ActivityUtils.startActivity(this, QQuestionDetailActivity.class);
			ActivityUtils.finishActivity(this);
			break;

		default:
			break;
		}
	}

	/**
	 * recycleview监听事件
	 */
	@Override
	public void Click(View view, String tag, int position) {
		// The tags come from the adapter or the title popup: "delete", "image" and "selectTitle".
		if (tag.equals("delete")) {
			updateSelectImsge(position);
		} else if (tag.equals("image")) {
			closeSoftInput();
			// A position equal to the list size is the cell after the last image, the add cell,
			// which opens the picker; tapping an existing image only hides the keyboard.
			if (position == imagePathList.size()) {
				headPup.showPopup(view);
			}
		} else if (tag.equals("selectTitle")) {
			// 显示问题详情
			qAskQuestionController.RequestDetail(qAsktitleBeen.get(position).getMy_id(), baseLoadRequestHandler,
					MapParamsUtils.callbackTag(4));
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.backImg:// 返回键
			ActivityUtils.finishActivity(this);
			break;
		case R.id.sendBtn:// 点击切换到下一个页面
			// Moves on only when the controller's isSend check returns true.
			if (qAskQuestionController.isSend()) {
				intent = new Intent(QAskActivity.this, QChooseTopicActivity.class);
				intent.putExtra("imagePathList", imagePathList);
				intent.putExtra("title", titleEdt.getText().toString());
				intent.putExtra("content", contentEdt.getText().toString());
				intent.putExtra("isExpertShare", isExpertShare);

				// Request 8009 returning RESULT_OK also closes this screen, as handled in
				// onActivityResult.
				ActivityUtils.startActivityForResult(this, intent, 8009);
			}
			break;
		case R.id.btn_photograph:// 点击拍照
			photoGraph();
			break;
		case R.id.btn_photo_album:// 点击进入相册
			try {
				intent = new Intent(QAskActivity.this, PhotoAlbumActivity.class);
				// REORDER_TO_FRONT brings an existing album activity forward instead of stacking a
				// new one.
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				ActivityUtils.startActivity(this, intent);
				headPup.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.btn_cancel:// 点击取消
			headPup.dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * 点击拍照
	 */
	private void photoGraph() {
		try {
			headPup.dismiss();
			// 照相
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			// The file is named after the current time in milliseconds, for example
			// 1700000000000.JPEG, in the external storage root.
			File file = new File(Environment.getExternalStorageDirectory(), String.valueOf(System.currentTimeMillis())
					+ ".JPEG");
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			// Stored before launching so the result can add it; a second capture before the first
			// returns overwrites it.
			strPath = file.getPath();
			ActivityUtils.startActivityForResult(this, intent, 8002);
			headPup.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled capture returns a result other than RESULT_OK, so no path is added.
		if (requestCode == 8002 && resultCode == RESULT_OK) {
			imagePathList.add(strPath);
			// The path is both key and value, so the map works as a set of selected paths shared
			// with the album screen.
			ZXYApplication.selectPathMap.put(strPath, strPath);
			askImageAdapter.notifyDataSetChanged();
		} else if (requestCode == 8009 && resultCode == RESULT_OK) {
			ActivityUtils.finishActivity(this);
		}
	}

	@Override
	protected void onResume() {

		super.onResume();

		// The list is rebuilt from the shared map only when another screen set isRefresh.
		// Resetting the flag makes this happen once per change. An empty map leaves the current
		// list unchanged.
		if (ZXYApplication.isRefresh && ZXYApplication.selectPathMap.size() > 0) {
			imagePathList.clear();
			imagePathList.addAll(qAskQuestionController.covertMapToArrayList(ZXYApplication.selectPathMap));

			askImageAdapter.notifyDataSetChanged();
			ZXYApplication.isRefresh = false;
		}
	}

	/**
	 * 从界面和集合中删除当前图片
	 */
	public void updateSelectImsge(int position) {
		// 删除当前图片
		ZXYApplication.selectPathMap.remove(imagePathList.get(position));
		// 移除集合中的图片
		imagePathList.remove(position);

		// 刷新当前界面
		askImageAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {

		// Clearing the shared map here keeps these selections from appearing in the next screen
		// that uses it.
		ZXYApplication.selectPathMap.clear();
		baseLoadRequestHandler.removeHandler(false);

		super.onDestroy();
	}

	// 获取问题内容的值
	public String getContentValue() {
		return contentEdt.getText().toString();
	}

	// 获取问题标题的值
	public String getTitleValue() {
		return titleEdt.getText().toString();
	}

	private void closeSoftInput() {
		// peekDecorView returns null before the window has a decor view, and then there is no
		// token to hide the keyboard from.
		View view = this.getWindow().peekDecorView();       
		if (view != null) { 
		 InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);      
		 inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
