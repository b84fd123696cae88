/*
 * A list scroll view whose page request checks connectivity first: with no network it shows the
 * hint text with the network-error string and sends nothing, otherwise it passes the callback's
 * URL and page params to TRequestTask, which reports back through the inherited handler.
 */
package com.pelvolix.mlds.component.http.testjson;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.base.view.scrollview.ListScrollView;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.component.http.BaseRequestParams;

public class TListScrollView extends ListScrollView {

	public TListScrollView(Context context) {
		super(context);
	}
	public TListScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
 
	@Override
	public void startRequest() {
		if (!PhoneUtils.isNetworkOk(context)) {
			txthint.setVisibility(View.VISIBLE);
			txthint.setText(ResourceUtils.getString(R.string.common_network_wrong));
		} else {
			// The page number comes from the inherited page manager, so each call requests
			// whatever page that manager currently holds.
			TRequestTask.task(callBack.requestTaskUrl(),callBack.requestTaskParams(BaseRequestParams.pageParams(pageMgrBean.getPageNumber())),handler);
		}
	}
}
