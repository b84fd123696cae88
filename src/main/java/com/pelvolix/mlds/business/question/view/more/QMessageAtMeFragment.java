/*
 * Shows a pull-to-refresh list of discussion entries for the at-me message tab and opens a
 * discussion's detail screen on tap. The adapter and QMoreDetailController share one list.
 * onItemClick records the tapped entry in currentBean before sending the detail request, and
 * onSuccess later copies that entry's title into the parsed detail. The order is tap first, then
 * success. inTimeRefresh lets a caller start a pull-from-start refresh when the network is up.
 */
package com.pelvolix.mlds.business.question.view.more;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvolix.mlds.business.question.adapter.discuss.QDiscussDetailAdapter;
import com.pelvolix.mlds.business.question.bean.QDiscussBean;
import com.pelvolix.mlds.business.question.bean.QDiscussDetailBean;
import com.pelvolix.mlds.business.question.controller.more.QMoreDetailController;
import com.pelvolix.mlds.business.question.view.discuss.QDiscussDetailActivity;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QMessageAtMeFragment extends SimpleFragment implements AdapterView.OnItemClickListener,
														LoadRequesHandlerCallBack {
	private PullToRefreshListView allRefreshListView;
	private ListView mAllListView;
	private List<Object> list;
	private QDiscussDetailAdapter adapter;
	/**
	 * The entry tapped most recently. onSuccess reads its title, so it must be set by onItemClick
	 * before any detail reply arrives.
	 */
	private QDiscussBean currentBean;
	private BaseLoadRequestHandler requestHandle;
	private QMoreDetailController controller;
	private View questionEmptyView;//没有数据时显示的View
	private ImageView questionEmptyImage;

	@Override
	protected void initView() {
		allRefreshListView = (PullToRefreshListView) baseView.findViewById(R.id.pull_refresh_list);
		mAllListView = allRefreshListView.getRefreshableView();
		questionEmptyView = baseView.findViewById(R.id.questionEmptyView);
		questionEmptyImage = (ImageView) baseView.findViewById(R.id.questionEmptyImage);
	}

	@Override
	public int getLayout() {
		return R.layout.question_common_refresh_list;
	}

	@Override
	protected void initEvent() {
		list = new ArrayList<Object>();
		// Built in the at-me mode with a fixed "0" as its last argument; the list is shared with
		// the controller just below.
		adapter = new QDiscussDetailAdapter(getActivity(), list, QDiscussDetailAdapter.MORE_MESSAGE_ATME_TYPE,
				"0");
		controller = new QMoreDetailController(this, getFragTag());
		controller.setUIDao(list, adapter, baseView);
		// The empty image is set before the first load starts, so the placeholder already shows
		// its picture if the list turns out empty.
		questionEmptyImage.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.new_default_five));
        controller.requestListData(controller.getDao(), questionEmptyView);
		mAllListView.setOnItemClickListener(this);
		requestHandle = new BaseLoadRequestHandler(getActivity(), this);
	}


	@Override
	public void onSuccess(Map<String, Object> object, String request) {
		// The parsed bean is stored in the activity's static field before the null check. A null
		// result therefore replaces any earlier bean, but the activity is not started.
		QDiscussDetailBean detailBean = controller.parseDiscussDetail(request);
		QDiscussDetailActivity.detailBean = detailBean;
		if (detailBean == null) {
			return;
		}
		// The title is copied from the list entry that was tapped, so the detail screen shows the
		// same title as the row.
		detailBean.setTitle(currentBean.getTitle());

		ActivityUtils.startActivity(getActivity(), QDiscussDetailActivity.class);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Without a network the tap only shows a toast, and currentBean keeps its earlier value.
		if(!PhoneUtils.isNetworkOk(getActivity())){
			ToastUtils.show(getActivity(), ResourceUtils.getString(R.string.common_network_wrong));
			return;
		}
		// One header row precedes the data, so position 2 maps to index 1, and position 0 would
		// throw on index -1. Each element must be a QDiscussBean.
		currentBean = (QDiscussBean) list.get(position-1);

		controller.requestDiscussDetail(requestHandle, currentBean.getDiscuss_id());
    }

	//刷新时间
	public void inTimeRefresh(){
		// Does nothing when offline. Otherwise it switches the view to pull-from-start mode and
		// calls setRefreshing(false), which starts a refresh without scrolling the header into
		// view. It skips a view that initView has not yet set, and any exception is printed and
		// swallowed.
		if(PhoneUtils.isNetworkOk(getActivity())){
			try {
				if(allRefreshListView!=null){
					allRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					allRefreshListView.setRefreshing(false);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
