/*
 * Screen where the user writes a comment or reply on a goods item and publishes it. The launching
 * Intent supplies the goods id, a comment-or-reply flag, an optional title and an optional hint,
 * which set the title bar text and the empty-input message. A text watcher keeps two flags, isText
 * and isCommit, that the back handling and the publish button read. Publishing shows a load dialog
 * and posts the goods id and content to mall/addComment. The response handler toasts the status
 * and, two seconds later, asks GdNetRequestController to refresh that goods item.
 */
package com.pelvolix.mlds.business.maket.view.comment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.maket.base.BaseDialog;
import com.pelvolix.mlds.business.maket.base.MaketBaseActivity;
import com.pelvolix.mlds.business.maket.controller.GdNetRequestController;
import com.pelvolix.mlds.business.maket.controller.MallHandler;
import com.pelvolix.mlds.common.base.view.dialog.BaseLoadDialog;
import com.pelvolix.mlds.common.myview.view.EmojiFilter;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.BaseRequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class CommentActivity extends MaketBaseActivity {
	private View baseView;
	private EditText commentEt; //评论框
	private String goods_id;
	private TextView commentTextNumTv;//剩余字数
	private String title;
	/**
	 * False only once the text exceeds 100 characters; the publish button refuses to send while it
	 * is false.
	 */
	private boolean isCommit = true;
	/**
	 * True whenever the box holds at least one character; both back paths then ask for
	 * confirmation instead of finishing.
	 */
	private boolean isText = false;
	private boolean commentType = true;
	private String commentHint;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses the view that getLayout stores in baseView, so baseView must already be set by this
		// point.
		setContentView(baseView);
		// Intent extras must be read before init, because findView and showLayout use commentHint,
		// title and commentType.
		initIntent();
		init();
	}
	
	private void initIntent(){
		Intent intent = getIntent();
		goods_id = intent.getStringExtra("goods_id");
		// Defaults to true, meaning a comment, when the extra is absent.
		commentType = intent.getBooleanExtra("commentType", true);
		title = intent.getStringExtra("title");
		commentHint = intent.getStringExtra("commentHint");
	}

	/**
	 * 发表评论,处理返回值
	 */
	private MallHandler handler = new MallHandler(){
		@Override
		protected void handlerNewData() {
		}

		@Override
		protected void handlerCache() {
		}

		@Override
		protected void handlerError() {
			// Only closes the load dialog; no message is shown on error.
			loadDialog.loadDialogDismiss();
		}

		@Override
		protected void handlerStart() {
		}
		@Override
		public void handlerSuc(String data) {
			//隐藏加载框
			loadDialog.loadDialogDismiss();
			// Status "0" means failure, "1" success and "2" held for review; any other or missing
			// value shows no toast.
			String status = JsonUtils.getKeyResult(data,"result");
			if(!TextUtils.isEmpty(status)){
				if("0".equals(status)){//评论失败
					Toast.makeText(CommentActivity.this, ResourceUtils.getString(R.string.publish_fail), Toast.LENGTH_SHORT).show(); 
				}else if("1".equals(status)){//评论成功
					Toast.makeText(CommentActivity.this, ResourceUtils.getString(R.string.publish_suc), Toast.LENGTH_SHORT).show(); 
				}else if("2".equals(status)){//评论进入审核状态
					Toast.makeText(CommentActivity.this, ResourceUtils.getString(R.string.publish_status_review), Toast.LENGTH_SHORT).show(); 
				}
			}
			//延迟2秒再去请求数据刷新界面
			new Thread(new Runnable() {
    			public void run() {
    			     try {
    			          Thread.sleep(2000);
    			          // Posts to timeHandler instead of refreshing from this background
    			          // thread.
    			          timeHandler.obtainMessage().sendToTarget();
    			     } catch (InterruptedException e) {
    			          e.printStackTrace();
    			     }
    			}
    		}).start();
		}
	};
	
	@Override
	public void onBackPressed() {
		  if(isText){//有字
			  commentDialog.show();
		  }else{
			  this.finish();
		  }
	};
	
	/**
	 * 延迟后刷新商品评论
	 */
	private Handler timeHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			//刷新评论
			GdNetRequestController.singleInstance().setGoodsId(goods_id);
			GdNetRequestController.singleInstance().refreshNetRequest(CommentActivity.this);
			return false;
		}
	});
	
	@Override
	public View getLayout() {
		// Also keeps the inflated view, which onCreate and initEditText use.
		baseView = InflaterUtils.inflater(this, R.layout.maket_comment_layout);
		return baseView;
	}
	
	/**
	 * 设置标题
	 */
	private void showLayout(){
		// A supplied title wins; otherwise commentType picks the comment or reply label.
		if(!StringUtils.isEmpty(title)){//显示标题
			maketTitleNameTv.setText(title);
		}else if(commentType){//为评价
			maketTitleNameTv.setText(ResourceUtils.getString(R.string.add_comment));
		}else{//为回复
			maketTitleNameTv.setText(ResourceUtils.getString(R.string.replay));
		}
	}

	/**
	 * 初始化方法
	 */
	private void init() {
		//控件绑定
		findView();
		//标题栏设置
		initTitle();
		//页面初始化
		showLayout();
		//评论框初始化
		initEditText();
		//发表评论dialog
		initDialog();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the keyboard is requested again on return to this screen.
		initFocus();
	}

	/**
	 * 设置评论edittext 可获得焦点 进入页面弹出键盘
	 */
	private void initFocus() {
		commentEt.setFocusable(true);
		commentEt.setFocusableInTouchMode(true);
		commentEt.requestFocus();
		// Each call schedules a new Timer, and the keyboard is requested 200 ms later from that
		// Timer's thread.
		Timer timer = new Timer(); 
        timer.schedule(new TimerTask() { 
        	@Override 
        	public void run() { 
        		InputMethodManager inputManager = 
        	                (InputMethodManager)commentEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE); 
        	            inputManager.showSoftInput(commentEt, 0); 
        	    } 
        }, 200);
	}
	
	private BaseDialog commentDialog;
	
	/**
	 * 加载框,返回确认框
	 */
	private void initDialog(){
		//初始化加载框
		loadDialog = new BaseLoadDialog();
		// loadDialog is shared with the response handler and NetRequest, which dismiss it.
		loadDialog.createLoadDialog(this);
		loadDialog.loadHint(ResourceUtils.getString(R.string.waitting));
		//初始化确认框
		commentDialog = new BaseDialog(this) {
			@Override
			public String getSureString() {
				return ResourceUtils.getString(R.string.sure);
			}
			
			@Override
			public String getExitString() {
				return ResourceUtils.getString(R.string.exit);
			}

			@Override
			public String getContentString() {
				return ResourceUtils.getString(R.string.backdialog_hint);
			}
			
			@Override
			public void sureMotion() {
				// Confirming discards the text and closes the screen; exitMotion leaves it open.
				CommentActivity.this.finish();
			}
			
			@Override
			public void exitMotion() {
			}
		};
	}
	/**
	 * 评论框布局高度及表情过滤
	 */
	private void initEditText(){
		//设置界面布局
		View layout = baseView.findViewById(R.id.comment_layout);
		// The comment area takes a third of the screen height, e.g. a 1920 px screen gives 640 px.
		layout.getLayoutParams().height = PhoneUtils.getScreenHeight(this)/3;
		//过滤emoji表情
		EmojiFilter.filtEmojiEditText(this,commentEt);
	}

	/**
	 * 标题栏初始化
	 */
	private void initTitle() {
		maketTitleSmallTv.setVisibility(View.VISIBLE);
		//发表
		maketTitleSmallTv.setText(ResourceUtils.getString(R.string.publish));
		maketTitleSmallTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Exactly 100 characters still publishes, because isCommit turns false only above
				// 100.
				if(isCommit){//字数没超限
					String content = String.valueOf(commentEt.getText());
					if(TextUtils.isEmpty(content)){//空内容
						// When a custom hint was given the toast asks for an evaluation; otherwise
						// it shows a generic no-words message.
						if(!StringUtils.isEmpty(commentHint)){
							ToastUtils.show(CommentActivity.this, ResourceUtils.getString(R.string.maket_input_pinjia));
						}else{
							ToastUtils.show(CommentActivity.this, ResourceUtils.getString(R.string.no_words));
						}
					}else{//发表评论
						// The handler closes this dialog on success or error, and NetRequest
						// closes it when offline.
						loadDialog.loadDialogShow();
						NetRequest();
					}
				}else{//字数超限
					Toast.makeText(CommentActivity.this, ResourceUtils.getString(R.string.too_more_words), Toast.LENGTH_SHORT).show();
				}
			}
		});
		maketTitleBackImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isText){// 有字时先确认再返回
					commentDialog.show();
				}else{
					CommentActivity.this.finish();
				}
			}
		});

	}
	
	/**
	 * 网络请求
	 */
	private void NetRequest(){
		String Url = RequestTask.getUrl("mall/addComment");// 请求的url
		// When offline, no request is sent and the load dialog is closed at once.
		if (PhoneUtils.isNetworkOk(CommentActivity.this)) {
			// 请求参数
			Map<String, Object> map = BaseRequestParams.sidParams();
			//商品id
			map.put("goods_id", goods_id);
			//回复内容
			String content = String.valueOf(commentEt.getText());
			map.put("content",content);
			// The response goes to handler, whose handlerSuc or handlerError closes the load
			// dialog.
			RequestTask.task(Url, map, handler);
		}else{
			loadDialog.loadDialogDismiss();
			ToastUtils.show(CommentActivity.this, ResourceUtils.getString(R.string.common_network_wrong));
		}
	}
	/**
	 * 绑定控件
	 */
	private void findView(){
		commentEt = (EditText) findViewById(R.id.comment_et);
		if(!StringUtils.isEmpty(commentHint)){
			commentEt.setHint(commentHint);
		}
		commentTextNumTv = (TextView) findViewById(R.id.comment_text_num_tv);
		// Light grey (221,221,221) is the normal counter colour; red (255,0,7) marks text near or
		// over the limit.
		commentTextNumTv.setTextColor(Color.argb(255, 221 , 221, 221));
		commentTextNumTv.setText("0/100");
		commentEt.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
		    public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
		     
		    public void afterTextChanged(Editable s) {
		    	int length = s.length();
		    	// Lengths 0–89 show "n/100"; 90–100 show the characters left, e.g. 95 gives 5, and
		    	// 100 itself shows 0 left and still allows publishing.
		    	if(length >= 90 && length <= 100){//离超过字数小于10个字内，显示剩余字数
		    		commentTextNumTv.setText(ResourceUtils.getString(R.string.remain_words)+(100-length)+ResourceUtils.getString(R.string.remain_words_stop));
		    		commentTextNumTv.setTextColor(Color.argb(255, 255 , 0, 7));
		    		isCommit = true;
		    		isText = true;
		    	}else if(length >= 100){//超出字数
		    		commentTextNumTv.setText(ResourceUtils.getString(R.string.more_words)+(length-100)+ResourceUtils.getString(R.string.more_words_stop));
		    		commentTextNumTv.setTextColor(Color.argb(255, 255 , 0, 7));
		    		isCommit = false;
		    		isText = true;
		    	}else{//显示已输入字数
		    		commentTextNumTv.setText(length + "/"+"100");
		    		commentTextNumTv.setTextColor(Color.argb(255, 221 , 221, 221));
		    		isCommit = true;
		    		// Deleting back to zero resets isText, so back then exits without
		    		// confirmation.
		    		if(length > 0){
		    			isText = true;
		    		}else{
		    			isText = false;
		    		}
 		    	}
		    }
		 });
	}
}
