/*
 * Feeds a list view with a mixed stream of question-style and discussion entries, each a
 * QHomeAllBean read from the shared list, and picks one of two row layouts by the entry's
 * trends_type code. getView builds or reuses a holder per layout and sets every visibility both
 * ways, because rows are recycled. It wires click actions that open screens, show popups or send
 * follow and praise requests. The adapter-wide fields attentType, attentTextView, zanType,
 * zanTextView and currentBean carry the clicked row into attentionHandler and zanHandler, which
 * read the server reply and update that bean and its label.
 */
package com.pelvolix.mlds.business.question.adapter.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.question.base.BaseAdapterController;
import com.pelvolix.mlds.business.question.bean.QHomeAllBean;
import com.pelvolix.mlds.business.question.bean.QHomeAllSourceBean;
import com.pelvolix.mlds.business.question.view.discuss.QReplayDiscussActivity;
import com.pelvolix.mlds.business.question.view.operate.QQuestionPopup;
import com.pelvolix.mlds.business.question.view.operate.show.QShowQDiscussAdminPop;
import com.pelvolix.mlds.business.question.view.question.QDiscussQuestionActivity;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.DisplayUtils;
import com.pelvolix.mlds.common.utils.ImageLoaderHelper;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.TimeUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.http.testjson.QuestionRequestParams;

import java.util.List;
import java.util.Map;

/**
 * qa 首页全部
 * 
 */
public class QHomeAllAdapter extends BaseAdapter {

	/**
	 * Values for the constructor's tag; getView compares tag only against HOME_TAG, which shows
	 * the title block above position 0.
	 */
	public static final int HOME_TAG = 1;

	public static final int TOPIC_TAG = 2;

	public static final int TOPIC_ADMIN_TAG = 3;

	/**
	 * The constructor casts its Context to Activity, so passing any other kind of Context fails
	 * there with a ClassCastException.
	 */
	private Activity activity;

	/**
	 * Items must be QHomeAllBean instances: getView and getItemViewType cast each one without a
	 * check. The caller owns this list; the adapter reads it and mutates beans in it, but never
	 * adds or removes items.
	 */
	private List<Object> allBeanList;

	/**
	 * Icon shown left of the follow label only while the entry is not followed; its bounds are set
	 * once in the constructor.
	 */
	private Drawable attentionDrawable;

	/**
	 * trends_type codes compared as strings; they fall into three groups (1/4/7, 2/5/8, 3/6/9),
	 * and getItemViewType sends the 3/6/9 group to the discussion layout.
	 */
	public final static String QUE_NORMAL = "1";

	public final static String SHA_NORMAL = "2";

	public final static String DIS_NORMAL = "3";

	public final static String QUE_JING = "4";

	public final static String SHA_JING = "5";

	public final static String DIS_JING = "6";
	
	public final static String QUE_DING = "7";

	public final static String SHA_DING = "8";

	public final static String DIS_DING = "9";

	/**
	 * Row layout ids returned by getItemViewType; they must stay in the range 0 to
	 * getViewTypeCount() - 1, which is what the list view's recycler expects.
	 */
	public final static int QUESTION_TYPE = 0;

	public final static int DISCUSS_TYPE = 1;

	/**
	 * Context tag, compared with HOME_TAG in getView.
	 */
	private int tag;

	/**
	 * 其他条距离下面的间隔
	 */
	public int normalLineHeight;

	/**
	 * 最后一条距离下面的间隔
	 */
	public int lastLineHeight;

	/**
	 * 主题页额外添加的View
	 */
	private View topicView;

	/**
	 * Builds the adapter with no extra topic view, so the topicViewLayout blocks in getView are
	 * skipped.
	 */
	public QHomeAllAdapter(Context context, List<Object> allBeanList, int tag) {
		this(context, allBeanList, null, tag);
	}

	/**
	 * Reads resources and converts both spacings to pixels once, so getView only assigns
	 * precomputed values.
	 */
	public QHomeAllAdapter(Context context, List<Object> allBeanList,
			View topicView, int tag) {
		this.activity = (Activity) context;
		this.allBeanList = allBeanList;
		this.tag = tag;
		// setCompoundDrawables draws nothing unless the drawable has bounds, so they are set here
		// to its minimum size.
		attentionDrawable = ResourceUtils
				.getDrawable(R.drawable.new_icon_list_follow);
		attentionDrawable.setBounds(0, 0, attentionDrawable.getMinimumWidth(),
				attentionDrawable.getMinimumHeight());
		this.topicView = topicView;
		// Pixel values: 10 dp below ordinary rows, 60 dp below the last row, applied to
		// lastLineView in getView.
		normalLineHeight = DisplayUtils.dip2px(context, 10);
		lastLineHeight = DisplayUtils.dip2px(context, 60);
	}

	@Override
	public int getCount() {
		return allBeanList.size();
	}

	@Override
	public Object getItem(int position) {
		return allBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Cast without a check; an item of another type throws ClassCastException here, and a null
		// item throws once trends_type is read.
		final QHomeAllBean allBean = (QHomeAllBean) allBeanList.get(position);

		// The layout is chosen from trends_type; convertView passed in always comes from the same
		// type's recycle pool, so the holder cast below matches.
		switch (getItemViewType(position)) {
		/** ＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊ 问题布局 ＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊*/
		case QUESTION_TYPE:
			final QuestionHolder questionHolder;
			// Inflating and running findViewById only for fresh rows, then caching the holder in
			// the view's tag, keeps scrolling from repeating these lookups.
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.question_question_list_item, null);
				questionHolder = new QuestionHolder();
				questionHolder.creatorImg = (ImageView) convertView
						.findViewById(R.id.creatorImg);
				questionHolder.titleLabLayout = convertView
						.findViewById(R.id.titleLabLayout);
				questionHolder.lastLineView = convertView
						.findViewById(R.id.lastLineView);
				questionHolder.creatorTxt = (TextView) convertView
						.findViewById(R.id.creatorTxt);
				questionHolder.creatorIDTxt = (ImageView) convertView
						.findViewById(R.id.creatorIDTxt);
				questionHolder.creatorIDTxt2 = (ImageView) convertView
						.findViewById(R.id.creatorIDTxt2);
				questionHolder.timeTxt = (TextView) convertView
						.findViewById(R.id.timeTxt);
				questionHolder.titleTxt = (TextView) convertView
						.findViewById(R.id.more_survey_titleTxt);
				questionHolder.questImg = (ImageView) convertView
						.findViewById(R.id.questImg);
				questionHolder.contentTxt = (TextView) convertView
						.findViewById(R.id.contentTxt);
				questionHolder.attentionTxt = (TextView) convertView
						.findViewById(R.id.attentionTxt);
				questionHolder.discussTxt = (TextView) convertView
						.findViewById(R.id.discussTxt);
				questionHolder.moreImg = (ImageView) convertView
						.findViewById(R.id.moreImg);
				questionHolder.soureLayout = (LinearLayout) convertView
						.findViewById(R.id.soureLayout);
				questionHolder.soureItemLayout = (LinearLayout) convertView
						.findViewById(R.id.soureItemLayout);
				questionHolder.topicViewLayout = (LinearLayout) convertView
						.findViewById(R.id.topicViewLayout);
				questionHolder.contentLayout = convertView
						.findViewById(R.id.contentLayout);
				convertView.setTag(questionHolder);
			} else {
				questionHolder = (QuestionHolder) convertView.getTag();
			}
			// Recycled rows can come from any position, so the title block is hidden explicitly
			// everywhere except position 0 on the home context.
			if (position == 0 && tag == HOME_TAG) {
				questionHolder.titleLabLayout.setVisibility(View.VISIBLE);
			} else {
				questionHolder.titleLabLayout.setVisibility(View.GONE);
			}
			// 图片
			ZXYApplication.imageLoader.displayImage(allBean.getHead_photo(),
					questionHolder.creatorImg, ImageLoaderHelper.configDisplay(
							R.drawable.default_user, R.drawable.default_user,
							R.drawable.default_user,
							(int) ResourceUtils
									.getDimens(R.dimen.space_size_20)));

			// 图标
			if (allBean.getTrends_type().equals(QUE_JING)
					|| allBean.getTrends_type().equals(SHA_JING)) {
				// The first badge shows for codes 4 and 5; the second for 2 and 5, so code 5 shows
				// both and codes 3, 6, 7, 8, 9 and 1 show neither, except 2 which shows only the
				// second.
				questionHolder.creatorIDTxt.setVisibility(View.VISIBLE);
				if (allBean.getTrends_type().equals(SHA_JING)) {
					questionHolder.creatorIDTxt2.setVisibility(View.VISIBLE);
				} else {
					questionHolder.creatorIDTxt2.setVisibility(View.GONE);
				}
			} else {
				questionHolder.creatorIDTxt.setVisibility(View.GONE);

				if (allBean.getTrends_type().equals(SHA_NORMAL)) {
					questionHolder.creatorIDTxt2.setVisibility(View.VISIBLE);
				} else {
					questionHolder.creatorIDTxt2.setVisibility(View.GONE);
				}
			}

			// 名字
			if (allBean.getShare_type().equals("0")) {
				// With share_type "0" the label depends on trends_type: codes 5, 8 and 2 each pick
				// their own string, then 4 and 7, and anything else falls to the plain creator
				// string. String.replace swaps every literal "%s" for the creator's name rather
				// than using formatting.
				if ((allBean.getTrends_type().equals(SHA_NORMAL)
						|| allBean.getTrends_type().equals(SHA_JING) || allBean
						.getTrends_type().equals(SHA_DING))) {
					if (allBean.getTrends_type().equals(SHA_JING)) {
						questionHolder.creatorTxt
								.setText(ResourceUtils
										.getString(
												R.string.question_tab_home_creator_name5)
										.replace("%s",
												allBean.getCreate_name()));
					} else if (allBean.getTrends_type().equals(SHA_DING)) {
						questionHolder.creatorTxt
								.setText(ResourceUtils
										.getString(
												R.string.question_tab_home_creator_name6)
										.replace("%s",
												allBean.getCreate_name()));
					} else {
						questionHolder.creatorTxt
								.setText(ResourceUtils
										.getString(
												R.string.question_tab_home_creator_name2)
										.replace("%s",
												allBean.getCreate_name()));
					}
				} else if (allBean.getTrends_type().equals(QUE_JING)) {
					questionHolder.creatorTxt
							.setText(ResourceUtils
									.getString(
											R.string.question_tab_home_creator_name7)
									.replace("%s", allBean.getCreate_name()));

				} else if (allBean.getTrends_type().equals(QUE_DING)) {
					questionHolder.creatorTxt
							.setText(ResourceUtils
									.getString(
											R.string.question_tab_home_creator_name8)
									.replace("%s", allBean.getCreate_name()));

				} else {
					questionHolder.creatorTxt
							.setText(ResourceUtils.getString(
									R.string.question_tab_home_creator_name)
									.replace("%s", allBean.getCreate_name()));
				}
			} else {
				// share_type "1" to "9" each map to one label string, with the creator's name put
				// in for "%s"; any other value shows the bare name.
				if (allBean.getShare_type().equals("1")) {
					questionHolder.creatorTxt
							.setText(ResourceUtils
									.getString(
											R.string.question_tab_home_creator_name13)
									.replace("%s", allBean.getCreate_name()));
				}
				else if(allBean.getShare_type().equals("2")){
					questionHolder.creatorTxt
					.setText(ResourceUtils
							.getString(
									R.string.question_tab_home_creator_name14)
							.replace("%s", allBean.getCreate_name()));
				}
				else if(allBean.getShare_type().equals("3")){
					questionHolder.creatorTxt
					.setText(ResourceUtils
							.getString(
									R.string.question_tab_home_creator_name15)
							.replace("%s", allBean.getCreate_name()));
				}
				else if(allBean.getShare_type().equals("4")){
					questionHolder.creatorTxt
					.setText(ResourceUtils
							.getString(
									R.string.question_tab_home_creator_name16)
							.replace("%s", allBean.getCreate_name()));
				}
				else if(allBean.getShare_type().equals("5")){
					questionHolder.creatorTxt
					.setText(ResourceUtils
							.getString(
									R.string.question_tab_home_creator_name17)
							.replace("%s", allBean.getCreate_name()));
				}
				else if(allBean.getShare_type().equals("6")){
					questionHolder.creatorTxt
					.setText(ResourceUtils
							.getString(
									R.string.question_tab_home_creator_name18)
							.replace("%s", allBean.getCreate_name()));
				}
				else if(allBean.getShare_type().equals("7")){
					questionHolder.creatorTxt
					.setText(ResourceUtils
							.getString(
									R.string.question_tab_home_creator_name19)
							.replace("%s", allBean.getCreate_name()));
				}
				else if(allBean.getShare_type().equals("8")){
					questionHolder.creatorTxt
					.setText(ResourceUtils
							.getString(
									R.string.question_tab_home_creator_name20)
							.replace("%s", allBean.getCreate_name()));
				}
				else if(allBean.getShare_type().equals("9")){
					questionHolder.creatorTxt
					.setText(ResourceUtils
							.getString(
									R.string.question_tab_home_creator_name21)
							.replace("%s", allBean.getCreate_name()));
				}
				else{
					questionHolder.creatorTxt.setText(allBean.getCreate_name());
				}

			}

			// 时间
			questionHolder.timeTxt.setText(TimeUtils
					.getSystemTimeFormatForQuestion(allBean.getCreate_time(),
							"yyyy-MM-dd HH:mm"));
			// 标题
			questionHolder.titleTxt.setText(allBean.getTitle());
			// The thumbnail view is hidden when there is no URL so a recycled row cannot keep a
			// previous entry's image.
			if (!StringUtils.isEmpty(allBean.getThumbnail_url())) {
				questionHolder.questImg.setVisibility(View.VISIBLE);
				ZXYApplication.imageLoader.displayImage(allBean.getThumbnail_url(),
						questionHolder.questImg, ImageLoaderHelper.configDisplay(
								R.drawable.default_ask, R.drawable.default_ask,
								R.drawable.default_ask));
			} else {
				questionHolder.questImg.setVisibility(View.GONE);
			}

			// 内容
			if (StringUtils.isEmpty(allBean.getContent())) {
				questionHolder.contentTxt.setVisibility(View.GONE);
			} else {
				questionHolder.contentTxt.setText(allBean.getContent());
				questionHolder.contentTxt.setVisibility(View.VISIBLE);
			}
			// The content block is dropped only when both the thumbnail URL and the text are
			// empty; either one keeps it visible.
			if (StringUtils.isEmpty(allBean.getThumbnail_url())
					&& StringUtils.isEmpty(allBean.getContent())) {
				questionHolder.contentLayout.setVisibility(View.GONE);
			} else {
				questionHolder.contentLayout.setVisibility(View.VISIBLE);
			}

			// 关注
			if (allBean.getCheck_follow().equals("1")) {
				// Check_follow "1" means already followed: the label offers cancelling and the
				// icon is removed; any other value shows the follow icon and add label.
				questionHolder.attentionTxt.setCompoundDrawables(null, null,
						null, null);
				questionHolder.attentionTxt
						.setText(R.string.question_tab_home_attent_cancle);
			} else {
				questionHolder.attentionTxt.setCompoundDrawables(
						attentionDrawable, null, null, null);
				questionHolder.attentionTxt
						.setText(R.string.question_tab_home_attent_add);
			}

			// A new listener is set on every bind, so the closure always refers to this row's bean
			// and holder, not those of the row the view was recycled from.
			questionHolder.attentionTxt.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The request type is "Y" when the entry is currently followed and "N" when it
					// is not; attentionHandler uses the same value to decide the new state.
					final String type = allBean.getCheck_follow().equals("1") ? "Y"
							: "N";
					RequestTask.task(RequestTask.getUrl("question/operateFollow"),
					QuestionRequestParams.getOperateFollow("3",
							allBean.getMy_id(), type), new Handler(new Handler.Callback() {
						@Override
						public boolean handleMessage(Message msg) {
							// The shared fields are set only when the reply arrives, just before
							// handing the message to attentionHandler, so that handler sees the
							// row this request came from; notifyDataSetChanged then rebinds the
							// list from the updated bean.
							attentType = type;
							attentTextView = questionHolder.attentionTxt;
							currentBean = allBean;
							attentionHandler.dispatchMessage(msg);
							notifyDataSetChanged();
							return true;
						}
					}));
				}
			});

			// 讨论
			try {
				// A count string that is zero, negative or not a number shows the plain discuss
				// label; e.g. "12" gives the count label with "12" put in.
				if (Integer.parseInt(allBean.getDiscuss_num()) > 0) {
					questionHolder.discussTxt.setText(ResourceUtils.getString(
							R.string.question_tab_home_discuss_num).replace(
							"%s", allBean.getDiscuss_num()));
				} else {
					questionHolder.discussTxt
							.setText(R.string.question_tab_home_discuss);
				}
			} catch (Exception e) {
				e.printStackTrace();
				questionHolder.discussTxt
						.setText(R.string.question_tab_home_discuss);
			}

			// With no discussions yet, a closed entry (close_status "1") only shows a hint,
			// otherwise the question discussion screen opens for a result; with discussions, the
			// network is checked and the question detail is requested, then handed to
			// onSuccessQuestion.
			questionHolder.discussTxt.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// parseCount turns an unreadable or null count into 0, so such entries take
					// the first branch.
					if (parseCount(allBean.getDiscuss_num()) == 0) {
						if (allBean.getClose_status().equals("1")) {
							ToastUtils.show(
									activity,
									ResourceUtils
											.getString(R.string.question_question_closed_hint));
						} else {
							Intent intent = new Intent(activity,
									QDiscussQuestionActivity.class);
							intent.putExtra("qusId", allBean.getQuestion_id());
							ActivityUtils
									.startActivityForResult(activity, intent,
											QDiscussQuestionActivity.REQUESTION_CODE);
						}
					} else {
						if (!PhoneUtils.isNetworkOk(activity)) {
							ToastUtils
									.show(activity,
											ResourceUtils
													.getString(R.string.common_network_wrong));
						} else {
							BaseAdapterController.requestQuestionDetail(
									new BaseLoadRequestHandler(activity,
											new LoadRequesHandlerCallBack() {
												@Override
												public void onSuccess(
														Map<String, Object> allMap,
														String msg) {
													BaseAdapterController
															.onSuccessQuestion(
																	activity,
																	allMap, msg);
												}
											}), allBean.getQuestion_id());
						}
					}
				}
			});

			// 更多
			questionHolder.moreImg.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The popup gets the entry's id, title, content and thumbnail URL and is shown
					// anchored to its own content view.
					QQuestionPopup qMorePopupWindow = new QQuestionPopup(
							activity, allBean.getMy_id(), allBean.getTitle(),
							allBean.getContent(), allBean.getThumbnail_url());
					qMorePopupWindow.showPopup(qMorePopupWindow.getContentView());
				}
			});
			// 来源
			if (ListUtils.isEmpty(allBean.getFrom_list())) {
				// The source row stays hidden when the bean's source list is empty.
				questionHolder.soureLayout.setVisibility(View.GONE);
			} else {
				questionHolder.soureLayout.setVisibility(View.VISIBLE);
				// Old source labels are removed first, because a recycled row still holds those
				// added for an earlier entry.
				questionHolder.soureItemLayout.removeAllViews();
				TextView tv;
				for (QHomeAllSourceBean soureBean : allBean.getFrom_list()) {
					tv = new TextView(activity);
					tv.setText(soureBean.getName());
					tv.setSingleLine(true);
					tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
					tv.setTextColor(ResourceUtils
							.getColor(R.color.third_title_color));
					// 40 px of right padding separates each single-line source name from the next.
					tv.setPadding(0, 0, 40, 0);
					questionHolder.soureItemLayout.addView(tv);
				}
			}

			// The shared topic view is placed only when it exists and is visible; with fewer than
			// 5 items, or at other positions, the slot is emptied and hidden.
			if (topicView != null && topicView.getVisibility() == View.VISIBLE) {
				// Only positions 4, 38, 298 and 498 host the topic view; e.g. in a list of 40
				// items it appears under the fifth and the thirty-ninth rows, and only one of them
				// holds it at a time.
				if (allBeanList.size() >= 5) {
					if (position == 4 || position == 38 || position == 298
							|| position == 498) {
						questionHolder.topicViewLayout
								.setVisibility(View.VISIBLE);
						questionHolder.topicViewLayout.removeAllViews();
						// A view can have only one parent, so the topic view is detached from the
						// row that last held it before being added here.
						if (topicView.getParent() != null) {
							((ViewGroup) topicView.getParent()).removeView(topicView);
						}
						questionHolder.topicViewLayout.addView(topicView);
					} else {
						questionHolder.topicViewLayout.removeAllViews();
						questionHolder.topicViewLayout.setVisibility(View.GONE);
					}
				} else {
					questionHolder.topicViewLayout.removeAllViews();
					questionHolder.topicViewLayout.setVisibility(View.GONE);
				}
			}

			// The spacer view must sit in a LinearLayout for this cast; its height is reset on
			// every bind, since any row can later become or stop being the last one.
			LinearLayout.LayoutParams lineLayouParams = (LinearLayout.LayoutParams) questionHolder.lastLineView
					.getLayoutParams();
			if (position == allBeanList.size() - 1) {
				lineLayouParams.height = lastLineHeight;
				questionHolder.lastLineView.setLayoutParams(lineLayouParams);
			} else {
				lineLayouParams.height = normalLineHeight;
				questionHolder.lastLineView.setLayoutParams(lineLayouParams);
			}
			break;

		/** ＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊ 回复布局 ＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊*/
		case DISCUSS_TYPE:
			final DiscussHolder discussHolder;
			// Same inflate-once and cache-in-tag pattern as the question layout, using the
			// discussion layout and its ids.
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.question_discuss_list_item, null);
				discussHolder = new DiscussHolder();
				discussHolder.titleLabLayout = convertView
						.findViewById(R.id.titleLabLayout);
				discussHolder.lastLineView = convertView
						.findViewById(R.id.lineView);
				discussHolder.creatorImg = (ImageView) convertView
						.findViewById(R.id.creatorImg);
				discussHolder.creatorTxt = (TextView) convertView
						.findViewById(R.id.creatorTxt);
				discussHolder.creatorIDTxt = (ImageView) convertView
						.findViewById(R.id.creatorIDTxt);
				discussHolder.timeTxt = (TextView) convertView
						.findViewById(R.id.timeTxt);
				discussHolder.contentTxt = (TextView) convertView
						.findViewById(R.id.contentTxt);
				discussHolder.zanTxt = (TextView) convertView
						.findViewById(R.id.zanTxt);
				discussHolder.questImg = (ImageView) convertView
						.findViewById(R.id.questImg);
				discussHolder.replayTxt = (TextView) convertView
						.findViewById(R.id.replayTxt);
				discussHolder.moreImg = (ImageView) convertView
						.findViewById(R.id.moreImg);
				discussHolder.soureTxt = (TextView) convertView
						.findViewById(R.id.soureTxt);
				discussHolder.topicViewLayout = (LinearLayout) convertView
						.findViewById(R.id.topicViewLayout);
				discussHolder.contentLayout = convertView
						.findViewById(R.id.contentLayout);
				convertView.setTag(discussHolder);
			} else {
				discussHolder = (DiscussHolder) convertView.getTag();
			}
			// Mirrors the question layout: the title block shows only at position 0 in the home
			// context.
			if (position == 0 && tag == HOME_TAG) {
				discussHolder.titleLabLayout.setVisibility(View.VISIBLE);
			} else {
				discussHolder.titleLabLayout.setVisibility(View.GONE);
			}
			// 图片
			ZXYApplication.imageLoader.displayImage(allBean.getHead_photo(),
					discussHolder.creatorImg, ImageLoaderHelper.configDisplay(
							R.drawable.default_user, R.drawable.default_user,
							R.drawable.default_user,
							(int) ResourceUtils
									.getDimens(R.dimen.space_size_20)));

			// 名字
			if (allBean.getTrends_type().equals(DIS_JING)) {
				// Codes 6 and 9 have their own name labels; every other discussion code uses the
				// default discussion label, and only code 6 shows the badge.
				discussHolder.creatorTxt
						.setText(ResourceUtils.getString(
								R.string.question_tab_home_creator_name9)
								.replace("%s", allBean.getCreate_name()));

			} else if (allBean.getTrends_type().equals(DIS_DING)) {
				discussHolder.creatorTxt
						.setText(ResourceUtils.getString(
								R.string.question_tab_home_creator_name10)
								.replace("%s", allBean.getCreate_name()));

			} else {
				discussHolder.creatorTxt
						.setText(ResourceUtils.getString(
								R.string.question_tab_home_creator_name3)
								.replace("%s", allBean.getCreate_name()));
			}

			// 图标
			if (allBean.getTrends_type().equals(DIS_JING)) {
				discussHolder.creatorIDTxt.setVisibility(View.VISIBLE);

			} else {
				discussHolder.creatorIDTxt.setVisibility(View.GONE);

			}

			// Hidden when no thumbnail URL exists, so a reused row drops its earlier image.
			if (!StringUtils.isEmpty(allBean.getThumbnail_url())) {
				discussHolder.questImg.setVisibility(View.VISIBLE);
				ZXYApplication.imageLoader.displayImage(allBean.getThumbnail_url(),
						discussHolder.questImg, ImageLoaderHelper
								.configDisplay(R.drawable.default_ask,
										R.drawable.default_ask,
										R.drawable.default_ask));
			} else {
				discussHolder.questImg.setVisibility(View.GONE);
			}

			// 时间
			discussHolder.timeTxt.setText(TimeUtils
					.getSystemTimeFormatForQuestion(allBean.getCreate_time(),
							"yyyy-MM-dd HH:mm"));
			// 内容
			discussHolder.contentTxt.setText(allBean.getContent());
			// Discussion text is capped at four lines in the list.
			discussHolder.contentTxt.setMaxLines(4);
			// As in the question layout, the content block hides only when both the thumbnail URL
			// and the text are empty.
			if (StringUtils.isEmpty(allBean.getThumbnail_url())&&StringUtils.isEmpty(allBean.getContent())) {
				discussHolder.contentLayout.setVisibility(View.GONE);
			} else {
				discussHolder.contentLayout.setVisibility(View.VISIBLE);
			}
			// 赞
			if (allBean.getCheck_praise().equals("1")) {
				// Check_praise "1" means already praised and shows the cancel label; both labels
				// show praise_num in place of "%s".
				discussHolder.zanTxt
						.setText(ResourceUtils.getString(
								R.string.question_tab_home_zan_cancle)
								.replace("%s", allBean.getPraise_num()));
			} else {
				discussHolder.zanTxt
						.setText(ResourceUtils.getString(
								R.string.question_tab_home_zan_add).replace(
								"%s", allBean.getPraise_num()));
			}

			// The shared praise fields are set before the request is sent, unlike the follow
			// action; a second praise click before the first reply overwrites them, and zanHandler
			// then applies both replies to the later row.
			discussHolder.zanTxt.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// "Y" when already praised (the request cancels), "N" otherwise; zanHandler
					// reads this value to update the count.
					zanType = allBean.getCheck_praise().equals("1") ? "Y" : "N";
					zanTextView = discussHolder.zanTxt;
					currentBean = allBean;
					RequestTask.task(RequestTask.getUrl("question/operatePraise"),
							QuestionRequestParams.getOperatePraise("1",
									allBean.getMy_id(), zanType), zanHandler);
				}
			});
			// 回复
			try {
				// Non-numeric or non-positive reply counts show the plain reply label.
				if (Integer.parseInt(allBean.getReply_num()) > 0) {
					discussHolder.replayTxt
							.setText(ResourceUtils.getString(
									R.string.question_tab_home_replay_num)
									.replace("%s", allBean.getReply_num()));
				} else {
					discussHolder.replayTxt
							.setText(R.string.question_tab_home_replay);
				}
			} catch (Exception e) {
				e.printStackTrace();
				discussHolder.replayTxt.setText(R.string.question_tab_home_replay);
			}

			discussHolder.replayTxt.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// With no replies, a closed entry only shows a hint; otherwise the reply
					// screen opens with the question id, discussion id, author id and name as
					// extras. With replies, the discussion detail is requested by my_id and handed
					// to onSuccessDiscuss together with the title.
					if (parseCount(allBean.getReply_num()) == 0) {
						if (allBean.getClose_status().equals("1")) {
							ToastUtils.show(activity, ResourceUtils
									.getString(R.string.question_question_closed_hint));
						} else {
							Intent intent = new Intent(activity,
									QReplayDiscussActivity.class);
							intent.putExtra("questionId",
									allBean.getQuestion_id());
							intent.putExtra("discussId",
									allBean.getDiscuss_id());
							intent.putExtra("toUserId",
									allBean.getCreate_userid());
							intent.putExtra("replayName",
									allBean.getCreate_name());
							ActivityUtils
									.startActivityForResult(activity, intent,
											QReplayDiscussActivity.REQUESTION_CODE);
						}
					} else {
						if (!PhoneUtils.isNetworkOk(activity)) {
							ToastUtils
									.show(activity,
											ResourceUtils
													.getString(R.string.common_network_wrong));
						} else {
							BaseAdapterController.requestDiscussDetail(
									new BaseLoadRequestHandler(activity,
											new LoadRequesHandlerCallBack() {
												@Override
												public void onSuccess(
														Map<String, Object> allMap,
														String msg) {
													BaseAdapterController
															.onSuccessDiscuss(
																	activity,
																	allMap,
																	msg,
																	allBean.getTitle());
												}
											}), allBean.getMy_id());
						}
					}
				}
			});

			// 更多
			discussHolder.moreImg.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The discussion menu is opened with the whole bean.
					QShowQDiscussAdminPop.allListNormalDiscuss(activity,
							allBean);
				}
			});

			// 来源
			discussHolder.soureTxt
					.setText(activity
							.getString(R.string.question_from_question_lab)
							+ allBean.getTitle());

			// Same topic view rule as the question layout: visible topic view, at least 5 items,
			// and one of positions 4, 38, 298 or 498.
			if (topicView != null && topicView.getVisibility() == View.VISIBLE) {
				if (allBeanList.size() >= 5) {
					if (position == 4 || position == 38 || position == 298
							|| position == 498) {
						discussHolder.topicViewLayout
								.setVisibility(View.VISIBLE);
						discussHolder.topicViewLayout.removeAllViews();
						if (topicView.getParent() != null) {
							((ViewGroup) topicView.getParent()).removeView(topicView);
						}
						discussHolder.topicViewLayout.addView(topicView);
					} else {
						discussHolder.topicViewLayout.removeAllViews();
						discussHolder.topicViewLayout.setVisibility(View.GONE);
					}
				} else {
					discussHolder.topicViewLayout.removeAllViews();
					discussHolder.topicViewLayout.setVisibility(View.GONE);
				}
			}

			// The discussion layout's spacer is looked up by lineView; last row 60 dp, others 10
			// dp.
			LinearLayout.LayoutParams lineLayouParams1 = (LinearLayout.LayoutParams) discussHolder.lastLineView
					.getLayoutParams();
			if (position == allBeanList.size() - 1) {
				lineLayouParams1.height = lastLineHeight;
				discussHolder.lastLineView.setLayoutParams(lineLayouParams1);
			} else {
				lineLayouParams1.height = normalLineHeight;
				discussHolder.lastLineView.setLayoutParams(lineLayouParams1);
			}
			break;
		default:
			break;
		}
		return convertView;
	}

	/**
	 * Holds the question layout's views for one recycled row; each field is filled once when the
	 * row is inflated.
	 */
	class QuestionHolder {
		public ImageView creatorImg;
		public TextView creatorTxt;
		public ImageView creatorIDTxt;
		public ImageView creatorIDTxt2;
		public TextView timeTxt;
		public TextView titleTxt;
		public View contentLayout;
		public ImageView questImg;
		public TextView contentTxt;
		public TextView attentionTxt;
		public TextView discussTxt;
		public ImageView moreImg;
		public View titleLabLayout;
		public View lastLineView;
		public LinearLayout soureLayout;
		public LinearLayout soureItemLayout;
		public LinearLayout topicViewLayout;
	}

	/**
	 * Holds the discussion layout's views for one recycled row.
	 */
	class DiscussHolder {
		public ImageView creatorImg;
		public TextView creatorTxt;
		public ImageView creatorIDTxt;
		public TextView timeTxt;
		public TextView contentTxt;
		public TextView zanTxt;
		public ImageView questImg;
		public TextView replayTxt;
		public ImageView moreImg;
		public TextView soureTxt;
		public View titleLabLayout;
		public View lastLineView;
		public LinearLayout topicViewLayout;
		public View contentLayout;
	}

	@Override
	public int getItemViewType(int position) {
		// Every item is cast to QHomeAllBean here as well; a null trends_type throws here.
		QHomeAllBean allBean = (QHomeAllBean) allBeanList.get(position);
		if (allBean.getTrends_type().equals(DIS_NORMAL)
				|| allBean.getTrends_type().equals(DIS_JING)
				||allBean.getTrends_type().equals(DIS_DING)) {
			return DISCUSS_TYPE;
		} else {
			return QUESTION_TYPE;
		}
	}

	/**
	 * Two layouts exist, so the list view keeps two recycle pools and never passes a question row
	 * to the discussion branch.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * Turns a count string into an int, giving 0 for anything Integer.parseInt rejects, including
	 * null, since Integer.parseInt(null) throws NumberFormatException.
	 */
	private static int parseCount(String value) {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Reads the follow reply; it is not passed to RequestTask directly but receives the message
	 * through the per-click handler after that handler has stored attentType, attentTextView and
	 * currentBean.
	 */
	private Handler attentionHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// In both reply handlers, what 3 carries the reply as a JSON string, and 4 and 8 only
			// show the generic error toast. What 7 carries a BaseJson whose message is shown.
			switch (msg.what) {
			case 3:
				try {
					String retcode = JsonUtils.getKeyResult((String) msg.obj,
							"code");
					// Any code other than "success" shows the reply's msg, or the generic error if
					// that is empty, and leaves the bean unchanged.
					if (!"success".equals(retcode)) {
						String retString = JsonUtils.getKeyResult((String) msg.obj,
								"msg");
						if (StringUtils.isEmpty(retString)) {
							ToastUtils.show(activity, ResourceUtils
									.getString(R.string.request_unknown_error));
						} else {
							ToastUtils.show(activity, retString);
						}
						return true;
					}
					// Success flips the state: a "N" request marks the bean followed ("1") and
					// removes the icon; a "Y" request marks it "0" and restores the icon.
					if (attentType.equals("N")) {
						currentBean.setCheck_follow("1");
						attentTextView.setCompoundDrawables(null, null, null,
								null);
						attentTextView
								.setText(R.string.question_tab_home_attent_cancle);
					} else {
						currentBean.setCheck_follow("0");
						attentTextView.setCompoundDrawables(attentionDrawable,
								null, null, null);
						attentTextView
								.setText(R.string.question_tab_home_attent_add);
					}
				} catch (Exception e) {
					ToastUtils.show(activity,
							ResourceUtils
									.getString(R.string.request_unknown_error));
				}
				break;
			case 4:
				ToastUtils.show(activity,
						ResourceUtils.getString(R.string.request_unknown_error));
				break;
			case 8:
				ToastUtils.show(activity,
						ResourceUtils.getString(R.string.request_unknown_error));
				break;
			case 7:
				ToastUtils.show(activity, ((BaseJson) msg.obj).getMsg());
			default:
				break;
			}
			return true;
		}
	});

	/**
	 * Label of the row whose follow request last replied; set in the per-request callback.
	 */
	private TextView attentTextView;

	/**
	 * Follow request type ("Y" or "N") of the reply being handled.
	 */
	private String attentType;

	/**
	 * Bean changed by whichever reply handler runs; the follow and praise actions share this
	 * field.
	 */
	private QHomeAllBean currentBean;

	private TextView zanTextView;

	private String zanType;

	/**
	 * Reads the praise reply; it is passed straight to RequestTask, so it relies on zanType,
	 * zanTextView and currentBean set at click time.
	 */
	private Handler zanHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				try {
					String retcode = JsonUtils.getKeyResult((String) msg.obj,
							"code");
					if (!"success".equals(retcode)) {
						String retString = JsonUtils.getKeyResult((String) msg.obj,
								"msg");
						if (StringUtils.isEmpty(retString)) {
							ToastUtils.show(activity, ResourceUtils
									.getString(R.string.request_unknown_error));
						} else {
							ToastUtils.show(activity, retString);
						}
						return true;
					}
					// An "N" request adds one to praise_num, e.g. "5" becomes "6"; a count that
					// Integer.parseInt rejects throws, and the catch below shows the generic
					// error.
					if (zanType.equals("N")) {
						currentBean.setCheck_praise("1");
						currentBean.setPraise_num(""
								+ (Integer.parseInt(currentBean
										.getPraise_num()) + 1));
						zanTextView.setText(ResourceUtils.getString(
								R.string.question_tab_home_zan_cancle)
								.replace("%s", currentBean.getPraise_num()));
					} else {
						// A "Y" request subtracts one and never goes below 0, e.g. "3" becomes "2"
						// and "0" stays "0".
						currentBean.setCheck_praise("0");
						int zanNum = Integer.parseInt(currentBean
								.getPraise_num()) - 1;
						if (zanNum <= 0) {
							zanNum = 0;
						}
						currentBean.setPraise_num(""+zanNum);
						zanTextView.setText(ResourceUtils.getString(
								R.string.question_tab_home_zan_add).replace(
								"%s", currentBean.getPraise_num()));
					}
				} catch (Exception e) {
					ToastUtils.show(activity,
							ResourceUtils
									.getString(R.string.request_unknown_error));
				}

				break;
			case 4:
				ToastUtils.show(activity,
						ResourceUtils.getString(R.string.request_unknown_error));
				break;
			case 8:
				ToastUtils.show(activity,
						ResourceUtils.getString(R.string.request_unknown_error));
				break;
			case 7:
				ToastUtils.show(activity, ((BaseJson) msg.obj).getMsg());
			default:
				break;
			}
			return true;
		}
	});
}
