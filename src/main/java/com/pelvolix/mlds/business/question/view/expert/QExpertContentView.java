/*
 * Renders the header of an expert's detail page: avatar, name, counts, an HTML introduction and a
 * row of clickable topic tags. Everything is read from the static
 * QExpertDetailActivity.detailBean, so that bean must be set before the layout holding this view
 * is inflated. refreshView re-reads the bean after the activity replaces it. The follow button's
 * text, style and click action depend on three "1"/other string flags in the bean. Follow and
 * other requests go through QExpertDetailController, and controllAttention switches the button and
 * the shared static follow state. Tapping a topic requests its details; onSuccess then opens
 * QTopicDetailActivity with the parsed bean.
 */
package com.pelvolix.mlds.business.question.view.expert;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.question.bean.QExpertDetailBean;
import com.pelvolix.mlds.business.question.bean.QTopicDetaiBean;
import com.pelvolix.mlds.business.question.controller.expert.QExpertDetailController;
import com.pelvolix.mlds.business.question.view.topic.QTopicDetailActivity;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.myview.textview.CollapImageTextView;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.CPResourceUtil;
import com.pelvolix.mlds.common.utils.ImageLoaderHelper;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import java.util.Map;

public class QExpertContentView extends LinearLayout implements LoadRequesHandlerCallBack {

	private QExpertDetailActivity activity;

	private ImageView logoImg;
	private TextView userNameTxt;
	private TextView attentionTxt;
	private TextView attentionNumTxt;
	private TextView answerNumTxt;
	private TextView shareNumTxt;
	private CollapImageTextView contentTxt;
	private LinearLayout topicLayout;
	private TextView attentionNumLab;
	private TextView answerNumLab;
	private TextView shareNumLab;

	private QExpertDetailController controller;
	private BaseLoadRequestHandler requestHandle;

	public QExpertContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The view can only be inflated inside QExpertDetailActivity, since the context is cast to
		// it.
		activity = (QExpertDetailActivity) context;
		// attachToRoot true makes the inflated children part of this LinearLayout, which is why
		// initView can find them with its own findViewById; initView must run before initEvent.
		LayoutInflater.from(context).inflate(R.layout.question_activity_expert_detail_content, this, true);
		initView();
		initEvent();
	}

	private void initView() {
		logoImg = (ImageView) findViewById(R.id.more_survey_logo_Img);
		userNameTxt = (TextView) findViewById(R.id.userNameTxt);
		attentionTxt = (TextView) findViewById(R.id.attentionTxt);

		attentionNumTxt = (TextView) findViewById(R.id.attentionNumTxt);
		answerNumTxt = (TextView) findViewById(R.id.answerNumTxt);
		shareNumTxt = (TextView) findViewById(R.id.shareNumTxt);

		contentTxt = (CollapImageTextView) findViewById(R.id.contentTxt);
		topicLayout = (LinearLayout) findViewById(R.id.topicLayout);
		
		attentionNumLab = (TextView) findViewById(R.id.attentionNumLab);
		answerNumLab = (TextView) findViewById(R.id.answerNumLab);
		shareNumLab = (TextView) findViewById(R.id.shareNumLab);
	}

	private void initEvent() {
		controller = new QExpertDetailController(activity);
		// This view is the callback, so the topic-detail reply from showTopic's click handler
		// arrives in onSuccess below.
		requestHandle = new BaseLoadRequestHandler(activity, this);
		
		// The same default_expert drawable fills all three placeholder slots of the display
		// config.
		ZXYApplication.imageLoader.displayImage(QExpertDetailActivity.detailBean.getCover(), logoImg, ImageLoaderHelper.configDisplay(R.drawable.default_expert, R.drawable.default_expert, R.drawable.default_expert,(int) ResourceUtils.getDimens(R.dimen.space_size_2)));
		userNameTxt.setText(QExpertDetailActivity.detailBean.getName());

		setAttentionView();
		
		attentionNumTxt.setText(QExpertDetailActivity.detailBean.getFollow_count());
		answerNumTxt.setText(QExpertDetailActivity.detailBean.getAnswer_count());
		shareNumTxt.setText(QExpertDetailActivity.detailBean.getShare_count());
		
		contentTxt.setTextColor(R.color.second_title_color);
		// The introduction is stored as HTML and converted to styled text before display.
		contentTxt.setSourceDesc(Html.fromHtml(QExpertDetailActivity.detailBean.getIntroduce()),TextView.BufferType.NORMAL);
		
		showTopic();
		
		// Check_myself equal to "1" marks the viewer's own page, which uses the my_info label
		// strings; any other value uses the general ones.
		if(QExpertDetailActivity.detailBean.getCheck_myself().equals("1")){
			attentionNumLab.setText(R.string.question_detail_expert_my_info_attent_num);
			answerNumLab.setText(R.string.question_detail_expert_my_info_answer_num);
			shareNumLab.setText(R.string.question_detail_expert_my_info_share_num);
		}else{
			attentionNumLab.setText(R.string.question_detail_expert_info_attent_num);
			answerNumLab.setText(R.string.question_detail_expert_info_answer_num);
			shareNumLab.setText(R.string.question_detail_expert_info_share_num);
		}
	}


	/**
	 * Active_status "1" shows the button. Any other value hides it with INVISIBLE, so it still
	 * takes its space. On the own page the button calls requestOperatePro with the bean's my_id.
	 * Otherwise it toggles following, and Check_follow "1" shows the cancel style.
	 */
	private void setAttentionView() {
		if(QExpertDetailActivity.detailBean.getActive_status().equals("1")){
			attentionTxt.setVisibility(View.VISIBLE);
			if(QExpertDetailActivity.detailBean.getCheck_myself().equals("1")){
				attentionTxt.setText(R.string.question_detail_question_expert_share_bt);
				try {
					// The skin resources are tried first; any exception, such as a missing skin or
					// drawable, falls back to the bundled drawable.
					attentionTxt.setBackgroundDrawable(ZXYApplication.skinResources.getDrawable(CPResourceUtil.getDrawableId("question_cancle_shape_select_tag_btn")));
				} catch (Exception e) {
					attentionTxt.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.question_cancle_shape_select_tag_btn));
				}
				attentionTxt.setTextColor(ResourceUtils.getColor(com.gensee.rtmpresourcelib.R.color.white));
				attentionTxt.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if(!PhoneUtils.isNetworkOk(activity)){
							ToastUtils.show(activity, ResourceUtils.getString(R.string.common_network_wrong));
							return ;
						}
						controller.requestOperatePro(QExpertDetailActivity.detailBean.getMy_id());
					}
				});
				
			}else{
				if(QExpertDetailActivity.detailBean.getCheck_follow().equals("1")){
					attentionTxt.setText(R.string.question_home_expert_item_attent_cancle);
					attentionTxt.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.question_add_shape_select_tag_btn));
					attentionTxt.setTextColor(ResourceUtils.getColor(R.color.third_title_color));
				}else{
					attentionTxt.setText(R.string.question_detail_expert_attention_add);
					try {
						attentionTxt.setBackgroundDrawable(ZXYApplication.skinResources.getDrawable(CPResourceUtil.getDrawableId("question_cancle_shape_select_tag_btn")));
					} catch (Exception e) {
						attentionTxt.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.question_cancle_shape_select_tag_btn));
					}
					attentionTxt.setTextColor(ResourceUtils.getColor(com.gensee.rtmpresourcelib.R.color.white));
				}
				attentionTxt.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The flag is read at click time, not when the listener is set, so it
						// follows changes made later by controllAttention. For example,
						// Check_follow "0" sends "N" and "1" sends "Y".
						String s =QExpertDetailActivity.detailBean.getCheck_follow().equals("1") ?"Y":"N";
						controller.requestionAttentQuestion(s);
					}
				});
			}
		}else{
			attentionTxt.setVisibility(View.INVISIBLE);
		}
	}
	
	
	/**
	 * "N" is the value sent when not yet following, so it switches every flag to "1" and shows the
	 * cancel style. Any other value, including "Y", sets them to "0" and shows the add style.
	 * isFreshData is set in both branches.
	 */
	public void controllAttention(String attentType){
		if(attentType.equals("N")){
			QExpertDetailActivity.isFreshData = true;
			QExpertDetailActivity.cheouk_follow = "1";
			QExpertDetailActivity.detailBean.setCheck_follow("1");
			attentionTxt.setText(R.string.question_home_expert_item_attent_cancle);
			attentionTxt.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.question_add_shape_select_tag_btn));
			attentionTxt.setTextColor(ResourceUtils.getColor(R.color.third_title_color));
			
		}else{
			QExpertDetailActivity.isFreshData = true;
			QExpertDetailActivity.cheouk_follow = "0";
			QExpertDetailActivity.detailBean.setCheck_follow("0");
			attentionTxt.setText(R.string.question_detail_expert_attention_add);
			try {
				attentionTxt.setBackgroundDrawable(ZXYApplication.skinResources.getDrawable(CPResourceUtil.getDrawableId("question_cancle_shape_select_tag_btn")));
			} catch (Exception e) {
				attentionTxt.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.question_cancle_shape_select_tag_btn));
			}
			attentionTxt.setTextColor(ResourceUtils.getColor(com.gensee.rtmpresourcelib.R.color.white));
		}
	}

	@Override
	public void onSuccess(Map<String, Object> res, String result) {
		// The parsed bean is handed over through QTopicDetailActivity's static field, so it is
		// assigned before that activity is started.
		QTopicDetaiBean detailBean = controller.parseTopicDetail(result);
		QTopicDetailActivity.detailBean = detailBean;
		ActivityUtils.startActivity(activity, QTopicDetailActivity.class);
	}


	/**
	 * Only the three counts and the topic tags are redrawn; the avatar, name, introduction and
	 * follow button keep their first values.
	 */
	public void refreshView() {
		attentionNumTxt.setText(QExpertDetailActivity.detailBean.getFollow_count());
		answerNumTxt.setText(QExpertDetailActivity.detailBean.getAnswer_count());
		shareNumTxt.setText(QExpertDetailActivity.detailBean.getShare_count());
		showTopic();
	}

	public void showTopic(){
		// Clearing first lets refreshView call this repeatedly without duplicating tags.
		topicLayout.removeAllViews();
		if(ListUtils.isEmpty(QExpertDetailActivity.detailBean.getTopic_list())){
			topicLayout.setVisibility(View.GONE);
		}else{
			topicLayout.setVisibility(View.VISIBLE);
			// The loop variable is final so each click listener captures its own topic.
			for (final QExpertDetailBean.ListEntity bean : QExpertDetailActivity.detailBean.getTopic_list()){
				TextView tv = new TextView(activity);
				tv.setText(bean.getName());
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				// Padding and the margin set below are raw pixels, so their on-screen size varies
				// with density.
				tv.setPadding(20, 10, 20, 10);
				tv.setTextColor(ResourceUtils.getColor(R.color.six_title_color));
				tv.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.question_detail_question_topic_bg));
				tv.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (!PhoneUtils.isNetworkOk(activity)) {
							ToastUtils.show(activity, ResourceUtils.getString(R.string.common_network_wrong));
							return;
						}
						controller.requestTopicDetail(requestHandle, bean.getMy_id());
					}
				});
				topicLayout.addView(tv);
				// Layout params exist only after addView has assigned LinearLayout defaults, so
				// the margin is set after adding; the 30px right margin spaces the tags.
				LayoutParams layoutParams = (LayoutParams)tv.getLayoutParams();
				layoutParams.setMargins(0, 0, 30, 0);
			}
		}
		
	}
}
