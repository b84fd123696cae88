/*
 * Binds each post row in a question list and wires its actions: toggling follow, opening the
 * discussion or the detail, and a more-actions popup. The tag given to the constructor decides
 * which labels, creator captions, popup kind and bottom spacing a row gets. A follow click sends a
 * request whose reply callback first copies the clicked type, text view and bean into shared
 * fields, then hands the message to attentionHandler, which reads those fields to update the row.
 * The popup callbacks change the bound bean or remove it from the list, then call
 * notifyDataSetChanged so rows are rebound from the changed data.
 */
package com.pelvolix.mlds.business.question.adapter.question;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.question.base.BaseAdapterController;
import com.pelvolix.mlds.business.question.bean.QHomeAllSourceBean;
import com.pelvolix.mlds.business.question.bean.QPopupBean;
import com.pelvolix.mlds.business.question.bean.QQuestionBean;
import com.pelvolix.mlds.business.question.view.more.QAttentionContentFragment;
import com.pelvolix.mlds.business.question.view.operate.QQuestionPopup;
import com.pelvolix.mlds.business.question.view.operate.QQuestionTopicPopup;
import com.pelvolix.mlds.business.question.view.question.QDiscussQuestionActivity;
import com.pelvolix.mlds.business.question.view.topic.QTopicDetailActivity;
import com.pelvolix.mlds.common.base.adapter.SimpleBaseAdapter;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.DisplayUtils;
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
 * <帖子列表 adapter>
 * 
 */
public class QQuestionAdapter extends SimpleBaseAdapter {
	private Activity activity;
	/**
	 * Which list this adapter serves, one of the constants below and fixed at construction; it
	 * decides label visibility, creator captions, which popup opens and bottom spacing.
	 */
	private int tag;
	public static final int HOME_TAG = 1;
	public static final int TOPIC_TAG = 2;
	public static final int TOPIC_ADMIN_HOT_TAG = 3;
	public static final int TOPIC_ADMIN_SHA_TAG = 4;
	public static final int TOPIC_ADMIN_WAIT_TAG = 5;
	public static final int MORE_ATTENTION = 6;// 更多关注界面
	public static final int ALL_QUESTION_QUESTION = 8;// 全部提问
	public static final int ALL_QUESTION_SHARE = 9;// 全部帖子
	/**
	 * Follow icon drawn left of the follow text only while the row is not followed.
	 */
	private Drawable attentionDrawable;

	@Override
	public int getLayout() {
		return R.layout.question_question_list_item;
	}

	/**
	 * Bottom spacer heights in pixels, used only on the home list: 10dp for ordinary rows and 60dp
	 * for the last row.
	 */
	public int normalLineHeight;
	public int lastLineHeight;
	/**
	 * Used only to refresh a QAttentionContentFragment after an unfollow removes a row from the
	 * list.
	 */
	private SimpleFragment fragment;
	/**
	 * 构造方法
	 * 
	 * @param context
	 *            上下文
	 * @param list
	 *            数据集合
	 */
	public QQuestionAdapter(Context context, List<?> list, int tag,
			SimpleFragment fragment) {
		super(context, list);
		// The context must be an Activity, or construction fails with ClassCastException.
		this.activity = (Activity) context;
		this.tag = tag;
		attentionDrawable = ResourceUtils
				.getDrawable(R.drawable.new_icon_list_follow);
		// setCompoundDrawables draws nothing for a drawable without bounds, so bounds are set once
		// here to its minimum size and reused for every row.
		attentionDrawable.setBounds(0, 0,
				attentionDrawable.getMinimumWidth(),
				attentionDrawable.getMinimumHeight());
		normalLineHeight = DisplayUtils.dip2px(context, 10);
		lastLineHeight = DisplayUtils.dip2px(context, 60);
		this.fragment = fragment;
	}

	
	@Override
	public void initEvent(Object object) {
		// Every element must be a QQuestionBean, and the string fields compared with equals below
		// must be non-null, or binding throws.
		final QQuestionBean bean = (QQuestionBean) object;
		ImageLoadDefault(R.id.creatorImg, R.drawable.default_user,
				bean.getHead_photo(), R.dimen.space_size_20);//头像
		ImageView ivLabel1= ImageView(R.id.creatorIDTxt);
		ImageView ivLabel2= ImageView(R.id.creatorIDTxt2);
		//1是精华，2导师
		if (bean.getEssence_status().equals("1")) {
			ivLabel1.setVisibility(View.VISIBLE);
		} else {
			ivLabel1.setVisibility(View.GONE);
		}
		
			if (bean.getType().equals("2")) {
			ivLabel2.setVisibility(View.VISIBLE);
		} else {
			ivLabel2.setVisibility(View.GONE);
		}
		
		ImageView ivLabel3=ImageView(R.id.creatorIDTxt1);
			
		// The third label can appear only on the topic lists (plain, admin hot, admin share), and
		// there only when top_status is "1"; every other tag hides it.
		if (tag == TOPIC_ADMIN_HOT_TAG||tag==TOPIC_ADMIN_SHA_TAG||tag==TOPIC_TAG) {
			if (bean.getTop_status().equals("1")) {
				ivLabel3.setVisibility(View.VISIBLE);
			}else{
				ivLabel3.setVisibility(View.GONE);
			}
		}else{
			ivLabel3.setVisibility(View.GONE);
		}
		
		TextView creatorTxt = TextView(R.id.creatorTxt);
		
		// On the two all-questions lists, share_type "0" picks a creator caption, "1" through "9"
		// each pick their own caption string, and any other value shows the bare name. For
		// example, with share_type "0", ALL_QUESTION_SHARE always uses creator_name2, while
		// ALL_QUESTION_QUESTION uses it only when type is "2".
		if (tag == ALL_QUESTION_QUESTION || tag == ALL_QUESTION_SHARE) {
			if (bean.getShare_type().equals("0")) {
				if (tag == ALL_QUESTION_SHARE) {
					creatorTxt.setText(ResourceUtils.getString(
							R.string.question_tab_home_creator_name2).replace(
							"%s", bean.getCreate_name()));
				} else {
					if (bean.getType().equals("2")) {
						creatorTxt.setText(ResourceUtils.getString(
								R.string.question_tab_home_creator_name2)
								.replace("%s", bean.getCreate_name()));
					} else {
						creatorTxt.setText(ResourceUtils.getString(
								R.string.question_tab_home_creator_name)
								.replace("%s", bean.getCreate_name()));
					}
				}
			}else{
				
				if (bean.getShare_type().equals("1")) {
					creatorTxt.setText(ResourceUtils.getString(R.string.question_tab_home_creator_name13).replace("%s", bean.getCreate_name()));
				}else if(bean.getShare_type().equals("2")){
					creatorTxt.setText(ResourceUtils.getString(R.string.question_tab_home_creator_name14).replace("%s", bean.getCreate_name()));
				}else if(bean.getShare_type().equals("3")){
					creatorTxt.setText(ResourceUtils.getString(R.string.question_tab_home_creator_name15).replace("%s", bean.getCreate_name()));
				}else if(bean.getShare_type().equals("4")){
					creatorTxt.setText(ResourceUtils.getString(R.string.question_tab_home_creator_name16).replace("%s", bean.getCreate_name()));
				}else if(bean.getShare_type().equals("5")){
					creatorTxt.setText(ResourceUtils.getString(R.string.question_tab_home_creator_name17).replace("%s", bean.getCreate_name()));
				}else if(bean.getShare_type().equals("6")){
					creatorTxt.setText(ResourceUtils.getString(R.string.question_tab_home_creator_name18).replace("%s", bean.getCreate_name()));
				}else if(bean.getShare_type().equals("7")){
					creatorTxt.setText(ResourceUtils.getString(R.string.question_tab_home_creator_name19).replace("%s", bean.getCreate_name()));
				}else if(bean.getShare_type().equals("8")){
					creatorTxt.setText(ResourceUtils.getString(R.string.question_tab_home_creator_name20).replace("%s", bean.getCreate_name()));
				}else if(bean.getShare_type().equals("9")){
					creatorTxt.setText(ResourceUtils.getString(R.string.question_tab_home_creator_name21).replace("%s", bean.getCreate_name()));
				}else{
					creatorTxt.setText(bean.getCreate_name());
				}
			}
		} else {
			// Every other tag chooses the caption from type alone: "2" gets creator_name2,
			// anything else creator_name.
			if (bean.getType().equals("2")) {
				creatorTxt.setText(ResourceUtils.getString(
						R.string.question_tab_home_creator_name2).replace("%s",
						bean.getCreate_name()));
			} else {
				creatorTxt.setText(ResourceUtils.getString(
						R.string.question_tab_home_creator_name).replace("%s",
						bean.getCreate_name()));
			}
		}
		TextView(R.id.timeTxt).setText(
				TimeUtils.getSystemTimeFormatForQuestion(
						bean.getCreate_time(), "yyyy-MM-dd HH:mm"));
		TextView(R.id.more_survey_titleTxt).setText(bean.getTitle());
		
		// With no thumbnail URL the image view is hidden instead of loaded, so rows without a
		// picture collapse.
		if (!StringUtils.isEmpty(bean.getThumbnail_url())) {
			ImageView(R.id.questImg).setVisibility(View.VISIBLE);
			ImageLoadDefault(R.id.questImg, R.drawable.default_ask,
					bean.getThumbnail_url());//题目配图
		} else {
			ImageView(R.id.questImg).setVisibility(View.GONE);
		}

		if (StringUtils.isEmpty(bean.getContent())) {
			TextView(R.id.contentTxt).setVisibility(View.GONE);
		} else {
			TextView(R.id.contentTxt).setVisibility(View.VISIBLE);
			TextView(R.id.contentTxt).setText(bean.getContent());//题目描述
		}

		// Audit status "0" or "2" replaces the follow and comment buttons with a colored status
		// text. Only other statuses show the two buttons and get click listeners.
		final TextView tvStatus3 = TextView(R.id.statusResultTxt);
		final TextView attentionTxt = TextView(R.id.attentionTxt);
		final TextView discussTxt = TextView(R.id.discussTxt);
		//0等待  2拒绝
		if (bean.getAudit_status().equals("0")) {
			attentionTxt.setVisibility(View.GONE);
			discussTxt.setVisibility(View.GONE);
			tvStatus3.setVisibility(View.VISIBLE);
			tvStatus3.setText(R.string.question_expert_my_question_check_hint);
			tvStatus3
					.setTextColor(ResourceUtils.getColor(R.color.question_detail_checkout));
		} else if (bean.getAudit_status().equals("2")) {
			attentionTxt.setVisibility(View.GONE);
			discussTxt.setVisibility(View.GONE);
			tvStatus3.setVisibility(View.VISIBLE);
			tvStatus3.setText(R.string.question_expert_my_question_reject_hint);
			tvStatus3
					.setTextColor(ResourceUtils.getColor(R.color.question_detail_reject));
		} else {
			tvStatus3.setVisibility(View.GONE);
			attentionTxt.setVisibility(View.VISIBLE);
			discussTxt.setVisibility(View.VISIBLE);
			// 设置关注
			if (tag == MORE_ATTENTION) {
				bean.setCheck_follow("1");
				attentionTxt.setCompoundDrawables(null, null, null, null);
				attentionTxt.setText(R.string.question_tab_home_attent_cancle);
			} else {
				if (bean.getCheck_follow().equals("1")) {
					attentionTxt.setCompoundDrawables(null, null, null, null);
					attentionTxt
							.setText(R.string.question_tab_home_attent_cancle);
				} else {
					attentionTxt.setCompoundDrawables(attentionDrawable,
							null, null, null);
					attentionTxt.setText(R.string.question_tab_home_attent_add);
				}
			}
			attentionTxt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {//关注
					// type reports the current state, not the target: "Y" when already followed
					// and "N" when not. attentionHandler flips the row from it.
					final String type = bean.getCheck_follow().equals("1") ? "Y" : "N";
					// The reply arrives on a Handler created here, so it runs on this thread's
					// looper.
					RequestTask.task(RequestTask.getUrl("question/operateFollow"), QuestionRequestParams.getOperateFollow("3",bean.getQuestion_id(),type), new Handler(new Handler.Callback() {
						@Override
						public boolean handleMessage(Message msg) {
							// The clicked row's state is stored in shared fields just before
							// dispatch because attentionHandler reads them. When two replies come
							// back, each overwrites the fields with its own row before it is
							// handled.
							attentType = type;
							attentTextView = attentionTxt;
							currentBean = bean;
							attentionHandler.dispatchMessage(msg);
							// Runs for every reply, failures included, so all rows are rebound
							// from bean state.
							notifyDataSetChanged();
							return true;
						}
					}));
				}
			});
			// discuss_num must parse as an integer or binding throws NumberFormatException. A
			// positive count goes into the caption; zero or less shows the plain comment label.
			if (Integer.parseInt(bean.getDiscuss_num()) > 0) {
				discussTxt
						.setText(ResourceUtils.getString(
								R.string.question_tab_home_discuss_num)
								.replace("%s", bean.getDiscuss_num()));
			} else {
				discussTxt.setText(R.string.question_tab_home_discuss);
			}
			discussTxt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {//评论
					// With no comments yet, a click opens QDiscussQuestionActivity unless
					// close_status is "1". With comments, it checks the network and then loads the
					// question detail.
					if (Integer.parseInt(bean.getDiscuss_num()) == 0) {
						if (bean.getClose_status().equals("1")) {//问题是否被关闭
							ToastUtils.show(context, activity
									.getString(R.string.question_question_closed_hint));
						} else {
							Intent intent = new Intent(activity,
									QDiscussQuestionActivity.class);
							intent.putExtra("qusId", bean.getQuestion_id());
							// Started for a result with REQUESTION_CODE, so the result returns to
							// the hosting activity, not to this adapter.
							ActivityUtils.startActivityForResult(activity,
									intent,
									QDiscussQuestionActivity.REQUESTION_CODE);
						}
					} else {
						if (!PhoneUtils.isNetworkOk(activity)) {
							ToastUtils.show(activity, ResourceUtils
									.getString(R.string.common_network_wrong));
							return;
						}
						// Only onSuccess is overridden here. It passes the activity, map and
						// response back to BaseAdapterController.onSuccessQuestion.
						BaseAdapterController.requestQuestionDetail(
								new BaseLoadRequestHandler(activity,
										new LoadRequesHandlerCallBack() {
											@Override
											public void onSuccess(
													Map<String, Object> map,
													String response) {
												BaseAdapterController.onSuccessQuestion(activity, map, response);
											}
										}), bean.getQuestion_id());
					}
				}
			});
		}

		// On the listed non-admin tags, the creator popup opens without admin mode when
		// check_create is "1", and the plain QQuestionPopup opens otherwise. Every other tag, such
		// as the three admin tags, opens the popup in admin mode.
		View(R.id.moreImg).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {//更多（分享、删除、精华、置顶...）
				if (tag == HOME_TAG || tag == TOPIC_TAG || tag == ALL_QUESTION_QUESTION
						|| tag == ALL_QUESTION_SHARE || tag == MORE_ATTENTION) {
					if (bean.getCheck_create().equals("1")) {
						showQQuestionTopicPopup(bean, false);
					} else {
						QQuestionPopup qMorePopupWindow = new QQuestionPopup(activity,
								bean.getQuestion_id(), bean.getTitle(),
								bean.getContent(),bean.getThumbnail_url());
						qMorePopupWindow.showPopup(qMorePopupWindow
								.getContentView());
						
					}
				} else {
					showQQuestionTopicPopup(bean, true);
				}
			}
		});

		// Source names are rebuilt as single-line TextViews on each bind. removeAllViews runs
		// first so a reused row does not pile up names from earlier items.
		if (ListUtils.isEmpty(bean.getFrom_list())) {
			View(R.id.soureLayout).setVisibility(View.GONE);
		} else {
			View(R.id.soureLayout).setVisibility(View.VISIBLE);

			LinearLayout soureItemLayout = LinearLayout(R.id.soureItemLayout);
			soureItemLayout.removeAllViews();
			for (QHomeAllSourceBean sBean : bean.getFrom_list()) {
				TextView tv = new TextView(activity);
				tv.setText(sBean.getName());
				tv.setSingleLine(true);
				// Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the text is 12sp, while the 40 right
				// padding below is in pixels.
				tv.setTextSize(2, 12);
				tv.setTextColor(ResourceUtils.getColor(R.color.third_title_color));
				tv.setPadding(0, 0, 40, 0);
				soureItemLayout.addView(tv);
			}
		}
		// Only the home list resizes the bottom spacer, and both branches assign a height so a
		// reused view never keeps the other one.
		if (tag == HOME_TAG) {
			View lastLineView = View(R.id.lastLineView);
			LinearLayout.LayoutParams lineLayouParams = (LinearLayout.LayoutParams) lastLineView
					.getLayoutParams();
			// With 5 items, the row whose holder position is 4 gets lastLineHeight and positions 0
			// to 3 get normalLineHeight.
			if (holder.getmPosition() == list.size() - 1) {
				lineLayouParams.height = lastLineHeight;
				lastLineView.setLayoutParams(lineLayouParams);
			}else{
				lineLayouParams.height = normalLineHeight;
				lastLineView.setLayoutParams(lineLayouParams);
			}
		}
	}

	/**
	 * Handles follow replies by msg.what: 4 and 8 show the generic error, 7 shows the message of
	 * the BaseJson in msg.obj, and 3 carries the raw response string; other codes do nothing. It
	 * depends on attentType, attentTextView and currentBean being set just before dispatch.
	 */
	private Handler attentionHandler = new Handler(new Handler.Callback(){
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case 4:
					ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
					break;
				case 7:
					ToastUtils.show(activity, ((BaseJson) msg.obj).getMsg());
					break;
				case 8:
					ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
					break;
				case 3:
					try {
		        		String status = JsonUtils.getKeyResult((String) msg.obj, "code");
		        		// On a "success" code the state flips from attentType: "N" (was not
		        		// followed) becomes followed, and "Y" becomes not followed. Any other code
		        		// shows the reply's msg, or the generic error when msg is empty.
		        		if("success".equals(status)){
		        			if(attentType.equals("N")){
								currentBean.setCheck_follow("1");
								attentTextView.setCompoundDrawables(null, null, null, null);
								attentTextView.setText(R.string.question_tab_home_attent_cancle);
							}else{
								currentBean.setCheck_follow("0");
								attentTextView.setCompoundDrawables(attentionDrawable, null, null, null);
								attentTextView.setText(R.string.question_tab_home_attent_add);
								// On the followed-content list an unfollowed question is removed
								// at once, and the fragment is refreshed when it is a
								// QAttentionContentFragment.
								if(tag == MORE_ATTENTION){
									list.remove(currentBean);
									notifyDataSetChanged();
									if(fragment!=null&&fragment instanceof QAttentionContentFragment){
										((QAttentionContentFragment)fragment).refreshUI();
									}
								}
							}
		        		}else{
		        			String errorMsg = JsonUtils.getKeyResult((String) msg.obj, "msg");
		        			if(StringUtils.isEmpty(errorMsg))
		        				ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
		        			else
		        				ToastUtils.show(activity, errorMsg);
		        		}
					} catch (Exception e) {
						// Reached on any exception while reading the reply, for example when
						// msg.obj is not a String.
						ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
					}
					break;
			}
			return true;
		}
	});
	
	/**
	 * Shared between the follow click and attentionHandler. They are set in the reply callback
	 * right before dispatch and read only inside the handler.
	 */
	private String attentType;
	private QQuestionBean currentBean;
	private TextView attentTextView;
	/**
	 * Builds the settings for QQuestionTopicPopup. The essence and top flags are sent as "Y" or
	 * "N" for their current state, and close-only mode is turned on just for TOPIC_ADMIN_WAIT_TAG.
	 */
	private void showQQuestionTopicPopup(QQuestionBean data, boolean admin) {
		String ynType_jing, ynType_ding;
		if (data.getEssence_status().equals("1")) {
			ynType_jing = "Y";
		} else {
			ynType_jing = "N";
		}
		if (data.getTop_status().equals("1")) {
			ynType_ding = "Y";
		} else {
			ynType_ding = "N";
		}
		boolean isShowClose = false;
		if (tag == TOPIC_ADMIN_WAIT_TAG) {
			isShowClose = true;
		}
		QPopupBean qpb = new QPopupBean();
		qpb.setBussionId(data.getQuestion_id());
		qpb.setBussionType_jing("1");
		qpb.setBussionType_ding("1");
		qpb.setBussionType_del("1");
		qpb.setBussionType_report("1");
		qpb.setYnType_jing(ynType_jing);
		qpb.setYnType_ding(ynType_ding);
		qpb.setCheck_closed(data.getClose_status());
		qpb.setOnlyShowClosed(isShowClose);
		qpb.setAdmin(admin);
		qpb.setShareImage(data.getThumbnail_url());
		qpb.setShareContent(data.getContent());
		qpb.setShareTitle(data.getTitle());
		qpb.setCollectInteface(new QQuestionTopicPopup.CollectInteface() {

			@Override
			public void successJing(String ynType_jing) {// 精华
				// Receives the state from before the action: "N" sets essence to "1", and anything
				// else clears it to "0". successDing below treats top_status the same way.
				if (ynType_jing.equals("N")) {
					data.setEssence_status("1");
				} else {
					data.setEssence_status("0");
				}
				notifyDataSetChanged();
			}

			@Override
			public void successDing(String ynType_ding) {// 置顶
				if (ynType_ding.equals("N")) {
					data.setTop_status("1");
				} else {
					data.setTop_status("0");
				}
				notifyDataSetChanged();
			}

			@Override
			public void successClose() {// 关闭
				data.setClose_status("1");
				notifyDataSetChanged();
			}

			@Override
			public void successDel() {// 删除
				// Removes the question from this list, then sets the static inTimeRefreshTAG. When
				// the host is a QTopicDetailActivity, it also asks it to refresh right away.
				list.remove(data);
				notifyDataSetChanged();

				QTopicDetailActivity.inTimeRefreshTAG = true;
				if (activity instanceof QTopicDetailActivity)
					((QTopicDetailActivity) activity).inTimeRefresh();
			}
		});
		QQuestionTopicPopup qMorePopupWindow = new QQuestionTopicPopup(activity, qpb);
		qMorePopupWindow.showPopup(qMorePopupWindow.getContentView());
	}
}
