/*
 * A screen for writing a reply in a discussion, addressed by question, discussion and target-user
 * ids from the launching intent. initView finds the views, blocks emoji input and runs initData,
 * which reads the ids and sets the title. Back, by key or image, finishes at once when the text is
 * empty and otherwise hides the keyboard and asks QAskQuestionController to confirm leaving. Send
 * checks the network and non-empty text, then passes the ids and text to the controller with this
 * activity as the request callback. onSuccess reads the JSON "code": "success" or "wait" shows the
 * server message, finishes and sets static refresh flags on four detail screens.
 */
package com.pelvolix.mlds.business.question.view.discuss;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.question.controller.search.QAskQuestionController;
import com.pelvolix.mlds.business.question.view.expert.QExpertDetailActivity;
import com.pelvolix.mlds.business.question.view.question.QQuestionDetailActivity;
import com.pelvolix.mlds.business.question.view.topic.QTopicDetailActivity;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.myview.view.EmojiFilter;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import java.util.Map;

public class QReplayDiscussActivity extends SimpleActivity implements LoadRequesHandlerCallBack {

	private String questionId,discussId,toUserId, replayName;
	public final static int REQUESTION_CODE = 702;
	private ImageView ivBack;
	private TextView tvTitle;
	private Button btSure;
	private EditText contentEdt;
	private BaseLoadRequestHandler baseLoadRequestHandler;
	private QAskQuestionController qAskQuestionController;
	private String  content;
    private TextView hintContentNumTxt;

    @Override
	protected void initView() {
		contentEdt = (EditText) findViewById(R.id.contentEdt);
		tvTitle = (TextView) findViewById(R.id.common_activity_title_textview);
		ivBack = (ImageView) findViewById(R.id.backImg);
		btSure = (Button) findViewById(R.id.sendBtn);

        hintContentNumTxt       = (TextView)baseView. findViewById(R.id.hintContentNumTxt);
		//禁止输入表情
		EmojiFilter.filtEmojiEditText(mContext, contentEdt);
		// initData writes to tvTitle and btSure, so it must run after they are found above.
		initData();

	}
	private void initData() {
		baseLoadRequestHandler = new BaseLoadRequestHandler(this, this);
		qAskQuestionController = new QAskQuestionController(this);
		// Without extras all four ids stay null; a null replayName selects the generic title, and
		// null ids are still passed to the reply request.
		if(getIntent().getExtras()!=null){
			questionId = getIntent().getStringExtra("questionId"); // 问题ID
			discussId  = getIntent().getStringExtra("discussId");//讨论ID
			toUserId   = getIntent().getStringExtra("toUserId");//被回复人ID
			replayName = getIntent().getStringExtra("replayName");//传入该话题的回复者
		}
		if(StringUtils.isEmpty(replayName)){
			tvTitle.setText(ResourceUtils.getString(R.string.add_replay));
		}else{
			// Every "%" in the template is replaced by the name, so with replayName "abc" a
			// template "Reply %" gives "Reply abc".
			tvTitle.setText(ResourceUtils.getString(R.string.question_replay_name).replace("%", replayName));
		}
		btSure.setText(ResourceUtils.getString(R.string.publish));
	}

	@Override
	protected void initEvent() {
        contentEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each "%" becomes the current length followed by a slash; with 12 characters
                // typed, "%" turns into "12/". The length counts spaces and UTF-16 units.
                hintContentNumTxt.setText(ResourceUtils.getString(R.string.question_text_count_max_content).replace("%",s.length()+"/"));
            }
        });
		ivBack.setOnClickListener(this);
		btSure.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The superclass handler runs first, then the click is dispatched by view id.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.backImg:
				pressBack();
				break;
			case R.id.sendBtn:
				getRelease();
				break;
		}
	}
	
	@Override
	public int getLayout() {
		return R.layout.question_activity_supple_discuss_replay;
	}
	
	@Override
	public SimpleControllerImpl getController() {
		return null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			pressBack();
			// Consuming the back key stops the system from finishing the activity, so pressBack
			// alone decides between exiting and confirming.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void pressBack() {
		// Trimming makes whitespace-only text count as empty, so such a draft exits without
		// confirmation.
		content = contentEdt.getText().toString().trim();
		if(StringUtils.isEmpty(content)){
			ActivityUtils.finishActivity(mContext);
		}else{
			// The keyboard is hidden before the controller's exit confirmation is shown.
			closeSoftInput();
			qAskQuestionController.sureExit();
		}
	}

	private void closeSoftInput() {
		// peekDecorView returns null when no decor view exists yet, and then there is no keyboard
		// to hide.
		View view = getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager inputmanger = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
	
	//校验并提交回复内容
	public void getRelease() {
		// The network is checked first, so an offline user sees the network message even with an
		// empty field.
		if(!PhoneUtils.isNetworkOk(mContext)){
			ToastUtils.show(mContext, ResourceUtils.getString(R.string.common_network_wrong));
		}else if(StringUtils.isEmpty(contentEdt.getText().toString())){
			ToastUtils.show(mContext, ResourceUtils.getString(R.string.question_discuss_replay_hint));
		}else{
			qAskQuestionController.ReuqestDiscussReplay(questionId,discussId,toUserId,contentEdt.getText().toString(), baseLoadRequestHandler);
		}
	}

	@Override
	public void onSuccess(Map<String, Object> dao, String json) {
		// A null json skips both branches and reaches the final else.
		if(json != null && StringUtils.isEquals(JsonUtils.getKeyResult(json,"code"),"success")){
			ToastUtils.show(this, JsonUtils.getKeyResult(json,"msg"));
			ActivityUtils.finishActivity(this);
            // These static flags are set whichever screen opened this one, and they are still set
            // after finishActivity because that call does not end this method.
            QDiscussDetailActivity.inTimeRefreshTAG = true;
            QQuestionDetailActivity.inTimeRefreshTAG = true;
            QExpertDetailActivity.inTimeRefreshTAG = true;
            QTopicDetailActivity.inTimeRefreshTAG = true;
		}else if(json != null && StringUtils.isEquals(JsonUtils.getKeyResult(json,"code"),"wait")){
			ToastUtils.show(this, JsonUtils.getKeyResult(json,"msg"));
			ActivityUtils.finishActivity(this);
            QDiscussDetailActivity.inTimeRefreshTAG = true;
            QQuestionDetailActivity.inTimeRefreshTAG = true;
            QExpertDetailActivity.inTimeRefreshTAG = true;
            QTopicDetailActivity.inTimeRefreshTAG = true;
		}else{
			// Any other code, or null json, only shows the message and keeps the screen open with
			// the typed text for another try.
			ToastUtils.show(this,  JsonUtils.getKeyResult(json,"msg"));
		}
	}
	
}
