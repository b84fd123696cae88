/*
 * Configures the question block of the combined search page. It supplies the view ids for the
 * header, the list and the more link, the default row image, and the search type code "4". When a
 * row is tapped, setRequetDetailParam builds the request parameters from that row's my_id and
 * setRequetDetailUrl names the endpoint. onSuccess parses the detail reply into an AskBean and
 * opens AskQuestionDetailsActivity with it.
 */
package com.pelvolix.mlds.business.search.controller;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.ask.bean.AskBean;
import com.pelvolix.mlds.business.ask.view.AskQuestionDetailsActivity;
import com.pelvolix.mlds.business.search.base.BaseListController;
import com.pelvolix.mlds.business.search.bean.NewSearchTypeBean;
import com.pelvolix.mlds.business.search.bean.SearchListBean;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.component.http.AskRequestParams;

import java.util.Map;

public class AskListController extends BaseListController {

	public AskListController(Context context, View baseView ,SearchListBean  bean) {
		super(context, baseView,bean);
	}

	@Override
	protected int setTitleLayoutResId() {
		return R.id.layout_ask;
	}

	@Override
	protected int setLvResId() {
		return R.id.lv_ask;
	}

	@Override
	protected int setMoreResId() {
		return R.id.more_ask;
	}

	@Override
	protected int setAdapterDufultDrawable() {
		return R.drawable.common_list_item_default_logo;
	}

	@Override
	protected String setSearchType() {
		return "4";
	}

	@Override
	public void onSuccess(Map<String, Object> res, String result) {
		// The context is cast to Activity, so building this controller with a context that is not
		// an Activity throws ClassCastException at this point. The parsed AskBean is handed to the
		// new screen as it is.
		ActivityUtils.startActivity((Activity) context, AskQuestionDetailsActivity.class,JsonUtils.parseToObjectBean(result, AskBean.class));
	}

	@Override
	protected String setRequetDetailUrl() {
		return "ask/questionDetail";
	}

	@Override
	protected Map<String, Object> setRequetDetailParam(int position) {
	    // Each entry of bean.getList() must be a NewSearchTypeBean, or the cast throws. The
	    // position must also fall within the list's range.
	    return AskRequestParams.askItemOnClick(((NewSearchTypeBean) bean.getList().get(position)).getMy_id());
	}

}
