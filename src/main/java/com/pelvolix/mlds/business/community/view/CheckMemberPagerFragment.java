/*
 * Lists members waiting for approval in a community and lets the user approve or reject them in
 * bulk. It borrows the host MemberPagerActivity's menu button as a select-all toggle: tag 1 means
 * the next click selects all, and tag 2 means it clears. Agree and reject each open a confirmation
 * popup and then send community/audit with the selected ids and status "1" or "2". The selected
 * beans are attached to the callback tag. onSuccess removes those beans from the shared list, so
 * approved or rejected rows disappear once the server answers.
 */
package com.pelvolix.mlds.business.community.view;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelvolix.mlds.business.community.adapter.CheckMemberAdapter;
import com.pelvolix.mlds.business.community.bean.CommunityBean;
import com.pelvolix.mlds.business.community.bean.JudgeIdentityBean;
import com.pelvolix.mlds.business.community.bean.SchoolmateBean;
import com.pelvolix.mlds.business.community.controller.UserRole;
import com.pelvolix.mlds.common.base.activity.BaseFragment;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.controller.UserInfoController;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.base.view.gridview.BasePullToRefreshGridView;
import com.pelvolix.mlds.common.base.view.listview.ListCallBack;
import com.pelvolix.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.MapParamsUtils;
import com.pelvolix.mlds.common.utils.MapUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.CommunityRequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 待审成员
 */
public class CheckMemberPagerFragment extends BaseFragment implements ListCallBack
	,LoadRequesHandlerCallBack,AdapterView.OnItemClickListener, View.OnClickListener {

	private View baseView;
	private BasePullToRefreshGridView mPullRefreshGridView;
	private CheckMemberAdapter adapter;
	private List list;
	private Button agreeBtn;
	private Button rejectBtn;
	/**
	 * Holds the agree/reject buttons; getAdapter shows it only while the list has rows.
	 */
	private LinearLayout optLayout;
	private BaseLoadRequestHandler requestHandle;
	private CommunityBean communityBean;
	private JudgeIdentityBean judgeIdentityBean;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getIntentData();
		baseView=InflaterUtils.inflater(getActivity(), R.layout.community_fragment_member_check);
		super.onCreateView(inflater, container, savedInstanceState);
		// Order matters: initView creates requestHandle, which initAdatper passes to
		// CheckMemberAdapter, and initProperty builds the grid only after the adapter exists.
		initView();
		initAdatper();
		initProperty();
		return baseView;
	}

	private void getIntentData() {
		communityBean=(CommunityBean)getActivity().getIntent().getSerializableExtra("serializeEntity");
		judgeIdentityBean=(JudgeIdentityBean)getActivity()
				.getIntent().getSerializableExtra("judge_identity");
		// Casting through getMenuOpt requires the host activity to be MemberPagerActivity. Tag 1
		// with the select-all text is the toggle's starting state.
		getMenuOpt().setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		getMenuOpt().setTag(1);
		getMenuOpt().setText(ResourceUtils.getString(R.string.check_all_community));
	}
	
	private Button getMenuOpt() {
		return ((MemberPagerActivity) getActivity()).getMenuOpt();
	}
	
	private void initView() {
		optLayout=(LinearLayout)baseView.findViewById(R.id.layout_opt);
		requestHandle = new BaseLoadRequestHandler(getActivity(), this);
		agreeBtn=(Button) baseView.findViewById(R.id.btn_agree);
		rejectBtn=(Button) baseView.findViewById(R.id.btn_reject);
		// onClick matches this button by R.id.send_btn, so the host's menu button must carry that
		// id.
		getMenuOpt().setOnClickListener(this);
		agreeBtn.setOnClickListener(this);
		rejectBtn.setOnClickListener(this);
	}

	private void initProperty() {
		// Only the admin code "2" shows reject; agree stays visible for every role.
		rejectBtn.setVisibility(UserRole.isAdmin(judgeIdentityBean.getIdentity()) ? View.VISIBLE:View.GONE);
		mPullRefreshGridView=new BasePullToRefreshGridView(getActivity(), this
				, PullToRefreshBase.Mode.BOTH);
		mPullRefreshGridView.getGridView().setOnItemClickListener(this);
	}

	private void initAdatper() {
		list=new ArrayList();
		adapter=new CheckMemberAdapter(getActivity(), list,requestHandle,getMenuOpt(),communityBean);
	}
	
	@Override
	public View getBaseView() {
		return baseView;
	}

	@Override
	public void onSuccess(Map<String, Object> map, String jsonText) {
		// Tags 2 and 3 (agree and reject) are handled the same way. The beans sent in the tag come
		// back under "obj" and are removed from the list by equals. For example, if [A, B, C] was
		// shown and A and C were selected, the list becomes [B] and the adapter redraws.
		if(!MapUtils.isEmpty(map)) {

			switch (MapParamsUtils.getTag(map)) {
			case 1:
				UserInfoController.userInfoCallBack(getActivity(),jsonText);
				break;
			case 2:
			case 3:
				if(!ListUtils.isEmpty(getParamList(map))) {
					//操作信息成功，删除列表中的操作的数据项
					for (int i = 0; i < getParamList(map).size(); i++) {
						list.remove(getParamList(map).get(i));
					}
					getAdapter().notifyDataSetChanged();
				}
				break;
			default:
				break;
			}
		}

	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		requestHandle.sendRequest(RequestTask.getUrl("user/personalInfoDetail")
				, CommunityRequestParams.userInfo(((SchoolmateBean)list.get(position)).getUser_id())
				, MapParamsUtils.callbackTag(1));
	}
	
	//获取之前传递要删除的对象集合
	private List<SchoolmateBean> getParamList(Map<String, Object> map) {
		// Returns null for an empty map; otherwise it is an unchecked cast of whatever callbackTag
		// stored.
		return MapUtils.isEmpty(map) ? null : (List<SchoolmateBean>) map.get("obj");
	}
	
	@Override
	public Class<?> parseClass() {
		return SchoolmateBean.class;
	}

	@Override
	public String requestTaskUrl() {
		return RequestTask.getUrl("community/auditingList");
	}

	@Override
	public Map<String, Object> requestTaskParams(Map<String, Object> pageParams) {
		return CommunityRequestParams.auditingList(pageParams,communityBean.getMy_id());
	}

	@Override
	public void startParseJson(String jsonText) {
		
	}

	@Override
	public void endParseJson(String jsonText) {
		
	}

	@Override
	public ListAdapter getAdapter() {
		// Besides returning the adapter, every call resets the menu button to tag 1. When the list
		// is empty and the grid exists, it shows the empty prompt and hides the button. While
		// mPullRefreshGridView is still null, an empty list takes the else branch instead.
		optLayout.setVisibility(ListUtils.isEmpty(list) ? View.GONE : View.VISIBLE);
		if (ListUtils.isEmpty(list) && mPullRefreshGridView != null) {
			mPullRefreshGridView.getPromptView().displayEmpty();
			getMenuOpt().setTag(1);
			getMenuOpt().setVisibility(View.INVISIBLE);
		} else {
			getMenuOpt().setTag(1);
			getMenuOpt().setText(
					ResourceUtils.getString(R.string.check_all_community));
			// The static pager decides the button's visibility: on page index 0 the button stays
			// invisible even when rows exist.
			getMenuOpt().setVisibility(View.VISIBLE);
			//当前停在第一页时隐藏全选按钮
			if(MemberPagerActivity.pager.getPager().getCurrentItem()==0) {
				getMenuOpt().setVisibility(View.INVISIBLE);
			}else {
				getMenuOpt().setVisibility(View.VISIBLE);
			}
			
		}
		return adapter;
	}

	@Override
	public List getList() {
		return list;
	}

	@Override
	public List loadLocalCache() {
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//全选设置
		case R.id.send_btn:
			// Tag 1 selects every row and switches the button to the cancel text with tag 2; tag 2
			// clears every row and switches back to tag 1.
			if(adapter!=null&&(int)getMenuOpt().getTag()==1) {
				setAllSelect(true);
				getMenuOpt().setText(ResourceUtils.getString(R.string.cancel_check_all_community));
				getMenuOpt().setTag(2);
			} else if (adapter!=null&&(int)getMenuOpt().getTag()==2) {
				setAllSelect(false);
				getMenuOpt().setText(ResourceUtils.getString(R.string.check_all_community));
				getMenuOpt().setTag(1);
			}
			break;
			//同意
		case R.id.btn_agree:
			// isEmptySelect returns true when at least one row is selected; when none is selected
			// it shows a toast and returns false, and no dialog opens.
			if (isEmptySelect()) {
				showDialog(true);
			}
			break;
			//拒绝
		case R.id.btn_reject:
			if (isEmptySelect()) {
				showDialog(false);
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * Status "1" approves. getSelectObj is captured when the request is sent, so onSuccess removes
	 * exactly the rows that were sent, even if the selection changes meanwhile.
	 */
	private void agree() {
		requestHandle.sendRequest(RequestTask.getUrl("community/audit")
				, CommunityRequestParams.audit(getSelectIds(),communityBean.getMy_id(),"1")
				, MapParamsUtils.callbackTag(2,getSelectObj()));
	}
	
	/**
	 * Status "2" rejects; callback tag 3 routes the response to the same removal code as agree.
	 */
	private void reject() {
		requestHandle.sendRequest(RequestTask.getUrl("community/audit"),
				CommunityRequestParams.audit(getSelectIds(),communityBean.getMy_id(),"2")
				, MapParamsUtils.callbackTag(3,getSelectObj()));
	}
	
	private boolean isEmptySelect() {
		boolean flag = true;
		if(getSelectIds().equals("")) {
			ToastUtils.show(getActivity(), R.string.empty_select_txt);
			flag = false;
		}
		return flag;
	}
	
	/**
	 * Joins the my_id of selected rows with commas, with no comma before the first one. For
	 * example, if rows with ids 5, 8 and 9 are present and 5 and 9 are selected, the result is
	 * "5,9". It returns an empty string when nothing is selected.
	 */
	private String getSelectIds() {
		StringBuffer ids=new StringBuffer("");
		if(!ListUtils.isEmpty(list)) {
			for (int i = 0; i < list.size(); i++) {
				if(ids.length()==0&&((SchoolmateBean)list.get(i)).isSelected()) {
					ids.append(((SchoolmateBean)list.get(i)).getMy_id());
				}else if(((SchoolmateBean)list.get(i)).isSelected()) {
					ids.append(","+((SchoolmateBean)list.get(i)).getMy_id());
				}
			}
		}
		return ids.toString();
	}
	
	/**
	 * Writes the flag onto every row and then redraws; adapter must already exist, which onClick
	 * checks before calling.
	 */
	private void setAllSelect(boolean flag) {
		if(!ListUtils.isEmpty(list)) {
			for (int i = 0; i < list.size(); i++) {
				((SchoolmateBean)list.get(i)).setSelected(flag);
			}
		}
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Collects the selected rows in list order; the result is empty if none is selected.
	 */
	private List<SchoolmateBean> getSelectObj() {
		List<SchoolmateBean> selectList = new ArrayList<SchoolmateBean>();
		if(!ListUtils.isEmpty(list)) {
			for (int i = 0; i < list.size(); i++) {
				if(((SchoolmateBean)list.get(i)).isSelected()) {
					selectList.add(((SchoolmateBean)list.get(i)));
				}
			}
		}
		return selectList;
	}
	
	/**
	 * The right button dismisses the popup and then sends agree or reject, depending on isAgree;
	 * the left button only dismisses.
	 */
	protected void showDialog(boolean isAgree) {
		final CenterPopupWindow pw=new CenterPopupWindow(getActivity(), true);
		pw.showPopup(pw.getContentView());
		pw.setContentLines(1);
		pw.getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
		pw.getContent().setText(isAgree ? ResourceUtils
				.getString(R.string.agree_community_dialog_txt)
				: ResourceUtils.getString(R.string.reject_community_dialog_txt));
		pw.getRightBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pw.dismiss();
				if (isAgree) {
					agree();
				} else {
					reject();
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

	@Override
	public String setMobclickAgentName() {
		return "MainScreen";
	}
}
