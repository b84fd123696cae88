/*
 * Supplies BaseListController with the training section of the search results: its title layout,
 * list and "more" view ids, its default image, and search category "2", the same code
 * NewSearchController uses for activities. A tapped item's id goes to the training class-detail
 * endpoint, and the reply is parsed and passed to CurrentUserRoleManage to open the detail.
 */
package com.pelvolix.mlds.business.search.controller;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.search.base.BaseListController;
import com.pelvolix.mlds.business.search.bean.NewSearchTypeBean;
import com.pelvolix.mlds.business.search.bean.SearchListBean;
import com.pelvolix.mlds.business.train.controller.CurrentUserRoleManage;
import com.pelvolix.mlds.business.train.controller.TrainParseJsonHandler;
import com.pelvolix.mlds.component.http.TrianRequestParams;

import java.util.Map;

/**
 * 培训
 */
public class TrainListController extends BaseListController {

	public TrainListController(Context context, View baseView,
			SearchListBean bean) {
		super(context, baseView, bean);

	}

	@Override
	protected int setTitleLayoutResId() {
		return R.id.layout_trian;
	}

	@Override
	protected int setLvResId() {
		return R.id.lv_train;
	}

	@Override
	protected int setMoreResId() {
		return R.id.more_train;
	}

	@Override
	protected int setAdapterDufultDrawable() {
		return R.drawable.default_class;
	}

	@Override
	protected String setSearchType() {
		return "2";
	}

	@Override
	public void onSuccess(Map<String, Object> res, String result) {
		// The inherited context is cast, so it must be an Activity.
		CurrentUserRoleManage.intoDetail((Activity) context,
				TrainParseJsonHandler.parseJson(result));
	}

	@Override
	protected String setRequetDetailUrl() {
		return "train/class/classDetail";
	}

	@Override
	protected Map<String, Object> setRequetDetailParam(int position) {
		// position indexes the bean's list, whose items must be NewSearchTypeBean; its id is sent
		// as the detail parameter.
		return TrianRequestParams.trianDetail(((NewSearchTypeBean) bean
				.getList().get(position)).getMy_id());
	}
}
