/*
 * Shows a home-page module of lecturer items, with its adapter and layout chosen by a numeric
 * display type, and turns a tap on an item into a lecturer-detail request. A tap first checks the
 * network. It then passes the item's id and this layout's request handler to the shared
 * HomeCarchController. The handler reports back through onSuccess, which parses the reply and
 * either opens the lecturer detail screen or shows an error toast.
 */
package com.pelvolix.mlds.business.home.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.home.adapter.LecturerHoriAdapter;
import com.pelvolix.mlds.business.home.adapter.LecturerListAdapter;
import com.pelvolix.mlds.business.home.adapter.LecturerTwoAdapter;
import com.pelvolix.mlds.business.home.bean.HomeLectureInfoBean;
import com.pelvolix.mlds.business.home.bean.HomeLecturerBean;
import com.pelvolix.mlds.business.home.controller.HomeCarchController;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import java.util.Map;

public class HomeLecturerLayout extends ModelBaseLayout implements LoadRequesHandlerCallBack {

	private HomeCarchController carchController;

	/**
	 * Built with this layout as its callback, so replies to requests sent through it arrive in
	 * onSuccess. The constructor casts mContext to Activity, so the layout must be created from an
	 * Activity.
	 */
	protected BaseLoadRequestHandler requestHandle;

	public HomeLecturerLayout(Context context,
			HomeCarchController carchController, String titleName) {
		super(context);
		this.carchController = carchController;
		requestHandle = new BaseLoadRequestHandler((Activity) mContext, this);
		modelBean.setTitleName(titleName);
	}

	@Override
	protected void setModelOther(int type) {
		// Only type 1 swaps in the horizontal lecturer layout. The default case uses the same
		// adapter as type 1 but keeps the base layout, and types 3 and 4 behave the same as each
		// other.
		switch (type) {
		case 1:
			modelBean
					.setLayout(R.layout.home_model_horizontal_listview_lecture_layout);
			modelBean.setAdapterClass(LecturerHoriAdapter.class);
			break;
		case 2:
			modelBean.setAdapterClass(LecturerListAdapter.class);
			break;
		case 3:
			modelBean.setAdapterClass(LecturerTwoAdapter.class);
			break;
		case 4:
			modelBean.setAdapterClass(LecturerTwoAdapter.class);
			break;
		default:
			modelBean.setAdapterClass(LecturerHoriAdapter.class);
			break;
		}
		modelBean.setNeedIndicator(false);
	}

	@Override
	public void setItemClickListener(AdapterView<?> parent, View view,
			int position, long id) {
		if (!PhoneUtils.isNetworkOk(mContext)) {
			ToastUtils.show(mContext,
					ResourceUtils.getString(R.string.common_network_wrong));
		} else {
			// position indexes dataLists directly, and the cast requires each entry to be a
			// HomeLecturerBean.
			HomeLecturerBean bean = (HomeLecturerBean) dataLists.get(position);
			carchController.requestLectureInfo(requestHandle, bean.getMy_id());
		}
	}

	@Override
	public void onSuccess(Map<String, Object> res, String result) {
		HomeLectureInfoBean bean = carchController.parseLectureInfo(result);
		// A null parse result counts as a failed request: the user gets a toast and no screen
		// opens.
		if (bean != null) {
			ActivityUtils.startLectureInfoActivity((Activity) mContext, bean, 0);
		} else {
			ToastUtils.show((Activity) mContext, R.string.common_request_exception);
		}
	}
}
