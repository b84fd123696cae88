/*
 * Shows the user's saved delivery addresses in a pull-to-refresh list and hands the tapped one
 * back to the calling activity as the "address" extra with RESULT_OK. The list view is built with
 * this activity as its ListCallBack, and listView.startRequest() starts the fetch. Through the
 * ListCallBack methods the activity supplies the request URL and the params from
 * BaseRequestParams.sidParams(), parses the reply into the shared data list, and exposes the
 * adapter and list. The list is fetched again on every onResume, so an address added in
 * NewAddressActivity shows up on return.
 */
package com.pelvolix.mlds.business.maket.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelvolix.mlds.business.maket.adapter.AddressAdapter;
import com.pelvolix.mlds.business.maket.base.MaketBaseActivity;
import com.pelvolix.mlds.business.maket.bean.AddressBean;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.pelvolix.mlds.common.base.view.listview.ListCallBack;
import com.pelvolix.mlds.common.myview.layout.TitleView;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.component.http.BaseRequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 收货地址
 */
public class AddressActivity extends MaketBaseActivity implements ListCallBack, AdapterView.OnItemClickListener {

	private BasePullToRefreshListView listView;
	private TextView addressAddBtn;
	private View baseView;
	private TitleView titleBarLayout;

	private AddressAdapter addressAdapter;
	/**
	 * Single list instance shared with addressAdapter; the parse callbacks refill it in place so
	 * the adapter keeps seeing the current rows.
	 */
	private ArrayList<AddressBean> data = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// baseView is only assigned in getLayout, so that must have run before this point or the
		// content view would be null.
		setContentView(baseView);
		init();
	}

	@Override
	public View getLayout() {
		baseView = InflaterUtils.inflater(this, R.layout.address_layout);
		return baseView;
	}

	private void init() {
		findView();
		initTitle();
		initItem();
		initBtn();
	}
	
	@Override
	protected void onResume() {
		// listView is created in initItem during onCreate, which Android always runs before
		// onResume, so it is set here.
		listView.startRequest();//请求数据
		super.onResume();
	}

	private void initBtn() {
		addressAddBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AddressActivity.this, NewAddressActivity.class);
				// Type 0 is passed to NewAddressActivity; no result is read back from it, and
				// onResume reloads the list instead.
				intent.putExtra("addresstype", 0);
				startActivity(intent);
			}
		});
	}

	private void initItem() {
		addressAdapter = new AddressAdapter(this, data);
		listView = new BasePullToRefreshListView(this, this, PullToRefreshBase.Mode.BOTH, false);
		// Item clicks go to onItemClick on this activity, which returns the chosen address and
		// closes the screen.
		listView.getmPullRefreshListView().setOnItemClickListener(this);
		addressAdapter.setListView(listView);
	}
	
	private void initTitle() {
		// 标题栏
		maketTitleNameTv.setText(ResourceUtils.getString(R.string.choose_address));
	}

	private void findView() {
		addressAddBtn = (TextView) baseView.findViewById(R.id.address_add_btn);
	}
	
	@Override
	public String requestTaskUrl() {
		return RequestTask.getUrl("mall/addressList");
	}

	@Override
	public Map<String, Object> requestTaskParams(Map<String, Object> map) {
		return BaseRequestParams.sidParams();
	}

	@Override
	public Class<?> parseClass() {
		return AddressBean.class;
	}

	@Override
	public void startParseJson(String result) {
		// Replaces rather than appends: old rows are cleared and the parsed list added, so after a
		// refresh the screen shows exactly the server's list. An empty reply leaves the list empty
		// and switches the prompt view to its empty state.
		List<AddressBean> addressBeen = JsonUtils.parseToObjectList(result, AddressBean.class);
		if (data != null) {
			data.clear();
		} else {
			data = new ArrayList<>();
		}
		data.addAll(addressBeen);
		addressAdapter.notifyDataSetChanged();
		listView.refreshComplete();
		if (data.size() == 0) {
			listView.getPromptView().displayEmpty();
		}
	}

	@Override
	public void endParseJson(String result) {
		// Same handling as startParseJson, so a pull from the other end (Mode.BOTH) also replaces
		// rather than extends the list.
		List<AddressBean> addressBeen = JsonUtils.parseToObjectList(result, AddressBean.class);
		if (data != null) {
			data.clear();
		} else {
			data = new ArrayList<>();
		}
		data.addAll(addressBeen);
		addressAdapter.notifyDataSetChanged();
		listView.refreshComplete();
		if (data.size() == 0) {
			listView.getPromptView().displayEmpty();
		}
	}

	@Override
	public ListAdapter getAdapter() {
		return addressAdapter;
	}

	@Override
	public List getList() {
		return data;
	}

	@Override
	public View getBaseView() {
		return baseView;
	}

	@Override
	public List loadLocalCache() {
		// No cached list is offered, so nothing is shown before the request returns.
		return null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// List positions run one ahead of data indices: position 1 picks data.get(0).
		AddressBean addressBean = data.get(position - 1);
		intent.putExtra("address", addressBean);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

}
