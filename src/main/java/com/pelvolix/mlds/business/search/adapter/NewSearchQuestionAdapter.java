/*
 * Binds one question record per row of a list that several screens share, with the int tag passed
 * to the constructor choosing which badges, creator captions, popups and spacing apply. initEvent
 * fills the row from a QQuestionBean and wires the follow, discuss and more buttons, then lists
 * the source names. A follow click sends a request. Its reply first copies the clicked row's bean,
 * view and requested action into three shared fields, then hands the message to attentionHandler,
 * which reads those fields. Popup callbacks and a successful unfollow change the bean or remove it
 * from the shared list, then refresh the adapter.
 */
package com.pelvolix.mlds.business.search.adapter;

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
import com.pelvolix.mlds.business.question.view.operate.QQuestionPopup;
import com.pelvolix.mlds.business.question.view.operate.QQuestionTopicPopup;
import com.pelvolix.mlds.business.question.view.question.QDiscussQuestionActivity;
import com.pelvolix.mlds.business.question.view.topic.QTopicDetailActivity;
import com.pelvolix.mlds.common.base.adapter.SimpleBaseAdapter;
import com.pelvolix.mlds.common.base.bean.BaseJson;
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
 * 搜索结果中的问题列表，同时用于话题、话题管理、关注及问题首页
 */
public class NewSearchQuestionAdapter extends SimpleBaseAdapter {
	
	/**
	 * Screen tags compared against the tag field. Only HOME_TAG enlarges the last row's bottom
	 * line, and only TOPIC_TAG and the hot and invalid topic-admin tags can show the top badge.
	 */
	public static final int HOME_TAG=1;
	public static final int TOPIC_TAG=2;
	public static final int TOPIC_ADMIN_HOT_TAG=3;//话题管理热门话题
	public static final int TOPIC_ADMIN_SHA_TAG=4;//话题管理失效话题
	public static final int TOPIC_ADMIN_WAIT_TAG=5;//话题管理待审核话题
	public static final int MORE_ATTENTION=6;//更多关注页面问题列表
	public static final int ALL_QUESTION_QUESTION=8;//全部问题问题列表
	public static final int ALL_QUESTION_SHARE=9;//全部问题分享列表
 	private Activity activity;
    private int tag;
    private Drawable attentionDrawable;//关注标签图标
    /**
     * Pixel heights for the row's bottom line, computed in the constructor from 10 and 60 dp. They
     * are public, so callers can read or replace them before rows bind.
     */
    public int normalLineHeight, lastLineHeight;
    
	public NewSearchQuestionAdapter(Context context, List<?> list,int tag) {
		super(context, list);
		// The cast throws ClassCastException if the adapter is built with a context that is not an
		// Activity.
		activity=(Activity)context;
		this.tag=tag;
		attentionDrawable=ResourceUtils.getDrawable(R.drawable.new_icon_list_follow);
		// setCompoundDrawables draws a drawable using its existing bounds, so the follow icon
		// shows only because its bounds are set once here.
		attentionDrawable.setBounds(0, 0, attentionDrawable.getMinimumWidth(), attentionDrawable.getMinimumHeight());
		normalLineHeight=DisplayUtils.dip2px(context, 10);
		lastLineHeight=DisplayUtils.dip2px(context, 60);
	}

	@Override
	public int getLayout() {
		return R.layout.new_search_content_squestion_list_item;
	}

	@Override
	public void initEvent(Object object) {
		// Every list item must be a QQuestionBean. Its status getters are compared by calling
		// equals on the value itself, so a null field throws NullPointerException.
		final QQuestionBean bean = (QQuestionBean) object;

		//图像
		ImageLoadDefault(R.id.creatorImg, R.drawable.default_user,bean.getHead_photo(), R.dimen.space_size_20);

		ImageView creatorIDTxt = ImageView(R.id.creatorIDTxt);
		ImageView creatorIDTxt2 = ImageView(R.id.creatorIDTxt2);
		// Each badge branch sets visibility both ways, so the row is correct whatever state its
		// views kept from an earlier bind.
		if (bean.getEssence_status().equals("1")) {
			creatorIDTxt.setVisibility(View.VISIBLE);
		} else {
			creatorIDTxt.setVisibility(View.GONE);
		}

		if (bean.getType().equals("2")) {
			creatorIDTxt2.setVisibility(View.VISIBLE);
		} else {
			creatorIDTxt2.setVisibility(View.GONE);
		}

		ImageView creatorIDTxt1 = ImageView(R.id.creatorIDTxt1);
		//话题管理,共用该类，修改内容部分
		if(tag==TOPIC_ADMIN_HOT_TAG||tag==TOPIC_ADMIN_SHA_TAG||tag==TOPIC_TAG){
			if(bean.getTop_status().equals("1")){
				creatorIDTxt1.setVisibility(View.VISIBLE);
			}else{
				creatorIDTxt1.setVisibility(View.GONE);
			}
		}else {
			creatorIDTxt1.setVisibility(View.GONE);
		}
		
		TextView creatorTxt = TextView(R.id.creatorTxt);
		// On the two all-question screens the caption follows share_type. "0" uses the name or
		// name2 template (always name2 on the share list), "1" to "9" each pick their own
		// template, and any other value shows the bare creator name.
		if (tag==ALL_QUESTION_QUESTION||tag==ALL_QUESTION_SHARE) {
			if (bean.getShare_type().equals("0")) {
				if(tag==ALL_QUESTION_SHARE){
					// String.replace swaps every literal "%s" in the template for the creator
					// name. For example, a template "A %s B" with name "abc" becomes "A abc B".
					creatorTxt.setText(ResourceUtils.getString(R.string.question_tab_home_creator_name2).replace("%s", bean.getCreate_name()));
				}else{
					if(bean.getType().equals("2")){
						creatorTxt.setText(ResourceUtils.getString(R.string.question_tab_home_creator_name2).replace("%s", bean.getCreate_name()));
					}else{
						creatorTxt.setText(ResourceUtils.getString(R.string.question_tab_home_creator_name).replace("%s", bean.getCreate_name()));
					}
				}

			} else if (bean.getShare_type().equals("1")) {
				creatorTxt.setText(ResourceUtils.getString(R.string.question_tab_home_creator_name13).replace("%s", bean.getCreate_name()));
			} else if (bean.getShare_type().equals("2")) {
				creatorTxt.setText(ResourceUtils.getString(R.string.question_tab_home_creator_name14).replace("%s", bean.getCreate_name()));
			} else if (bean.getShare_type().equals("3")) {
				creatorTxt.setText(ResourceUtils.getString(R.string.question_tab_home_creator_name15).replace("%s", bean.getCreate_name()));
			} else if (bean.getShare_type().equals("4")) {
				creatorTxt.setText(ResourceUtils.getString(R.string.question_tab_home_creator_name16).replace("%s", bean.getCreate_name()));
			} else if (bean.getShare_type().equals("5")) {
				creatorTxt.setText(ResourceUtils.getString(R.string.question_tab_home_creator_name17).replace("%s", bean.getCreate_name()));
			} else if (bean.getShare_type().equals("6")) {
				creatorTxt.setText(ResourceUtils.getString(R.string.question_tab_home_creator_name18).replace("%s", bean.getCreate_name()));
			} else if (bean.getShare_type().equals("7")) {
				creatorTxt.setText(ResourceUtils.getString(R.string.question_tab_home_creator_name19).replace("%s", bean.getCreate_name()));
			} else if (bean.getShare_type().equals("8")) {
				creatorTxt.setText(ResourceUtils.getString(R.string.question_tab_home_creator_name20).replace("%s", bean.getCreate_name()));
			} else if (bean.getShare_type().equals("9")) {
				creatorTxt.setText(ResourceUtils.getString(R.string.question_tab_home_creator_name21).replace("%s", bean.getCreate_name()));
			} else {
				creatorTxt.setText(bean.getCreate_name());
			}
		}else{
			// Other screens choose between only two templates: name2 when type is "2", and name
			// otherwise.
			if(bean.getType().equals("2")){
				creatorTxt.setText(ResourceUtils.getString(R.string.question_tab_home_creator_name2).replace("%s", bean.getCreate_name()));
			}else{
				creatorTxt.setText(ResourceUtils.getString(R.string.question_tab_home_creator_name).replace("%s", bean.getCreate_name()));
			}
		}
		
		TextView(R.id.timeTxt).setText(TimeUtils.getSystemTimeFormatForQuestion(bean.getCreate_time(), "yyyy-MM-dd HH:mm"));
		TextView(R.id.more_survey_titleTxt).setText(bean.getTitle());
		if (!StringUtils.isEmpty(bean.getThumbnail_url())) {
			ImageView(R.id.questImg).setVisibility(View.VISIBLE);
			ImageLoadDefault(R.id.questImg, R.drawable.default_ask, bean.getThumbnail_url());
		} else {
			ImageView(R.id.questImg).setVisibility(View.GONE);
		}
		if (StringUtils.isEmpty(bean.getContent())) {
			TextView(R.id.contentTxt).setVisibility(View.GONE);
		} else {
			TextView(R.id.contentTxt).setVisibility(View.VISIBLE);
			TextView(R.id.contentTxt).setText(bean.getContent());
		}
		//状态
		final TextView statusResultTxt = TextView(R.id.statusResultTxt);
		//操作
		final TextView attentionTxt = TextView(R.id.attentionTxt);
		final TextView discussTxt = TextView(R.id.discussTxt);

		// Rows with audit_status "0" or "2" hide the follow and discuss buttons and show only a
		// colored status line. Any other value gets the buttons and their listeners.
		if (bean.getAudit_status().equals("0")) {//待审核
			attentionTxt.setVisibility(View.GONE);
			discussTxt.setVisibility(View.GONE);
			statusResultTxt.setVisibility(View.VISIBLE);
			statusResultTxt.setText(R.string.question_expert_my_question_check_hint);
			statusResultTxt.setTextColor(ResourceUtils.getColor(R.color.question_detail_checkout));
		} else if (bean.getAudit_status().equals("2")) {//已拒绝
			attentionTxt.setVisibility(View.GONE);
			discussTxt.setVisibility(View.GONE);
			statusResultTxt.setVisibility(View.VISIBLE);
			statusResultTxt.setText(R.string.question_expert_my_question_reject_hint);
			statusResultTxt.setTextColor(ResourceUtils.getColor(R.color.question_detail_reject));
		} else {//默认显示关注
			statusResultTxt.setVisibility(View.GONE);
			attentionTxt.setVisibility(View.VISIBLE);
			discussTxt.setVisibility(View.VISIBLE);

			// On the more-attention screen every listed question counts as followed, so the bean
			// is forced to "1" on each bind. This also makes a click send "Y".
			if(tag==MORE_ATTENTION){
				bean.setCheck_follow("1");
				attentionTxt.setCompoundDrawables(null, null, null, null);
				attentionTxt.setText(R.string.question_tab_home_attent_cancle);
			}else{
				if (bean.getCheck_follow().equals("1")) {//已关注
					attentionTxt.setCompoundDrawables(null, null, null, null);
					attentionTxt.setText(R.string.question_tab_home_attent_cancle);
				} else {//未关注
					attentionTxt.setCompoundDrawables(attentionDrawable, null, null, null);
					attentionTxt.setText(R.string.question_tab_home_attent_add);
				}
			}
			attentionTxt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The action is decided at click time from the bean, not from the shown text.
					// A value of "1" sends "Y" (cancel) and any other value sends "N" (follow).
					final String type=bean.getCheck_follow().equals("1")?"Y":"N";//Y为取消
					// A new Handler is made per click. Its reply points the shared fields at this
					// row's bean and view before forwarding to attentionHandler, so the update
					// lands on the row whose request was answered.
					RequestTask.task(RequestTask.getUrl("question/operateFollow"),QuestionRequestParams.getOperateFollow("3",bean.getQuestion_id(),type),new Handler(new Handler.Callback() {
						@Override
						public boolean handleMessage(Message msg) {
							attentType=type;
							attentTextView=attentionTxt;
							currentBean=bean;
							attentionHandler.dispatchMessage(msg);
							// This runs after attentionHandler has updated the bean, so all rows
							// redraw from the new follow state whatever the message's what code
							// was.
							notifyDataSetChanged();
							return true;
						}
					}));
				}
			});
			// discuss_num must be a numeric string, because parseInt throws NumberFormatException
			// on anything else, including an empty string. For example, "12" fills the count
			// template and "0" shows the plain discuss label.
			if (Integer.parseInt(bean.getDiscuss_num()) > 0) {
				discussTxt.setText(ResourceUtils.getString(R.string.question_tab_home_discuss_num).replace("%s", bean.getDiscuss_num()));
			} else {
				discussTxt.setText(R.string.question_tab_home_discuss);
			}

			discussTxt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// With no discussions yet, the click opens the discuss screen for a result
					// unless close_status is "1". With existing discussions it first checks the
					// network, then loads the question detail and passes the success result to
					// BaseAdapterController.onSuccessQuestion.
					if (Integer.parseInt(bean.getDiscuss_num()) == 0) {
						if (bean.getClose_status().equals("1")) {
							ToastUtils.show(context, activity.getString(R.string.question_question_closed_hint));
						} else {
							Intent intent = new Intent(activity, QDiscussQuestionActivity.class);
							intent.putExtra("qusId", bean.getQuestion_id());
							ActivityUtils.startActivityForResult(activity, intent, QDiscussQuestionActivity.REQUESTION_CODE);
						}
					} else {
						if (!PhoneUtils.isNetworkOk(activity)) {
							ToastUtils.show(activity, ResourceUtils.getString(R.string.common_network_wrong));
						} else {
							BaseAdapterController.requestQuestionDetail(new BaseLoadRequestHandler(
									activity,new LoadRequesHandlerCallBack() {
								@Override
								public void onSuccess(Map<String, Object> res, String result) {
									BaseAdapterController.onSuccessQuestion(activity, res, result);
								}
							}), bean.getQuestion_id());
						}
					}
				}
			});
		}


		//更多操作
		View(R.id.moreImg).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					// On the home, topic, all-question and more-attention screens, the creator
					// (check_create "1") gets the topic popup as non-admin and everyone else gets
					// the plain question popup. The remaining tags, the three topic-admin screens,
					// open the topic popup as admin.
					if(tag==HOME_TAG||tag==TOPIC_TAG||tag==ALL_QUESTION_QUESTION||tag==ALL_QUESTION_SHARE||tag==MORE_ATTENTION){
							if(bean.getCheck_create().equals("1")){
								showQQuestionTopicPopup(bean, false);
							}else{
								QQuestionPopup qMorePopupWindow = new QQuestionPopup(activity, bean.getQuestion_id(),bean.getTitle(),bean.getContent(), bean.getThumbnail_url());
								qMorePopupWindow.showPopup(qMorePopupWindow.getContentView());
							}
					}else {
						showQQuestionTopicPopup(bean, true);
					}
			}
		});


		//消息来源处理
		if(ListUtils.isEmpty(bean.getFrom_list())){
			View(R.id.soureLayout).setVisibility(View.GONE);
		}else {
			View(R.id.soureLayout).setVisibility(View.VISIBLE);
			LinearLayout soureItemLayout=LinearLayout(R.id.soureItemLayout);
			soureItemLayout.removeAllViews();
			for(QHomeAllSourceBean soureBean:bean.getFrom_list()){
				TextView  tv = new TextView(activity);
				tv.setText(soureBean.getName());
				tv.setSingleLine(true);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
				tv.setTextColor(ResourceUtils.getColor(R.color.third_title_color));
				tv.setPadding(0, 0, 40, 0);
				soureItemLayout.addView(tv);
			}
		}
		//判断是否是最后一项，最后一项加高
		if(tag==HOME_TAG){
			// Only the home list sizes the bottom line: the item at index list.size()-1 gets
			// lastLineHeight and every other item gets normalLineHeight. For example, with 5
			// items, index 4 gets the 60dp height and indexes 0 to 3 get 10dp.
			View lastLineView=View(R.id.lastLineView);
			LinearLayout.LayoutParams lineLayouParams= (LinearLayout.LayoutParams) lastLineView.getLayoutParams();
			if(holder.getmPosition()==list.size()-1){
				lineLayouParams.height=lastLineHeight;
				lastLineView.setLayoutParams(lineLayouParams);
			}else{
				lineLayouParams.height=normalLineHeight;
				lastLineView.setLayoutParams(lineLayouParams);
			}
		}
	}
    /**
     * These three fields are written by the follow request's callback just before it dispatches to
     * attentionHandler, which reads them. They stay null until the first reply arrives.
     */
    private TextView attentTextView;
	private QQuestionBean currentBean;
	private String attentType;

	/**
	 * For what 3, the reply's JSON "code" must be "success". An "N" request then marks the bean
	 * followed and switches the button to the cancel text. A "Y" request marks it unfollowed,
	 * restores the icon and, on the more-attention screen, removes the bean from the list.
	 */
	private Handler attentionHandler  = new Handler(new Handler.Callback() {
		@SuppressWarnings({ "deprecation", "unused" })
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case 3://关注操作请求返回
					try {
						String resultCode = JsonUtils.getKeyResult((String) msg.obj, "code");
						if ("success".equals(resultCode)) {
							if (attentType.equals("N")) {//代表关注
								currentBean.setCheck_follow("1");
								attentTextView.setCompoundDrawables(null, null, null, null);
								attentTextView.setText(R.string.question_tab_home_attent_cancle);
							} else {//代表取消关注
								currentBean.setCheck_follow("0");
								attentTextView.setCompoundDrawables(attentionDrawable, null, null, null);
								attentTextView.setText(R.string.question_tab_home_attent_add);
								if(tag==MORE_ATTENTION){
										list.remove(currentBean);
										notifyDataSetChanged();
								}
							}
						} else {
							// A failing code shows the reply's "msg", or the generic error when
							// that is empty. Any exception while reading the reply also falls back
							// to the generic error.
							String errorMsg=JsonUtils.getKeyResult((String) msg.obj, "msg");
							if(StringUtils.isEmpty(errorMsg)){
								ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
							}else{
								ToastUtils.show(activity,errorMsg);
							}
						}
					} catch (Exception e) {
						ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
					}
					break;
				// Codes 4 and 8 show the generic error, while 7 shows the message carried by the
				// BaseJson object in msg.obj.
				case 4:
					ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
					break;
				case 8:
					ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
					break;
				case 7:
					ToastUtils.show(activity, ((BaseJson)msg.obj).getMsg());
					break;
			}
			return true;
		}
	});
	/**
	 * 展示更多操作 isAdmin true为话题管理 false为创建者本人
	 */
	private  void showQQuestionTopicPopup(final QQuestionBean bean,boolean isAdmin){

		// The essence and top states become "Y" or "N" flags for the popup, where "1" means "Y".
		// The success callbacks get that flag back, so "N" means the state was just turned on.
		String ynType_jing;
		if (bean.getEssence_status().equals("1")) {// 已加精
			ynType_jing="Y";
		} else {
			ynType_jing="N";
		}
		String ynType_ding;
		if (bean.getTop_status().equals("1")) {// 已置顶
			ynType_ding="Y";
		} else {
			ynType_ding="N";
		}
		boolean isShowClose=false;
		// onlyShowClosed is set true only for TOPIC_ADMIN_WAIT_TAG. Every other tag leaves it
		// false.
		if(tag==TOPIC_ADMIN_WAIT_TAG){
			isShowClose=true;
		}
		QPopupBean popupBean=new QPopupBean();
		popupBean.setBussionId(bean.getQuestion_id());
		popupBean.setBussionType_jing("1");
		popupBean.setBussionType_ding("1");
		popupBean.setBussionType_del("1");
		popupBean.setBussionType_report("1");
		popupBean.setYnType_jing(ynType_jing);
		popupBean.setYnType_ding(ynType_ding);
		popupBean.setCheck_closed(bean.getClose_status());
		popupBean.setOnlyShowClosed(isShowClose);
		popupBean.setAdmin(isAdmin);
		popupBean.setShareImage(bean.getThumbnail_url());
		popupBean.setShareContent(bean.getContent());
		popupBean.setShareTitle(bean.getTitle());
		popupBean.setCollectInteface(new QQuestionTopicPopup.CollectInteface() {
			@Override
			public void successJing(String ynType) {
				// The state flips against the flag that was sent: "N" becomes "1" and "Y" becomes
				// "0". For example, a question with essence_status "1" sends "Y", so success sets
				// "0".
				if (ynType.equals("N")) {
					bean.setEssence_status("1");
				} else {
					bean.setEssence_status("0");
				}
				NewSearchQuestionAdapter.this.notifyDataSetChanged();
			}

			@Override
			public void successDing(String ynType) {
				if (ynType.equals("N")) {
					bean.setTop_status("1");
				} else {
					bean.setTop_status("0");
				}
				NewSearchQuestionAdapter.this.notifyDataSetChanged();
			}

			@Override
			public void successClose() {
				// After this, a discuss click on a row with zero discussions shows the closed hint
				// instead of opening the discuss screen.
				bean.setClose_status("1");
				NewSearchQuestionAdapter.this.notifyDataSetChanged();
			}

			@Override
			public void successDel() {
				// Deletion removes the bean from the shared list and sets the static
				// QTopicDetailActivity.inTimeRefreshTAG. When the host is that activity, it also
				// calls inTimeRefresh directly.
				list.remove(bean);
				NewSearchQuestionAdapter.this.notifyDataSetChanged();
				QTopicDetailActivity.inTimeRefreshTAG=true;
				if(activity instanceof  QTopicDetailActivity){
					((QTopicDetailActivity)activity).inTimeRefresh();
				}
			}
		});
		QQuestionTopicPopup qMorePopupWindow = new QQuestionTopicPopup(activity, popupBean);
		qMorePopupWindow.showPopup(qMorePopupWindow.getContentView());
	}
}
