/*
 * Binds expert rows in a list and lets each row's button follow or unfollow that expert through a
 * network request. The tag given at construction picks the mode. In HOME_TAG mode only the last
 * row shows a bottom line. In MORE_ATTENTION mode every row starts as followed and is dropped from
 * the list once its request succeeds. A click stores the bean, its button and the requested action
 * in three fields, and the shared handler reads them when the reply arrives, so the reply is
 * applied to whichever row was clicked last.
 */
package com.pelvolix.mlds.business.question.adapter.expert;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.question.bean.QExpertBean;
import com.pelvolix.mlds.business.question.view.more.QAttentionExpertFragment;
import com.pelvolix.mlds.common.base.adapter.SimpleBaseAdapter;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.utils.CPResourceUtil;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.http.testjson.QuestionRequestParams;

import java.util.List;

public class QExpertAdapter extends SimpleBaseAdapter {
	public static final int HOME_TAG = 1;
	public static final int MORE_ATTENTION = 2;
	
	private Activity activity;
	private int tag;
	private SimpleFragment fragment;
	
	public QExpertAdapter(Context context, List<?> list,int tag, SimpleFragment fragment) {
		super(context, list);
		// The context is cast to Activity, so the adapter must be built with an Activity; it is
		// later used for string lookups and toasts.
		this.activity = (Activity) context;
		this.tag = tag;
		this.fragment = fragment;
	}
	
	@Override
	public int getLayout() {
		return R.layout.question_fragment_qexpert_list_item_layout;
	}
	
	@Override
	public void initEvent(Object object) {
		final QExpertBean bean = (QExpertBean) object;
		ImageLoadDefault(R.id.more_survey_logo_Img, R.drawable.default_expert, bean.getCover(), R.dimen.space_size_2);
		
		TextView(R.id.more_survey_titleTxt).setText(bean.getName());
		final TextView attentionTxt = TextView(R.id.attentionTxt);
		
		// In this mode every row is treated as followed, overwriting the bean's own flag, so the
		// button always offers to cancel.
		if(tag == MORE_ATTENTION){//更多关注
			bean.setCheck_follow("1");
			attentionTxt.setText(R.string.question_tab_home_attent_cancle);
			attentionTxt.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.question_add_shape_select_tag_btn));
			attentionTxt.setTextColor(ResourceUtils.getColor(R.color.third_title_color));
		}else{
			
			// check_follow is compared as a string: "0" gets the add-follow style and any other
			// value gets the cancel style; a null flag throws here.
			if(bean.getCheck_follow().equals("0")){
				attentionTxt.setText(R.string.question_home_expert_item_attent_add);
				// The skin resources are tried first, looking the drawable up by name; any
				// exception falls back to the bundled drawable of the same name.
				try {
					attentionTxt.setBackgroundDrawable(ZXYApplication.skinResources.getDrawable(CPResourceUtil.getDrawableId("question_cancle_shape_select_tag_btn")));
				} catch (Exception e) {
					attentionTxt.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.question_cancle_shape_select_tag_btn));
				}
				attentionTxt.setTextColor(ResourceUtils.getColor(com.gensee.rtmpresourcelib.R.color.white));
			}else{
				attentionTxt.setText(R.string.question_tab_home_attent_cancle);
				attentionTxt.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.question_add_shape_select_tag_btn));
				attentionTxt.setTextColor(ResourceUtils.getColor(R.color.third_title_color));
			}
		}
		
		attentionTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// attentType is "Y" when the bean is already followed and "N" otherwise, and the
				// handler later reads it to decide which way the state flips. All three fields are
				// overwritten on each click, before the request is sent.
				attentType = bean.getCheck_follow().equals("1") ? "Y":"N";
				attentTextView = attentionTxt;
				currentBean = bean;
				RequestTask.task(RequestTask.getUrl("question/operateFollow"), 
						QuestionRequestParams.getOperateFollow("1", bean.getMy_id(),attentType), attentionHandler);
			}
		});
		// Each count is shown by appending a localized label to the raw value from the bean.
		TextView(R.id.attentionNumTxt).setText(bean.getCare_num()+activity.getString(R.string.question_expert_item_info_fouce_lab));
		TextView(R.id.answerNumTxt).setText(bean.getAnswer_num()+activity.getString(R.string.question_expert_item_info_answer_lab));
		TextView(R.id.shareNumTxt).setText(bean.getShare_num()+activity.getString(R.string.question_expert_item_info_share_lab));
		
		TextView(R.id.contentTxt).setText(bean.getIntroduce());
		
		if(tag == HOME_TAG){//首页专家
			// The row position is compared with the last index, so in a list of 5 rows only
			// position 4 shows the line.
			if(holder.getmPosition() == list.size()-1){
				View(R.id.lastLineView).setVisibility(View.VISIBLE);
			}else
				View(R.id.lastLineView).setVisibility(View.GONE);
		}
	}
	
	/**
	 * These fields are set by the click listener and read by attentionHandler, and they describe
	 * the row whose request is pending.
	 */
	private QExpertBean currentBean;
	private TextView attentTextView;
	private String attentType;
	
	/**
	 * A Handler built with only a callback uses the looper of the thread that creates the adapter,
	 * so replies are handled on that thread.
	 */
	private Handler attentionHandler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			// Message 3 carries the reply body as a string, and its code key must equal "success"
			// for the follow state to change. Any exception while reading it lands in the catch
			// and shows the generic error.
			case 3:
				try {
					String result = (String) msg.obj;
					String resultCode = JsonUtils.getKeyResult(result, "code");
				    if("success".equals(resultCode)){
				    	// "N" means the row was not followed, so on success it switches to
				    	// followed and gets the cancel style.
				    	if(attentType.equals("N")){//加关注
							currentBean.setCheck_follow("1");
							attentTextView.setText(R.string.question_home_expert_item_attent_cancle);
							attentTextView.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.question_add_shape_select_tag_btn));
							attentTextView.setTextColor(ResourceUtils.getColor(R.color.third_title_color));
							
							// In MORE_ATTENTION mode the row is removed on either outcome, and the
							// fragment is then asked to refresh if it is a
							// QAttentionExpertFragment.
							if(tag == MORE_ATTENTION){
								list.remove(currentBean);
								notifyDataSetChanged();
								if(fragment instanceof QAttentionExpertFragment)
									((QAttentionExpertFragment)fragment).refreshUI();
							}
						}else{//取消关注
							currentBean.setCheck_follow("0");
							attentTextView.setText(R.string.question_home_expert_item_attent_add);
							try {
								attentTextView.setBackgroundDrawable(ZXYApplication.skinResources.getDrawable(CPResourceUtil.getDrawableId("question_cancle_shape_select_tag_btn")));
							} catch (Exception e) {
								attentTextView.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.question_cancle_shape_select_tag_btn));
							}
							attentTextView.setTextColor(ResourceUtils.getColor(com.gensee.rtmpresourcelib.R.color.white));
							
							if(tag == MORE_ATTENTION){
								list.remove(currentBean);
								notifyDataSetChanged();
								if(fragment instanceof QAttentionExpertFragment)
									((QAttentionExpertFragment)fragment).refreshUI();
							}
						}
				    }else {
				    	// When the code is not "success", the reply's msg is shown, or the generic
				    	// error if msg is empty.
				    	String errorMessage = JsonUtils.getKeyResult((String) msg.obj, "msg");
						if (StringUtils.isEmpty(errorMessage)) {
							ToastUtils.show(activity,ResourceUtils.getString(R.string.request_unknown_error));
						} else
							ToastUtils.show(activity,errorMessage);
					}
				} catch (Exception e) {
					ToastUtils.show(activity,ResourceUtils.getString(R.string.request_unknown_error));
				}
				
				break;
			// Messages 4 and 8 only show the generic error, while message 7 expects a BaseJson in
			// obj and shows its msg.
			case 4:
				ToastUtils.show(activity,ResourceUtils.getString(R.string.request_unknown_error));
				break;
			case 7:
				ToastUtils.show(activity,((BaseJson) msg.obj).getMsg());
				break;
			case 8:
				ToastUtils.show(activity,ResourceUtils.getString(R.string.request_unknown_error));
				break;
			}
			// Returning true marks every message as handled, including unlisted what values, which
			// do nothing.
			return true;
		}
	});

}
