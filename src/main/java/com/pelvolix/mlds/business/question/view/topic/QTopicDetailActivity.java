/*
 * Hosts the topic detail screen: a content view for the topic summary and a discussion view for
 * the tabs, both inside a pull-to-refresh scroll view. The topic bean and several flags are static
 * fields that the child views read and write. detailBean must be set before the activity starts,
 * since both child views and initEvent read it. On resume, a reload runs only when
 * inTimeRefreshTAG is set, and onSuccess swaps in the new bean and asks both child views to
 * refresh.
 */
package com.pelvolix.mlds.business.question.view.topic;

import android.view.View;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.pelvolix.mlds.business.question.bean.QTopicDetaiBean;
import com.pelvolix.mlds.business.question.controller.topic.QTopicDetailController;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;

import java.util.Map;

/**
 * @category 问题模块话题详情
 * 
 */
public class QTopicDetailActivity extends SimpleActivity
		implements LoadRequesHandlerCallBack {

	public static QTopicDetaiBean detailBean;

	private QTopicContentView contentView;

	private QTopicDiscussView controllerView;

	private PullToRefreshScrollView pullRefreshScrollView;

    private QTopicDetailController controller ;

    private BaseLoadRequestHandler requestHandle ;

    /**
     * Set to true by the content view whenever the follow state changes, and cleared each time
     * initEvent runs.
     */
    public static boolean isFreshData = false;
    
    public static String cheouk_follow;//关注状态

    /**
     * Cleared only in inTimeRefresh; when it is true on resume, a network reload of the topic
     * starts.
     */
    public static boolean inTimeRefreshTAG = false;
    
    
    @Override
    protected void initView() {
    	pullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pullRefreshScrollView);
    	contentView = (QTopicContentView) findViewById(R.id.contentView);
    	controllerView = (QTopicDiscussView) findViewById(R.id.controllerView);
    }
    
    @Override
    protected void initEvent() {
    	isFreshData = false;
        requestHandle = new BaseLoadRequestHandler(this, this);
        controller = new QTopicDetailController(this);
    	
    	findViewById(R.id.common_activity_backImage).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ActivityUtils.finishActivity(mContext);				
			}
		});
		findViewById(R.id.detailMoreView).setVisibility(View.INVISIBLE);
		TextView reviewTxt = (TextView)findViewById(R.id.common_activity_title_textview);
		// The title is the topic name, so detailBean must be non-null at this point.
		reviewTxt.setText(detailBean.getName());
    }
    
	public QTopicDiscussView getControllerView(){
		return this.controllerView;
	}
	
	public QTopicContentView getContentView(){
		return this.contentView;
	}
	
	@Override
	public int getLayout() {
		return R.layout.question_activity_topic_detail;
	}

	@Override
	public SimpleControllerImpl getController() {
		// Returns no simple controller; requests go through the QTopicDetailController built in
		// initEvent.
		return null;
	}
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
    
    @Override
	protected void onResume() {
		super.onResume();
        inTimeRefresh();
        
	}
    public void inTimeRefresh() {
        // A reload needs both the flag and a working network. The flag is cleared only after the
        // request is issued without an exception, so a failed attempt runs again on the next
        // resume.
        if (inTimeRefreshTAG && PhoneUtils.isNetworkOk(mContext)) {
            try {
                controller.requestTopicDetail(requestHandle, detailBean.getMy_id());
                if (pullRefreshScrollView != null) {
                    pullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    pullRefreshScrollView.setRefreshing(false);
                }
                inTimeRefreshTAG = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
	public PullToRefreshScrollView getPullRefreshScrollView(){
		return pullRefreshScrollView;
	}

	@Override
	public void onSuccess(Map<String, Object> requestParams, String jsonString) {
		try {
			// If parsing throws, the exception is printed and the old bean and views stay
			// unchanged.
			QTopicDetaiBean bean = controller.parseTopicDetail(jsonString);
	    	QTopicDetailActivity.detailBean = bean;
	    	if(controllerView != null){
	    		controllerView.refreshView();
	    	}
	    	if(contentView != null){
	    		contentView.refreshView();
	    	}
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

    
}
