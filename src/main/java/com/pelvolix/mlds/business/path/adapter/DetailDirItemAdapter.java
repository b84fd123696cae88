/*
 * Feeds an ExpandableListView with a course's chapters as groups and each chapter's sections as
 * children, all read straight from the chapter list passed in. The shared CoursePlayItemView
 * supplies the currently playing group and child positions and receives taps. hasClick gates
 * highlighting: until setHasClick(true) is called, no row is tinted as current. A chapter with
 * exactly one section is shown as a directly playable row whose tap is forwarded as a tap on that
 * section, and its child row is squeezed to zero height. Chapters with more sections act as
 * headings over their children.
 */
package com.pelvolix.mlds.business.path.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.path.bean.PathCourseChapterBean;
import com.pelvolix.mlds.business.path.bean.PathCourseSectionBean;
import com.pelvolix.mlds.business.path.controller.PathStudyController;
import com.pelvolix.mlds.business.path.controller.TabViewPagerController;
import com.pelvolix.mlds.business.path.view.CoursePlayItemView;
import com.pelvolix.mlds.common.utils.DisplayUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;

import java.util.List;

/**
 * 路径中课程的播放目录（章、节）
 */
public class DetailDirItemAdapter extends BaseExpandableListAdapter {
	private Context context;
	private List<PathCourseChapterBean> chapterList;
	private LayoutInflater inflater;
	/**
	 * False by default, so isCurrent returns false for every row until a caller sets it.
	 */
	private boolean hasClick;
	private CoursePlayItemView dirView;

	public DetailDirItemAdapter(Context context, List<PathCourseChapterBean> chapterList,
			TabViewPagerController tabPagerController, CoursePlayItemView dirView) {
		this.context = context;
		this.chapterList = chapterList;
		this.dirView = dirView;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return chapterList.get(groupPosition).getItemlist().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Rows are recycled, so each choice below sets colours, background, padding and height on
		// both of its branches. Otherwise a recycled view would keep the look of the row it showed
		// before.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.course_view_detail_dir_section, null);
		}
		RelativeLayout sectionLayout = (RelativeLayout) convertView.findViewById(R.id.sectionLayout);
		TextView textSection = (TextView) convertView.findViewById(R.id.course_sub_dir_jie);
		TextView sectionTime = (TextView) convertView.findViewById(R.id.course_sub_dir_time);
		TextView sectionName = (TextView) convertView.findViewById(R.id.course_sub_dir_title);
		ImageView imageIcon = (ImageView) convertView.findViewById(R.id.image_icon);

		int sectionSizes = chapterList.get(groupPosition).getItemlist().size();
		PathCourseSectionBean sectionBean = (PathCourseSectionBean) getChild(groupPosition, childPosition);
		// INVISIBLE hides the time but keeps its space in the layout, and the text is still filled
		// in.
		sectionTime.setVisibility(View.INVISIBLE);
		sectionTime.setText(sectionBean.getParam_string());
		sectionName.setText(sectionBean.getScorm_item_title());
		// The label resource's %s is replaced by the one-based section number, so childPosition 2
		// shows 3.
		textSection.setText(ResourceUtils.getString(R.string.course_detail_tab_dir_section)
				.replace("%s", String.valueOf(childPosition + 1)));

		// 当前播放的节文字变色
		int color = isCurrent(groupPosition, childPosition)
				? R.color.course_detail_tabviewpager_txt : R.color.brief_color;
		sectionTime.setTextColor(ResourceUtils.getColor(color));
		sectionName.setTextColor(ResourceUtils.getColor(color));
		textSection.setTextColor(ResourceUtils.getColor(color));

		imageIcon.setImageDrawable(ResourceUtils.getDrawable(isStudied(sectionBean)
				? R.drawable.course_icon_play_pre : R.drawable.course_icon_play_nor));

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sectionLayout.getLayoutParams();
		// A single-section chapter is already playable from its group row, so the child row's
		// inner layout gets zero height and no padding.
		if (sectionSizes == 1) {// 无二级目录
			layoutParams.height = 0;
			sectionLayout.setLayoutParams(layoutParams);
			convertView.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.course_sub_bg));
			convertView.setPadding(0, 0, 0, 0);
		} else {// 有二级目录
			layoutParams.height = DisplayUtils.dip2px(context, 25);
			sectionLayout.setLayoutParams(layoutParams);
			// The last child closes the chapter block. With three sections, child 2 gets the
			// course_sub_bg background and 10dp bottom padding, while children 0 and 1 get a white
			// background and 5dp.
			if (childPosition == sectionSizes - 1) {
				convertView.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.course_sub_bg));
				convertView.setPadding(0, DisplayUtils.dip2px(context, 5), 0, DisplayUtils.dip2px(context, 10));
			} else {
				convertView.setBackgroundColor(ResourceUtils.getColor(R.color.white));
				convertView.setPadding(0, DisplayUtils.dip2px(context, 5), 0, DisplayUtils.dip2px(context, 5));
			}
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return chapterList.get(groupPosition).getItemlist().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return chapterList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return chapterList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.course_view_detail_dir_chapter, null);
		}
		RelativeLayout sectionLayout = (RelativeLayout) convertView.findViewById(R.id.sectionLayout);
		TextView textChapter = (TextView) convertView.findViewById(R.id.course_group_dir_zhang);
		TextView chapterTitle = (TextView) convertView.findViewById(R.id.course_group_dir_title);
		ImageView imageIcon = (ImageView) convertView.findViewById(R.id.image_icon);
		TextView sectionTime = (TextView) convertView.findViewById(R.id.course_sub_dir_time);

		PathCourseChapterBean chapterBean = chapterList.get(groupPosition);
		chapterTitle.setText(chapterBean.getName());
		textChapter.setText(ResourceUtils.getString(R.string.course_detail_tab_dir_chapter)
				.replace("%s", String.valueOf(groupPosition + 1)));

		// Declared final so the click listener below can read it. The listener captures the size
		// seen when this view was bound.
		final int sectionSizes = chapterBean.getItemlist().size();
		if (sectionSizes > 1) {// 有多个节：章只是目录
			imageIcon.setImageDrawable(ResourceUtils.getDrawable(R.drawable.course_icon_catalog));
			sectionTime.setVisibility(View.GONE);
			sectionLayout.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.course_sub_bg));
			sectionLayout.setPadding(0, 0, 0, DisplayUtils.dip2px(context, 8));
			imageIcon.setPadding(0, 0, 0, DisplayUtils.dip2px(context, 8));
			textChapter.setTextColor(ResourceUtils.getColor(R.color.title_color));
			chapterTitle.setTextColor(ResourceUtils.getColor(R.color.title_color));
		} else {// 章即唯一的节：可直接播放
			// Also reached when the item list is empty, in which case get(0) throws. Each chapter
			// therefore needs at least one section.
			PathCourseSectionBean sectionBean = chapterBean.getItemlist().get(0);
			imageIcon.setImageDrawable(ResourceUtils.getDrawable(isStudied(sectionBean)
					? R.drawable.course_icon_play_pre : R.drawable.course_icon_play_nor));
			sectionTime.setVisibility(View.INVISIBLE);
			sectionTime.setText(sectionBean.getParam_string());
			boolean current = isCurrent(groupPosition, 0);
			sectionTime.setTextColor(ResourceUtils.getColor(current
					? R.color.course_detail_tabviewpager_txt : R.color.brief_color));
			int titleColor = current ? R.color.course_detail_tabviewpager_txt : R.color.title_color;
			textChapter.setTextColor(ResourceUtils.getColor(titleColor));
			chapterTitle.setTextColor(ResourceUtils.getColor(titleColor));
			sectionLayout.setBackgroundColor(ResourceUtils.getColor(R.color.white));
			sectionLayout.setPadding(0, 0, 0, 0);
			imageIcon.setPadding(0, 0, 0, 0);
		}
		convertView.setPadding(0, DisplayUtils.dip2px(context, 8), 0, 0);
		// A new listener is attached on every bind, replacing the one from the view's previous
		// use, so groupPosition and sectionSizes always match the row shown.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (sectionSizes == 1) {// 与点击唯一的节相同
					// dirView.onChildClick receives null for the list view and groupPosition as
					// the id, so it cannot rely on either argument.
					dirView.onChildClick(null, v, groupPosition, 0, groupPosition);
				}
			}
		});
		return convertView;
	}

	/** 点击过目录，且是当前播放的节 */
	private boolean isCurrent(int groupPosition, int childPosition) {
		return hasClick && dirView.getCurrent_groupPosition() == groupPosition
				&& dirView.getCurrent_childPosition() == childPosition;
	}

	/** 已学完 */
	private boolean isStudied(PathCourseSectionBean sectionBean) {
		return PathStudyController.completed.equals(sectionBean.getLesson_status())
				|| PathStudyController.passed.equals(sectionBean.getLesson_status());
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Only affects rows bound afterwards. Visible rows keep their colours until the list is
	 * refreshed, for example through notifyDataSetChanged.
	 */
	public void setHasClick(boolean hasClick) {
		this.hasClick = hasClick;
	}
}
