/*
 * Shows the summary part of a topic detail screen: the cover, name, follow button, three counts, a
 * collapsible description and a horizontal row of experts. All of this data comes from the static
 * QTopicDetailActivity.detailBean, so the host activity must set it before this view is inflated,
 * and the constructor casts its context to QTopicDetailActivity. Tapping the follow button passes
 * a follow type to the controller, and controllAttention redraws the button and writes the new
 * state back into the shared statics. Tapping an expert requests that expert's detail through
 * requestHandle, and its success callback opens the expert screen. refreshView rewrites only the
 * counts after the activity reloads the bean.
 */
package com.pelvolix.mlds.business.question.view.topic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.question.adapter.topic.QTopicExpertAdapter;
import com.pelvolix.mlds.business.question.bean.QExpertBean;
import com.pelvolix.mlds.business.question.bean.QExpertDetailBean;
import com.pelvolix.mlds.business.question.controller.topic.QTopicDetailController;
import com.pelvolix.mlds.business.question.view.expert.QExpertDetailActivity;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.myview.listview.HorizontalListView;
import com.pelvolix.mlds.common.myview.textview.CollapImageTextView;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.CPResourceUtil;
import com.pelvolix.mlds.common.utils.ImageLoaderHelper;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @category 问题模块话题详情-简介
 */
public class QTopicContentView extends RelativeLayout implements AdapterView.OnItemClickListener,LoadRequesHandlerCallBack {

    /**
     * Host activity, taken from the inflating context and used for the controller, the request
     * handler, the adapter and toasts.
     */
    private QTopicDetailActivity activity;

    /**
     * 话题封面
     */
    private ImageView logoImg;

    private TextView userNameTxt; // 名称

    private TextView attentionTxt; // 关注

    private TextView attentionNumTxt; // 关注人数

    private TextView answerNumTxt;// 专家回答

    private TextView shareNumTxt;// 我的分享

    private CollapImageTextView contentTxt;

    private LinearLayout expertLayout;

    private HorizontalListView topicExpertListView;
    /**
     * Holds a copy of the bean's expert references for the adapter; it and the adapter are created
     * only when that list is non-empty and stay null otherwise.
     */
    private List<QExpertBean> list;

    private QTopicExpertAdapter adapter;

    /**
     * Reports back to this view's onSuccess; it is used only for the expert detail request.
     */
    private BaseLoadRequestHandler requestHandle;
    private QTopicDetailController controller;

    public QTopicContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (QTopicDetailActivity) context;
        // Passing true for attachToRoot makes the layout's children children of this view, so
        // findViewById in initView can reach them.
        LayoutInflater.from(context).inflate(
                R.layout.question_activity_topic_detail_content, this, true);
        // initView must run first, because initEvent writes into the views it looks up.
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
        expertLayout = (LinearLayout) findViewById(R.id.expertLayout);
        topicExpertListView = (HorizontalListView) findViewById(R.id.topicExpertListView);
        

    }

    private void initEvent() {
        controller = new QTopicDetailController(activity);
        requestHandle = new BaseLoadRequestHandler(activity, this);
        ZXYApplication.imageLoader.displayImage(QTopicDetailActivity.detailBean.getCover(), logoImg,
                ImageLoaderHelper.configDisplay(
                        R.drawable.default_topic,
                        R.drawable.default_topic,
                        R.drawable.default_topic,
                        (int) ResourceUtils
                                .getDimens(R.dimen.space_size_3)));
        userNameTxt.setText(QTopicDetailActivity.detailBean.getName());
        if(QTopicDetailActivity.detailBean.getCheck_follow().equals("0")){
        	attentionTxt.setText(R.string.question_detail_expert_attention_add);
        }else{
        	attentionTxt.setText(R.string.question_detail_expert_attention_cancle);
        }

        // State "1" (followed) gives the cancel label on the add-shape background with title
        // color. Any other value gives the add label, the skinned cancel-shape background and
        // white text. This block sets the button's final look.
        if(QTopicDetailActivity.detailBean.getCheck_follow().equals("1")){
            attentionTxt.setText(R.string.question_home_expert_item_attent_cancle);
            attentionTxt.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.question_add_shape_select_tag_btn));
            attentionTxt.setTextColor(ResourceUtils.getColor(R.color.third_title_color));
        }else{
            attentionTxt.setText(R.string.question_detail_expert_attention_add);
            // The skin resources lookup is tried first; if it throws, the app's own drawable with
            // the same name is used.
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
				// Sends "Y" when the topic is followed and "N" otherwise, so state "0" sends "N".
				// The state is read at click time, so it reflects any change made by
				// controllAttention.
				String type = QTopicDetailActivity.detailBean
						.getCheck_follow().equals("1") ? "Y" : "N";
				controller.requestionAttentQuestion(type);

			}
		});
        attentionNumTxt.setText(QTopicDetailActivity.detailBean.getCare_num());
        answerNumTxt.setText(QTopicDetailActivity.detailBean.getExpert_num());
        shareNumTxt.setText(QTopicDetailActivity.detailBean.getQuestion_num());
        contentTxt.setSourceDesc(QTopicDetailActivity.detailBean.getDescription(), TextView.BufferType.NORMAL);
        
        // An empty expert list hides the whole expert section, and no item click listener is set.
        if(ListUtils.isEmpty(QTopicDetailActivity.detailBean.getExpert_list())){
        	 expertLayout.setVisibility(View.GONE);
        }else{
        	 expertLayout.setVisibility(View.VISIBLE);
        	 list = new ArrayList<QExpertBean>();
        	 list.addAll(QTopicDetailActivity.detailBean.getExpert_list());
             adapter = new QTopicExpertAdapter(activity,list);
        	topicExpertListView.setAdapter(adapter);
    		topicExpertListView.setOnItemClickListener(this);
        }
        
        
    }

    /**
     * 点击事件，回调
     */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Without a network, a toast is shown and no request is sent.
		if (!PhoneUtils.isNetworkOk(activity)) {
			ToastUtils.show(activity, ResourceUtils.getString(R.string.common_network_wrong));
			return;
		}
		// The position indexes the bean's current expert list, not the adapter's copy, so the two
		// must line up.
		QExpertBean bean = QTopicDetailActivity.detailBean.getExpert_list().get(position);
		controller.requestExpertDetail(requestHandle, bean.getMy_id());
		
	}
	
	 /**
     * 按关注操作类型切换关注按钮的状态
     *
     * @param attentType
     */
    public void controllAttention(String attentType){
    	// "N" marks the topic followed: it flags a data refresh, sets the shared follow state to
    	// "1" in both the static field and the bean, and draws the cancel look. Any other type
    	// sets "0" and draws the add look. This mirrors the click mapping, where state "0" sends
    	// "N" and ends at "1".
    	if(attentType.equals("N")){
    		QTopicDetailActivity.isFreshData = true;
    		QTopicDetailActivity.cheouk_follow = "1";
    		QTopicDetailActivity.detailBean.setCheck_follow("1");
    		attentionTxt.setText(R.string.question_home_expert_item_attent_cancle);
            attentionTxt.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.question_add_shape_select_tag_btn));
            attentionTxt.setTextColor(ResourceUtils.getColor(R.color.third_title_color));
    	}else{
    		QTopicDetailActivity.isFreshData = true;
    		QTopicDetailActivity.cheouk_follow = "0";
    		QTopicDetailActivity.detailBean.setCheck_follow("0");
    		attentionTxt.setText(R.string.question_detail_expert_attention_add);
    		try{
    			attentionTxt.setBackgroundDrawable(ZXYApplication.skinResources.getDrawable(CPResourceUtil.getDrawableId("question_cancle_shape_select_tag_btn")));
    		}catch(Exception e){
    			attentionTxt.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.question_cancle_shape_select_tag_btn));
    		}
            attentionTxt.setTextColor(ResourceUtils.getColor(com.gensee.rtmpresourcelib.R.color.white));
    	}
        
    }
    
	@Override
	public void onSuccess(Map<String, Object> requestParams, String jsonString) {
		// The parsed bean is stored in the expert screen's static field before that screen starts,
		// so it is in place when the screen opens.
		QExpertDetailBean bean = controller.parseExpertDetail(jsonString);
		QExpertDetailActivity.detailBean = bean;
		ActivityUtils.startActivity(activity, QExpertDetailActivity.class);
	}

	public void refreshView() {
		// Only the three counts are rewritten; the name, cover, follow button, description and
		// experts keep the values set in initEvent.
		attentionNumTxt.setText(QTopicDetailActivity.detailBean.getCare_num());
		answerNumTxt.setText(QTopicDetailActivity.detailBean.getExpert_num());
		shareNumTxt.setText(QTopicDetailActivity.detailBean.getQuestion_num());
	}
}
