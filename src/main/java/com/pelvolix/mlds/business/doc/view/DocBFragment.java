/*
 * Shows a pull-to-refresh list of document items and opens whichever item the user taps. initEvent
 * builds the backing list and DocAdapter, passes both with the root view to DocListController, and
 * starts the first load; the controller fills that shared list while the fragment reads from it. A
 * tap fetches the item's detail online through the BaseLoadRequestHandler, whose onSuccess
 * callback parses the reply and starts the document screen. With no network, it falls back to an
 * offline copy instead. Cached list data is saved when the fragment is destroyed.
 */
package com.pelvolix.mlds.business.doc.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvolix.mlds.business.doc.adapter.DocAdapter;
import com.pelvolix.mlds.business.doc.bean.DocBean;
import com.pelvolix.mlds.business.doc.bean.DocDetailBean;
import com.pelvolix.mlds.business.doc.controller.DocListController;
import com.pelvolix.mlds.business.doc.controller.DocOpenCarchManager;
import com.pelvolix.mlds.business.offline.bean.OfflineDocInfoBean;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DocBFragment extends SimpleFragment implements OnItemClickListener,LoadRequesHandlerCallBack {

	private ListView mListView;
	private PullToRefreshListView rListView;
	private DocListController controller;
	private List<Object> list;
	private DocAdapter adapter;
	private BaseLoadRequestHandler requestHandle;
	
	@Override
	public int getLayout() {
		return R.layout.common_refresh_list;
	}

	@Override
	protected void initView() {
		rListView = (PullToRefreshListView) baseView.findViewById(R.id.pull_refresh_list);
		mListView = rListView.getRefreshableView();
	}

	/**
	 * The list and adapter are created before setUIDao because the controller is handed those same
	 * instances, and requestData runs only after that wiring is in place.
	 */
	@Override
	protected void initEvent() {
		list = new ArrayList<Object>();
		adapter = new DocAdapter(getActivity(), list);
		controller = new DocListController(this,getFragTag());
		controller.setUIDao(list, adapter, baseView);
		controller.requestData(controller.getDao());
		
		mListView.setOnItemClickListener(this);
		
		requestHandle = new BaseLoadRequestHandler(getActivity(), this);
	}

	/**
	 * Returns the list to its start: the controller's dao and paging parameters are reset, pulling
	 * is limited to the start edge, the refreshing state is set without smooth scrolling, and the
	 * view jumps to the first row.
	 */
	public void reshListView(){
		controller.updateDao();
		controller.getBaseListView().setStartParams();
		rListView.setMode(Mode.PULL_FROM_START);
		rListView.setRefreshing(false);
		mListView.setSelection(0);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// The clicked position is one ahead of the list index, so position 1 reads list.get(0).
		String my_id = ((DocBean)list.get(position - 1)).getMy_id();
			if(PhoneUtils.isNetworkOk(getActivity())){
			controller.requestDocDetail(requestHandle, my_id);
			}else{
			// Offline, only a document found among the offline records can be opened, using the
			// loading dialog of requestHandle; with no record a network error toast is shown.
			OfflineDocInfoBean currentBean=controller.searchOfflineDoc(my_id);
			if(currentBean!=null){
			DocOpenCarchManager carchDocManager = new DocOpenCarchManager(getActivity());
			carchDocManager.isExitCarchDoc(currentBean, requestHandle.loadDialog.dialog);
			}else{
				ToastUtils.show(getActivity(), preStr(R.string.common_network_wrong));
			}
			}

	}

	@Override
	public void onSuccess(Map<String, Object> map, String jsonString) {
		DocDetailBean dBean = controller.parseDetailBean(jsonString);
		if(dBean!=null){			
			ActivityUtils.startDocActivity(getActivity(), dBean);
		}else{
			ToastUtils.show(getActivity(), R.string.common_request_exception);
		}
	}

	public List<Object> getList(){
		return list;
	}
	
	public ListAdapter getAdapter(){
		return adapter;
	}
	
	@Override
	public void refreshCarchData() {
		// refreshCarchData is a flag inherited from the base class; while it is set, repeat calls
		// return at once, and it is set only when the controller reports cached data.
		if(refreshCarchData){
			return;
		}
		if(controller.getBaseListView().isHasCarchData()){
			refreshCarchData = true;
			controller.getBaseListView().refreshCarchData();
		}
	}
	
	@Override
	public void onDestroy() {
		controller.saveCacheData();
		super.onDestroy();
	}
}
