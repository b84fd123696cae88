/*
 * Shows a full-screen menu of actions on a discussion topic: delete, report, jing, collect, ding
 * and four share targets. The constructor reads flags from the QPopupBean to pick each toggle's
 * label and to hide the jing row and the share block. onClick routes each tapped view id to a
 * QTopicDiscussPopupController request, to QReportActivity, or to ShareController, and closes the
 * popup. The controller is built with this popup so that it has the setSuccess*Control methods.
 * Those methods forward results to the CollectInteface carried by the bean.
 */
package com.pelvolix.mlds.business.question.view.operate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.question.base.BaseCollectInteface;
import com.pelvolix.mlds.business.question.bean.QPopupBean;
import com.pelvolix.mlds.business.question.controller.operate.QTopicDiscussPopupController;
import com.pelvolix.mlds.business.question.view.operate.show.QQSurePopupUtils;
import com.pelvolix.mlds.common.base.controller.ShareController;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

public class QDiscussTopicPopup extends PopupWindow implements OnClickListener {
	private View delLayout;
	private View collectLayout;
	private TextView collectTxt;
	private View topLayout;
	private View reportLayout;
	private View creamLayout;
	private View contentView;
	private Activity activity;
	private QPopupBean popupBean;
	private QTopicDiscussPopupController moreController;

	/**
	 * Comes from the bean in the constructor and may be null; every setSuccess*Control method
	 * checks it before calling it.
	 */
	private CollectInteface collectInteface;
	
	// 分享相关
	private ShareController shareController;
	/**
	 * These sit inside shareLayout, which the constructor hides as a whole when
	 * ZXYApplication.isHideShare is set.
	 */
	private View qzoneView,friendView,wechatView,sinaView;

	public QDiscussTopicPopup(Context context, QPopupBean popupBean) {
		this(View.inflate(context, R.layout.question_discuss_topic_view, null),
				context, popupBean);
	}

	/**
	 * The context must be an Activity because of the cast below. The bean's collect interface must
	 * be null or implement the nested CollectInteface, or that cast throws ClassCastException. The
	 * layout must hold every id looked up here, or setting a listener on a missing view throws
	 * NullPointerException.
	 */
	public QDiscussTopicPopup(View contentView, Context context, QPopupBean popupBean) {
		// MATCH_PARENT in both directions makes the popup cover the whole screen, and the final
		// true makes it focusable.
		super(contentView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		this.popupBean = popupBean;
		this.collectInteface = (CollectInteface) popupBean.getCollectInteface();
		this.contentView = contentView;
		this.activity = (Activity) context;
		// The controller gets this popup so it can report back through the setSuccess*Control
		// methods.
		this.moreController = new QTopicDiscussPopupController(
				activity, this);
		shareController = new ShareController(activity);
		this.setAnimationStyle(R.style.AnimBottom);
		this.setOutsideTouchable(true);
		this.setTouchable(true);
		this.setFocusable(true);
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		this.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.common_pubic_bg_half));
		
		this.delLayout = contentView.findViewById(R.id.delLayout);
		this.reportLayout = contentView.findViewById(R.id.reportLayout);
		this.creamLayout = contentView.findViewById(R.id.creamLayout);
		this.collectLayout = contentView.findViewById(R.id.collectLayout);
		this.collectTxt = (TextView) contentView.findViewById(R.id.collectTxt);
		this.topLayout = contentView.findViewById(R.id.topLayout);
		
		// Taps on rows with their own listener go to onClick; a tap anywhere else on the
		// full-screen root just closes the popup.
		contentView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		reportLayout.setOnClickListener(this);
		creamLayout.setOnClickListener(this);
        delLayout.setOnClickListener(this);
        collectLayout.setOnClickListener(this);
        topLayout.setOnClickListener(this);
        
		// The jing, collect and ding flags must be non-null because equals is called on them. Only
		// exactly "Y" selects the cancel label; any other value, including an empty one, selects
		// the plain action label. For example, ynType_collect "Y" shows the cancel-collect text.
		if(popupBean.getYnType_jing().equals("Y")){
			((TextView)creamLayout.findViewById(R.id.creamTxt)).setText(R.string.question_activity_more_view_cream_cancle);
		}else{
			((TextView)creamLayout.findViewById(R.id.creamTxt)).setText(R.string.question_activity_more_view_cream);
		}
		
		
		if(popupBean.getYnType_collect().equals("Y")){
			collectTxt.setText(ResourceUtils.getString(R.string.question_activity_more_view_collect_cancle));
		}else{
			collectTxt.setText(ResourceUtils.getString(R.string.question_activity_more_view_collect));
		}
        
        if(popupBean.getYnType_ding().equals("Y")){
        	 ((TextView)topLayout.findViewById(R.id.topTxt)).setText(R.string.question_activity_more_view_top_cancle);
		}else{
			 ((TextView)topLayout.findViewById(R.id.topTxt)).setText(R.string.question_activity_more_view_top);
		}
		
        // Only the jing row is hidden here; the delete, report, collect and top rows stay visible.
        if(popupBean.isOnlyShowDel()){
        	creamLayout.setVisibility(View.GONE);
        }
		
		qzoneView = contentView.findViewById(R.id.qzoneView);
		friendView = contentView.findViewById(R.id.friendView);
		wechatView = contentView.findViewById(R.id.wechatView);
		sinaView = contentView.findViewById(R.id.sinaView);

		qzoneView.setOnClickListener(this);
		friendView.setOnClickListener(this);
		wechatView.setOnClickListener(this);
		sinaView.setOnClickListener(this);
		
		// The static flag is read once, while the popup is built, so a later change does not
		// affect a popup that already exists.
		if(ZXYApplication.isHideShare){
			contentView.findViewById(R.id.shareLayout).setVisibility(View.GONE);
		}else{
			contentView.findViewById(R.id.shareLayout).setVisibility(View.VISIBLE);
		}
	}

	public void showPopup(View v) {
		this.showAtLocation(v, Gravity.CENTER, 0, 0);
	}

	@Override
	public View getContentView() {
		return contentView;
	}

	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The delete request is sent only from afterControl. This popup closes at once, and the
		// request is skipped if the business id or the delete type is empty.
		case R.id.delLayout:
			// 删除
            QQSurePopupUtils.sureDelQuestionPopup(activity, ResourceUtils.getString(R.string.question_detail_question_del_question_hint), new QQSurePopupUtils.DelControllInter(){

				@Override
				public void afterControl() {
					if (!StringUtils.isEmpty(popupBean.getBussionId())
							&& !StringUtils.isEmpty(popupBean.getBussionType_del())) {
						moreController.requestionDel(popupBean.getBussionId(),
								popupBean.getBussionType_del());
					}					
				}
            	
            });
           
			dismiss();
			break;
		case R.id.reportLayout:
		     // With no network a toast appears and the method returns before dismiss, so the menu
		     // stays open for another try.
		     if (!PhoneUtils.isNetworkOk(activity)) {
				ToastUtils.show(activity,
						ResourceUtils.getString(R.string.common_network_wrong));
				return;
			}
			Intent intent = new Intent(activity, QReportActivity.class);
			// Intent extras are looked up by exact key, so these key strings, including the
			// spelling bussinessId, must stay exactly as written.
			intent.putExtra("objectType",popupBean.getBussionType_report());
			intent.putExtra("bussinessId", popupBean.getBussionId());
			ActivityUtils.startActivity(activity, intent);
			dismiss();
			break;
		case R.id.collectLayout://收藏
			// The current collect flag is passed as is, and the controller is not called if the id
			// or the flag is empty.
			if (!StringUtils.isEmpty(popupBean.getBussionId())
					&& !StringUtils.isEmpty(popupBean.getYnType_collect())) {
				moreController.requestionCollect(popupBean.getBussionId(),
						popupBean.getYnType_collect());
			}
			dismiss();
			break;
		case R.id.topLayout:
			// 置顶
			if (!StringUtils.isEmpty(popupBean.getBussionId())
					&& !StringUtils.isEmpty(popupBean.getBussionType_ding())) {
				// The business id and the ding type are checked for emptiness. questionId and
				// ynType_ding are passed without that check.
				moreController.requestionTop(popupBean.getBussionId(),popupBean.getBussionType_ding(),popupBean.getQuestionId(),popupBean.getYnType_ding());
			}
			dismiss();
			break;
		// The four share cases differ only in isQShare, which is true for qzoneView alone, and the
		// tag number. Each builds the share bean from the same bean fields, the
		// question_share_discuss label and the type string "11".
		case R.id.qzoneView:
			shareController.setIsQShare(true);
			shareController.setMyTag(4);
			
			shareController.parasmBean(shareController.getShareBean(popupBean.getShareTitle(),
					popupBean.getShareContent(),
					popupBean.getBussionId(),
					ResourceUtils.getString(R.string.question_share_discuss),popupBean.getShareImage(),"11"));
			dismiss();
			break;
		case R.id.friendView:
			shareController.setIsQShare(false);
			shareController.setMyTag(2);
			
			shareController.parasmBean(shareController.getShareBean(popupBean.getShareTitle(),
					popupBean.getShareContent(),
					popupBean.getBussionId(),
					ResourceUtils.getString(R.string.question_share_discuss),popupBean.getShareImage(),"11"));
			dismiss();
			break;
		case R.id.wechatView:
			shareController.setIsQShare(false);
			shareController.setMyTag(3);
			
			shareController.parasmBean(shareController.getShareBean(popupBean.getShareTitle(),
					popupBean.getShareContent(),
					popupBean.getBussionId(),
					ResourceUtils.getString(R.string.question_share_discuss),popupBean.getShareImage(),"11"));
			dismiss();
			break;
		case R.id.sinaView:
			shareController.setIsQShare(false);
			shareController.setMyTag(1);
			
			shareController.parasmBean(shareController.getShareBean(popupBean.getShareTitle(),
					popupBean.getShareContent(),
					popupBean.getBussionId(),
					ResourceUtils.getString(R.string.question_share_discuss),popupBean.getShareImage(),"11"));
			dismiss();
			break;
		case R.id.creamLayout://加精
			// All three values (id, jing type and jing flag) must be non-empty before the jing
			// request is made.
			if (!StringUtils.isEmpty(popupBean.getBussionId())
					&& !StringUtils.isEmpty(popupBean.getBussionType_jing())&&!StringUtils.isEmpty(popupBean.getYnType_jing())) {
				moreController.requestionJing(popupBean.getBussionId(),
						popupBean.getBussionType_jing(),popupBean.getYnType_jing());
			}
			dismiss();
			break;
		// Any other id only closes the popup.
		default:
			dismiss();
			break;
		}
	}

	/**
	 * This method and the three below forward a result to the listener. When no listener was
	 * supplied, they do nothing.
	 */
	public void setSuccessDingControl(String type){
		if(collectInteface!=null){
			collectInteface.successDing(type);
		}
	}
	public void setSuccessJingControl(String type){
		if(collectInteface!=null){
			collectInteface.successJing(type);
		}
	}
	public void setSuccessCollectControl(String type){
		if(collectInteface!=null){
			collectInteface.successCollect(type);
		}
	}
	public void setSuccessDelControl(){
		if(collectInteface!=null){
			collectInteface.successDel();
		}
	}
	/**
	 * A listener for the four outcomes. A bean meant for this popup must return an implementation
	 * of this nested type, or null.
	 */
	public interface CollectInteface extends BaseCollectInteface{
		void successDing(String type);
		void successJing(String type);
		void successCollect(String type);
		void successDel();
	}
}
