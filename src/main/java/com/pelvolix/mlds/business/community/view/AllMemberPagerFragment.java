/*
 * Shows the members of the community passed in the activity intent, in a pull-to-refresh grid. The
 * grid pages through community/memberList using this class's ListCallBack methods, and the result
 * rows are SchoolmateBean objects kept in the list field, which is shared with the adapter.
 * Tapping a member requests that user's profile. The close/exit button opens a confirmation dialog
 * and then sends a close or exit request. onSuccess tells the three kinds of response apart by the
 * callback tag attached when each request was sent.
 */
package com.pelvolix.mlds.business.community.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelvolix.mlds.business.community.adapter.AllMemberAdapter;
import com.pelvolix.mlds.business.community.base.BaseCommunityFragment;
import com.pelvolix.mlds.business.community.bean.CommunityBean;
import com.pelvolix.mlds.business.community.bean.JudgeIdentityBean;
import com.pelvolix.mlds.business.community.bean.SchoolmateBean;
import com.pelvolix.mlds.common.base.activity.BaseFragment;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.controller.UserInfoController;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.base.view.gridview.BasePullToRefreshGridView;
import com.pelvolix.mlds.common.base.view.listview.ListCallBack;
import com.pelvolix.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.MapParamsUtils;
import com.pelvolix.mlds.common.utils.MapUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.CommunityRequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 所有成员
 */
public class AllMemberPagerFragment extends BaseFragment implements ListCallBack,
	LoadRequesHandlerCallBack,AdapterView.OnItemClickListener,View.OnClickListener {

	private View baseView;
	private BasePullToRefreshGridView mPullRefreshGridView;
	private AllMemberAdapter adapter;
	/**
	 * The same instance is given to AllMemberAdapter and returned by getList; onItemClick reads
	 * rows from it by grid position.
	 */
	private List list;
	private BaseLoadRequestHandler requestHandle;
	
	private CommunityBean communityBean;
	private JudgeIdentityBean judgeIdentityBean;
	private Button optBtn;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Must run first: initAdatper and closeBtnProperty both read the intent beans.
		getIntentData();
		// baseView is set before calling super, so getBaseView already returns it during the super
		// call.
		baseView=InflaterUtils.inflater(getActivity(), R.layout.community_fragment_member_all);
		super.onCreateView(inflater, container, savedInstanceState);
		// The adapter and list exist before initProperty builds the grid with this as its
		// callback, so getAdapter and getList return non-null from that point.
		initAdatper();
		initProperty();
		return baseView;
	}

	private void getIntentData() {
		communityBean=(CommunityBean)getActivity().getIntent().getSerializableExtra("serializeEntity");
		judgeIdentityBean=(JudgeIdentityBean)getActivity()
				.getIntent().getSerializableExtra("judge_identity");
	}

	
	private void initProperty() {
		optBtn=(Button) baseView.findViewById(R.id.btn_close);
		optBtn.setOnClickListener(this);
		closeBtnProperty();
		// Mode.BOTH enables pulling from both ends of the grid.
		mPullRefreshGridView=new BasePullToRefreshGridView(getActivity(), this
				, PullToRefreshBase.Mode.BOTH);
		requestHandle = new BaseLoadRequestHandler(getActivity(), this);
		mPullRefreshGridView.getGridView().setOnItemClickListener(this);
		
	}

	/**
	 * Decides the button from the two beans. When is_company is "0" the button is always hidden.
	 * When community_type is "1" and identity is "2", it reads close with tag 2; with identity
	 * "1", it reads exit with tag 1; otherwise it is hidden. is_company and identity must be
	 * non-null, because equals is called on them.
	 */
	private void closeBtnProperty() {
		if(judgeIdentityBean.getIs_company().equals("0")) {
			optBtn.setVisibility(View.GONE);
		}else if (!StringUtils.isEmpty(communityBean.getCommunity_type())
				&&communityBean.getCommunity_type().equals("1")
				&& judgeIdentityBean.getIdentity().equals("2")) {
			optBtn.setVisibility(View.VISIBLE);
			optBtn.setText(ResourceUtils.getString(R.string.colse_community));
			optBtn.setTag(2);
		} else if (!StringUtils.isEmpty(communityBean.getCommunity_type())
				&&communityBean.getCommunity_type().equals("1")
				&& judgeIdentityBean.getIdentity().equals("1")) {
			optBtn.setVisibility(View.VISIBLE);
			optBtn.setText(ResourceUtils.getString(R.string.exit_community));
			optBtn.setTag(1);
		} else {
			optBtn.setVisibility(View.GONE);
		}
	}

	private void initAdatper() {
		list=new ArrayList();
		adapter=new AllMemberAdapter(getActivity(), list,communityBean);
	}
	
	@Override
	public View getBaseView() {
		return baseView;
	}

	/**
	 * Tag 1 hands the profile JSON to UserInfoController. Tag 2 (close) falls through into tag 3
	 * (exit), so both set the static refresh flag, show a toast and finish the activities. The
	 * toast text is chosen by the button tag, not the response tag: 2 gives the close message and
	 * anything else gives the exit message.
	 */
	@Override
	public void onSuccess(Map<String, Object> map, String jsonText) {
		if(!MapUtils.isEmpty(map)) {
			switch (MapParamsUtils.getTag(map)) {
			case 1:
				UserInfoController.userInfoCallBack(getActivity(),jsonText);
				break;
			case 2:
				//解散社群
			case 3:
				//退出社群
				BaseCommunityFragment.refresh = true;
				ToastUtils.show(getActivity(), (int)optBtn.getTag() == 2
						? R.string.colse_community_dialog_success
						: R.string.exit_community_dialog_success);
				// Uses the static CommunityTalkActivity.context, which must still be set when this
				// response arrives.
				CommunityTalkActivity.context.finish();
				ActivityUtils.finishActivity(getActivity());
				break;
			default:
				break;
			}
		}

	}

	@Override
	public Class<?> parseClass() {
		return SchoolmateBean.class;
	}

	@Override
	public String requestTaskUrl() {
		return RequestTask.getUrl("community/memberList");
	}

	@Override
	public Map<String, Object> requestTaskParams(Map<String, Object> pageParams) {
		// Adds the community's my_id to the paging parameters supplied by the grid.
		return CommunityRequestParams.memberList(pageParams,communityBean.getMy_id());
	}

	@Override
	public void startParseJson(String jsonText) {
		
	}

	@Override
	public void endParseJson(String jsonText) {
		
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public List getList() {
		return list;
	}

	/**
	 * The grid position is used directly as the list index, so grid order must match list order.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	    requestHandle.sendRequest(RequestTask.getUrl("user/personalInfoDetail")
				, CommunityRequestParams.userInfo(((SchoolmateBean)list.get(position)).getUser_id())
		    		, MapParamsUtils.callbackTag(1));
	}

	@Override
	public List loadLocalCache() {
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 销毁或退出社区
		case R.id.btn_close:
			// The tag is only set in the branches that show the button, so a visible button always
			// carries an Integer here. Tag 2 asks to confirm closing; tag 1 asks to confirm
			// leaving.
			showDialog((int)optBtn.getTag() == 2 ? true : false);
			break;

		default:
			break;
		}
	}

	/**
	 * The right button dismisses the popup and then sends the close or exit request, depending on
	 * isColse. The left button only dismisses, so nothing is sent.
	 */
	protected void showDialog(boolean isColse) {
		final CenterPopupWindow pw = new CenterPopupWindow(getActivity(), true);
		pw.showPopup(pw.getContentView());
		pw.setContentLines(1);
		pw.getTitle().setText(
				ResourceUtils.getString(R.string.common_center_popup_title_txt));
		pw.getContent().setText(isColse ? ResourceUtils
			.getString(R.string.colse_community_dialog_txt)
			: ResourceUtils.getString(R.string.exit_community_dialog_txt));
		pw.getRightBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pw.dismiss();
				if (isColse) {
					colseCommunity();
				} else {
					exitCommunity();
				}
			}
		});

		pw.getLeftBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pw.dismiss();
			}
		});
	}

	/**
	 * Callback tag 2 makes onSuccess treat the response as a close.
	 */
	private void colseCommunity() {
	    requestHandle.sendRequest(RequestTask.getUrl("community/closeCommunity")
	    		, CommunityRequestParams.closeCommunity(communityBean.getMy_id())
	    		, MapParamsUtils.callbackTag(2));
	}
	
	/**
	 * Callback tag 3 makes onSuccess treat the response as an exit.
	 */
	private void exitCommunity() {
	   requestHandle.sendRequest(RequestTask.getUrl("community/exitCommunity")
   			, CommunityRequestParams.exitCommunity(communityBean.getMy_id())
   			, MapParamsUtils.callbackTag(3));
	}

	@Override
	public String setMobclickAgentName() {
		return "MainScreen";
	}
}
