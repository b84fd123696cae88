/*
 * A list adapter that fills each question row with its creator header, essence badge, time, title,
 * thumbnail, content, audit state, follow and discuss buttons, source labels and a "more" menu.
 * Which header and which menu a row gets depends on fragTag and the row's audit status. A follow
 * click sends an operateFollow request. Its response callback first stores the clicked bean, label
 * and request type in shared fields, then forwards the message to attentionHandler, which reads
 * those fields to update the bean and label. Delete and close callbacks from the popups edit the
 * bean or the list, then redraw.
 */
package com.pelvolix.mlds.business.question.adapter.question;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.question.base.BaseAdapterController;
import com.pelvolix.mlds.business.question.bean.QHomeAllSourceBean;
import com.pelvolix.mlds.business.question.bean.QPopupBean;
import com.pelvolix.mlds.business.question.bean.QQuestionBean;
import com.pelvolix.mlds.business.question.view.expert.QExpertDetailActivity;
import com.pelvolix.mlds.business.question.view.more.QMoreAskActivity;
import com.pelvolix.mlds.business.question.view.operate.QQuestionAskPopup;
import com.pelvolix.mlds.business.question.view.operate.QQuestionDelPopup;
import com.pelvolix.mlds.business.question.view.operate.QQuestionExpertMyPopup;
import com.pelvolix.mlds.business.question.view.operate.QQuestionPopup;
import com.pelvolix.mlds.business.question.view.question.QDiscussQuestionActivity;
import com.pelvolix.mlds.common.base.adapter.SimpleBaseAdapter;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.utils.ActivityUtils;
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

public class QQuestionDetailAdapter extends SimpleBaseAdapter {

	/**
	 * Follow icon shown left of the follow label when the row is not followed; its bounds are set
	 * once in the constructor.
	 */
	private Drawable attentionDrawable;
	private String fragTag;
	private String close_status;
	private Activity activity;
	private TextView attentTextView;
	/**
	 * Last follow request type, "N" to follow or "Y" to cancel; set in the response callback just
	 * before attentionHandler reads it.
	 */
	private String attentType;// 关注 or 取消关注
	private QQuestionBean currentBean;

	/**
	 * The context is cast to Activity, so any other Context type throws ClassCastException here;
	 * close_status is the parent's closed flag, checked before opening a discussion.
	 */
	public QQuestionDetailAdapter(Context context, List<?> questionDetailList,
								  String fragTag,String close_status) {
		super(context, questionDetailList);
		this.fragTag = fragTag;
		this.close_status=close_status;
		activity = (Activity) context;
		// setCompoundDrawables draws nothing for a drawable with empty bounds, so the bounds are
		// set to the intrinsic minimum size.
		attentionDrawable = ResourceUtils
				.getDrawable(R.drawable.new_icon_list_follow);
		attentionDrawable.setBounds(0, 0,
				attentionDrawable.getMinimumWidth(),
				attentionDrawable.getMinimumHeight());
	}

	@Override
	public int getLayout() {
		return R.layout.question_question_detail_item;
	}

	@Override
	public void initEvent(Object item) {
		final QQuestionBean bean = (QQuestionBean) item;


		// Picks the creator header by comparing fragTag with resource strings. In the expert-share
		// case the avatar and name come from the static QExpertDetailActivity.detailBean, not from
		// the row.
		if (fragTag.equals(ResourceUtils.getString(R.string.question_detail_expert_tag_share_my))) {
			ImageView(R.id.creatorImg).setVisibility(View.GONE);
			TextView(R.id.creatorTxt).setText(ResourceUtils.getString(
					R.string.question_tab_home_creator_name11).replace("%s", activity.getString(R.string.question_my_lab)));
		} else if(fragTag.equals(ResourceUtils.getString(R.string.question_detail_expert_tag_share))){
			ImageLoadDefault(R.id.creatorImg,R.drawable.default_user, QExpertDetailActivity.detailBean.getHead_photo(), R.dimen.space_size_20);
			TextView(R.id.creatorTxt).setText(ResourceUtils.getString(
					R.string.question_tab_home_creator_name12).replace("%s", QExpertDetailActivity.detailBean.getName()));
		}else if (fragTag.equals(ResourceUtils.getString(R.string.question_model_more_ask_tag))) {
			ImageView(R.id.creatorImg).setVisibility(View.GONE);
			TextView(R.id.creatorTxt).setText(ResourceUtils.getString(
					R.string.question_tab_home_creator_name).replace("%s", activity.getString(R.string.question_my_lab)));
		} else {
			ImageLoadDefault(R.id.creatorImg,R.drawable.default_user, bean.getHead_photo(), R.dimen.space_size_20);
			TextView(R.id.creatorTxt).setText(ResourceUtils.getString(
					R.string.question_tab_home_creator_name).replace("%s", bean.getCreate_name()));
		}

		ImageView creatorIDTxt = ImageView(R.id.creatorIDTxt);

		// Essence status "1" shows the badge; any other value hides it.
		if (bean.getEssence_status().equals("1")) {
			creatorIDTxt.setVisibility(View.VISIBLE);
		} else {
			creatorIDTxt.setVisibility(View.GONE);
		}
		TextView(R.id.timeTxt)
				.setText(TimeUtils.getSystemTimeFormatForQuestion(
						bean.getCreate_time(), "yyyy-MM-dd HH:mm"));
		TextView(R.id.more_survey_titleTxt).setText(bean.getTitle());
		// Empty thumbnail URL hides the image view, so a recycled row never keeps an old picture.
		if (!StringUtils.isEmpty(bean.getThumbnail_url())) {
			ImageView(R.id.questImg).setVisibility(View.VISIBLE);
			ImageLoadDefault(R.id.questImg,R.drawable.default_ask, bean.getThumbnail_url());
		} else {
			ImageView(R.id.questImg).setVisibility(View.GONE);
		}
		if (StringUtils.isEmpty(bean.getContent())) {
			TextView(R.id.contentTxt).setVisibility(View.GONE);
		} else {
			TextView(R.id.contentTxt).setVisibility(View.VISIBLE);
			TextView(R.id.contentTxt).setText(bean.getContent());
		}
		final TextView attentionTxt = TextView(R.id.attentionTxt);
		TextView discussTxt = TextView(R.id.discussTxt);
		TextView statusResultTxt = TextView(R.id.statusResultTxt);
		
		// Audit "0" (pending) and "2" (rejected) hide follow and discuss and show a colored status
		// hint. Any other value shows the interactive buttons.
		if(bean.getAudit_status().equals("0")){//提问 待审
			attentionTxt.setVisibility(View.GONE);
			discussTxt.setVisibility(View.GONE);
			statusResultTxt.setVisibility(View.VISIBLE);
			statusResultTxt.setText(R.string.question_expert_my_question_check_hint);
			statusResultTxt.setTextColor(ResourceUtils.getColor(R.color.question_detail_checkout));
		}else if(bean.getAudit_status().equals("2")){//提问  不通过
			attentionTxt.setVisibility(View.GONE);
			discussTxt.setVisibility(View.GONE);
			statusResultTxt.setVisibility(View.VISIBLE);
			statusResultTxt.setText(R.string.question_expert_my_question_reject_hint);
			statusResultTxt.setTextColor(ResourceUtils.getColor(R.color.question_detail_reject));
		} else {
			statusResultTxt.setVisibility(View.GONE);
			attentionTxt.setVisibility(View.VISIBLE);
			discussTxt.setVisibility(View.VISIBLE);
			// check_follow "1" means already followed: no icon and a cancel label; otherwise the
			// icon and a follow label.
			if (bean.getCheck_follow().equals("1")) {
				attentionTxt.setCompoundDrawables(null, null, null, null);
				attentionTxt
						.setText(R.string.question_tab_home_attent_cancle);
			} else {
				attentionTxt.setCompoundDrawables(attentionDrawable, null,
						null, null);
				attentionTxt
						.setText(R.string.question_tab_home_attent_add);
			}
			attentionTxt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The type is read at click time. Example: check_follow "0" gives "N", and on
					// success attentionHandler sets check_follow to "1".
					final String type = bean.getCheck_follow().equals("1") ? "Y"	: "N";
					RequestTask.task(RequestTask.getUrl("question/operateFollow"),
							QuestionRequestParams.getOperateFollow("3", bean.getQuestion_id(), type), new Handler(new Handler.Callback() {
								@Override
								public boolean handleMessage(Message msg) {
									// Shared fields are filled when the response arrives, not at
									// click time, so attentionHandler acts on the row whose
									// request just finished. notifyDataSetChanged then rebinds
									// every row from the updated beans.
									attentType = type;
									attentTextView = attentionTxt;
									currentBean = bean;
									attentionHandler.dispatchMessage(msg);
									notifyDataSetChanged();
									return true;
								}
							}));
				}
			});

			// discuss_num must be a numeric string; parseInt throws NumberFormatException
			// otherwise. A positive count fills the numbered label, e.g. "5" replaces %s.
			if (Integer.parseInt(bean.getDiscuss_num()) > 0) {
				discussTxt
						.setText(ResourceUtils
								.getString(R.string.question_tab_home_discuss_num)
								.replace("%s", bean.getDiscuss_num()));
			} else {
				discussTxt
						.setText(R.string.question_tab_home_discuss);
			}

			discussTxt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// With no discussion yet, the discuss screen opens only when neither the
					// parent nor this question is closed ("1"). Otherwise a closed-question toast
					// is shown.
					if (Integer.parseInt(bean.getDiscuss_num()) == 0) {
						// 只有在上级和本问题都未关闭时才能讨论
						if (!close_status.equals("1")&&!bean.getClose_status().equals("1")) {
							Intent intent = new Intent(activity, QDiscussQuestionActivity.class);
							intent.putExtra("qusId", bean.getQuestion_id());
							ActivityUtils.startActivityForResult(
									activity, intent,
									QDiscussQuestionActivity.REQUESTION_CODE);
						}else{
							ToastUtils.show(context,activity.getString(R.string.question_question_closed_hint));
						}
					} else {
						// With existing discussions the detail is fetched from the server; without
						// a network connection it stops with a toast before any request.
						if (!PhoneUtils.isNetworkOk(activity)) {
							ToastUtils.show(activity,
									ResourceUtils
											.getString(R.string.common_network_wrong));
							return;
						}
						// 请求数据
						BaseAdapterController.requestQuestionDetail(
								new BaseLoadRequestHandler(activity,
										new LoadRequesHandlerCallBack() {
											@Override
											public void onSuccess(
													Map<String, Object> dataMap,
													String jsonValue) {
												// The fetched detail and raw JSON are handed to
												// BaseAdapterController, which decides what to show.
												BaseAdapterController.onSuccessQuestion(
														activity, dataMap,
														jsonValue);
											}
										}), bean.getQuestion_id());
					}
				}
			});
		}
		View(R.id.moreImg).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// On the my-asks screen, the popup uses my_id rather than question_id. Approved
				// questions get the share/close/delete popup; pending or rejected ones get a
				// delete-only popup with type "2".
				if(fragTag.equals(ResourceUtils.getString(R.string.question_model_more_ask_tag))){
					//我的提问 更多
					if (bean.getAudit_status().equals("1")) {//已通过
						QPopupBean qPopupBean = new QPopupBean();
						qPopupBean.setBussionId(bean.getMy_id());
						qPopupBean.setBussionType_del("1");
						qPopupBean.setShareTitle(bean.getTitle());
						qPopupBean.setCheck_closed(bean.getClose_status());
						qPopupBean.setShareContent(bean.getContent());
						qPopupBean.setShowAdd(false);
						qPopupBean.setShareImage(bean.getThumbnail_url());
						// Deletion is blocked once discussions exist, e.g. discuss_num "3" gives
						// cannotDel true.
						boolean cannotDel=false;//已有讨论时不可删除
						if(Integer.parseInt(bean.getDiscuss_num()) > 0){
							cannotDel=true;
						}
						qPopupBean.setCannotDel(cannotDel);
						qPopupBean.setCollectInteface(new QQuestionAskPopup.CollectInteface() {
							@Override
							public void successDel() {
								// Removes the bean from the adapter's list and redraws. On
								// QMoreAskActivity its refreshUI is also called.
								list.remove(bean);
								notifyDataSetChanged();
								if(activity instanceof QMoreAskActivity){
									QMoreAskActivity qMoreAskActivity=(QMoreAskActivity) activity;
									qMoreAskActivity.refreshUI();
								}
							}

							@Override
							public void successClose() {
								bean.setClose_status("1");
								notifyDataSetChanged();
								// The static refresh flag is set even when the host is not a
								// QMoreAskActivity.
								QMoreAskActivity.inTimeRefreshTAG=true;
								if(activity instanceof  QMoreAskActivity){
									QMoreAskActivity qMoreAskActivity=(QMoreAskActivity) activity;
									qMoreAskActivity.inTimeRefresh();
								}
							}
						});
						
						QQuestionAskPopup qQuestionAskPopup=new QQuestionAskPopup(activity,qPopupBean);

						qQuestionAskPopup.showPopup(qQuestionAskPopup.getContentView());


					} else {//待审， 不通过
						QQuestionDelPopup qQuestionDelPopup=new QQuestionDelPopup(activity, bean.getMy_id(), "2", new QQuestionDelPopup.CollectInteface() {
							@Override
							public void successDel() {
								list.remove(bean);
								notifyDataSetChanged();
							}
						});
						qQuestionDelPopup.showPopup(qQuestionDelPopup.getContentView());
					}
				}else {
					// Outside my-asks, pending or rejected questions get a delete-only popup keyed
					// by question_id with type "1".
					if (bean.getAudit_status().equals("0")||bean.getAudit_status().equals("2")) {//待审，不通过
						QQuestionDelPopup qQuestionDelPopup=new QQuestionDelPopup(activity, bean.getQuestion_id(), "1", new QQuestionDelPopup.CollectInteface() {
							@Override
							public void successDel() {
								list.remove(bean);
								notifyDataSetChanged();
							}
						});
						qQuestionDelPopup.showPopup(qQuestionDelPopup.getContentView());
					} else {
						// Approved questions on the expert's own share screen get a popup that can
						// close or delete. Any other screen gets a share popup with no list
						// callbacks.
						if (fragTag
								.equals(ResourceUtils.getString(R.string.question_detail_expert_tag_share_my))) {
							QPopupBean qPopupBean = new QPopupBean();
							qPopupBean.setBussionId(bean.getQuestion_id());
							qPopupBean.setBussionType_del("1");
							qPopupBean.setCheck_closed(bean.getClose_status());
							qPopupBean.setShareTitle(bean.getTitle());
							qPopupBean.setShowAdd(false);
							qPopupBean.setShareContent(bean.getContent());
							qPopupBean.setShareImage(bean.getThumbnail_url());
							qPopupBean.setCollectInteface(new QQuestionExpertMyPopup.CollectInteface() {
								@Override
								public void successClose() {
									bean.setClose_status("1");
									notifyDataSetChanged();
								}

								@Override
								public void successDel() {
									list.remove(bean);
									notifyDataSetChanged();
								}
							});

							QQuestionExpertMyPopup qQuestionExpertMyPopup = new QQuestionExpertMyPopup(activity,qPopupBean);
							qQuestionExpertMyPopup.showPopup(qQuestionExpertMyPopup.getContentView());

						} else {//非专家分享提问详情界面
							QQuestionPopup qQuestionPopup = new QQuestionPopup(activity,
									bean.getQuestion_id(),
									bean.getTitle(),
									bean.getContent(),
									bean.getThumbnail_url());
							qQuestionPopup
									.showPopup(qQuestionPopup.getContentView());
						}
					}
				}
			}
		});
		// With no sources the whole source area is hidden.
		if (ListUtils.isEmpty(bean.getFrom_list())) {
			View(R.id.soureLayout).setVisibility(View.GONE);
		} else {
			View(R.id.soureLayout).setVisibility(View.VISIBLE);

			LinearLayout soureItemLayout = LinearLayout(R.id.soureItemLayout);
			// Clears labels left in the layout by an earlier bind, so rebinding doesn't stack
			// duplicate labels.
			soureItemLayout.removeAllViews();
			for (QHomeAllSourceBean qvo : bean.getFrom_list()) {
				TextView textView = new TextView(activity);
				textView.setText(qvo.getName());
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				textView.setTextColor(ResourceUtils
						.getColor(R.color.third_title_color));
				// The right padding is in pixels and separates labels placed side by side.
				textView.setPadding(0, 0, 40, 0);
				soureItemLayout.addView(textView);
			}

		}

	}
	/**
	 * Handles the follow response using attentType, attentTextView and currentBean, which must
	 * already be set by the request callback. what 3 carries the JSON text. 4 and 8 show a generic
	 * error, 7 shows the BaseJson message, and other values are ignored.
	 */
	private Handler attentionHandler=new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case 3:
					try {
						// A "success" code flips the follow state. Any other code toasts the
						// server "msg", or a generic error when it is empty. A parse failure also
						// gives the generic error.
						String responseCode = JsonUtils.getKeyResult((String) msg.obj, "code");
						if ("success".equals(responseCode)) {
							// "N" means a follow was sent, so the bean becomes followed ("1") and
							// the icon is removed. "Y" reverses this.
							if(attentType.equals("N")) {//关注
								currentBean.setCheck_follow("1");
								attentTextView.setCompoundDrawables( null,  null,  null,  null);
								attentTextView
										.setText(R.string.question_tab_home_attent_cancle);
							}else{
								currentBean.setCheck_follow("0");
								attentTextView.setCompoundDrawables( attentionDrawable,  null,  null,  null);
								attentTextView
										.setText(R.string.question_tab_home_attent_add);
							}
						} else {
							String msgss = JsonUtils.getKeyResult((String) msg.obj, "msg");
							if(StringUtils.isEmpty(msgss))
								ToastUtils.show(activity,
										ResourceUtils.getString(R.string.request_unknown_error));
							else
								ToastUtils.show(activity, msgss);
						}
					} catch (Exception e) {
						ToastUtils
								.show(activity,
										ResourceUtils.getString(R.string.request_unknown_error));
					}
					break;
				case 4:
					ToastUtils.show(activity,
							ResourceUtils.getString(R.string.request_unknown_error));
					break;
				case 7:
					ToastUtils.show(activity,
							((BaseJson) msg.obj).getMsg());
					break;
				case 8:
					ToastUtils.show(activity,
							ResourceUtils.getString(R.string.request_unknown_error));
					break;

				default:
					break;
			}
			return true;
		}
	});
}
