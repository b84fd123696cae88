/*
 * Searches in the document category: a tapped row requests the document detail and opens the
 * document screen, or shows an error toast if nothing parses.
 */
package com.pelvolix.mlds.business.search.view;

import android.os.Bundle;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.doc.bean.DocDetailBean;
import com.pelvolix.mlds.business.search.base.BaseMoreActivity;
import com.pelvolix.mlds.business.search.bean.SearchTypeBean;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestParams;

import java.util.Map;

public class MoreDocActivity extends BaseMoreActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onSuccess(Map<String, Object> res, String result) {
		DocDetailBean detailBean = JsonUtils.parseToObjectBean(result,
				DocDetailBean.class);
		// A null parse result means no usable detail, so a toast replaces navigation.
		if (detailBean != null) {
			ActivityUtils.startDocActivity(MoreDocActivity.this, detailBean);
		} else {
			ToastUtils.show(MoreDocActivity.this,
					R.string.common_request_exception);
		}
	}

	@Override
	protected String setRequetDetailUrl() {
		return "doc/docDetail";
	}

	@Override
	protected Map<String, Object> setRequetDetailParam(int position) {
		// The one-row offset maps list view position 2 to data element 1.
		return RequestParams.get_Doc_Detail(((SearchTypeBean) list.get(position - 1)).getMy_id());
	}

	@Override
	protected int setAdapterDufultDrawable() {
		return R.drawable.default_knowledge;
	}

	@Override
	protected String setParseJsonName() {
		return "list";
	}

	@Override
	public String actionBarTitle() {
		return ResourceUtils.getString(R.string.main_menu_doc);
	}
}
