/*
 * Lets the user write a discussion post for the question whose id arrives in the "qusId" extra,
 * with emoji-filtered text, a live character counter and a grid of attached images. Images come
 * from a bottom popup offering camera or album. Camera shots return through onActivityResult.
 * Album picks come back through the application-wide ZXYApplication.selectPathMap and isRefresh,
 * which are read in onResume. Publishing goes through QAskQuestionController.RequestAddDiscuss
 * with a BaseLoadRequestHandler whose reply lands in onSuccess. A successful or pending reply
 * raises the refresh flags of other question screens before this one finishes.
 */
package com.pelvolix.mlds.business.question.view.question;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.question.adapter.search.QAskSelectImageAdapter;
import com.pelvolix.mlds.business.question.controller.search.QAskQuestionController;
import com.pelvolix.mlds.business.question.view.discuss.QDiscussDetailActivity;
import com.pelvolix.mlds.business.question.view.expert.QExpertDetailActivity;
import com.pelvolix.mlds.business.question.view.home.QHomeAttentionFragment;
import com.pelvolix.mlds.business.question.view.topic.QTopicDetailActivity;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.controller.RecyclerViewOnclickInterface;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.myview.popupwindow.BottomPopupWindow;
import com.pelvolix.mlds.common.myview.view.EmojiFilter;
import com.pelvolix.mlds.common.picture.view.PhotoAlbumActivity;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

/**
 * *添加讨论问题
 * 
 */
public class QDiscussQuestionActivity extends SimpleActivity implements
		RecyclerViewOnclickInterface, LoadRequesHandlerCallBack {
	private Button btCancel, btPhotoAlbum, btn_photograph, btSure;
	private EditText contentEdt;
	private TextView hintContentNumTxt, tvTitle;
	private BottomPopupWindow headPup;
	private GridView chooseIamge;
	private QAskSelectImageAdapter askImageAdapter;
	public static final int REQUESTION_CODE = 701;
	private String content;
	/**
	 * Reused only for launching the album screen; the camera intent in photoGraph is a separate
	 * local.
	 */
	private Intent intent;
	private QAskQuestionController qAskQuestionController;
	private BaseLoadRequestHandler baseLoadRequestHandler;
	/**
	 * The same list instance is handed to the adapter, so it is always changed in place (add,
	 * remove, clear/addAll) and followed by notifyDataSetChanged rather than being replaced.
	 */
	private ArrayList<String> imagePathList;
	private ImageView ivBack;
	/**
	 * Stays null when the activity is started without extras, and is passed unchanged to
	 * RequestAddDiscuss.
	 */
	private String qusId;
	/**
	 * Carries the camera output path from photoGraph to onActivityResult, since the capture result
	 * intent is not read for it.
	 */
	private String strPath;

	@Override
	protected void initView() {
		chooseIamge = (GridView) baseView
				.findViewById(R.id.choose_iamge_gridview);
		headPup = new BottomPopupWindow(mContext,
				R.layout.common_show_head_pup);
		btn_photograph = (Button) headPup.getContentView().findViewById(
				R.id.btn_photograph);
		btPhotoAlbum = (Button) headPup.getContentView().findViewById(
				R.id.btn_photo_album);
		btCancel = (Button) headPup.getContentView()
				.findViewById(R.id.btn_cancel);
		contentEdt = (EditText) findViewById(R.id.contentEdt);
		hintContentNumTxt = (TextView) baseView
				.findViewById(R.id.hintContentNumTxt);

		headPup.getContentView().findViewById(R.id.look_photo)
				.setVisibility(View.GONE);
		tvTitle = (TextView) findViewById(R.id.common_activity_title_textview);
		ivBack = (ImageView) findViewById(R.id.backImg);
		btSure = (Button) findViewById(R.id.sendBtn);
		EmojiFilter.filtEmojiEditText(mContext, contentEdt);
		// initData runs here because it uses btSure, tvTitle and chooseIamge, which must already
		// be found above.
		initData();
	}

	private void initData() {
		baseLoadRequestHandler = new BaseLoadRequestHandler(this,this);
		if (getIntent().getExtras() != null) {
			qusId = getIntent().getStringExtra("qusId");
		}
		btSure.setText(ResourceUtils.getString(R.string.publish));
		qAskQuestionController = new QAskQuestionController(mActivity);
		tvTitle.setVisibility(View.GONE);
		imagePathList = new ArrayList<String>();
		askImageAdapter = new QAskSelectImageAdapter(mContext, imagePathList,
				this);
		chooseIamge.setAdapter(askImageAdapter);
	}

	@Override
	protected void initEvent() {
		/* 输入框监听 */
		contentEdt.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				// String.replace swaps every "%" in the template, so after typing 12 characters
				// each "%" becomes "12/".
				hintContentNumTxt.setText(ResourceUtils
						.getString(R.string.question_text_count_max_content)
						.replace("%", s.length() + "/"));
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

		});
		// All five buttons share this activity's onClick, which dispatches on view id.
		btCancel.setOnClickListener(this);
		btPhotoAlbum.setOnClickListener(this);
		btn_photograph.setOnClickListener(this);
		ivBack.setOnClickListener(this);
		btSure.setOnClickListener(this);
	}

	@Override
	public int getLayout() {
		return R.layout.question_activity_supple_discuss_question;
	}

	@Override
	public SimpleControllerImpl getController() {
		return null;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.backImg:
			pressBack();

			break;
		case R.id.sendBtn:
			// 添加讨论问题
			getRelease();
			break;
		case R.id.btn_photograph:
			photoGraph();
			break;
		case R.id.btn_photo_album:
			// REORDER_TO_FRONT brings an existing album instance forward instead of stacking a new
			// one. Its picks are not returned by result but through selectPathMap, picked up in
			// onResume.
			intent = new Intent(this, PhotoAlbumActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

			ActivityUtils.startActivity(this, intent);
			headPup.dismiss();
			break;
		case R.id.btn_cancel:
			headPup.dismiss();
			break;
		default:
			break;
		}
	}

	private void photoGraph() {
		headPup.dismiss();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Names the file from the current milliseconds plus ".JPEG" in the external storage root;
		// the camera writes to that Uri and the path is kept in strPath.
		File file = new File(Environment.getExternalStorageDirectory(),
				(String.valueOf(System.currentTimeMillis()) + ".JPEG"));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		strPath = file.getPath();
		// 8002 is the request code that onActivityResult matches.
		startActivityForResult(intent, 8002);
		headPup.dismiss();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled capture changes nothing. A kept photo is also put in selectPathMap so a
		// later onResume rebuild from the map still contains it.
		if (requestCode == 8002 && resultCode == Activity.RESULT_OK) {
			imagePathList.add(strPath);
			ZXYApplication.selectPathMap.put(strPath, strPath);
			askImageAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void Click(View view, String tag, int position) {
		// The keyboard is hidden before any grid action so the popup or list change is not
		// covered.
		closeSoftInput();
		if (tag.equals("delete")) {

			updateSelectImsge(position);
		} else if (tag.equals("image")) {
			// Only a tap at the position one past the last stored path opens the picker popup; for
			// 3 images that is position 3, and taps on positions 0 to 2 do nothing here.
			if (position == imagePathList.size()) {
				headPup.showPopup(view);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The map is application-wide, so it is emptied when this screen goes away and the next
		// compose screen starts with no selections.
		ZXYApplication.selectPathMap.clear();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The list is rebuilt from the map only when isRefresh is set and the map has entries.
		// Resetting the flag stops every later resume from rebuilding again and discarding the
		// order.
		if (ZXYApplication.isRefresh && ZXYApplication.selectPathMap.size() > 0) {
			imagePathList.clear();
			imagePathList.addAll(qAskQuestionController
					.covertMapToArrayList(ZXYApplication.selectPathMap));
			askImageAdapter.notifyDataSetChanged();
			ZXYApplication.isRefresh = false;
		}
	}

	public void updateSelectImsge(int position) {
		// The map entry is removed first, using the path still at that index; after
		// imagePathList.remove the index would point at the next image.
		ZXYApplication.selectPathMap.remove(imagePathList.get(position));
		imagePathList.remove(position);
		askImageAdapter.notifyDataSetChanged();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true consumes the back key so pressBack decides whether to finish or ask.
			pressBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void pressBack() {
		// Text is trimmed, so whitespace alone counts as empty and finishes at once. Any real text
		// hides the keyboard and hands the exit decision to the controller's sureExit.
		content = contentEdt.getText().toString().trim();
		if (StringUtils.isEmpty(content)) {
			ActivityUtils.finishActivity(mContext);
		} else {
			closeSoftInput();
			qAskQuestionController.sureExit();
		}
	}

	private void closeSoftInput() {
		// The decor view can be null before the window is set up, in which case nothing is hidden.
		View view = getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * 提交讨论问题内容
	 */
	public void getRelease() {
		// Checks run in order: network first, then empty text. The text is not trimmed here, so
		// spaces alone pass to the request.
		if (!PhoneUtils.isNetworkOk(mContext)) {
			ToastUtils.show(mContext,
					ResourceUtils.getString(R.string.common_network_wrong));
		} else if (StringUtils.isEmpty(contentEdt.getText().toString())) {
			ToastUtils.show(mContext,
					ResourceUtils.getString(R.string.question_discuss_input_hint));

		} else {
			qAskQuestionController.RequestAddDiscuss(qusId, contentEdt.getText()
					.toString(), imagePathList, baseLoadRequestHandler);
		}
	}



	@Override
	public void onSuccess(Map<String, Object> res, String result) {
		// "success" and "wait" both show the server's msg and finish. "success" raises five
		// refresh flags, while "wait" leaves QExpertDetailActivity's unset. Any other code shows
		// msg and keeps the screen open for another try.
		if (result != null
				&& StringUtils.isEquals(
						JsonUtils.getKeyResult(result, "code"), "success")) {
			ToastUtils.show(this, JsonUtils.getKeyResult(result, "msg"));
			ActivityUtils.finishActivity(this);
			// These static flags are read when the other screens resume;
			// QQuestionDetailActivity.inTimeRefresh, for one, reloads the question detail when its
			// flag is true.
			QQuestionDetailActivity.inTimeRefreshTAG = true;
			QHomeAttentionFragment.inTimeRefreshTAG = true;
			QExpertDetailActivity.inTimeRefreshTAG = true;
			QDiscussDetailActivity.inTimeRefreshTAG = true;
			QTopicDetailActivity.inTimeRefreshTAG = true;
		} else if (result != null
				&& StringUtils.isEquals(
						JsonUtils.getKeyResult(result, "code"), "wait")) {
			ToastUtils.show(this, JsonUtils.getKeyResult(result, "msg"));
			ActivityUtils.finishActivity(this);
			QQuestionDetailActivity.inTimeRefreshTAG = true;
			QHomeAttentionFragment.inTimeRefreshTAG = true;
			QDiscussDetailActivity.inTimeRefreshTAG = true;
			QTopicDetailActivity.inTimeRefreshTAG = true;
		} else {
			ToastUtils.show(this, JsonUtils.getKeyResult(result, "msg"));
		}
	}
}
