/*
 * Searches in the ask category: a tapped row requests the question detail and opens
 * AskQuestionDetailsActivity with the parsed AskBean.
 */
package com.pelvolix.mlds.business.search.view;

import android.os.Bundle;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.ask.bean.AskBean;
import com.pelvolix.mlds.business.ask.view.AskQuestionDetailsActivity;
import com.pelvolix.mlds.business.search.base.BaseMoreActivity;
import com.pelvolix.mlds.business.search.bean.SearchTypeBean;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.component.http.AskRequestParams;

import java.util.Map;

public class MoreAskActivity extends BaseMoreActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onSuccess(Map<String, Object> res, String result) {
		// The whole response body is parsed into an AskBean and handed to the detail screen.
		ActivityUtils.startActivity(MoreAskActivity.this,
				AskQuestionDetailsActivity.class,
				JsonUtils.parseToObjectBean(result, AskBean.class));
	}

	@Override
	protected String setRequetDetailUrl() {
		return "ask/questionDetail";
	}

	@Override
	protected Map<String, Object> setRequetDetailParam(int position) {
		// The list view position runs one ahead of the data index, so tapping position 1 reads
		// list element 0.
		return AskRequestParams.askItemOnClick(((SearchTypeBean) list.get(position - 1)).getMy_id());
	}

	@Override
	protected int setAdapterDufultDrawable() {
		return R.drawable.common_list_item_default_logo;
	}

	@Override
	protected String setParseJsonName() {
		// Every BaseMoreActivity subclass shown passes "list" as this name.
		return "list";
	}

	@Override
	public String actionBarTitle() {
		return ResourceUtils.getString(R.string.main_menu_ask);
	}
}
