/*
 * Requests a training class's schedule list from the server and shows it in the inherited list
 * view, swapping it with a BasePromptView for loading, network and server-error states.
 * onCreateView inflates the layout, runs the base setup, builds the adapter and prompt view with
 * the list hidden, and then starts the request. Results come back through a Handler keyed on the
 * message's what value, where code 3 parses ScheduleBean items into the adapter. A prompt retry,
 * reStartRequest, or onResume with isRefreshData set each call startRequest again.
 */
package com.pelvolix.mlds.business.train.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.train.base.BaseScheduleFragment;
import com.pelvolix.mlds.business.train.bean.ScheduleBean;
import com.pelvolix.mlds.common.base.view.prompt.BasePromptView;
import com.pelvolix.mlds.common.base.view.prompt.PromptOnclickCallBack;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.http.TrianRequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 培训计划
 * 
 */
public class ScheduleTabFragment extends BaseScheduleFragment implements PromptOnclickCallBack{
	private View baseView;
	private BasePromptView promptView;
	@SuppressLint("InflateParams") @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		baseView = LayoutInflater.from(getActivity()).inflate(R.layout.trian_fragment_specific_schedule, null);
		super.onCreateView(inflater, container, savedInstanceState);
		initView();
		startRequest();
		return baseView;
	}

	/**
	 * The host's space view is hidden here and again in onHiddenChanged, so it stays hidden
	 * whenever this tab is shown again.
	 */
	private void initView() {
		((TrainDetailTabActivity)getActivity()).getSpaceView().setVisibility(View.GONE);
		setAdapter();
		promptView=new BasePromptView(getActivity(), this, baseView);
		// Starts with the list hidden and the prompt showing until a result arrives.
		displayLv(false);
	}
	
	
	@Override
	public View getFatherView() {
		return baseView;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		((TrainDetailTabActivity)getActivity()).getSpaceView().setVisibility(View.GONE);
	}
	
	private void startRequest(){
		// With no network, no request is sent and only the network-error prompt is shown.
		if (!PhoneUtils.isNetworkOk(getActivity())) {
			promptView.displayNetworkError();
		}else {
			RequestTask.task(RequestTask.getUrl("train/schedule/scheduleList"), 
					TrianRequestParams.scheduleList(getTrainClassDetailBean().getMy_id()), handler);
		}
	}
	
	//培训计划列表回调
	private void doScheduleClickCallBack(String result) {
		List<ScheduleBean> scheduleList = new ArrayList<ScheduleBean>();
		scheduleList = JsonUtils.parseToObjectList(result, ScheduleBean.class);
		adapter.refresh(scheduleList);
		displayLv(true);
	}
	
	/**
	 * The list and the prompt are always shown one at a time, never both.
	 */
	private void displayLv(boolean display){
		scheduleLv.setVisibility(display ? View.VISIBLE : View.GONE);
		promptView.displayLayout(display ? View.GONE : View.VISIBLE);
	}
	
	@Override
	public void reStartRequest() {
		startRequest();
	}

	@Override
	public void refresh(int promptViewType) {
		startRequest();
	}

	/**
	 * Code 1 shows loading, 3 delivers the result string, and 4 and 7 both show the server-error
	 * prompt. Other codes do nothing but are still marked handled by returning true.
	 */
	Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 开始
				promptView.displayLoad();
				displayLv(false);
				break;
				//请求成功回调
			case 3:
				String result = (String) msg.obj;
				doScheduleClickCallBack(result);
				break;
				//服务器状态
			case 4:
				promptView.displayServiceError();
				displayLv(false);
				break;
				//数据数据异常
			case 7:
				promptView.displayServiceError();
				displayLv(false);
				break;
			}
			return true;
		}
	});

	@Override
	public void onResume() {
		super.onResume();
		// The flag is cleared before requesting, so each refresh request triggers one reload.
		if (isRefreshData) {
			isRefreshData=false;
			startRequest();
		}
	}
	
}
