/*
 * Hosts the expert detail screen: a pull-to-refresh scroll view holding the QExpertContentView
 * header and a QExpertDiscussView with tabbed fragments. Data is shared through static fields.
 * detailBean must be set before this activity starts, since initEvent and the child views read it.
 * isFreshData, cheouk_follow and inTimeRefreshTAG carry flags between screens. On each resume, if
 * inTimeRefreshTAG is set and the network is up, the expert detail is requested again; onSuccess
 * swaps in the new bean and tells both child views to refresh.
 */
package com.pelvolix.mlds.business.question.view.expert;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.pelvolix.mlds.business.question.bean.QExpertDetailBean;
import com.pelvolix.mlds.business.question.controller.expert.QExpertDetailController;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;

import java.util.Map;

public class QExpertDetailActivity extends SimpleActivity implements LoadRequesHandlerCallBack{
	private PullToRefreshScrollView pullRefreshScrollView;
	private QExpertContentView contentView;
	/**
	 * Set by the caller before launch, read by QExpertContentView, and replaced in onSuccess after
	 * a reload.
	 */
	public static  QExpertDetailBean detailBean;
	private QExpertDiscussView controllerView;
	private QExpertDetailController controller;
	private BaseLoadRequestHandler requestHandle;
	
	public static boolean isFreshData;
	public static String cheouk_follow;
	/**
	 * One-shot request flag: inTimeRefresh clears it once a detail request has been issued.
	 */
	public static boolean inTimeRefreshTAG;
	
	@Override
	protected void initView() {
		pullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pullRefreshScrollView);
		contentView = (QExpertContentView) findViewById(R.id.contentView);
		controllerView = (QExpertDiscussView) findViewById(R.id.controllerView);
	}

	@Override
	protected void initEvent() {
		// Reset on each launch; QExpertContentView.controllAttention sets it to true when the
		// follow state changes.
		isFreshData = false;
		controller = new QExpertDetailController(this);
		requestHandle = new BaseLoadRequestHandler(this,this);
		findViewById(R.id.common_activity_backImage).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityUtils.finishActivity(mContext);
			}
		});
		// INVISIBLE keeps the title bar's space for the hidden more button.
		findViewById(R.id.detailMoreView).setVisibility(View.INVISIBLE);
		if(detailBean.getCheck_myself().equals("1")){
			((TextView)findViewById(R.id.common_activity_title_textview)).setText(R.string.question_detail_expert_my_title);
		}else{
			((TextView)findViewById(R.id.common_activity_title_textview)).setText(detailBean.getName());
		}
	}
	
	public QExpertDiscussView getControllerView(){ 
		return controllerView;
	}
	public QExpertContentView getContentView(){ 
		return contentView;
	}
	@Override
	public int getLayout() {
		return R.layout.question_activity_expert_detail;
	}

	@Override
	public com.pelvolix.mlds.common.base.activity.SimpleActivity.SimpleControllerImpl getController() {
		return null;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	public PullToRefreshScrollView getPullRefreshScrollView(){
		return pullRefreshScrollView;
	}

	@Override
	protected void onResume() {
		super.onResume();
		inTimeRefresh();
	}
	
	/**
	 * Both the flag and a working network are required. If either is missing, nothing is sent and
	 * the flag stays set, so the next resume tries again. If requestExpertDetail throws, the flag
	 * is also left set.
	 */
	public void inTimeRefresh(){
		if(inTimeRefreshTAG && PhoneUtils.isNetworkOk(mContext)){
			try {
				controller.requestExpertDetail(requestHandle, detailBean.getMy_id());
				if(pullRefreshScrollView != null){
					// Puts the scroll view into its refreshing state from the top while the
					// request runs.
					pullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					pullRefreshScrollView.setRefreshing(false);
				}
				inTimeRefreshTAG = false;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// hand the result on to the first tab's fragment
		if(requestCode == 711 && resultCode == RESULT_OK){
			// A missing radio group or an empty fragments array throws; the exception is only
			// printed.
			try {
				controllerView.getmRadioGroup().getFragments()[0].onActivityResult(requestCode, resultCode, data);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onSuccess(Map<String, Object> res, String result) {
		try {
			// If parsing throws, the old bean stays in place and neither view is refreshed. Each
			// child view is refreshed only if it was found in the layout.
			QExpertDetailBean detailBean = controller.parseExpertDetail(result);
			QExpertDetailActivity.detailBean = detailBean;
			if(controllerView != null)
				controllerView.refreshView();
			if(contentView != null)
				contentView.refreshView();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public BaseLoadRequestHandler getRequestHandle() {
		return requestHandle;
	}
}
