/*
 * Lists learning paths in a pull-to-refresh list whose data PathListController loads into the list
 * shared with the adapter. A tapped row, when the network is up, sends a path detail request for
 * that row's id. The reply is parsed, the row's cover is attached, and PathDetailActivity is
 * started with the result. mPosition carries the tapped row from the click to the response.
 */
package com.pelvolix.mlds.business.path.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvolix.mlds.business.path.adapter.PathListAdapter;
import com.pelvolix.mlds.business.path.bean.PathBean;
import com.pelvolix.mlds.business.path.bean.PathDetailBean;
import com.pelvolix.mlds.business.path.controller.PathListController;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PathBFragment extends SimpleFragment implements AdapterView.OnItemClickListener,LoadRequesHandlerCallBack{
	private PullToRefreshListView pull_refresh_list;
	private ListView listview;
	private int mPosition;
	private PathListAdapter adapter;
	private List<Object> list;
	private PathListController controller;
	private BaseLoadRequestHandler requestHandle;
	

	@Override
	public int getLayout() {
		return R.layout.common_refresh_list;
	}

	@Override
	protected void initView() {
		pull_refresh_list = (PullToRefreshListView)baseView.findViewById(R.id.pull_refresh_list);
		listview = pull_refresh_list.getRefreshableView();
	}

	@Override
	protected void initEvent() {
		list = new ArrayList<Object>();
		adapter = new PathListAdapter(getActivity(),list,getFragTag());
		controller = new PathListController(this,getFragTag());
		// Controller and adapter share the same list object, so rows the controller adds appear in
		// the adapter.
		controller.setUIDao(list, adapter, baseView);
		
		controller.requestListData(controller.getDao());
		
		listview.setOnItemClickListener(this);
		requestHandle = new BaseLoadRequestHandler(getActivity(), this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(PhoneUtils.isNetworkOk(getActivity())){
			mPosition = position;
			// Subtracts one to skip the header row the refreshable list places at position 0, so
			// tapped row 1 maps to list item 0.
			requestHandle.sendRequest(RequestTask.getUrl("path/pathDetail"), RequestParams.getPathScormCategory(((PathBean)list.get(position-1)).getMy_id()));
		}else{
			ToastUtils.show(getActivity(), preStr(R.string.common_network_wrong));
		}
	}

	@Override
	public void onSuccess(Map<String, Object> res, String s) {
		try {
			// A null parse result shows the request-exception toast; any thrown exception is only
			// printed.
			PathDetailBean pathDetailBean = controller.parsePathDir(s);
			if(pathDetailBean !=null){
				pathDetailBean.setCover_url(((PathBean)list.get(mPosition-1)).getCover());
				ActivityUtils.startPathDetailActivity(getActivity(), pathDetailBean);
			}else{
				ToastUtils.show(getActivity(), R.string.common_request_exception);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
}
