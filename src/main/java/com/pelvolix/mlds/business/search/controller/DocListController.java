/*
 * Configures the document block of the combined search page. It supplies the view ids, the
 * default_knowledge image and the search type code "3". Tapping a row requests doc/docDetail with
 * that row's my_id. A parsed DocDetailBean opens the document screen, while a null parse result
 * shows the common request-exception toast.
 */
package com.pelvolix.mlds.business.search.controller;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.doc.bean.DocDetailBean;
import com.pelvolix.mlds.business.search.base.BaseListController;
import com.pelvolix.mlds.business.search.bean.NewSearchTypeBean;
import com.pelvolix.mlds.business.search.bean.SearchListBean;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestParams;

import java.util.Map;

public class DocListController  extends BaseListController{

	public DocListController(Context context, View baseView ,SearchListBean  bean) {
		super(context, baseView,bean);
	}

	@Override
	protected int setTitleLayoutResId() {
		return R.id.layout_doc;
	}

	@Override
	protected int setLvResId() {
		return  R.id.lv_doc;
	}

	@Override
	protected int setMoreResId() {
		return R.id.more_doc;
	}

	@Override
	protected int setAdapterDufultDrawable() {
		return R.drawable.default_knowledge;
	}

	@Override
	protected String setSearchType() {
		return "3";
	}

	@Override
	public void onSuccess(Map<String, Object> res, String result) {
		DocDetailBean detailBean = JsonUtils.parseToObjectBean(result, DocDetailBean.class);
		if(detailBean != null){
			// The context is cast to Activity, so this controller needs an Activity context. The
			// same cast is made in the error branch below.
			ActivityUtils.startDocActivity((Activity)context, detailBean);
		}else{
			ToastUtils.show((Activity)context, R.string.common_request_exception);
		}
	}

	@Override
	protected String setRequetDetailUrl() {
		return "doc/docDetail";
	}

	@Override
	protected Map<String, Object> setRequetDetailParam(int position) {
		// Each list entry must be a NewSearchTypeBean for this cast to succeed. Its my_id is used
		// as the document id of the detail request.
		return  RequestParams.get_Doc_Detail(((NewSearchTypeBean) bean.getList().get(position)).getMy_id());
	}

}
