/*
 * Searches in the training-class category: a tapped row fetches the class detail, and
 * CurrentUserRoleManage picks which detail screen to open from the parsed result.
 */
package com.pelvolix.mlds.business.search.view;

import android.os.Bundle;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.search.base.BaseMoreActivity;
import com.pelvolix.mlds.business.search.bean.SearchTypeBean;
import com.pelvolix.mlds.business.train.controller.CurrentUserRoleManage;
import com.pelvolix.mlds.business.train.controller.TrainParseJsonHandler;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.component.http.TrianRequestParams;

import java.util.Map;

public class MoreTrainActivity extends BaseMoreActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onSuccess(Map<String, Object> res, String result) {
		// The response is parsed by TrainParseJsonHandler; no null check is made here before it
		// goes to the role manager.
		CurrentUserRoleManage.intoDetail(this,
				TrainParseJsonHandler.parseJson(result));
	}

	@Override
	protected String setRequetDetailUrl() {
		return "train/class/classDetail";
	}

	@Override
	protected Map<String, Object> setRequetDetailParam(int position) {
		// Position minus one is the data index, so position 1 reads element 0.
		return TrianRequestParams.trianDetail(((SearchTypeBean) list
				.get(position - 1)).getMy_id());
	}

	@Override
	protected int setAdapterDufultDrawable() {
		return R.drawable.default_class;
	}

	@Override
	protected String setParseJsonName() {
		return "list";
	}

	@Override
	public String actionBarTitle() {
		return ResourceUtils.getString(R.string.main_menu_train);
	}
}
