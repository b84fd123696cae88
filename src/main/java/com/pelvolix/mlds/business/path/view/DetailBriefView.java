/*
 * Shows the brief tab of a learning path. On the first initEvent it lays a prompt view over the
 * layout, makes scrolling show or hide the activity's exam view, and asks TabViewPagerController
 * for the path brief, with results coming back through briefHandler. The handler moves the prompt
 * between loading, empty and service-error states, or parses the returned string into a
 * PathDetailBriefBean and calls showView. showView hides the prompt and fills each text view from
 * a resource template, coloring the inserted value.
 */
package com.pelvolix.mlds.business.path.view;

import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.path.bean.PathDetailBriefBean;
import com.pelvolix.mlds.business.path.controller.TabViewPagerController;
import com.pelvolix.mlds.common.base.view.layout.BaseTabView;
import com.pelvolix.mlds.common.base.view.prompt.BasePromptView;
import com.pelvolix.mlds.common.myview.scrollview.UpAndDownScrollView;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

public class DetailBriefView extends BaseTabView {

	private PathDetailActivity activity;
	private TabViewPagerController tabPagerController;
	private BasePromptView promptView;
	private UpAndDownScrollView scrollView;
	private TextView txtStudyNum;
	private PathDetailBriefBean briefBean;

	@Override
	public int getLayout() {
		return R.layout.path_view_detail_brief;
	}

	@Override
	public void initEvent() {
		// The isLoadData guard makes repeated tab selection set up the views and send the request
		// only once.
		if (!isLoadData) {
			isLoadData = true;

			// baseView must be a RelativeLayout. The prompt is added at full size, so it covers
			// the content until showView hides it.
			promptView = new BasePromptView(mContext, this);
			((RelativeLayout) baseView).addView(promptView.getPromptView(), LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);

			scrollView = (UpAndDownScrollView) baseView.findViewById(android.support.design.R.id.scrollView);
			txtStudyNum = getTextView(R.id.txtStudyNum);

			scrollView.setHorizontalFadingEdgeEnabled(false);
			// Only single scroll changes act here. A value of 1 shows the exam view, 16 hides it,
			// and other values are ignored.
			scrollView.setScrollListener(new UpAndDownScrollView.ScrollListener() {
				
				@Override
				public void scrollOritention(int oritentation) {

				}
				
				@Override
				public void scrollOnceOritention(int oritention) {
					if(oritention==1){//展示
                        activity.getExamView().setVisibility(View.VISIBLE);
                    }else if(oritention==16){//隐藏
                    	activity.getExamView().setVisibility(View.GONE);
                    }
				}
			});

			// The scroll listener reads activity only when a scroll happens, so assigning it after
			// the listener is registered still works.
			activity = (PathDetailActivity) mContext;
			tabPagerController = activity.getPathDetailController().getTabPagerController();

			// A tap on the prompt retries the request, but only when the network is available;
			// otherwise it shows a toast.
			promptView.getLayoutPrompt().setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!PhoneUtils.isNetworkOk(mContext)) {
						ToastUtils.show(mContext, ResourceUtils.getString(R.string.common_network_wrong));
					} else {
						tabPagerController.requestPathBrief(activity.getDetailBean().getPath_id(), briefHandler);
					}
				}
			});

			if (!PhoneUtils.isNetworkOk(mContext)) {
				promptView.displayNetworkError();
			} else {
				tabPagerController.requestPathBrief(activity.getDetailBean().getPath_id(), briefHandler);
			}
		}
	}

	/**
	 * The Callback returns true for every message, so the Handler's own handleMessage never runs.
	 */
	private Handler briefHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message mMessage) {
			switch (mMessage.what) {
			case 1:
				promptView.getLayoutPrompt().setBackgroundColor(ResourceUtils.getColor(com.gensee.rtmpresourcelib.R.color.white));
				promptView.displayLoad();
				break;
			case 3:
				// An empty payload shows the empty state instead of parsing.
				if (StringUtils.isEmpty((String) mMessage.obj)) {
					promptView.displayEmpty();
				} else {
					briefBean = tabPagerController.parseBriefBean(((String) mMessage.obj));
					// A failed parse falls back to an empty bean, so showView can still read its
					// fields.
					if (briefBean == null) {
						briefBean = new PathDetailBriefBean();
					}
					showView();
				}
				break;
			case 4:
				promptView.displayServiceError();
				break;
			case 7:
				promptView.displayServiceError();
				break;
			default:
				break;
			}
			return true;
		}
	});

	private void showView() {
		promptView.getPromptView().setVisibility(View.GONE);
		scrollView.setVisibility(View.VISIBLE);

		// With no target days, the second template is filled with the "no target" text and colored
		// with explanation_color instead of course_info_color.
		if (StringUtils.isEmpty(briefBean.getTarget_day())) {
			String strTextTime = activity.preStr(R.string.path_detail_head_time2).replace("%s",
					ResourceUtils.getString(R.string.path_list_target_days_null));
			setTextViewNull(getTextView(R.id.txtStudyTime), strTextTime,
					activity.preStr(R.string.path_detail_head_time2).length() - 2);
		} else {
			String strTextTime = activity.preStr(R.string.path_detail_head_time).replace("%s",
					briefBean.getTarget_day());
			setTextView(getTextView(R.id.txtStudyTime), strTextTime,
					activity.preStr(R.string.path_detail_head_time2).length() - 2);
		}
		// The colored span starts at the template length minus 2, the spot where a trailing "%s"
		// was. For example, the template "Learners: %s" has length 12, so after replacement
		// "Learners: 35" is colored from index 10, which covers "35".
		setTextView(getTextView(R.id.txtStudyNum), activity.preStr(R.string.path_detail_study_num).replace("%s",
				briefBean.getStudy_person_num()), activity.preStr(R.string.path_detail_study_num).length() - 2);

		setTextView(getTextView(R.id.txtDispalyDate),
				activity.preStr(R.string.path_detail_dispaly_date).replace("%s", briefBean.getRelease_time()),
				activity.preStr(R.string.path_detail_dispaly_date).length() - 2);
		setTextView(getTextView(R.id.txtDisplayMan),
				activity.preStr(R.string.path_detail_display_man).replace("%s", briefBean.getName()),
				activity.preStr(R.string.path_detail_display_man).length() - 2);

		getTextView(R.id.txtBrief).setText(briefBean.getDescription());
	}

	/**
	 * Maps "1" and "2" to the auto and exam finish-rule strings; any other value is returned
	 * unchanged.
	 */
	private String finishRule(String finishRule) {
		if (finishRule.equals("1")) {
			finishRule = activity.preStr(R.string.course_detail_tab_brief_finishRule_auto);
		} else if (finishRule.equals("2")) {
			finishRule = activity.preStr(R.string.course_detail_tab_brief_finishRule_exam);
		}
		return finishRule;
	}

	@Override
	public void updateView() {

	}

	/**
	 * Colors from startIndex to the end of the text. startIndex must lie within 0 and the text
	 * length, or setSpan throws.
	 */
	protected void setTextView(TextView titleView, String strTitle, int startIndex) {
		SpannableStringBuilder style = new SpannableStringBuilder(strTitle);
		style.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.course_info_color)), startIndex,
				strTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		titleView.setText(style);
	}

	/**
	 * Same as setTextView but uses explanation_color, for text shown when a value is missing.
	 */
	protected void setTextViewNull(TextView titleView, String strTitle, int startIndex) {
		SpannableStringBuilder style = new SpannableStringBuilder(strTitle);
		style.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.explanation_color)), startIndex,
				strTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		titleView.setText(style);
	}

}
