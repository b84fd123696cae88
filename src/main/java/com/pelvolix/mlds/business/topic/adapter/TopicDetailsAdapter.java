/*
 * Binds each topic detail entry to a list row whose content depends on its reference type. Rows of
 * type "0" show course hours, a credit score and a course cover; every other type shows a time
 * label and a cover chosen from the entry's format. getView reuses cached ViewHolders as the topic
 * list adapter does. It then calls displayData for text and cover and displayTag for visibility,
 * colours and the label, both reading the same bean through getBean. The helper methods build the
 * HTML-parsed strings and pick the fallback cover drawable.
 */
package com.pelvolix.mlds.business.topic.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.topic.bean.TopicDetailsBean;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.controller.ImageController;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;

import java.util.List;

/**
 * @Coding: utf-8
 * @Description: 专题详情列表适配器
 */
public class TopicDetailsAdapter extends ListAdapter {
	public TopicDetailsAdapter(Context context, List list) {
		super(context, list);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = super.getView(position, convertView, parent);
			initView(convertView, holder);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Both calls run for every row, including recycled ones, and each branch sets the affected
		// view state explicitly.
		displayData(position, holder);
		displayTag(position, holder);
		return convertView;
	}
	/** 显示数据 */
	private void displayData(int position, ViewHolder holder) {
		// 名称
		holder.name.setText("" + getBean(position).getName());
		// 描述
		holder.description.setText("" + getBean(position).getDescription());
		// 课程学时
		holder.courseHour.setText(Html.fromHtml(isCourserHour(position)));
		// For rows not of type "0" this receives the same time text as the hour field, and
		// displayTag then hides it.
		holder.courseScore.setText(Html.fromHtml(isCourseScore(position)));
		// 封面
		if (StringUtils.isEquals(getBean(position).getReference_type(), "0")) {
			ImageController.loadingCoverUrl(holder.cover, getBean(position)
					.getCover(), R.drawable.default_course);
		} else {
			// For example, a type of "PDF" is lowercased to "pdf" and resolves to the default_pdf
			// placeholder.
			int isType = isType(getBean(position).getType());
			ImageController.loadingCoverUrl(holder.cover, getBean(position)
					.getCover(), isType);
		}

	}
	private void displayTag(int position, ViewHolder holder) {
		// Visibility is set in both branches because a recycled row keeps whatever its previous
		// position left; a course row reused for another type would otherwise still show the hour
		// and score icons.
		if (StringUtils.isEquals(getBean(position).getReference_type(), "0")) {
			holder.courseHourTag.setVisibility(View.VISIBLE);
			holder.courseScoreTag.setVisibility(View.VISIBLE);
			holder.courseScore.setVisibility(View.VISIBLE);
		} else {
			holder.courseHourTag.setVisibility(View.GONE);
			holder.courseScoreTag.setVisibility(View.GONE);
			holder.courseScore.setVisibility(View.GONE);
		}
		holder.courseHour.setTextColor(ResourceUtils
				.getColor(R.color.communtiy_number_color));
		holder.courseScore
				.setTextColor(ResourceUtils
						.getColor(StringUtils.isEquals(
								getBean(position).getReference_type(), "0") ? R.color.communtiy_number_color
								: R.color.brief_color));

		// 标签
		holder.tag
				.setText(StringUtils.isEquals(getBean(position)
						.getReference_type(), "0") ? ResourceUtils
						.getString(R.string.topic_course) : ResourceUtils
						.getString(R.string.topic_doc));

		holder.tag.setBackgroundDrawable(ResourceUtils
				.getDrawable(StringUtils.isEquals(
						getBean(position).getReference_type(), "0") ? R.drawable.common_lab_blue
						: R.drawable.common_lab_yellow));

		holder.tag.setBackgroundDrawable(ResourceUtils
				.getDrawable(R.drawable.common_lab_origr));
	}
	/** 课程学时 */
	private String isCourserHour(int position) {
		// Course rows get the course-hour label plus displayNum of the hour count; all other rows
		// get the document-time label plus the trimmed time from getTtime.
		return StringUtils.isEquals(getBean(position).getReference_type(), "0") ? ResourceUtils
				.getString(R.string.topic_course_hour)
				+ StringUtils.displayNum(getBean(position).getCourse_hour())
				: ResourceUtils.getString(R.string.topic_doc_time)
						+ getTtime(position);
	}
	/** 课程学分 */
	private String isCourseScore(int position) {
		return StringUtils.isEquals(getBean(position).getReference_type(), "0") ? ResourceUtils
				.getString(R.string.topic_course_score)
				+ getBean(position).getScore()
				: ResourceUtils.getString(R.string.topic_doc_time)
						+ getTtime(position);
	}
	/**
	 * Returns an empty string when StringUtils.isEmpty reports the time empty, otherwise its first
	 * 11 characters.
	 */
	private String getTtime(int position) {
		return StringUtils.isEmpty(getBean(position).getTime()) ? "" : getBean(
				position).getTime().substring(0, 11);
	}
	private void initView(View convertView, ViewHolder holder) {
		// 名称
		holder.name = (TextView) convertView.findViewById(R.id.more_live_tv_name);
		// 描述
		holder.description = (TextView) convertView
				.findViewById(R.id.tv_description);
		// 课程学时
		holder.courseHour = (TextView) convertView.findViewById(R.id.tv_course_hour);
		// 课程学分
		holder.courseScore = (TextView) convertView
				.findViewById(R.id.tv_course_score);
		// 标签
		holder.tag = (TextView) convertView.findViewById(R.id.tv_status);
		// 封面
		holder.cover = (ImageView) convertView.findViewById(R.id.iv_cover);
		holder.courseHourTag = (ImageView) convertView
				.findViewById(R.id.iv_course_hour);
		holder.courseScoreTag = (ImageView) convertView
				.findViewById(R.id.iv_course_score);

	}

	private TopicDetailsBean getBean(int position) {
		return (TopicDetailsBean) list.get(position);
	}

	@Override
	public View inflate() {
		return InflaterUtils.inflater(context, R.layout.topic_details_list_item);
	}

	static class ViewHolder {
		/** 名称 */
		public TextView name;
		/** 描述 */
		public TextView description;
		/** 课程学时 */
		public TextView courseHour;
		/** 课程学分 */
		public TextView courseScore;
		/** 标签 */
		public TextView tag;
		/** 封面 */
		public ImageView cover;
		public ImageView courseHourTag;
		public ImageView courseScoreTag;

	}

	/** 按文档格式选择默认封面 */
	private int isType(String type) {
		// Lowercasing makes the match case-insensitive. The substring checks run in this order and
		// the first match wins, with anything unmatched falling back to default_knowledge. For
		// example, "Song.MP3" becomes "song.mp3", fails the txt, pdf, doc, ppt, xls and mp4
		// checks, and yields default_mp3.
		type = type.toLowerCase();
		return type.contains("txt") ? R.drawable.default_txt : type
				.contains("pdf") ? R.drawable.default_pdf : type
				.contains("doc") ? R.drawable.default_doc : type
				.contains("docx") ? R.drawable.default_docx : type
				.contains("ppt") ? R.drawable.default_ppt : type
				.contains("pptx") ? R.drawable.default_pptx : type
				.contains("xls") ? R.drawable.default_xls : type
				.contains("xlsx") ? R.drawable.default_xlsx : type
				.contains("mp4") ? R.drawable.default_mp4 : type
				.contains("mp3") ? R.drawable.default_mp3
				: type.contains("epub") ? R.drawable.default_epub
						: R.drawable.default_knowledge;
	}
}
