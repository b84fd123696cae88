/*
 * Shows one topic's details: a header with its cover and description above a pull-to-refresh list
 * of the items it contains. The list is loaded from subject/detailList with the topic's id. The
 * base list view drives loading through this activity's ListCallBack methods, which supply the
 * URL, parameters, parse class, adapter and list. Tapping an item sends a second request for that
 * item's course or document detail, passing the tapped TopicDetailsBean as the callback object.
 * onSuccess reads that object back to choose the parser and the screen to open, and back
 * navigation by key or button goes through pressBack.
 */
package com.pelvolix.mlds.business.topic.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelvolix.mlds.business.course.bean.ScormCategoryBean;
import com.pelvolix.mlds.business.doc.bean.DocDetailBean;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.business.topic.adapter.TopicDetailsAdapter;
import com.pelvolix.mlds.business.topic.bean.TopicBean;
import com.pelvolix.mlds.business.topic.bean.TopicDetailsBean;
import com.pelvolix.mlds.common.base.activity.BaseActionbarActivity;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.bean.ShareBean;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.base.view.dialog.ShareDialog;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.pelvolix.mlds.common.base.view.listview.ListCallBack;
import com.pelvolix.mlds.common.constant.ThirdContants;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.ImageLoaderHelper;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.MapParamsUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.http.TopicRequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TopicDetailsActivity extends BaseActionbarActivity implements
		ListCallBack, LoadRequesHandlerCallBack, AdapterView.OnItemClickListener {

	private View baseView;

	/**
	 * Topic passed in the starting intent under the serializeEntity key. The title, header, share
	 * data and request parameters all come from it.
	 */
	private TopicBean bean;

	protected TopicDetailsAdapter adapter;
	/**
	 * Raw list shared with the adapter and the pull-to-refresh view; onItemClick reads it with an
	 * offset of two from the tapped position.
	 */
	protected List list;

	private BasePullToRefreshListView listView;
	private BaseLoadRequestHandler requestHandle;
	// 分享后返回首页
	public static boolean isShare = false;

	@Override
	protected void onCreate(Bundle saveInstance) {
		// The topic and the root view are set before super.onCreate, so they are already assigned
		// if the base class calls getBaseView or actionBarTitle while it creates itself.
		bean = (TopicBean) getIntent().getSerializableExtra("serializeEntity");
		baseView = InflaterUtils.inflater(this,
				R.layout.topic_activity_details);
		super.onCreate(saveInstance);
		setContentView(baseView);
		createObject();
	}

	private void createObject() {
		list = new ArrayList();
		adapter = new TopicDetailsAdapter(TopicDetailsActivity.this, list);
		listView = new BasePullToRefreshListView(TopicDetailsActivity.this,
				TopicDetailsActivity.this, PullToRefreshBase.Mode.BOTH);
		// Starts the first load through the ListCallBack methods, with pulling enabled at both
		// ends by Mode.BOTH.
		listView.fristLoadRequest();
		listView.getListView().addHeaderView(headerView());
		listView.getListView().setOnItemClickListener(this);
		requestHandle = new BaseLoadRequestHandler(TopicDetailsActivity.this,
				TopicDetailsActivity.this);
		// The share button is made visible, then hidden again when the application-wide
		// isHideShare flag is set. INVISIBLE keeps its space in the layout.
		findViewById(R.id.common_activity_share)
				.setVisibility(View.VISIBLE);
		if (ZXYApplication.isHideShare) {
			findViewById(R.id.common_activity_share)
					.setVisibility(View.INVISIBLE);
		}
		findViewById(R.id.common_activity_share).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ShareBean shareBean = new ShareBean();
						shareBean.setTitle(bean.getTitle());
						shareBean.setBd_text(bean.getDescription());
						shareBean.setResource(R.drawable.default_spceial);
						// The share URL and the share type both use the type code "8", and the URL
						// also carries the topic id.
						shareBean.setUrl(ThirdContants.getUrl(
								"8",
								bean.getMy_id()));
						shareBean
								.setShareType("8");
						shareBean.setBd_pic(bean.getCover());
						shareBean.setId(bean.getMy_id());
						shareBean.setTypeName(ResourceUtils
								.getString(R.string.main_menu_topic));
						ShareDialog dialog = new ShareDialog(
								TopicDetailsActivity.this, shareBean);

						if (!dialog.isShowing())
							dialog.show();
					}
				});
		baseView.findViewById(R.id.back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						pressBack();
					}
				});
	}

	private View headerView() {
		View v = InflaterUtils.inflater(this,
				R.layout.topic_activity_details_list_header);
		((TextView) v.findViewById(R.id.tv_title)).setText(""
				+ bean.getDescription());
		// The same default drawable is passed for all three images that configDisplay takes.
		ZXYApplication.imageLoader.displayImage(bean.getCover(),
				(ImageView) v.findViewById(R.id.iv_cover),
				ImageLoaderHelper.configDisplay(
						R.drawable.special_bg_default,
						R.drawable.special_bg_default,
						R.drawable.special_bg_default));
		return v;
	}

	/**
	 * Opens the document screen for a doc/docDetail reply, or shows the request-error toast when
	 * the reply cannot be parsed into a DocDetailBean.
	 */
	private void docParasJson(String result) {
		DocDetailBean bean = JsonUtils.parseToObjectBean(result,
				DocDetailBean.class);
		if (bean != null) {
			ActivityUtils.startDocActivity(this, bean);
		} else {
			// 弹出请求失败Toast
			ToastUtils.show(this, R.string.common_request_exception);
		}
	}

	/**
	 * 解析返回的json，课程跳转
	 * 
	 * @param response
	 *            返回Json
	 */
	private void sourceParasJson(String response) {
		ScormCategoryBean bean = JsonUtils.parseToObjectBean(response,
				ScormCategoryBean.class);
		if (bean != null) {
			// A client_type of "1" shows the can_view_course_detail toast and opens nothing. Any
			// other value opens the course screen with 0 as the last argument.
			if (bean.getClient_type().equals("1")) {
				ToastUtils.show(this, R.string.can_view_course_detail);
			} else {
				ActivityUtils.startCourseActivity(this, bean, 0);
			}

		} else {
			// 弹出请求失败Toast
			ToastUtils.show(this, R.string.common_request_exception);
		}
	}

	@Override
	public View getBaseView() {
		return baseView;
	}

	@Override
	public String actionBarTitle() {
		return "" + bean.getTitle();
	}

	@Override
	public void onSuccess(Map<String, Object> callbackParas, String response) {
		// The tapped item returns under the obj key, put there by MapParamsUtils.callbackObj in
		// onItemClick. Its reference_type picks the parser: "0" means course and "1" means
		// document, and any other value does nothing.
		TopicDetailsBean topicDetailsBean = (TopicDetailsBean) callbackParas
				.get("obj");
		if (StringUtils.isEquals(topicDetailsBean.getReference_type(), "0")) {// 课程跳转
			sourceParasJson(response);
		} else if (StringUtils.isEquals(topicDetailsBean.getReference_type(),
				"1")) {// 文档
			docParasJson(response);
		}
	}

	@Override
	public String requestTaskUrl() {
		return RequestTask.getUrl("subject/detailList");
	}

	@Override
	public void startParseJson(String response) {

	}

	@Override
	public void endParseJson(String response) {

	}

	@Override
	public Map<String, Object> requestTaskParams(Map<String, Object> params) {
		return TopicRequestParams.detailsList(params, bean.getMy_id());
	}

	@Override
	public Class<?> parseClass() {
		return TopicDetailsBean.class;
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public List getList() {
		return list;
	}

	@Override
	public List loadLocalCache() {
		return null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 1 is skipped as the description header, and rows are read at position - 2, so
		// position 2 maps to list.get(0) and position 5 to list.get(3). Type "0" requests the
		// item's SCORM category list and type "1" requests its document detail.
		if (position != 1) {
			if (StringUtils.isEquals(
					((TopicDetailsBean) list.get(position - 2))
							.getReference_type(), "0")) {
				requestHandle
						.sendRequest(
								RequestTask
										.getUrl("course/scorm/scormCategoryList"),
								RequestParams
										.getCourseScormCategory(((TopicDetailsBean) list
												.get(position - 2)).getMy_id()),
								MapParamsUtils.callbackObj(list.get(position - 2)));

			} else if (StringUtils.isEquals(
					((TopicDetailsBean) list.get(position - 2))
							.getReference_type(), "1")) {
				requestHandle.sendRequest(RequestTask.getUrl("doc/docDetail"),
						RequestParams.get_Doc_Detail(((TopicDetailsBean) list
								.get(position - 2)).getMy_id()),
						MapParamsUtils.callbackObj(list.get(position - 2)));

			}

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			pressBack();
		}
		return false;
	}

	private void pressBack() {
		// When isShare is set, the main screen is started and the flag cleared before this
		// activity finishes, so the next back press only finishes.
		if (isShare) {
			ActivityUtils.startActivity(this, MainActivity.class);
			isShare = false;
		}
		ActivityUtils.finishActivity(this);
	}

}
