/*
 * Fills one list row per discussion item with avatar, essence badge, author, time, content,
 * optional thumbnail, praise and reply counts and source question title, and wires the row's taps.
 * A praise tap records the tapped bean, label and direction in shared fields, then sends an
 * operatePraise request whose reply reaches zanHandler, which updates that bean and label. A reply
 * tap does one of two things: for an item with no replies it opens the reply screen, otherwise it
 * fetches the discussion detail through BaseAdapterController. onSuccess, reached through
 * requestHandle, parses a question detail into QQuestionDetailActivity's static detailBean before
 * opening that screen.
 */
package com.pelvolix.mlds.business.question.adapter.discuss;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.question.base.BaseAdapterController;
import com.pelvolix.mlds.business.question.bean.QDiscussBean;
import com.pelvolix.mlds.business.question.bean.QQuestionDetailBean;
import com.pelvolix.mlds.business.question.view.discuss.QReplayDiscussActivity;
import com.pelvolix.mlds.business.question.view.operate.show.QShowQDiscussAdminPop;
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

public class QDiscussAdapter extends SimpleBaseAdapter implements LoadRequesHandlerCallBack {

	private Activity activity;
	private BaseLoadRequestHandler requestHandle;

	public QDiscussAdapter(Context context, List<?> datas) {
		super(context, datas);
		// The context must be an Activity, or the cast throws; the activity is used to start
		// screens and show toasts.
		activity = (Activity) context;
		// The handler reports back through this adapter's onSuccess, which stores the parsed
		// detail and opens the question detail screen.
		requestHandle = new BaseLoadRequestHandler(activity, this);
	}
	@Override
	public int getLayout() {
		return R.layout.question_discuss_list_item;
	}

	@Override
	public void initEvent(Object obj) {
		final QDiscussBean bean = (QDiscussBean) obj;
		//用户头像
		ImageLoadDefault(R.id.creatorImg, R.drawable.default_user, bean.getHead_photo(), R.dimen.space_size_20);
		//显示精华标识
		if(bean.getEssence_status().equals("1")){
			ImageView(R.id.creatorIDTxt).setVisibility(View.VISIBLE);
		}else{
			ImageView(R.id.creatorIDTxt).setVisibility(View.GONE);
		}
		//用户姓名和日期
		TextView(R.id.creatorTxt).setText(bean.getCreate_name());
		TextView(R.id.timeTxt).setText(TimeUtils.getSystemTimeFormatForQuestion(bean.getCreate_time(),"yyyy-MM-dd HH:mm"));

		//问题
		TextView(R.id.contentTxt).setText(bean.getContent());
		//分割线
		if(holder.getmPosition() == list.size()-1){
			// The divider is hidden only on the final row: with three items, position 2 equals
			// list.size() - 1 and gets no line.
			View(R.id.lineView).setVisibility(View.GONE);
		}else{
			View(R.id.lineView).setVisibility(View.VISIBLE);
		}
		//显示帖子图片
		if(!StringUtils.isEmpty(bean.getThumbnail_url())){
			// The thumbnail is shown and loaded only when thumbnail_url is non-empty, with
			// default_ask passed as the default drawable.
			ImageView(R.id.questImg).setVisibility(View.VISIBLE);
			ImageLoadDefault(R.id.questImg, R.drawable.default_ask, bean.getThumbnail_url());
		}else{
			ImageView(R.id.questImg).setVisibility(View.GONE);
		}
		//类型为2时内容最多显示4行
		if(bean.getType().equals("2")){
			TextView(R.id.contentTxt).setMaxLines(4);
		}
		//赞
		final TextView zanTxt = TextView(R.id.zanTxt);
		if(bean.getCheck_praise().equals("1")){
			// The label's %s is replaced with praise_num; a praised item (check_praise "1") gets
			// the cancel wording, any other gets the add wording.
			zanTxt.setText(ResourceUtils.getString(R.string.question_tab_home_zan_cancle).replace("%s", bean.getPraise_num()));
		}else{
			zanTxt.setText(ResourceUtils.getString(R.string.question_tab_home_zan_add).replace("%s", bean.getPraise_num()));
		}
		zanTxt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// "Y" is sent when the item is already praised and "N" otherwise; the three fields
				// are set before sending so zanHandler knows which bean and label to update and in
				// which direction, and a later tap on another row overwrites them.
				zanType = bean.getCheck_praise().equals("1") ? "Y" : "N";
				zanTextView = zanTxt;
				currentBean = bean;
				//点赞或取消点赞
				RequestTask.task(RequestTask.getUrl("question/operatePraise"), QuestionRequestParams.getOperatePraise(
						"1", 
						bean.getMy_id(),
						zanType), zanHandler);
			}
		});
		// reply_num must parse as a decimal integer, or Integer.parseInt throws
		// NumberFormatException while the row is bound.
		int replyNum =  Integer.parseInt(bean.getReply_num());
		//回复
		if(replyNum > 0){
			TextView(R.id.replayTxt).setText(ResourceUtils.getString(R.string.question_tab_home_replay_num).replace("%s", bean.getReply_num()));
		}else{
			TextView(R.id.replayTxt).setText(R.string.question_tab_home_replay);
		}
		TextView(R.id.replayTxt).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//已关闭的不能回复
				if(Integer.parseInt(bean.getReply_num()) == 0){
					// With no replies, a closed item (close_status "1") only shows a toast; an
					// open one starts the reply screen for a result, passing question id,
					// discussion id, author id and author name.
					if(bean.getClose_status().equals("1")){
						ToastUtils.show(context, activity.getString(R.string.question_question_closed_hint));
					}else{
						Intent intent = new Intent(activity, QReplayDiscussActivity.class);
						intent.putExtra("questionId", bean.getQuestion_id());
						intent.putExtra("discussId", bean.getMy_id());
						intent.putExtra("toUserId", bean.getCreate_id());
						intent.putExtra("replayName", bean.getCreate_name());
						ActivityUtils.startActivityForResult(activity, intent, QReplayDiscussActivity.REQUESTION_CODE);						
					}
				}else{
					// With replies, the detail is fetched instead, after a network check that
					// stops with a toast when offline.
					if (!PhoneUtils.isNetworkOk(activity)) {
						ToastUtils.show(activity, ResourceUtils.getString(R.string.common_network_wrong));
						return;
					}
					BaseAdapterController.requestDiscussDetail(new BaseLoadRequestHandler(activity, new LoadRequesHandlerCallBack() {
						@Override
						public void onSuccess(Map<String, Object> resultMap, String json) {
							BaseAdapterController.onSuccessDiscuss(context, resultMap, json, bean.getTitle());
						}
					}), bean.getMy_id());
				}
			}
		});

		//显示更多
		ImageView(R.id.moreImg).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				QShowQDiscussAdminPop.collectMyNormalDiscuss(context, bean,list,QDiscussAdapter.this);
			}
		});

		//帖子来源的问题标题
		final TextView soureTxt = TextView(R.id.soureTxt); 
		soureTxt.setText(ResourceUtils.getString(R.string.question_from_question_lab)+bean.getTitle());
	}

	@Override
	public void onSuccess(Map<String, Object> resultMap, String json) {
		try {
			// If parsing throws, the exception is printed and detailBean keeps its earlier value;
			// the detail screen is started either way.
			QQuestionDetailActivity.detailBean = JsonUtils.parseToObjectBean(json, QQuestionDetailBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		ActivityUtils.startActivity(activity, QQuestionDetailActivity.class);
	}
	
	//点赞请求的状态
	private String zanType;
	private TextView zanTextView;
	private QDiscussBean currentBean;
	/**
	 * For what 3, obj is the JSON response text whose "code" must equal "success"; 4 and 8 show
	 * the generic error toast, and 7 shows the msg of the BaseJson in obj.
	 */
	private Handler zanHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				try {
					String result = JsonUtils.getKeyResult((String) msg.obj, "code");
					if ("success".equals(result)) {
						// On success the state flips: an add ("N") sets check_praise "1" and turns
						// praise_num "5" into "6"; a cancel sets "0" and subtracts one, clamped at
						// zero so "0" stays "0".
						if(zanType.equals("N")){
							currentBean.setCheck_praise("1");
							currentBean.setPraise_num((Integer.parseInt(currentBean.getPraise_num()) + 1) + "");
							zanTextView.setText(ResourceUtils.getString(R.string.question_tab_home_zan_cancle).replace("%s", currentBean.getPraise_num()));
						}else{
							currentBean.setCheck_praise("0");
							int praiseNum = Integer.parseInt(currentBean.getPraise_num()) - 1;
							currentBean.setPraise_num((praiseNum > 0 ? praiseNum :0) + "");
							zanTextView.setText(ResourceUtils.getString(R.string.question_tab_home_zan_add).replace("%s", currentBean.getPraise_num()));
						}
					} else {
						// A non-success reply shows the server's "msg" text, or the unknown-error
						// string when that text is empty.
						String msg1 = JsonUtils.getKeyResult((String) msg.obj, "msg");
						if (StringUtils.isEmpty(msg1)) {
							ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
						} else {
							ToastUtils.show(activity, msg1);
						}
					}
				} catch (Exception e) {
					// Any exception while reading the reply, such as a non-numeric praise_num,
					// ends in the unknown-error toast.
					ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
				}
				break;
			case 4:
				ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
				break;
			case 7:
				ToastUtils.show(activity,((BaseJson)msg.obj).getMsg());
				break;
			case 8:
				ToastUtils.show(activity, ResourceUtils.getString(R.string.request_unknown_error));
				break;
			}
			return true;
		}
	});
}
