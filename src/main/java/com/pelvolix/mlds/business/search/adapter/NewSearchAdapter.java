/*
 * Fills one search-result row for a result category fixed when the adapter is built. initEvent
 * casts the row item to NewSearchTypeBean, sets the title, then dispatches on the category code to
 * one init method. That method fills the description, counters, star rating, type badge and cover
 * image for the category, and any other code leaves only the title. Activity results are split
 * further by the item's own type. isType maps a document suffix to the default image for knowledge
 * results. Exceptions in a row are swallowed, so a failure leaves that row partly filled.
 */
package com.pelvolix.mlds.business.search.adapter;

import android.content.Context;
import android.view.View;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.search.bean.NewSearchTypeBean;
import com.pelvolix.mlds.common.base.adapter.SimpleBaseAdapter;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.TimeUtil;
import com.pelvolix.mlds.common.utils.TimeUtils;

import java.util.List;

public class NewSearchAdapter extends SimpleBaseAdapter {
	/**
	 * Category code shared by all rows and read on every initEvent call.
	 */
	private String type;

	public NewSearchAdapter(Context mContext, List<?> mArrayList, String type) {
		super(mContext, mArrayList);
		this.type = type;
	}

	@Override
	public int getLayout() {
		return R.layout.new_search_content_view_item;
	}

	@Override
	public void initEvent(Object object) {
		try {
			NewSearchTypeBean searchTypeBean = (NewSearchTypeBean) object;
			// Set before the switch, so the title shows even for an unknown code; the news and doc
			// branches set it again.
			TextView(R.id.titleTxt).setText(searchTypeBean.getName());
			// A null code makes the string switch throw, and the catch below absorbs it after the
			// title is already set.
			switch (type) {
			case "1":
				initCourse(searchTypeBean);
				break;
			case "2":
				initActive(searchTypeBean);
				break;
			case "6":
				initKnowledge(searchTypeBean);
				break;
			case "7":
				initNews(searchTypeBean);
				break;
			case "8":
				initPath(searchTypeBean);
				break;
			case "9":
				initDoc(searchTypeBean);
				break;
			default:
				break;
			}

		} catch (Exception e) {
		}

	}

	// initCourse
	private void initCourse(NewSearchTypeBean searchTypeBean) {

		TextView(R.id.center_end).setVisibility(View.GONE);
		TextView(R.id.tv_left).setVisibility(View.GONE);
		TextView(R.id.center_begin).setText(searchTypeBean.getDescription());// 描述
		RatingBar(R.id.course_star).setVisibility(View.VISIBLE);
		// The score is turned into text and parsed back, so 4.5 gives 4.5f. A null or non-numeric
		// score throws, and the catch in initEvent then skips the study count and cover that
		// follow.
		RatingBar(R.id.course_star).setRating(
				Float.parseFloat(searchTypeBean.getScore() + ""));// 星级打分
		StringUtils.recommenMoreSetText(
				ResourceUtils.getString(R.string.more_detatis_course_stu_num),
				searchTypeBean.getStudy_num() + "", TextView(R.id.tv_right), 0,
				1, R.color.skin_orige_color);// 学习人数
		ImageLoadDefault(R.id.logoImg, R.drawable.default_course,
				searchTypeBean.getCover());
	}

	// 初始化活动
	private void initActive(NewSearchTypeBean searchTypeBean) {

		ImageView(R.id.ivType).setVisibility(View.VISIBLE);
		// Each case sets center_end visibility itself, because case "4" hides it while the others
		// show it.
		switch (searchTypeBean.getType()) {
		case "1":// 班级
			TextView(R.id.center_end).setVisibility(View.VISIBLE);
			TextView(R.id.center_begin).setText(
					ResourceUtils.getString(R.string.train_begin_time)
							+ TimeUtil.strToDate(searchTypeBean.getBegin_time())
									+ "");

			TextView(R.id.center_end).setText(
					ResourceUtils.getString(R.string.train_end_time)
							+ TimeUtil.strToDate(searchTypeBean.getEnd_time())
									+ "");
			// The %s in the hint text is swapped by a plain string replace. The same number is
			// passed again so showPartCharColor can colour it; an attend_num of 12 puts "12" in
			// both places.
			StringUtils
					.showPartCharColor(
							TextView(R.id.tv_left),
							ResourceUtils.getString(
									R.string.active_list_adapter_item_train_hint)
									.replace("%s", searchTypeBean
											.getAttend_num() + ""),
							String.valueOf(searchTypeBean.getAttend_num()),
							R.color.new_my_model_info_num);
			ImageLoadDefault(R.id.logoImg, R.drawable.default_class,
					searchTypeBean.getCover());
			ImageView(R.id.ivType).setImageResource(
					R.drawable.new_active_type_train);
			break;

		case "2":// 问卷
			TextView(R.id.center_end).setVisibility(View.VISIBLE);
			TextView(R.id.center_begin).setText(
					ResourceUtils.getString(R.string.train_begin_time)
							+ TimeUtil.strToDate(searchTypeBean.getBegin_time())
									+ "");
			TextView(R.id.center_end).setText(
					ResourceUtils.getString(R.string.train_end_time)
							+ TimeUtil.strToDate(searchTypeBean.getEnd_time())
									+ "");
			// Survey, exam and code "5" rows use the live hint text, unlike class rows.
			StringUtils.showPartCharColor(TextView(R.id.tv_left), ResourceUtils
					.getString(R.string.active_list_adapter_item_live_hint)
					.replace("%s", searchTypeBean.getAttend_num() + ""),
					String.valueOf(searchTypeBean.getAttend_num()),
					R.color.new_my_model_info_num);
			ImageLoadDefault(R.id.logoImg, R.drawable.default_survey,
					searchTypeBean.getCover());
			ImageView(R.id.ivType).setImageResource(
					R.drawable.new_active_type_survey);
			
			break;
		case "3":// 考试
			TextView(R.id.center_end).setVisibility(View.VISIBLE);
			TextView(R.id.center_begin).setText(
					ResourceUtils.getString(R.string.train_begin_time)
							+ TimeUtil.strToDate(searchTypeBean.getBegin_time())
									+ "");

			TextView(R.id.center_end).setText(
					ResourceUtils.getString(R.string.train_end_time)
							+ TimeUtil.strToDate(searchTypeBean.getEnd_time())
									+ "");
			StringUtils.showPartCharColor(TextView(R.id.tv_left), ResourceUtils
					.getString(R.string.active_list_adapter_item_live_hint)
					.replace("%s", searchTypeBean.getAttend_num() + ""),
					String.valueOf(searchTypeBean.getAttend_num()),
					R.color.new_my_model_info_num);
			ImageLoadDefault(R.id.logoImg, R.drawable.default_exam,
					searchTypeBean.getCover());
			ImageView(R.id.ivType).setImageResource(
					R.drawable.new_active_type_test);
			break;

		case "4"://直播
			TextView(R.id.center_end).setVisibility(View.GONE);
		
			// Live rows show only a start time, formatted with TimeUtils.getTimeHour rather than
			// TimeUtil.strToDate.
			TextView(R.id.center_begin)
					.setText(ResourceUtils.getString(R.string.train_begin_time)
							+ TimeUtils.getTimeHour(searchTypeBean
									.getBegin_time()));

			StringUtils.showPartCharColor(TextView(R.id.tv_left), ResourceUtils
					.getString(R.string.active_list_adapter_item_live_hint)
					.replace("%s", searchTypeBean.getAttend_num() + ""),
					String.valueOf(searchTypeBean.getAttend_num()),
					R.color.new_my_model_info_num);
			ImageLoadDefault(R.id.logoImg, R.drawable.default_live,
					searchTypeBean.getCover());
			ImageView(R.id.ivType).setImageResource(
					R.drawable.new_active_type_live);
			break;
			// Code "5" reuses the exam placeholder and the test badge.
			case "5":
				TextView(R.id.center_end).setVisibility(View.VISIBLE);
				TextView(R.id.center_begin).setText(
						ResourceUtils.getString(R.string.train_begin_time)
								+ TimeUtil.strToDate(searchTypeBean.getBegin_time())
										+ "");
	
				TextView(R.id.center_end).setText(
						ResourceUtils.getString(R.string.train_end_time)
								+ TimeUtil.strToDate(searchTypeBean.getEnd_time())
										+ "");
				StringUtils.showPartCharColor(TextView(R.id.tv_left), ResourceUtils
						.getString(R.string.active_list_adapter_item_live_hint)
						.replace("%s", searchTypeBean.getAttend_num() + ""),
						String.valueOf(searchTypeBean.getAttend_num()),
						R.color.new_my_model_info_num);
				ImageLoadDefault(R.id.logoImg, R.drawable.default_exam,
						searchTypeBean.getCover());
				ImageView(R.id.ivType).setImageResource(
						R.drawable.new_active_type_test);
				break;
		default:
			break;
		}

	}

	// initKnowledge
	private void initKnowledge(NewSearchTypeBean searchTypeBean) {
		TextView(R.id.center_end).setVisibility(View.GONE);
		TextView(R.id.tv_left).setVisibility(View.GONE);
		TextView(R.id.center_begin).setText(searchTypeBean.getDescription());// 描述

		RatingBar(R.id.course_star).setVisibility(View.VISIBLE);
		RatingBar(R.id.course_star).setRating(
				Float.parseFloat(searchTypeBean.getScore() + ""));// 星级打分

		StringUtils
				.recommenMoreSetText(
						ResourceUtils.getString(R.string.doc_fragment_tag_num)
								+ " %", searchTypeBean.getBrowse_count() + "",
						TextView(R.id.tv_right), 3, 4, R.color.skin_orige_color);// 浏览

		// The default image depends on the document suffix through isType.
		ImageLoadDefault(R.id.logoImg,
				isType(searchTypeBean.getSuffix()),
				searchTypeBean.getCover());
	}

	// 初始化新闻
	private void initNews(NewSearchTypeBean searchTypeBean) {

		// Replaces the name set in initEvent with the news title.
		TextView(R.id.titleTxt).setText(searchTypeBean.getTitle());
		TextView(R.id.center_end).setVisibility(View.GONE);
		TextView(R.id.center_begin).setText(searchTypeBean.getDescription());// 描述

		TextView(R.id.tv_left).setText(
				TimeUtils.getSystemTimeFormatForQuestion(searchTypeBean.getRelease_time(), "yyyy-MM-dd HH:mm"));
		
		try {
			// Turns a dashed date into labelled form. The first "-" becomes the year label, the
			// next "-" (by then the first one left) becomes the month label, and the first space
			// becomes the day label, so a yyyy-MM-dd HH:mm value reads year, month, day, then
			// time. Text without a dash stays as it is. Any failure is swallowed, so the browse
			// count and cover are still set.
			if(TextView(R.id.tv_left).getText().toString().contains("-")){
				TextView(R.id.tv_left).setText(
						TextView(R.id.tv_left)
						.getText()
						.toString()
						.replaceFirst("-",
								ResourceUtils
								.getString(R.string.common_year_lab))
								.replaceFirst("-",
										ResourceUtils
										.getString(R.string.common_month_lab))
										.replaceFirst(" ",
												ResourceUtils
												.getString(R.string.common_day_lab)));
			}

		} catch (Exception e) {		}
		StringUtils
				.recommenMoreSetText(
						ResourceUtils.getString(R.string.news_browse_num)
								+ " %", searchTypeBean.getBrowse_count() + "",
						TextView(R.id.tv_right), 3, 4, R.color.skin_orige_color);// 浏览

		ImageLoadDefault(R.id.logoImg, R.drawable.default_news,
				searchTypeBean.getCover());

	}

	// 初始化培训路径
	private void initPath(NewSearchTypeBean searchTypeBean) {

		TextView(R.id.center_end).setVisibility(View.GONE);
		TextView(R.id.center_begin).setText(searchTypeBean.getDescription());// 描述

		ImageLoadDefault(R.id.logoImg, R.drawable.default_route,
				searchTypeBean.getCover());

		// An empty or "0" target day shows the no-target label. Otherwise, for example with "30",
		// the label, the number and the day suffix are joined.
		if (StringUtils.isEmpty(searchTypeBean.getTarget_day())
				|| "0".equals(searchTypeBean.getTarget_day())) {
			TextView(R.id.tv_left).setText(
					ResourceUtils
							.getString(R.string.path_list_target_days)
							+ ResourceUtils
									.getString(R.string.path_list_target_days_null));
		} else {
			TextView(R.id.tv_left).setText(
					ResourceUtils
							.getString(R.string.path_list_target_days)
							+ searchTypeBean.getTarget_day()
							+ ResourceUtils
									.getString(R.string.path_list_target_day));
		}

	}

	// 初始化专题
	private void initDoc(NewSearchTypeBean searchTypeBean) {

		TextView(R.id.titleTxt).setText(searchTypeBean.getName());
		TextView(R.id.center_end).setVisibility(View.GONE);
		TextView(R.id.center_begin).setText(searchTypeBean.getDescription());// 描述

		// Course, document and browse counts go to the left, center and right fields.
		StringUtils.recommenMoreSetText(
				ResourceUtils.getString(R.string.topic_course_num) + "%",
				searchTypeBean.getCourse_count() + "", TextView(R.id.tv_left),
				3, 4, R.color.skin_orige_color);

		StringUtils.recommenMoreSetText(
				ResourceUtils.getString(R.string.topic_doc_num) + "%",
				searchTypeBean.getDoc_count() + "", TextView(R.id.tv_center), 3,
				4, R.color.skin_orige_color);
		StringUtils.recommenMoreSetText(
				ResourceUtils.getString(R.string.topic_browse_num) + "%",
				searchTypeBean.getBrowse_count() + "",
				TextView(R.id.tv_right), 3, 4, R.color.skin_orige_color);

		ImageLoadDefault(R.id.logoImg, R.drawable.default_spceial,
				searchTypeBean.getCover());

	}

	private int isType(String type) {
		// A null suffix throws here, and initEvent's catch absorbs it, which leaves the row's
		// cover unset.
		type = type.toLowerCase();
		// Matching is by substring on the lowercased suffix, so "PDF" and ".pdf" both give the pdf
		// icon. "docx" is tested before "doc" because "docx" contains "doc", and pptx/ppt and
		// xlsx/xls keep the same order. Anything unmatched gets the knowledge icon.
		if (type.contains("txt")) {
			return R.drawable.default_txt;
		} else if (type.contains("pdf")) {
			return R.drawable.default_pdf;
		} else if (type.contains("docx")) {
			return R.drawable.default_docx;
		} else if (type.contains("doc")) {
			return R.drawable.default_doc;
		} else if (type.contains("pptx")) {
			return R.drawable.default_pptx;
		} else if (type.contains("ppt")) {
			return R.drawable.default_ppt;
		} else if (type.contains("xlsx")) {
			return R.drawable.default_xlsx;
		} else if (type.contains("xls")) {
			return R.drawable.default_xls;
		} else if (type.contains("mp4")) {
			return R.drawable.default_mp4;
		} else if (type.contains("mp3")) {
			return R.drawable.default_mp3;
		} else if (type.contains("epub")) {
			return R.drawable.default_epub;
		} else {
			return R.drawable.default_knowledge;
		}
	}

}
