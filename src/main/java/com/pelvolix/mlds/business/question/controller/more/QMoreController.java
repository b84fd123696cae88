/*
 * Shows the user's info in the header of the "more" screen, first from a local LitePal cache and
 * then from the server. requestionMoreInfo looks up cached QMoreInfoBean rows that match the
 * category, the cache tag given at construction, and the current user and org, and shows the first
 * match. It then calls requestmoreData to fetch fresh data whenever the network is up. Replies
 * come back through moreHandler, which parses the JSON into the fragment or shows a toast. Expert
 * detail requests use a handler the caller supplies, and parseExpertDetail turns their replies
 * into beans.
 */
package com.pelvolix.mlds.business.question.controller.more;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.question.bean.QExpertDetailBean;
import com.pelvolix.mlds.business.question.bean.QMoreInfoBean;
import com.pelvolix.mlds.business.question.view.more.QMoreFragment;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.http.testjson.QuestionRequestParams;

import java.util.List;

import org.litepal.crud.DataSupport;

public class QMoreController {

	/**
	 * This is the fixed cate_type value in the cache query, so only rows saved under this category
	 * are read.
	 */
	private String cateType = "question";
	/**
	 * This value is matched against indicate_status in the cache query, so different tags read
	 * different cached rows.
	 */
	private String loadLocalCacheTag = null;

	public QMoreController(Fragment fragment, String loadLocalCacheTag) {
		this.fragment = fragment;
		this.loadLocalCacheTag = loadLocalCacheTag;
	}

	private Fragment fragment;

	/** 更多-头部个人信息 **/
	public void requestionMoreInfo() {
		try {
			// The rows are filtered by category, tag, user id and org together, and only the first
			// match is shown.
			List<QMoreInfoBean> moreInfoBeans = DataSupport.where("cate_type = ? and indicate_status = ? and save_cache_user_id = ? and save_cache_org = ?", cateType, loadLocalCacheTag, ZXYApplication.getUserId_2(), ZXYApplication.getLogin_Org()).find(QMoreInfoBean.class);
			if (!ListUtils.isEmpty(moreInfoBeans)){
				((QMoreFragment)fragment).setUIView(moreInfoBeans.get(0));
			}
			// The request runs even when the cache matched, so the cached header is later replaced
			// by the server reply.
			requestmoreData();
		} catch (Exception e) {
			// If the local query throws, the network fetch still runs, so a broken cache never
			// keeps the header from loading.
			e.printStackTrace();
			requestmoreData();
		}
	}

	public void requestmoreData() {
		// With no network nothing is sent and no toast appears, so the header keeps whatever the
		// cache put there.
		if (PhoneUtils.isNetworkOk(fragment.getActivity())) {
			RequestTask.task(RequestTask.getUrl("question/myFindmore"),
					QuestionRequestParams.getMyFindmore(), moreHandler);
		}
	};

	/**
	 * Code 3 carries the reply string, code 7 carries a BaseJson whose message is shown, and 4 and
	 * 8 show the generic error. Any other code is ignored, and true is always returned.
	 */
	private Handler moreHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				try {
					QMoreInfoBean infoBean;
					// A reply that fails to parse shows the generic error toast instead of
					// crashing the handler.
					infoBean = JsonUtils.parseToObjectBean((String) msg.obj,
							QMoreInfoBean.class);
					((QMoreFragment) fragment).setUIView(infoBean);
				} catch (Exception e) {
					ToastUtils.show(fragment.getActivity(),
							ResourceUtils.getString(R.string.request_unknown_error));
				}
				break;
			case 4:
				ToastUtils.show(fragment.getActivity(),
						ResourceUtils.getString(R.string.request_unknown_error));
				break;
			case 8:
				ToastUtils.show(fragment.getActivity(),
						ResourceUtils.getString(R.string.request_unknown_error));
				break;
			case 7:
				ToastUtils.show(fragment.getActivity(), ((BaseJson) msg.obj)
						.getMsg());
				break;
			}
			return true;
		}
	});
	
	/**
	 * 头部专家相关
	 */
	//刷新头部专家信息
	public void requestExpertDetail(Handler expertDetailHandler, String expert_id){
			// The reply goes to the caller's handler, which is expected to pass its string to
			// parseExpertDetail.
			RequestTask.task(RequestTask.getUrl("question/expertDetail"),
					QuestionRequestParams.getExpertDetail(expert_id), expertDetailHandler);
	}
	
	//专家详情解析
	public QExpertDetailBean parseExpertDetail(String jsonStr){
		// The result is null when the JSON cannot be parsed, so callers must check it before use.
		QExpertDetailBean expertDetailBean = null;
		try {
			expertDetailBean = JsonUtils.parseToObjectBean(jsonStr,
					QExpertDetailBean.class);
		} catch (Exception e) { }
		return expertDetailBean;
	}
}
