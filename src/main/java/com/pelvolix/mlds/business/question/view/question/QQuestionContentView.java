/*
 * Renders the header of a question detail screen from the static
 * QQuestionDetailActivity.detailBean and routes taps on it to other screens. The constructor
 * inflates the layout, looks up the child views, then binds each section in one pass: author,
 * time, featured badge, follow button, status marks, photos, supplement, attachment, source
 * topics, and either the question body or a shared-item card. Taps go through
 * QQuestionDetailController. Shared-item requests come back to this view's onSuccess, which picks
 * a parser and a destination by the same share type that chose the request. The bean must be set
 * before construction, and controllAttention and refreshView later rewrite parts of the view from
 * it.
 */
package com.pelvolix.mlds.business.question.view.question;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.community.view.PhotoViewByViewPagerActivity;
import com.pelvolix.mlds.business.course.bean.ScormCategoryBean;
import com.pelvolix.mlds.business.doc.bean.DocDetailBean;
import com.pelvolix.mlds.business.exam.bean.ExamDetailBean;
import com.pelvolix.mlds.business.exam.view.ExamDetailActivity;
import com.pelvolix.mlds.business.live.bean.LiveBean;
import com.pelvolix.mlds.business.live.controller.IntoLiveDetail;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.path.bean.PathDetailBean;
import com.pelvolix.mlds.business.question.base.QDetailPicAdapter;
import com.pelvolix.mlds.business.question.bean.QQuestionDetailBean;
import com.pelvolix.mlds.business.question.bean.QTopicDetaiBean;
import com.pelvolix.mlds.business.question.controller.question.QQuestionDetailController;
import com.pelvolix.mlds.business.question.view.discuss.QDiscussDetailActivity;
import com.pelvolix.mlds.business.question.view.expert.QExpertDetailActivity;
import com.pelvolix.mlds.business.question.view.topic.QTopicDetailActivity;
import com.pelvolix.mlds.business.survey.bean.SurveyDetailBean;
import com.pelvolix.mlds.business.survey.view.SurveyDetailTwoActivity;
import com.pelvolix.mlds.business.topic.bean.TopicBean;
import com.pelvolix.mlds.business.topic.view.TopicDetailsActivity;
import com.pelvolix.mlds.business.train.controller.CurrentUserRoleManage;
import com.pelvolix.mlds.business.train.controller.TrainParseJsonHandler;
import com.pelvolix.mlds.common.base.model.media.MediaPlayBean;
import com.pelvolix.mlds.common.base.model.media.vitamio.VitamioPlayerActivity;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.myview.textview.CollapImageTextView;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.CPResourceUtil;
import com.pelvolix.mlds.common.utils.ImageLoaderHelper;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.TimeUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 问题详情头布局
 * 
 */
public class QQuestionContentView extends RelativeLayout implements LoadRequesHandlerCallBack{
	
	/**
	 * Host screen. The constructor casts the inflating Context to this type, so the view can only
	 * be inflated inside QQuestionDetailActivity; any other Context throws ClassCastException.
	 */
	private QQuestionDetailActivity activity;
	private QQuestionDetailController controller;

	private ImageView creatorImg ; 			//创建者-头像
	private TextView creatorTxt ; 			//创建者-姓名
	private TextView timeTxt ; 				//创建时间 
	private TextView attentionTxt ; 		//关注 
	private TextView titleTxt ; 			//标题 
	private CollapImageTextView contentTxt;	//内容
	private CollapImageTextView addContentTxt;//补充内容
	private GridView picGridView; 			//图片展示区域
	private GridView supplePicGridView; 	//补充图片展示区域
	private TextView annexTxt;				//附件名称
	private View closedImg; 				//问题关闭标志
	private View checkImg;				  	//已经提交，待审核标志
	private View rejectImg;					//审核未通过标志
	private View supplementLayout;			// 补充内容布局
	private View annexLayout;				// 附件布局
	private View annexLine;					// 分隔条
	private LinearLayout topicLayout;	 	//  来自专题，若有多个，则以集合形式展示
	/**
	 * Holds whichever photo adapter was built last. addMoreContent overwrites the main grid's
	 * adapter in this field with the supplement one, while each grid keeps its own adapter.
	 */
	private QDetailPicAdapter picAdapter;
	private View creatorIDTxt; 				//加精标志
	private View shareModelLayout;			// 分享模块布局
	private TextView shareModelTitleTxt; 	// 分享模块标题
	private TextView shareModelContentTxt; 	// 分享模块内容
	private ImageView shareModelImg; 		// 分享模块图片
	/**
	 * Shared handler for every shared-item request sent from clickShareModel. Its callback is this
	 * view, so the responses arrive in onSuccess below.
	 */
	private BaseLoadRequestHandler requestHandle;
	
	public QQuestionContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		activity = (QQuestionDetailActivity) context;
		// The inflated layout is attached directly to this RelativeLayout, so the findViewById
		// calls in initView search this view's own children.
		LayoutInflater.from(context).inflate(R.layout.question_activity_detail_question_content_layout, this, true);
		// initView must run before initEvent, which reads every field that initView fills;
		// swapping the calls would leave those views null.
		initView();
		initEvent();
	}
	private void initView() {
		creatorImg = (ImageView) findViewById(R.id.creatorImg);
		creatorTxt = (TextView) findViewById(R.id.creatorTxt);
		timeTxt = (TextView) findViewById(R.id.timeTxt);
		attentionTxt = (TextView) findViewById(R.id.attentionTxt);
		titleTxt = (TextView) findViewById(R.id.more_survey_titleTxt);
		contentTxt = (CollapImageTextView) findViewById(R.id.contentTxt);
		supplementLayout =   findViewById(R.id.supplementLayout);
		addContentTxt = (CollapImageTextView) findViewById(R.id.addContentTxt);
		annexLayout =   findViewById(R.id.annexLayout);
		annexLine =   findViewById(R.id.annexLine);
		topicLayout=   (LinearLayout) findViewById(R.id.topicLayout);
		picGridView = (GridView) findViewById(R.id.picGridView);
		creatorIDTxt = findViewById(R.id.creatorIDTxt);
		supplePicGridView = (GridView) findViewById(R.id.supplePicGridView);
		annexTxt = (TextView) findViewById(R.id.annexTxt);
		closedImg = findViewById(R.id.closedImg);
		checkImg = findViewById(R.id.checkImg);
		rejectImg = findViewById(R.id.rejectImg);
		shareModelLayout = findViewById(R.id.shareModelLayout);
		shareModelTitleTxt = (TextView) findViewById(R.id.shareModelTitleTxt);
		shareModelContentTxt = (TextView) findViewById(R.id.shareModelContentTxt);
		shareModelImg = (ImageView) findViewById(R.id.shareModelImg);
	}
	
	private void initEvent() {
		// The controller and handler are built here, not in field initializers, because both need
		// activity, which is only assigned in the constructor body after initializers have run.
		controller = new QQuestionDetailController(activity);
		requestHandle = new BaseLoadRequestHandler(activity, this);
		
		//创建者-头像
		ZXYApplication.imageLoader.displayImage(QQuestionDetailActivity.detailBean.getHead_photo(), creatorImg, 
				ImageLoaderHelper.configDisplay(R.drawable.default_user, R.drawable.default_user, R.drawable.default_user, (int)ResourceUtils.getDimens(R.dimen.space_size_20)));
		creatorTxt.setText(QQuestionDetailActivity.detailBean.getCreate_name());
		timeTxt.setText(ResourceUtils.getString(R.string.question_detail_question_time).replace("%s", 
				TimeUtils.getSystemTimeFormatForQuestion(QQuestionDetailActivity.detailBean.getCreate_time(),"yyyy-MM-dd HH:mm")));
		// Each status check calls equals on the bean's value, so these fields must be non-null. A
		// status of "1" shows the featured badge and prefixes the title with five spaces; any
		// other value hides the badge and shows the plain title.
		if (QQuestionDetailActivity.detailBean.getEssence_status().equals("1")) {
			creatorIDTxt.setVisibility(View.VISIBLE);
			titleTxt.setText("     "+QQuestionDetailActivity.detailBean.getTitle());
		}else {
			creatorIDTxt.setVisibility(View.GONE);
			titleTxt.setText(QQuestionDetailActivity.detailBean.getTitle());
		}
		// Follow button styling: "1" means already followed and shows the cancel label. Any other
		// value shows the follow label with the skinned drawable.
		if (QQuestionDetailActivity.detailBean.getCheck_follow().equals("1")) {
			attentionTxt.setText(R.string.question_home_expert_item_attent_cancle);
			attentionTxt.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.question_add_shape_select_tag_btn));
			attentionTxt.setTextColor(ResourceUtils.getColor(R.color.third_title_color));
		}else {
			attentionTxt.setText(R.string.question_detail_question_attention_add);
			try{
				Drawable drawable = ZXYApplication.skinResources.getDrawable(CPResourceUtil.getDrawableId("question_cancle_shape_select_tag_btn"));
				attentionTxt.setBackgroundDrawable(drawable); 
			}catch(Exception e){
				attentionTxt.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.question_cancle_shape_select_tag_btn));
			}
			attentionTxt.setTextColor(ResourceUtils.getColor(com.gensee.rtmpresourcelib.R.color.white));
		}
		attentionTxt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The request type is read from the bean at tap time, not captured at bind time.
				// Following ("1") sends "Y" and anything else sends "N", which matches
				// controllAttention, where "N" switches the bean to followed.
				String statusType =QQuestionDetailActivity.detailBean.getCheck_follow().equals("1")?"Y":"N";
				controller.requestionAttentQuestion(statusType);
			}
		});
		//问题关闭标志
		if (QQuestionDetailActivity.detailBean.getClose_status().equals("1")) {
			closedImg.setVisibility(View.VISIBLE);
		}else {
			closedImg.setVisibility(View.GONE);
		}
		//问题审核标志
		if (QQuestionDetailActivity.detailBean.getAudit_status().equals("0")) {
			checkImg.setVisibility(View.VISIBLE);
			attentionTxt.setVisibility(View.GONE);
		}else {
			checkImg.setVisibility(View.GONE);
			attentionTxt.setVisibility(View.VISIBLE);
		}
		//问题审核未通过标志
		if (QQuestionDetailActivity.detailBean.getAudit_status().equals("2")) {
			rejectImg.setVisibility(View.VISIBLE);
			attentionTxt.setVisibility(View.GONE);
		}else {
			rejectImg.setVisibility(View.GONE);
		}
			
		if (ListUtils.isEmpty(QQuestionDetailActivity.detailBean.getPhoto_list())) {
			picGridView.setVisibility(View.GONE);
		}else {
			picGridView.setVisibility(View.VISIBLE);
			int picSize = QQuestionDetailActivity.detailBean.getPhoto_list().size();
			// One or two photos use two columns and any other count uses three; for example, 4
			// photos give three columns over two rows.
			if (picSize==1||picSize==2) {
				picGridView.setNumColumns(2);
			}else {
				picGridView.setNumColumns(3);
			}
			picAdapter = new QDetailPicAdapter(activity, QQuestionDetailActivity.detailBean.getPhoto_list());
			picGridView.setAdapter(picAdapter);
			picGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The viewer receives the tapped position and the whole photo list, so it can
					// open at that photo and page through the rest.
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("index", position);
					map.put("serializeEntity", QQuestionDetailActivity.detailBean.getPhoto_list());
					ActivityUtils.startActivity(activity, PhotoViewByViewPagerActivity.class, map);
				}
			});
		}
		
		//问题补充
		addMoreContent();
		
		//问题附件
		if (StringUtils.isEmpty(QQuestionDetailActivity.detailBean.getFile_name())) {
			annexLayout.setVisibility(View.GONE);
			annexLine.setVisibility(View.GONE);
		}else {
			annexLayout.setVisibility(View.VISIBLE);
			annexLine.setVisibility(View.VISIBLE);
			annexTxt.setText(QQuestionDetailActivity.detailBean.getFile_name());
			annexLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The URL is checked on tap, not at bind time. An empty URL and a missing
					// network each end with a toast and no launch.
					if(StringUtils.isEmpty(QQuestionDetailActivity.detailBean.getFile_url())){
						ToastUtils.show(activity, ResourceUtils.getString(R.string.question_detail_file_empty_hint));
					}else {
						if (!PhoneUtils.isNetworkOk(activity)) {
							ToastUtils.show(activity, ResourceUtils.getString(R.string.common_network_wrong));
							return;
						}
						String title= QQuestionDetailActivity.detailBean.getFile_name();
						String url= QQuestionDetailActivity.detailBean.getFile_url();
						String type;
						// 判断音频，视频
						if(url.endsWith("mp3")||url.endsWith("mp4")){
							type = url.endsWith("mp3")?"mp3":"mp4";
							VitamioPlayerActivity.videoImpl = null;
							MediaPlayBean mideaPlayBean = new MediaPlayBean();
							mideaPlayBean.setMediaTitle(title);
							mideaPlayBean.setUrlType(type);
							mideaPlayBean.setMideaUrl(url);
							Intent MP4Intent =  new Intent(activity, VitamioPlayerActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("serializeEntity", mideaPlayBean);
							MP4Intent.putExtras(bundle);
							activity.startActivity(MP4Intent);
						}else if(url.endsWith(".pdf") || url.endsWith("epub")){
							// A .pdf URL maps to type "p" and an epub URL to "epub". The
							// controller opens the document instead of this view starting an
							// activity. Any other suffix only shows the unsupported-file toast.
							type = url.endsWith(".pdf") ? "p":"epub";
							MediaPlayBean bean=new MediaPlayBean();
							bean.setMediaTitle(title);
							bean.setUrlType(type);
							bean.setMideaUrl(url);
							controller.showPDForEPUB(bean);
							
						}else {
							ToastUtils.show(activity, getContext().getString(R.string.question_detail_file_no_fit_hint));
						}
					}
					
				}
			});
		}
		
		//问题来自专题
		if (ListUtils.isEmpty(QQuestionDetailActivity.detailBean.getFrom_list())) {
			topicLayout.setVisibility(View.GONE);
		}else {
			topicLayout.setVisibility(View.VISIBLE);
			// One TextView is built per source topic and added to topicLayout in list order. The
			// loop variable is final so each click handler keeps its own topic id.
			for (final QQuestionDetailBean.FromListEntity bean : QQuestionDetailActivity.detailBean.getFrom_list()) {
				TextView tv = new TextView(activity);
					tv.setText(bean.getName());
					tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
					tv.setPadding(20,10,20,10);
					tv.setSingleLine();
				tv.setTextColor(ResourceUtils.getColor(R.color.six_title_color));
				tv.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.question_detail_question_topic_bg));
				//点击专题，跳转专题详情页
				tv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// A fresh handler is created per tap. Its onSuccess parses the topic and
						// stores it in the static QTopicDetailActivity.detailBean before starting
						// that screen.
						if (!PhoneUtils.isNetworkOk(activity)) {
							ToastUtils.show(activity, ResourceUtils.getString(R.string.common_network_wrong));
						}else {
							controller.requestTopicDetail(
								new BaseLoadRequestHandler(activity,
								new LoadRequesHandlerCallBack() {
									@Override
									public void onSuccess(Map<String, Object> res, String json) {
										QTopicDetaiBean detailBean = controller.parseTopicDetail(json);
										QTopicDetailActivity.detailBean = detailBean;
										ActivityUtils.startActivity(activity, QTopicDetailActivity.class);
									}
								})
							,bean.getMy_id());
						}
						
					}
				});
				// Margins are set after addView because the child has no LayoutParams until the
				// LinearLayout assigns its defaults. The cast holds because the parent is a
				// LinearLayout. Each chip gets 40px of right spacing.
				topicLayout.addView(tv);
				((LinearLayout.LayoutParams)tv.getLayoutParams()).setMargins(0, 0, 40, 0);
			}
		}
		
		// 问题分享单品
		if(QQuestionDetailActivity.detailBean.getShare_type().equals("0")){ //问题
			// Share type "0" is an ordinary question. The shared-item card stays hidden, and the
			// body, parsed as HTML, shows only when non-empty.
			shareModelLayout.setVisibility(View.GONE);
			if(!StringUtils.isEmpty(QQuestionDetailActivity.detailBean.getContent())){
				contentTxt.setVisibility(View.VISIBLE);
				contentTxt.setSourceDesc(Html.fromHtml(QQuestionDetailActivity.detailBean.getContent()), TextView.BufferType.NORMAL);
			}else{
				contentTxt.setVisibility(View.GONE);
			}
		}else{ //分享单品
			// Any other share type is a shared item. The card replaces the body and the photo
			// grid, hiding the grid even if photos were bound above. The placeholder image and the
			// bracketed title prefix depend on the type: type 6 keeps the default question
			// placeholder, and an unlisted type keeps it with an empty prefix.
			int defaultImg = R.drawable.default_ask;
			String modelTitle = "";
			shareModelLayout.setVisibility(View.VISIBLE);
			contentTxt.setVisibility(View.GONE);
			picGridView.setVisibility(View.GONE);
			if(QQuestionDetailActivity.detailBean.getShare_type().equals("1")){ 		// 课程
				defaultImg = R.drawable.default_course;
				modelTitle = "【课程】";
			}else if(QQuestionDetailActivity.detailBean.getShare_type().equals("2")){ 	// 学习路径 
				defaultImg = R.drawable.default_route;
				modelTitle = "【学习路径】";
			}else if(QQuestionDetailActivity.detailBean.getShare_type().equals("3")){ 	// 知识 
				defaultImg = R.drawable.default_intellectual;
				modelTitle = "【知识】";
			}else if(QQuestionDetailActivity.detailBean.getShare_type().equals("4")){ 	// 培训 
				defaultImg = R.drawable.default_class;
				modelTitle = "【培训】";
			}else if(QQuestionDetailActivity.detailBean.getShare_type().equals("5")){ 	// 调研 
				defaultImg = R.drawable.default_survey;
				modelTitle = "【调研】";
			}else if(QQuestionDetailActivity.detailBean.getShare_type().equals("6")){ 	// 微课大赛
				modelTitle = "【微课大赛】";
			}else if(QQuestionDetailActivity.detailBean.getShare_type().equals("7")){ 	// 考试
				defaultImg = R.drawable.default_exam;
				modelTitle = "【考试】";
			}else if(QQuestionDetailActivity.detailBean.getShare_type().equals("8")){ 	// 专题
				defaultImg = R.drawable.default_spceial;
				modelTitle = "【专题】";
			}else if(QQuestionDetailActivity.detailBean.getShare_type().equals("9")){ 	// 直播
				defaultImg = R.drawable.default_live;
				modelTitle = "【直播】";
			}
			
			// The thumbnail size scales with the screen. On a 1080px-wide screen, width is
			// (int)(1080/3.409091)=316 and height is (int)(316/1.5068493)=209.
			int width = (int) (PhoneUtils.getScreenWidth(activity)/3.409091f);
			int height = (int) (width/1.5068493f);
			LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(width, height);
			shareModelImg.setLayoutParams(linearParams);
			// The first photo's thumbnail serves as the shared item's cover. With no photos, the
			// placeholder is set as the background instead of being loaded.
			if(!ListUtils.isEmpty(QQuestionDetailActivity.detailBean.getPhoto_list())){
				ZXYApplication.imageLoader.displayImage(QQuestionDetailActivity.detailBean.getPhoto_list().get(0).getThumbnail_url(), shareModelImg, 
						ImageLoaderHelper.configDisplay(defaultImg, defaultImg, defaultImg));
			}else{
				shareModelImg.setBackgroundDrawable(ResourceUtils.getDrawable(defaultImg));
			}
			shareModelTitleTxt.setText(modelTitle + QQuestionDetailActivity.detailBean.getShare_title());
			shareModelContentTxt.setText(QQuestionDetailActivity.detailBean.getContent());
		}
		// The listener is attached for every share type, but for type "0" the card is hidden, so
		// it only fires for shared items.
		shareModelLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!PhoneUtils.isNetworkOk(activity)) {
					ToastUtils.show(activity, ResourceUtils.getString(R.string.common_network_wrong));
					return;
				}
				
				clickShareModel();
			}
		});
	}
	
	/** 点击分享模块*/
	public void clickShareModel(){
		// Sends the detail request that matches the share type, always through requestHandle so
		// the response reaches onSuccess. Types 0 and 6, and any unlisted type, send nothing.
		if (QQuestionDetailActivity.detailBean.getShare_type().equals("1")) { 		// 课程
			controller.requestCourse(requestHandle, QQuestionDetailActivity.detailBean.getShare_object_id());
		}else if (QQuestionDetailActivity.detailBean.getShare_type().equals("2")) { // 学习路径 
			controller.requestPath(requestHandle, QQuestionDetailActivity.detailBean.getShare_object_id());
		}else if (QQuestionDetailActivity.detailBean.getShare_type().equals("3")) { // 知识 
			controller.requestDocDetail(requestHandle, QQuestionDetailActivity.detailBean.getShare_object_id());
		}else if (QQuestionDetailActivity.detailBean.getShare_type().equals("4")) { // 培训 
			controller.requestTrain(requestHandle, QQuestionDetailActivity.detailBean.getShare_object_id());
		}else if (QQuestionDetailActivity.detailBean.getShare_type().equals("5")) { // 调研 
			controller.RequestSurvery(requestHandle, QQuestionDetailActivity.detailBean.getShare_object_id());
		}else if (QQuestionDetailActivity.detailBean.getShare_type().equals("7")) { 		// 考试
			controller.requestExam(requestHandle, QQuestionDetailActivity.detailBean.getShare_object_id());
		}else if (QQuestionDetailActivity.detailBean.getShare_type().equals("8")) { 		// 专题
			controller.requestTopic(requestHandle, QQuestionDetailActivity.detailBean.getShare_object_id());
		}else if (QQuestionDetailActivity.detailBean.getShare_type().equals("9")) { // 直播
			controller.requestLive(requestHandle, QQuestionDetailActivity.detailBean.getShare_object_id());
		}
	}
	
	/** 补充问题*/
	public void addMoreContent(){
		// The supplement shows only when its audit status is "1"; any other value hides both the
		// supplement block and its photo grid. The column rule and the viewer launch match the
		// main photo grid. Because refreshView calls this again, each call builds a new adapter
		// and listener for the current supplement photos.
		if (QQuestionDetailActivity.detailBean.getAdded_audit_status().equals("1")) {
			supplementLayout.setVisibility(View.VISIBLE);
			addContentTxt.setSourceDesc(Html.fromHtml(QQuestionDetailActivity.detailBean.getAdded_content()), TextView.BufferType.NORMAL);
			if (ListUtils.isEmpty(QQuestionDetailActivity.detailBean.getAddphoto_list())) {
				supplePicGridView.setVisibility(View.GONE);
			}else {
				supplePicGridView.setVisibility(View.VISIBLE);
				int picSize = QQuestionDetailActivity.detailBean.getAddphoto_list().size();
				if (picSize==1||picSize==2) {
					supplePicGridView.setNumColumns(2);
				}else {
					supplePicGridView.setNumColumns(3);
				}
				picAdapter = new QDetailPicAdapter(activity, QQuestionDetailActivity.detailBean.getAddphoto_list());
				supplePicGridView.setAdapter(picAdapter);
				supplePicGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("index", position);
						map.put("serializeEntity", QQuestionDetailActivity.detailBean.getAddphoto_list());
						ActivityUtils.startActivity(activity, PhotoViewByViewPagerActivity.class, map);
					}
				});
			}
		}else {
			supplementLayout.setVisibility(View.GONE);
			supplePicGridView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 关注，取消关注
	 */
	public void controllAttention(String attentType){
		// The bean's follow flag is updated along with the button because the button's tap handler
		// reads that flag to choose the next request. "N" marks the question followed ("1") and
		// styles the button as cancel; any other value marks it unfollowed ("0").
		if (attentType.equals("N")) {
			QQuestionDetailActivity.detailBean.setCheck_follow("1");
			attentionTxt.setText(R.string.question_home_expert_item_attent_cancle);
			attentionTxt.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.question_add_shape_select_tag_btn));
			attentionTxt.setTextColor(ResourceUtils.getColor(R.color.third_title_color));
			// Both branches set the same four static refresh flags and then ask the host to
			// refresh.
			QQuestionDetailActivity.inTimeRefreshTAG = true;
			QExpertDetailActivity.inTimeRefreshTAG = true;
			QTopicDetailActivity.inTimeRefreshTAG = true;
			QDiscussDetailActivity.inTimeRefreshTAG = true;
			activity.inTimeRefresh();
		}else {
			QQuestionDetailActivity.detailBean.setCheck_follow("0");
			attentionTxt.setText(R.string.question_detail_question_attention_add);
			try{
				Drawable drawable = ZXYApplication.skinResources.getDrawable(CPResourceUtil.getDrawableId("question_cancle_shape_select_tag_btn"));
				attentionTxt.setBackgroundDrawable(drawable);
			}catch(Exception e){
				attentionTxt.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.question_cancle_shape_select_tag_btn));
			}
			attentionTxt.setTextColor(ResourceUtils.getColor(com.gensee.rtmpresourcelib.R.color.white));
			
			QQuestionDetailActivity.inTimeRefreshTAG = true;
			QExpertDetailActivity.inTimeRefreshTAG = true;
			QTopicDetailActivity.inTimeRefreshTAG = true;
			QDiscussDetailActivity.inTimeRefreshTAG = true;
			activity.inTimeRefresh();
		}
	}
	
	/**
	 * 刷新界面
	 */
	public void refreshView(){
		
		//问题加精状态
		if (QQuestionDetailActivity.detailBean.getEssence_status().equals("1")) {
			// Only the featured badge, the title, the closed mark and the supplement are
			// re-rendered. Author, follow state, audit marks, attachment, topics and the share
			// card keep what initEvent bound.
			creatorIDTxt.setVisibility(View.VISIBLE);
			titleTxt.setText("     "+QQuestionDetailActivity.detailBean.getTitle());
		}else {
			creatorIDTxt.setVisibility(View.GONE);
			titleTxt.setText(QQuestionDetailActivity.detailBean.getTitle());
		}
		
		//问题关闭状态
		if (QQuestionDetailActivity.detailBean.getClose_status().equals("1")) {
			closedImg.setVisibility(View.VISIBLE);
		}else {
			closedImg.setVisibility(View.GONE);
		}
		
		addMoreContent();
	}
	
	@Override
	public void onSuccess(Map<String, Object> res, String json) {
		try{
			// The branch is chosen by the bean's share type, as in clickShareModel, because every
			// shared-item response arrives through the same handler and this callback.
			if (QQuestionDetailActivity.detailBean.getShare_type().equals("1")) { 		// 课程
				ScormCategoryBean scromCategory = controller.parseCourse(json);
				if (scromCategory != null) {
					// A course opens only when its client_type is "2". Other types get a toast,
					// and a null parse gets the request-error toast.
					if (scromCategory.getClient_type().equals("2")) {
						ActivityUtils.startCourseActivity(activity, scromCategory, 0);
					}else {
						ToastUtils.show(activity, ResourceUtils.getString(R.string.can_view_course_detail));
					}
				}else {
					ToastUtils.show(activity, R.string.common_request_exception);
				}
			}else if (QQuestionDetailActivity.detailBean.getShare_type().equals("2")) { // 学习路径 
				PathDetailBean pathDetailBean = controller.parsePathDir(json);
				if (pathDetailBean != null) {
					ActivityUtils.startPathDetailActivity(activity, pathDetailBean);
				}else {
					ToastUtils.show(activity, R.string.common_request_exception);
				}
			}else if (QQuestionDetailActivity.detailBean.getShare_type().equals("3")) { // 知识 
				DocDetailBean detailBean = controller.parseDocDetail(json);
				if (detailBean != null) {
					ActivityUtils.startDocActivity(activity, detailBean);
				}else {
					ToastUtils.show(activity, R.string.common_request_exception);
				}
			}else if (QQuestionDetailActivity.detailBean.getShare_type().equals("4")) { // 培训 
				// Training JSON goes through TrainParseJsonHandler and the role manager picks the
				// screen. Survey JSON is parsed with fastjson straight into SurveyDetailBean.
				CurrentUserRoleManage.intoDetail(activity,TrainParseJsonHandler.parseJson(json));
			}else if (QQuestionDetailActivity.detailBean.getShare_type().equals("5")) { // 调研 
				SurveyDetailBean surveyDetailBean = JSON.parseObject(json, SurveyDetailBean.class);
				ActivityUtils.startActivity(activity, SurveyDetailTwoActivity.class, surveyDetailBean);
			}else if (QQuestionDetailActivity.detailBean.getShare_type().equals("7")) { 		// 考试
				ExamDetailBean detailBean = controller.parseExam(json);
				if (detailBean == null) {
					ToastUtils.show(activity, R.string.common_request_exception);
				}else {
					ActivityUtils.startExamActivity(activity, detailBean,ExamDetailActivity.class);
				}
			}else if (QQuestionDetailActivity.detailBean.getShare_type().equals("8")) { 		// 专题
				TopicBean topicBean = JsonUtils.parseToObjectBean(json, TopicBean.class);
				// A topic that fails to parse is ignored, with no toast.
				if (topicBean!=null) {
					ActivityUtils.startActivity(activity, TopicDetailsActivity.class, topicBean);
				}
			}else if (QQuestionDetailActivity.detailBean.getShare_type().equals("9")) { // 直播
				IntoLiveDetail.intoDetail(activity, JsonUtils.parseToObjectBean(json, LiveBean.class), "live");
			}
		}catch(Exception e){
			// Any exception from parsing or launching is caught and printed, so a bad response
			// leaves the screen unchanged.
			e.printStackTrace();
		}
	}
}
