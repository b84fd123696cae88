/*
 * Renders the discussion header on the discussion detail screen from the static
 * QDiscussDetailActivity.detailBean, which must be set before this view is inflated. It shows the
 * author's avatar, name and time, a collect button, audit-state badges, the HTML content, a photo
 * grid and a link to the parent question. The constructor inflates the layout, binds the child
 * views, then fills them in initEvent. Tapping the collect button sends the current state through
 * the controller, and controllAttention flips the bean and the button to the opposite state.
 * Tapping the question title requests the question detail, which arrives in onSuccess and opens
 * QQuestionDetailActivity. refreshView re-applies only the essence badge and the content after the
 * activity reloads the bean.
 */
package com.pelvolix.mlds.business.question.view.discuss;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.community.view.PhotoViewByViewPagerActivity;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.question.base.QDetailPicAdapter;
import com.pelvolix.mlds.business.question.bean.QQuestionDetailBean;
import com.pelvolix.mlds.business.question.controller.discuss.QDiscussDetailController;
import com.pelvolix.mlds.business.question.view.expert.QExpertDetailActivity;
import com.pelvolix.mlds.business.question.view.question.QQuestionDetailActivity;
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
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.TimeUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：评论主View
 */
public class QDiscussContentView extends RelativeLayout implements
		LoadRequesHandlerCallBack {

	private QDiscussDetailActivity activity;
	private QDiscussDetailController controller;

	private ImageView creatorImg;
	private TextView creatorTxt, timeTxt, attentionTxt;
	private CollapImageTextView contentTxt;
	private View annexLayout;
	private TextView annexTxt;
	private View creatorIDTxt, rejectImg, checkImg;

	private GridView picGridView;
	private QDetailPicAdapter picAdapter;
	
	private BaseLoadRequestHandler requestHandle;

	public QDiscussContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The cast ties this view to QDiscussDetailActivity; inflating it in any other Activity
		// throws ClassCastException here.
		activity = (QDiscussDetailActivity) context;
		LayoutInflater.from(context).inflate(R.layout.question_activity_detail_discuss_content_layout,
				this, true);
		initView();
		initEvent();
	}

	private void initView() {
		creatorImg = (ImageView) findViewById(R.id.creatorImg);
		creatorTxt = (TextView) findViewById(R.id.creatorTxt);
		timeTxt = (TextView) findViewById(R.id.timeTxt);
		attentionTxt = (TextView) findViewById(R.id.attentionTxt);
		contentTxt = (CollapImageTextView) findViewById(R.id.contentTxt);
		annexLayout = findViewById(R.id.annexLayout);
		annexTxt = (TextView) findViewById(R.id.annexTxt);
		creatorIDTxt = findViewById(R.id.creatorIDTxt);
		checkImg=findViewById(R.id.checkImg);
		rejectImg=findViewById(R.id.rejectImg);
		picGridView=(GridView) findViewById(R.id.picGridView);
	}

	private void initEvent() {
		controller = new QDiscussDetailController(activity);
		// Responses to requests made with requestHandle come back to this view's onSuccess; the
		// only request here that uses it is the question-detail lookup.
		requestHandle = new BaseLoadRequestHandler(activity, this);
		// default_user is passed for every placeholder slot, so a missing or failed head photo
		// still shows the default avatar.
		ZXYApplication.imageLoader.displayImage(
				QDiscussDetailActivity.detailBean.getHead_photo(),
				creatorImg,
				ImageLoaderHelper.configDisplay(R.drawable.default_user,
						R.drawable.default_user, R.drawable.default_user,
						(int) ResourceUtils.getDimens(R.dimen.space_size_20)));

		creatorTxt.setText(QDiscussDetailActivity.detailBean.getCreate_name());
		// The localized template's "%s" is replaced by the creation time formatted as "yyyy-MM-dd
		// HH:mm".
		timeTxt.setText(ResourceUtils.getString(R.string.question_detail_discuss_time)
						.replace(
								"%s",TimeUtils.getSystemTimeFormatForQuestion(QDiscussDetailActivity.detailBean.getCreate_time(), "yyyy-MM-dd HH:mm")));
		// check_praise "1" means already collected: the button shows the cancel text on the
		// selected background with no icon; any other value shows the add text, the skinned
		// background and the heart icon.
		if(QDiscussDetailActivity.detailBean.getCheck_praise().equals("1")){
			attentionTxt.setText(R.string.question_home_discuss_item_collect_cancle);
			attentionTxt.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.question_add_shape_select_tag_btn));
			attentionTxt.setTextColor(ResourceUtils.getColor(R.color.third_title_color));
			attentionTxt.setCompoundDrawables(null, null, null, null);
		}
		else {
			attentionTxt.setText(R.string.question_home_discuss_item_collect_add);
			// The skin resource is tried first; any exception, such as a missing drawable id in
			// the skin, falls back to the bundled drawable.
			try {
				attentionTxt.setBackgroundDrawable(ZXYApplication.skinResources
						.getDrawable(CPResourceUtil
								.getDrawableId("question_cancle_shape_select_tag_btn")));
			} catch (Exception e) {
				attentionTxt.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.question_cancle_shape_select_tag_btn));
			}
			attentionTxt.setTextColor(ResourceUtils.getColor(com.gensee.rtmpresourcelib.R.color.white));
			Drawable drawable = ResourceUtils.getDrawable(R.drawable.new_icon_btn_heart);
			// 这一步必须要做,否则不会显示.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			attentionTxt.setCompoundDrawables(drawable, null, null, null);
		}
		attentionTxt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
					// The button sends the state it had before the tap: "Y" when check_praise is
					// "1", otherwise "N". For example, an uncollected discussion sends "N".
					String attentType = "N";
					if (QDiscussDetailActivity.detailBean
							.getCheck_praise().equals("1")) {
						attentType = "Y";
					}
					controller.requestZanDis(attentType);
			}
		});
		// Order matters: for audit_status "2" the first branch makes the button visible, and the
		// second check then hides it again. Only "0" shows the check badge, only "2" shows the
		// reject badge, and the button stays visible for any other value.
		if(QDiscussDetailActivity.detailBean.getAudit_status().equals("0")){
			checkImg.setVisibility(View.VISIBLE);
			attentionTxt.setVisibility(View.GONE);
		}
		else {
			checkImg.setVisibility(View.GONE);
			attentionTxt.setVisibility(View.VISIBLE);
		}
		if(QDiscussDetailActivity.detailBean.getAudit_status().equals("2")){
			rejectImg.setVisibility(View.VISIBLE);
			attentionTxt.setVisibility(View.GONE);
		}else{
			rejectImg.setVisibility(View.GONE);
		}
		// Essence posts show the creatorIDTxt badge and get five spaces before the content, which
		// is then parsed as HTML.
		if (QDiscussDetailActivity.detailBean.getEssence_status().equals("1")) {
			creatorIDTxt.setVisibility(View.VISIBLE);
			contentTxt.setSourceDesc(Html.fromHtml("     "
					+ QDiscussDetailActivity.detailBean.getContent()), TextView.BufferType.NORMAL);
		} else {
			creatorIDTxt.setVisibility(View.GONE);
			contentTxt.setSourceDesc(Html.fromHtml(QDiscussDetailActivity.detailBean.getContent()), TextView.BufferType.NORMAL);
		}
		if (ListUtils.isEmpty(QDiscussDetailActivity.detailBean.getPhoto_list())) {
			picGridView.setVisibility(View.GONE);
		}else {
			picGridView.setVisibility(View.VISIBLE);
			//gridview显示
			int picSize = QDiscussDetailActivity.detailBean.getPhoto_list().size();
			// One or two photos use 2 columns and three or more use 3. For example, 4 photos
			// become two rows of 3 and 1.
			if (picSize == 1 || picSize == 2) {
				picGridView.setNumColumns(2);
			}else {
				picGridView.setNumColumns(3);
			}
			picAdapter=new QDetailPicAdapter(activity,QDiscussDetailActivity.detailBean.getPhoto_list());
			picGridView.setAdapter(picAdapter);
			picGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The photo viewer gets the tapped position as "index" and the whole photo
					// list, so it can page through every photo starting at the tapped one.
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("index", position);
					map.put("serializeEntity", QDiscussDetailActivity.detailBean.getPhoto_list());
					ActivityUtils.startActivity(activity, PhotoViewByViewPagerActivity.class, map);
				}
			});
			
		}
		// An empty title hides the question link row. Otherwise the title is shown, and a tap
		// checks the network before requesting the question detail.
		if (StringUtils.isEmpty(QDiscussDetailActivity.detailBean.getTitle())) {
			annexLayout.setVisibility(View.GONE);
		} else {
			annexLayout.setVisibility(View.VISIBLE);
			annexTxt.setText(QDiscussDetailActivity.detailBean.getTitle());
			annexTxt.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View view) {
					if(!PhoneUtils.isNetworkOk(activity)){
						ToastUtils.show(activity, ResourceUtils.getString(R.string.common_network_wrong));
					}else {
						//跳转到问题详情页面
						controller.requestQuestionDetail(requestHandle, QDiscussDetailActivity.detailBean.getQuestion_id());
					}
				}
			});
		}
	}

	/**
	 * "N" marks the discussion as collected (check_praise "1"); any other value marks it
	 * uncollected ("0"). Both branches redraw the button the same way initEvent does.
	 */
	public void controllAttention(String attentType) {
		if (attentType.equals("N")) {
			QDiscussDetailActivity.detailBean.setCheck_praise("1");//设置收藏变成已收藏
			attentionTxt.setText(R.string.question_home_discuss_item_collect_cancle);
			attentionTxt.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.question_add_shape_select_tag_btn));
			attentionTxt.setTextColor(ResourceUtils.getColor(R.color.third_title_color));
			attentionTxt.setCompoundDrawables(null, null, null, null);
			// Raising all four refresh flags makes those screens reload when they resume. Calling
			// activity.inTimeRefresh right after means this screen, whose flag is now true,
			// re-requests its own detail at once if the network is up.
			QDiscussDetailActivity.inTimeRefreshTAG=true;
			QQuestionDetailActivity.inTimeRefreshTAG = true;
			QExpertDetailActivity.inTimeRefreshTAG = true;
			QTopicDetailActivity.inTimeRefreshTAG = true;
			activity.inTimeRefresh();
		} 
		else {
			QDiscussDetailActivity.detailBean.setCheck_praise("0");//设置收藏变成未收藏
			attentionTxt.setText(R.string.question_home_discuss_item_collect_add);
			try {
				attentionTxt.setBackgroundDrawable(ZXYApplication.skinResources
						.getDrawable(CPResourceUtil
								.getDrawableId("question_cancle_shape_select_tag_btn")));
			} catch (Exception e) {
				attentionTxt.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.question_cancle_shape_select_tag_btn));
			}
			attentionTxt.setTextColor(ResourceUtils.getColor(com.gensee.rtmpresourcelib.R.color.white));
			Drawable drawable = ResourceUtils.getDrawable(R.drawable.new_icon_btn_heart);
			// 这一步必须要做,否则不会显示.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			attentionTxt.setCompoundDrawables(drawable, null, null, null);
			// Same refresh sequence as the collected branch.
			QDiscussDetailActivity.inTimeRefreshTAG=true;
			QQuestionDetailActivity.inTimeRefreshTAG = true;
			QExpertDetailActivity.inTimeRefreshTAG = true;
			QTopicDetailActivity.inTimeRefreshTAG = true;
			activity.inTimeRefresh();
		}
	}

	@Override
	public void onSuccess(Map<String, Object> res, String result) {
		// The parsed bean is published through QQuestionDetailActivity's static field before that
		// activity starts, because the detail is handed over there rather than through the Intent.
		QQuestionDetailBean detailBean = controller.parseQuestionDetail(result);
		QQuestionDetailActivity.detailBean=detailBean;
		ActivityUtils.startActivity(activity, QQuestionDetailActivity.class);
	}

	/**
	 * Only the essence badge and the content are redrawn; the avatar, collect button, audit
	 * badges, photo grid and question link keep the state set in initEvent.
	 */
	public void refreshView() {
		if (QDiscussDetailActivity.detailBean.getEssence_status().equals("1")) {
			creatorIDTxt.setVisibility(View.VISIBLE);
			contentTxt.setSourceDesc(Html.fromHtml("     " + QDiscussDetailActivity.detailBean.getContent()), TextView.BufferType.NORMAL);
		} else {
			creatorIDTxt.setVisibility(View.GONE);
			contentTxt.setSourceDesc(Html.fromHtml(QDiscussDetailActivity.detailBean.getContent()), TextView.BufferType.NORMAL);
		}
	}

}
