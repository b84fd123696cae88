/*
 * Full-screen popup over MainActivity that leads the user through two steps: picking recommended
 * topics, then picking experts to follow. A single GridView serves both steps by swapping between
 * the topic and expert adapters. setRecomList fills both lists with every item pre-checked. The
 * grid shows nothing until setTopicView or setExpertView attaches an adapter. Submitting goes
 * through the QRecomController of MainActivity's question fragment, whose backHandler callback
 * marks success and dismisses. dismiss then reports that flag to the DismissControll listener.
 */
package com.pelvolix.mlds.business.question.view.recom;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.business.question.adapter.recom.QGuideExpertAdapter;
import com.pelvolix.mlds.business.question.adapter.recom.QGuideTopicAdapter;
import com.pelvolix.mlds.business.question.bean.QExpertBean;
import com.pelvolix.mlds.business.question.bean.QTopicBean;
import com.pelvolix.mlds.business.question.controller.recom.QRecomController;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class RecomTopicPopupWindow extends PopupWindow implements
		View.OnClickListener,QRecomController.UIHandler {

	/**
	 * Told on every dismiss whether a follow submission succeeded.
	 */
	public interface DismissControll {

		/**
		 * 根据是否提交了关注来更新界面数据
		 * @param isAttentData true 提交了关注 false 没有提交关注
		 */
		void controllHandler(boolean isAttentData);

	}

	/**布局的父layout的比例*/
	private final static float BASEVIEW_SCALE = 1.1910714f;

	/**上一步文字的屏幕比例*/
	private final static float PRE_PHONE_SCALE = 750f/256f;
	/**上一步图片的屏幕比例*/
	private final static float PRE_IMAGE_SCALE = 320f / 110f;
	/**下一步文字的屏幕比例*/
	private final static float NEXT_PHONE_SCALE = 750f/260f;
	/**下一步图片的屏幕比例*/
	private final static float NEXT_IMAGE_SCALE =  260f / 88f;
	/**关注按钮文字的屏幕比例*/
	private final static float SURE_PHONE_SCALE = 750f/350f;
	/**关注按钮图片的屏幕比例*/
	private final static float SURE_IMAGE_SCALE = 350f / 88f;

	private View contentView;

	private GridView topicGridView;

	private View baseLayout, nextBtn, preBtn,expertLayout, attentBtn;
    private QGuideExpertAdapter expertAdapter;
	private QGuideTopicAdapter topicAdapter;

	/**
	 * Cast from the constructor's context, so a context that is not a MainActivity throws
	 * ClassCastException.
	 */
	private MainActivity activity;

	private List<QTopicBean> topicBeanList;
	private List<QExpertBean> expertBeanList;

	public RecomTopicPopupWindow(Context context) {
        this(View.inflate(context, R.layout.question_recom_topic_popup_view,null), context);
    }
	
	public RecomTopicPopupWindow(View contentView, Context context) {
		// Fills the whole window and takes focus, so touches go to the popup while it is shown.
		super(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
        
		this.contentView = contentView;

        activity = (MainActivity) context;
		setAnimationStyle(android.R.style.Animation_Dialog);
		setOutsideTouchable(true);
		setTouchable(true);
		setFocusable(true);
		setBackgroundDrawable(context.getResources().getDrawable(R.drawable.common_pubic_bg_half));
		
        topicGridView = (GridView) contentView.findViewById(R.id.topicGridView);
        nextBtn = contentView.findViewById(R.id.nextBtn);
        preBtn = contentView.findViewById(R.id.preBtn);
		expertLayout = contentView.findViewById(R.id.expertLayout);
		attentBtn = contentView.findViewById(R.id.attentBtn);
		baseLayout = contentView.findViewById(R.id.baseLayout);

		topicBeanList = new ArrayList<QTopicBean>();
        topicAdapter = new QGuideTopicAdapter(context, topicBeanList);
		
		expertBeanList = new ArrayList<QExpertBean>();
		expertAdapter = new QGuideExpertAdapter(context, expertBeanList);
		
		nextBtn.setOnClickListener(this);
		preBtn.setOnClickListener(this);
		attentBtn.setOnClickListener(this);
		
		RelativeLayout.LayoutParams baseLayoutParams = (RelativeLayout.LayoutParams) baseLayout.getLayoutParams();
		// Height is screen height divided by 1.1910714. A screen 1920 px tall gives (int) 1611.99,
		// which is 1611.
		baseLayoutParams.height = (int)(PhoneUtils.getScreenHeight(context)/BASEVIEW_SCALE);
		
		LinearLayout.LayoutParams nextLayoutParams = (LinearLayout.LayoutParams) nextBtn.getLayoutParams();
		// Width is screen width times 260/750, and height is width times 88/260. On a 1080 px wide
		// screen the width is 374 (from 374.4) and the height is 126 (from 126.58).
		nextLayoutParams.width = (int)(PhoneUtils.getScreenWidth(context)/NEXT_PHONE_SCALE);
		nextLayoutParams.height = (int)(nextLayoutParams.width/NEXT_IMAGE_SCALE);
		
		LinearLayout.LayoutParams preLayoutParams = (LinearLayout.LayoutParams) preBtn.getLayoutParams();
		preLayoutParams.width = (int)(PhoneUtils.getScreenWidth(context)/PRE_PHONE_SCALE);
		preLayoutParams.height = (int)(preLayoutParams.width/PRE_IMAGE_SCALE);
		
		LinearLayout.LayoutParams sureLayoutParams = (LinearLayout.LayoutParams) attentBtn.getLayoutParams();
		sureLayoutParams.width = (int)(PhoneUtils.getScreenWidth(context)/SURE_PHONE_SCALE);
		sureLayoutParams.height = (int)(sureLayoutParams.width/SURE_IMAGE_SCALE);
        // Tapping the backdrop dismisses the popup. Child views with their own listeners handle
        // their own taps.
        contentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	
	public void showPopup(View parent) {
		// Centered within the window that holds parent.
		super.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}

	@Override
	public View getContentView() {
		return contentView;
	}
    
	/**
	 * 设置推荐列表
	 * @param favor_topic 话题列表
	 * @param favor_expert 专家列表
	 */
	public void setRecomList(List<QTopicBean> favor_topic,List<QExpertBean> favor_expert){


		// Keeps at most the first nine topics and six experts. For example, twelve topics leave
		// nine. Each kept bean is marked "1", which changes the caller's objects.
		topicBeanList.clear();
		int index = 0;
		for (QTopicBean topicBean : favor_topic) {
			if (index >= 9) {
				break;
			}
			topicBean.setCheck_follow("1");
			topicBeanList.add(topicBean);			
			index++;
		}
		topicAdapter.notifyDataSetChanged();
		
		
		expertBeanList.clear();
		int expertIdex = 0;
		for (QExpertBean expertBean : favor_expert) {
			if (expertIdex >= 6) {
				break;
			}
			expertBean.setCheck_follow("1");
			expertBeanList.add(expertBean);
			expertIdex++;
		}
		expertAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 设置话题信息列表
	 */
	public void setTopicView(){
		// Step one shows the next button and hides the expert step's layout. Step two reverses
		// this.
		topicGridView.setAdapter(topicAdapter);
		nextBtn.setVisibility(View.VISIBLE);
		expertLayout.setVisibility(View.GONE);
	}
	
	/**
	 * 设置专家列表视图
	 */
	public void setExpertView(){
		topicGridView.setAdapter(expertAdapter);
		nextBtn.setVisibility(View.GONE);
		expertLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nextBtn:
			// The loop stops at the first checked topic, so the counter is only 0 or 1. It tests
			// whether any topic is checked.
			int curTopicChoose = 0;
			for (QTopicBean topicBean : topicBeanList) {
				if (topicBean.getCheck_follow().equals("1")) {
					curTopicChoose++;
					break;
				}
			}
			//对选择话题计算判断是否选择话题
			if (curTopicChoose == 0) {
				ToastUtils.show(activity,ResourceUtils.getString(R.string.question_recom_empty_topic_hint));
			}else {
				setExpertView();
			}
			
			break;
		case R.id.preBtn:
			
			setTopicView();
			
			break;
		// After the same any-checked test for experts, both full lists, checked or not, are sent
		// with this popup as the UIHandler, so success arrives in backHandler.
		case R.id.attentBtn:
			int curExpertChooser = 0;
			for (QExpertBean expertBean : expertBeanList) {
				if (expertBean.getCheck_follow().equals("1")) {
					curExpertChooser++;
					break;
				}
			}
			//对选择专家计算判断是否选择专家
			if (curExpertChooser == 0) {
				ToastUtils.show(activity,ResourceUtils.getString(R.string.question_recom_empty_expert_hint));
			} else {
				((QRecomController) activity.getQuestionFragment().getController())
					.requestIndexFollowthese(topicBeanList, expertBeanList,this);
			}
			

			break;
		default:
			break;
		}
	}
	

	private DismissControll dismissControll;
	
	@Override
	public void dismiss() {
		// The listener is called before the window closes. It gets false for backdrop taps unless
		// a submission has already succeeded, because only backHandler sets the flag.
		if (dismissControll != null) {
			dismissControll.controllHandler(isAttentData);
		}
		super.dismiss();
	}

	/**
	 * 设置消失监听对象
	 * @param dismissControll
	 */
	public void setDismissControll(DismissControll dismissControll) {
		this.dismissControll = dismissControll;
	}

	/**接口回调标识*/
	private boolean isAttentData = false;

    @Override
    public void backHandler() {
    	//点击提交关注成功
    	isAttentData = true;
    	// The flag is set before dismiss so that the listener receives true.
    	dismiss();
    }
}
