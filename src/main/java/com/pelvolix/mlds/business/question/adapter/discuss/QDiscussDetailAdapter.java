/*
 * Binds the rows of discussion and reply lists in six display modes, chosen by the constructor's
 * type, and handles each row's praise, reply and more-options taps. initEvent fills one row from a
 * QDiscussBean. Context the bean lacks comes from static detail beans held by the question,
 * discussion and expert detail activities. Before sending a praise request, a tap stores the bean,
 * its label and the praise direction in shared fields, and zanHandler reads them back when the
 * response arrives to update the bean and the label. Delete popups remove the bean from the
 * adapter's list and refresh the view.
 */
package com.pelvolix.mlds.business.question.adapter.discuss;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.question.base.BaseAdapterController;
import com.pelvolix.mlds.business.question.base.QuestionListItemUtils;
import com.pelvolix.mlds.business.question.bean.QDiscussBean;
import com.pelvolix.mlds.business.question.bean.QQuestionDetailBean;
import com.pelvolix.mlds.business.question.view.discuss.QDiscussDetailActivity;
import com.pelvolix.mlds.business.question.view.discuss.QReplayDiscussActivity;
import com.pelvolix.mlds.business.question.view.expert.QExpertDetailActivity;
import com.pelvolix.mlds.business.question.view.operate.QDiscussDelPopup;
import com.pelvolix.mlds.business.question.view.operate.show.QShowQDiscussAdminPop;
import com.pelvolix.mlds.business.question.view.operate.show.QShowQReplyAdminPop;
import com.pelvolix.mlds.business.question.view.question.QQuestionDetailActivity;
import com.pelvolix.mlds.common.base.adapter.SimpleBaseAdapter;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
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
 * 讨论的适配器
 */
public class QDiscussDetailAdapter extends SimpleBaseAdapter
		implements LoadRequesHandlerCallBack {

	/********************问题的讨论***************************/
	public static final int QUESTION_DISCUSS_TYPE = 0;
	/********************查看回复详情***************************/
	public static final int DISCUSS_REPLAY_TYPE = 1;
	/****************************专家回复***************************/
	public static final int EXPERT_REPLAY_TYPE = 2;
	/********************专家的提问***************************/
	public static final int EXPERT_MY_REPLAY_TYPE = 3;
	/********************@我的***************************/
	public static final int MORE_MESSAGE_ATME_TYPE = 4;
	/********************消息的提问***************************/
	public static final int MORE_MESSAGE_MEAT_TYPE = 5;
	/**
	 * Display mode, one of the six constants above. It decides the avatar, the title text, the
	 * line limit, the praise target that is sent and the popup the more button opens.
	 */
	private int type = 0;
	private Activity activity;
	/**
	 * Praise direction of the last tap. "N" when the bean was not yet praised, so the handler adds
	 * one; "Y" when it was, so the handler removes one.
	 */
	private String zanType;
	/**
	 * Label and bean of the last praise tap. zanHandler updates exactly these, so they are set
	 * before each request is sent.
	 */
	private TextView zanTextView;
	private QDiscussBean currentBean;
	/**
	 * 是否关闭
	 */
	private String close_status = "0";

	/**
	 * The context must be an Activity, because it is cast for starting activities and reading
	 * strings. close_status is the question-wide closed flag ("1" means closed), checked on reply
	 * taps in modes 0 and 1.
	 */
	public QDiscussDetailAdapter(Context context, List<?> list, int type,
			String close_status) {
		super(context, list);
		activity = (Activity) context;
		this.type = type;
		this.close_status = close_status;
		// The adapter itself is the callback, so a successful load through this handler ends in
		// onSuccess below.
		requestHandle = new BaseLoadRequestHandler(activity, this);
	}

	@Override
	public int getLayout() {
		return R.layout.question_discuss_detail_item;
	}

	private BaseLoadRequestHandler requestHandle;

	@SuppressWarnings("unused")
	@Override
	public void initEvent(Object o) {
		// Every status compared with equals below must be non-null on the bean, and reply_num and
		// praise_num must be decimal integers, or binding throws.
		final QDiscussBean bean = (QDiscussBean) o;
		if (type == MORE_MESSAGE_MEAT_TYPE) {
			ImageView(R.id.creatorImg).setVisibility(View.GONE);
		} else if (type == EXPERT_REPLAY_TYPE) {
			// Expert mode shows the expert's photo from the expert detail screen's static bean,
			// which must already be loaded.
			ImageView(R.id.creatorImg).setVisibility(View.VISIBLE);
			ImageLoadDefault(R.id.creatorImg, R.drawable.default_user,
					QExpertDetailActivity.detailBean.getHead_photo(),
					R.dimen.space_size_20);
		} else if (type == EXPERT_MY_REPLAY_TYPE) {
			ImageView(R.id.creatorImg).setVisibility(View.GONE);
		} else {
			ImageView(R.id.creatorImg).setVisibility(View.VISIBLE);
			// Reply detail rows use the creator photo field; the remaining modes use head_photo.
			if (type == DISCUSS_REPLAY_TYPE) {
				ImageLoadDefault(R.id.creatorImg, R.drawable.default_user,
						bean.getCreate_head_photo(), R.dimen.space_size_20);
			} else {
				ImageLoadDefault(R.id.creatorImg, R.drawable.default_user,
						bean.getHead_photo(), R.dimen.space_size_20);
			}

		}
		// 精华
		if (bean.getEssence_status().equals("1")) {
			ImageView(R.id.creatorIDTxt).setVisibility(View.VISIBLE);
		} else {
			ImageView(R.id.creatorIDTxt).setVisibility(View.GONE);
		}
		// 置顶
		if (type == 0) {
			if (bean.getTop_status().equals("1")) {
				ImageView(R.id.creatorIDTxt1).setVisibility(View.VISIBLE);
			} else {
				ImageView(R.id.creatorIDTxt1).setVisibility(View.GONE);
			}
		}
		// Message modes build the title from the bean type: @me mode appends one of two suffixes
		// to the creator name, and message mode fills a %s template with to_name.
		if (type == MORE_MESSAGE_MEAT_TYPE || type == MORE_MESSAGE_ATME_TYPE) {
			if (type == MORE_MESSAGE_ATME_TYPE) {
				// type 1帖子楼主，2帖子回复楼主 ， 3帖子回复楼中楼
				if (bean.getType().equals("1")) {
					TextView(R.id.creatorTxt).setText(bean.getCreate_name()
							+ activity
									.getString(R.string.question_answer_your_discuss));
				} else {
					TextView(R.id.creatorTxt).setText(bean.getCreate_name()
							+ activity
									.getString(R.string.question_answer_your_question));
				}
			} else {
				if (bean.getType().equals("1")) {
					TextView(R.id.creatorTxt)
							.setText(ResourceUtils
									.getString(
											R.string.question_i_answer_who_discuss)
									.replace("%s", bean.getTo_name()));
				} else {
					TextView(R.id.creatorTxt)
							.setText(ResourceUtils
									.getString(
											R.string.question_i_answer_who_quesiton)
									.replace("%s", bean.getTo_name()));
				}
			}

		} else {
			// Expert mode titles the row with the expert's name from the expert detail bean.
			if (type == EXPERT_REPLAY_TYPE) {
				TextView(R.id.creatorTxt)
						.setText(QExpertDetailActivity.detailBean.getName()
								+ activity
										.getString(R.string.question_who_expert_answer));
			} else {
				if (type == EXPERT_MY_REPLAY_TYPE) {
					TextView(R.id.creatorTxt)
							.setText(activity
									.getString(
											R.string.question_i_discuss_who_question)
									.replace("%s", bean.getTo_name()));
				} else {
					if (type == DISCUSS_REPLAY_TYPE) {
						// Without a receiver the title is just the creator. Otherwise "creator +
						// reply label + receiver" is passed to setTitleView together with both
						// names.
						if (StringUtils.isEmpty(bean.getTo_name())) {
							TextView(R.id.creatorTxt)
									.setText(bean.getCreate_name());
						} else {

							QuestionListItemUtils.setTitleView(TextView(
									R.id.creatorTxt),
									bean.getCreate_name()
											+ activity
													.getString(R.string.question_replay_lab)
											+ bean.getTo_name(), bean
											.getCreate_name(), bean.getTo_name());
						}
					} else {
						TextView(R.id.creatorTxt).setText(bean.getCreate_name());
					}
				}
			}
		}
		// The divider is hidden under the last row only. holder and list come from the base
		// adapter, so in a list of 4 rows, position 3 has no line.
		if (holder.getmPosition() == (list
				.size() - 1)) {
			View(R.id.lineView).setVisibility(View.GONE);
		} else {
			View(R.id.lineView).setVisibility(View.VISIBLE);
		}
		TextView(R.id.timeTxt).setText(
				TimeUtils.getSystemTimeFormatForQuestion(
						bean.getCreate_time(), "yyyy-MM-dd HH:mm"));
		TextView(R.id.contentTxt).setText(bean.getContent());
		// Modes 0, 2 and 3 clip the content to three lines; the reply detail and message modes
		// show it whole.
		if (type == 0 || type == 2 || type == 3) {
			TextView(R.id.contentTxt).setMaxLines(3);
		}
		// 图片
		if (!StringUtils.isEmpty(bean.getThumbnail_url())) {
			ImageView(R.id.questImg).setVisibility(View.VISIBLE);
			ImageLoadDefault(R.id.questImg, R.drawable.default_ask,
					bean.getThumbnail_url());
		} else {
			ImageView(R.id.questImg).setVisibility(View.GONE);
		}
		//审核 状态
		TextView statusResultTxt = TextView(R.id.statusResultTxt);
		TextView zanTxt = TextView(R.id.zanTxt);
		TextView replayTxt = TextView(R.id.replayTxt);
		// Audit status "0" or "2" replaces the praise and reply labels with a colored hint (check
		// or reject text). Any other status shows the normal actions.
		if(bean.getAudit_status().equals("0")){
			zanTxt.setVisibility(View.GONE);
			replayTxt.setVisibility(View.GONE);
			statusResultTxt.setVisibility(View.VISIBLE);
			statusResultTxt.setText(R.string.question_expert_my_question_check_hint);
			statusResultTxt.setTextColor(ResourceUtils.getColor(R.color.question_detail_checkout));
		}else if(bean.getAudit_status().equals("2")){
			zanTxt.setVisibility(View.GONE);
			replayTxt.setVisibility(View.GONE);
			statusResultTxt.setVisibility(View.VISIBLE);
			statusResultTxt.setText(R.string.question_expert_my_question_reject_hint);
			statusResultTxt.setTextColor(ResourceUtils.getColor(R.color.question_detail_reject));
		}else{
			statusResultTxt.setVisibility(View.GONE);
			zanTxt.setVisibility(View.VISIBLE);
			replayTxt.setVisibility(View.VISIBLE);
			
			//赞操作
			if (bean.getCheck_praise().equals("1")) {// 点赞1，未点赞0
				// The current count fills the %s placeholder, using the cancel text when already
				// praised and the add text otherwise. For example, praise_num "5" with
				// check_praise "1" gives the cancel text with 5.
				zanTxt.setText(ResourceUtils.getString(R.string.question_tab_home_zan_cancle).replace("%s", bean.getPraise_num()));
			} else {
				zanTxt.setText(ResourceUtils.getString(R.string.question_tab_home_zan_add).replace("%s", bean.getPraise_num()));
			}
			TextView(R.id.zanTxt).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							if (!PhoneUtils.isNetworkOk(context)) {
								ToastUtils.show(context,
										ResourceUtils
												.getString(R.string.common_network_wrong));
							} else {
								// Direction, label and bean are stored before the request so
								// zanHandler can apply the result to this row.
								zanType = (bean.getCheck_praise().equals("1") ? "Y" : "N");
								zanTextView = zanTxt;
								currentBean = bean;
								// The first praise argument is "2" for message rows of bean type
								// "1" and for reply detail rows, and "1" for the rest. my_id names
								// the target item.
								if (type == MORE_MESSAGE_ATME_TYPE || type == MORE_MESSAGE_MEAT_TYPE) {
									RequestTask
											.task(RequestTask
													.getUrl("question/operatePraise"),
													QuestionRequestParams
															.getOperatePraise(
																	bean.getType().equals("1") ? "2": "1",
																	bean.getMy_id(), zanType), zanHandler);
								} else {
									if (type == DISCUSS_REPLAY_TYPE) {
										RequestTask
												.task(RequestTask
														.getUrl("question/operatePraise"),
														QuestionRequestParams
																.getOperatePraise(
																		"2",
																		bean.getMy_id(),
																		zanType),
														zanHandler);
									} else {
										RequestTask
												.task(RequestTask
														.getUrl("question/operatePraise"),
														QuestionRequestParams
																.getOperatePraise(
																		"1",
																		bean.getMy_id(),
																		zanType),
														zanHandler);
									}
								}

							}

						}
					});
			
			// 回复操作
			if (type == MORE_MESSAGE_MEAT_TYPE) {
				// Message-mode rows never show a reply action, overriding the visibility set
				// above.
				replayTxt.setVisibility(View.GONE);
			} else {
				// With replies the label shows the count. With none it shows a prompt to reply,
				// worded differently in reply detail mode.
				if (Integer.parseInt(bean.getReply_num()) > 0) {
					replayTxt.setText(ResourceUtils
							.getString(
									R.string.question_tab_home_replay_num)
							.replace("%s", bean.getReply_num()));
				} else {
					if (type == DISCUSS_REPLAY_TYPE) {
						replayTxt
								.setText(ResourceUtils
										.getString(
												R.string.question_tab_home_replay_num1));
					} else {
						replayTxt.setText(R.string.question_tab_home_replay);
					}
				}
			}
			TextView(R.id.replayTxt).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							// The closed check uses the constructor's flag in modes 0 and 1 and
							// each bean's own close_status in the other modes. A closed item only
							// shows a toast.
							if (type == QUESTION_DISCUSS_TYPE
									|| type == DISCUSS_REPLAY_TYPE) {
								if (close_status.equals("1")) {
									ToastUtils
											.show(context,
													activity.getString(R.string.question_question_closed_hint));
									return;
								}
							} else {
								if (bean.getClose_status().equals("1")) {
									ToastUtils
											.show(context,
													activity.getString(R.string.question_question_closed_hint));
									return;
								}
							}
							// In reply detail mode, a reply with no replies opens the reply
							// editor. The question and discussion ids come from the discussion
							// being viewed, and the row's creator is the recipient.
							if (type == DISCUSS_REPLAY_TYPE) {
								if (Integer.parseInt(bean.getReply_num()) == 0) {
									Intent intent = new Intent(activity,
											QReplayDiscussActivity.class);
									intent.putExtra(
											"questionId",
											QDiscussDetailActivity.detailBean
													.getQuestion_id());
									intent.putExtra(
											"discussId",
											QDiscussDetailActivity.detailBean
													.getMy_id());
									intent.putExtra("toUserId",
											bean.getCreate_id());
									intent.putExtra("replayName",
											bean.getCreate_name());
									ActivityUtils
											.startActivityForResult(
													activity, intent,
													QReplayDiscussActivity.REQUESTION_CODE);
								} else {
									// When replies exist, the row's discussion detail is loaded by
									// my_id, and the response goes to
									// BaseAdapterController.onSuccessDiscuss with the row's title.
									// Without network only a toast appears.
									if (PhoneUtils.isNetworkOk(activity)) {
										BaseLoadRequestHandler detailHandler = new BaseLoadRequestHandler(
												activity,
												new LoadRequesHandlerCallBack() {

													@Override
													public void onSuccess(
															Map<String, Object> values,
															String jsonStr) {
														// 添加保存返回数据处理
														BaseAdapterController
																.onSuccessDiscuss(
																		context,
																		values,
																		jsonStr,
																		bean.getTitle());
													}
												});
										BaseAdapterController
												.requestDiscussDetail(
														detailHandler,
														bean.getMy_id());
									} else {
										ToastUtils
												.show(activity,
														ResourceUtils
																.getString(R.string.common_network_wrong));
									}
								}

							} else {
								// The remaining modes take the question and discussion ids from
								// the bean itself.
								if (Integer.parseInt(bean.getReply_num()) == 0) {
									Intent intent = new Intent(activity,
											QReplayDiscussActivity.class);
									intent.putExtra("questionId",
											bean.getQuestion_id());
									intent.putExtra("discussId",
											bean.getDiscuss_id());
									intent.putExtra("toUserId",
											bean.getCreate_id());
									intent.putExtra("replayName",
											bean.getCreate_name());
									ActivityUtils
											.startActivityForResult(
													activity, intent,
													QReplayDiscussActivity.REQUESTION_CODE);
								} else {
									if (PhoneUtils.isNetworkOk(activity)) {
										BaseLoadRequestHandler detailHandler = new BaseLoadRequestHandler(
												activity,
												new LoadRequesHandlerCallBack() {

													@Override
													public void onSuccess(
															Map<String, Object> values,
															String jsonStr) {
														// 添加保存返回数据处理
														BaseAdapterController
																.onSuccessDiscuss(
																		context,
																		values,
																		jsonStr,
																		bean.getTitle());
													}
												});
										BaseAdapterController
												.requestDiscussDetail(
														detailHandler,
														bean.getMy_id());
									} else {
										ToastUtils
												.show(activity,
														ResourceUtils
																.getString(R.string.common_network_wrong));
									}
								}

							}
						}
					});

		}
		// 更多显示
		View(R.id.moreImg).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// In message mode, items with audit status "0" or "2" only offer deletion.
				if (type == MORE_MESSAGE_MEAT_TYPE) {
					if (bean.getAudit_status().equals("0")
							|| bean.getAudit_status().equals("2")) {
						// The delete popup kind is "3" for bean type "1" and "2" otherwise. On
						// success the bean is removed from the shared list and the list is
						// redrawn.
						QDiscussDelPopup qMorePopupWindow = new QDiscussDelPopup(
								activity, bean.getMy_id(),
								bean.getType().equals("1") ? "3" : "2",
								new QDiscussDelPopup.CollectInteface() {

									@Override
									public void successDel() {
										list.remove(bean);
										notifyDataSetChanged();
									}
								});
						qMorePopupWindow.showPopup(qMorePopupWindow
								.getContentView());
					} else {
						// An approved message row of bean type "2" gets the own-discussion popup;
						// other types get the delete popup.
						if (bean.getType().equals("2")) {
							QShowQDiscussAdminPop
									.discussListlMySelfDiscuss(context, bean,
											list, QDiscussDetailAdapter.this);
						} else {
							QDiscussDelPopup qMorePopupWindow = new QDiscussDelPopup(
									activity, bean.getMy_id(), bean.getType()
											.equals("1") ? "3" : "2",
									new QDiscussDelPopup.CollectInteface() {

										@Override
										public void successDel() {
											list.remove(bean);
											notifyDataSetChanged();
										}
									});
							qMorePopupWindow.showPopup(qMorePopupWindow
									.getContentView());
						}

					}
				} else {
					if (type == QUESTION_DISCUSS_TYPE
							|| type == DISCUSS_REPLAY_TYPE) {
						if (type == QUESTION_DISCUSS_TYPE) {
							// The question's publisher gets the admin popup. The bean first
							// receives the question id and title from the static question detail
							// bean, so the popup gets them with the row.
							if (QQuestionDetailActivity.detailBean
									.getCheck_myself().equals("1")) {
								// 问题发布者
								bean.setQuestion_id(QQuestionDetailActivity.detailBean
										.getMy_id());
								bean.setTitle(QQuestionDetailActivity.detailBean
										.getTitle());
								QShowQDiscussAdminPop
										.questionDetailAdminDiscuss(activity,
												bean, list,
												QDiscussDetailAdapter.this);
							} else {
								// The discussion's creator gets the own-discussion popup and
								// anyone else the normal popup. In both cases the question title
								// is copied into the bean first.
								if (bean.getCheck_create().equals("1")) {
									// 帖子创建者
									bean.setTitle(QQuestionDetailActivity.detailBean
											.getTitle());
									QShowQDiscussAdminPop
											.discussListlMySelfDiscuss(
													activity, bean, list,
													QDiscussDetailAdapter.this);
								} else {
									// 显示举报操作
									bean.setTitle(QQuestionDetailActivity.detailBean
											.getTitle());
									QShowQDiscussAdminPop
											.listNormalDiscuss(context, bean);
								}
							}
						} else {
							// In reply detail mode, the question publisher and the reply's creator
							// share the admin reply popup; everyone else gets the normal reply
							// popup.
							if(QDiscussDetailActivity.detailBean.getCheck_myself().equals("1")){
								//问题发布者
								QShowQReplyAdminPop.discussDetailAdminReply(context, bean, list, QDiscussDetailAdapter.this);
							}else{
								if(bean.getCheck_create().equals("1")){
									//回复创建者
									QShowQReplyAdminPop.discussDetailAdminReply(context, bean, list, QDiscussDetailAdapter.this);
								}else{
									// 显示举报操作
									QShowQReplyAdminPop.normalReply(context, bean);
								}
							}
						}
					} else {

						// Expert and @me modes follow the same delete-only rule for audit status
						// "0" or "2" as message rows.
						if (bean.getAudit_status().equals("0")
								|| bean.getAudit_status().equals("2")) {
							QDiscussDelPopup qMorePopupWindow = new QDiscussDelPopup(
									activity, bean.getMy_id(), bean.getType()
											.equals("1") ? "3" : "2",
									new QDiscussDelPopup.CollectInteface() {

										@Override
										public void successDel() {
											list.remove(bean);
											notifyDataSetChanged();
										}
									});
							qMorePopupWindow.showPopup(qMorePopupWindow
									.getContentView());
						} else {
							// Approved rows in the expert-my mode get the own-discussion popup.
							// Other modes choose the report-style popup for bean type "1" and the
							// normal popup otherwise.
							if (type == EXPERT_MY_REPLAY_TYPE) {
								// 显示删除新增、分享操作
								QShowQDiscussAdminPop
										.discussListlMySelfDiscuss(context,
												bean, list,
												QDiscussDetailAdapter.this);
							} else {
								if (bean.getType().equals("1")) {
									QShowQDiscussAdminPop
											.listNormalDiscussOnReporty(
													context, bean);
								} else {
									QShowQDiscussAdminPop.listNormalDiscuss(
											context, bean);
								}
							}
						}
					}
				}
			}
		});
		// 来源
		if (type == EXPERT_REPLAY_TYPE || type == EXPERT_MY_REPLAY_TYPE
				|| type == MORE_MESSAGE_ATME_TYPE
				|| type == MORE_MESSAGE_MEAT_TYPE) {
			// Modes 2 to 5 show a source line made of the from-question label followed by the
			// bean's title, and both branches set the same text. Modes 0 and 1 hide the line.
			if (type == MORE_MESSAGE_ATME_TYPE
					|| type == MORE_MESSAGE_MEAT_TYPE) {
				View(R.id.soureLayout).setVisibility(View.VISIBLE);
				TextView(R.id.soureTxt)
						.setText(ResourceUtils
								.getString(R.string.question_from_question_lab)
								+ bean.getTitle());
			} else {
				View(R.id.soureLayout).setVisibility(View.VISIBLE);
				TextView soureTxt = TextView(R.id.soureTxt);
				soureTxt.setText(ResourceUtils
						.getString(R.string.question_from_question_lab)
						+ bean.getTitle());
			}

		} else {
			View(R.id.soureLayout).setVisibility(View.GONE);
		}
	}

	/**
	 * Callback of requestHandle: the response JSON becomes the static question detail bean that
	 * QQuestionDetailActivity reads, and that activity is then opened.
	 */
	@Override
	public void onSuccess(Map<String, Object> values, String jsonStr) {
		try {
			QQuestionDetailActivity.detailBean = JsonUtils.parseToObjectBean(
					jsonStr, QQuestionDetailBean.class);
		} catch (Exception e) {
			// A parse failure is only logged. The activity still starts with whatever bean was
			// stored before.
			e.printStackTrace();
		}
		ActivityUtils.startActivity(activity, QQuestionDetailActivity.class);
	}

	/**
	 * Handler(Callback) binds to the Looper of the thread that builds the adapter. What 3 carries
	 * the response JSON string, 7 carries a BaseJson whose msg is shown, 4 and 8 show a generic
	 * error, and every message is reported handled.
	 */
	private Handler zanHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				try {
					String resultCode = JsonUtils.getKeyResult(
							(String) msg.obj, "code");
					// A "success" code applies the tap locally without reloading. For "N" the bean
					// becomes praised and its count goes up, so "5" becomes "6".
					if ("success".equals(resultCode)) {
						if (zanType.equals("N")) {
							// 添加赞
							currentBean.setCheck_praise("1");
							currentBean.setPraise_num((Integer
									.parseInt(currentBean.getPraise_num()) + 1)
									+ "");
							zanTextView
									.setText(ResourceUtils
											.getString(
													R.string.question_tab_home_zan_cancle)
											.replace("%s",
													currentBean.getPraise_num()));
						} else {
							// Removing a praise lowers the count but never below zero: "0" would
							// give -1, which is clamped to 0.
							currentBean.setCheck_praise("0");
							int delZanNum = Integer.parseInt(currentBean
									.getPraise_num()) - 1;
							if (delZanNum <= 0) {
								delZanNum = 0;
							}
							currentBean.setPraise_num(delZanNum + "");
							zanTextView
									.setText(ResourceUtils
											.getString(
													R.string.question_tab_home_zan_add)
											.replace("%s",
													currentBean.getPraise_num()));
						}
					} else {
						// Failed requests show the server's msg, or the generic error text when
						// msg is empty.
						String errmsg = JsonUtils.getKeyResult(
								(String) msg.obj, "msg");
						if (StringUtils.isEmpty(errmsg)) {
							errmsg = ResourceUtils
									.getString(R.string.request_unknown_error);
							ToastUtils.show(activity, errmsg);
						} else {
							ToastUtils.show(activity, errmsg);
						}

					}
				} catch (Exception e) {
					// Any exception while parsing or updating, such as a non-numeric praise count,
					// ends in the generic error toast.
					ToastUtils.show(activity,
							ResourceUtils.getString(R.string.request_unknown_error));
				}

				break;
			case 4:
				ToastUtils.show(activity,
						ResourceUtils.getString(R.string.request_unknown_error));
				break;
			case 7:// 服务器出错
				ToastUtils.show(activity, ((BaseJson) msg.obj).getMsg());
				break;
			case 8:// 未知的错误
				ToastUtils.show(activity,
						ResourceUtils.getString(R.string.request_unknown_error));
				break;
			}
			return true;
		}
	});

}
