/*
 * Shows a course's table of contents as an expandable list, with chapters as groups and each
 * chapter's sections as children. A chapter with exactly one section acts as a playable row
 * itself: its group view carries the play icon and click handling, and its single child row is
 * shrunk to zero height. Highlighting depends on the hasClick flag plus the current group and
 * child positions held by DetailDirView. A click on a single-section chapter checks the course's
 * apply status. It then either toggles playback or updates DetailDirView's selection, calls
 * studyCourse, sets hasClick and redraws the list.
 */
package com.pelvolix.mlds.business.course.adapter;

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
import com.pelvolix.mlds.business.course.bean.DetailChapterBean;
import com.pelvolix.mlds.business.course.bean.DetailSectionBean;
import com.pelvolix.mlds.business.course.controller.CourseStudyController;
import com.pelvolix.mlds.business.course.controller.TabViewPagerController;
import com.pelvolix.mlds.business.course.view.CourseDetailActivity;
import com.pelvolix.mlds.business.course.view.DetailDirView;
import com.pelvolix.mlds.common.base.model.media.vitamio.VitamioPlayerLayout;
import com.pelvolix.mlds.common.utils.DisplayUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import java.util.List;

/**
 * 课程目录适配器
 */
public class DetailDirAdapter extends BaseExpandableListAdapter {
	/**
	 * Each chapter must have a non-null item list, because getChild, getChildView and getGroupView
	 * read it directly.
	 */
	private List<DetailChapterBean> scormitemList;// 所有目录数据
	private CourseDetailActivity activity; // 上下文对象 该课程详情界面上下文对象
	private LayoutInflater inflater;// 加载转换xml控件
	private DetailDirView dirView;
	/**
	 * Stays false until setHasClick(true), so no row is highlighted before the first successful
	 * click, even if DetailDirView already holds positions.
	 */
	private boolean hasClick; // 是否已经点击了某个目录节点

	public DetailDirAdapter(Context context,
			List<DetailChapterBean> scormitemList,
			TabViewPagerController tabPagerController, DetailDirView dirView) {
		// The context must be a CourseDetailActivity, or this cast throws ClassCastException.
		this.activity = (CourseDetailActivity) context;
		this.scormitemList = scormitemList;
		this.dirView = dirView;
		this.inflater = LayoutInflater.from(context);
	}

	// 获取子控件的数据 返回每组的某一个子控件数据
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return this.scormitemList.get(groupPosition).getItemlist()
				.get(childPosition);
	}

	// 获取子控件的ID
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are positions within the group, which matches hasStableIds returning false.
		return childPosition;
	}

	// 获取子控件的视图
	@SuppressLint("InflateParams")
	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Rows are recycled, so every branch below sets colours, row height, background and
		// padding explicitly; otherwise a reused view would keep the previous row's state.
		if (null == convertView) {
			convertView = this.inflater.inflate(
					R.layout.course_view_detail_dir_section, null);
		}
		RelativeLayout sectionLayout = (RelativeLayout) convertView
				.findViewById(R.id.sectionLayout);
		TextView itemJie = (TextView) convertView
				.findViewById(R.id.course_sub_dir_jie);
		TextView itemTime = (TextView) convertView
				.findViewById(R.id.course_sub_dir_time);
		TextView item = (TextView) convertView
				.findViewById(R.id.course_sub_dir_title);
		ImageView imageIcon = (ImageView) convertView
				.findViewById(R.id.image_icon); // 目录播放按钮图标

		int sectionSizes = this.scormitemList.get(groupPosition).getItemlist()
				.size();

		final DetailSectionBean bean = (DetailSectionBean) getChild(
				groupPosition, childPosition);
		if (bean.getParam_string().equals(
				ResourceUtils.getString(R.string.course_zero_minu))) {
			itemTime.setVisibility(View.INVISIBLE);
		} else {
			itemTime.setVisibility(View.INVISIBLE);
			itemTime.setText(bean.getParam_string());
		}
		item.setText(bean.getTitle());

		// Builds the section label by replacing "%s" with the 1-based index, e.g. childPosition 2
		// gives "3".
		itemJie.setText(ResourceUtils.getString(
				R.string.course_detail_tab_dir_section).replace("%s",
				String.valueOf(childPosition + 1)));

		// 点击文字变色
		if (hasClick
				&& dirView.getCurrent_groupPosition() == groupPosition
				&& dirView.getCurrent_childPosition() == childPosition) {

			itemTime.setTextColor(ResourceUtils.getColor(
					R.color.course_detail_tabviewpager_txt));
			item.setTextColor(ResourceUtils.getColor(
					R.color.course_detail_tabviewpager_txt));
			itemJie.setTextColor(ResourceUtils.getColor(
					R.color.course_detail_tabviewpager_txt));

		} else {
			itemTime.setTextColor(ResourceUtils.getColor(
					R.color.brief_color));
			item.setTextColor(ResourceUtils.getColor(
					R.color.brief_color));
			itemJie.setTextColor(ResourceUtils.getColor(
					R.color.brief_color));
		}

		// 设置播放按钮样式
		if (bean.getLesson_status().equals(
				CourseStudyController.completed)
				|| bean.getLesson_status().equals(
						CourseStudyController.passed)) {
			imageIcon.setImageDrawable(ResourceUtils
					.getDrawable(R.drawable.course_icon_play_pre)); // 播放过
		} else {
			imageIcon.setImageDrawable(ResourceUtils
					.getDrawable(R.drawable.course_icon_play_nor)); // 没有播放过
		}
		// A single section is represented by its chapter row, so its child row is hidden by
		// forcing the section layout height to 0.
		if (sectionSizes == 1) { // 无节，只有章
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sectionLayout
					.getLayoutParams();
			params.height = 0;
			sectionLayout.setLayoutParams(params);

			convertView.setBackgroundDrawable(ResourceUtils.getDrawable(
					R.drawable.course_sub_bg));
			convertView.setPadding(0, 0, 0, 0);// 设置内边距
			
		} else {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sectionLayout
					.getLayoutParams();
			// Restores the 25dp height, because a recycled view may still carry the 0 height set
			// above.
			params.height = DisplayUtils.dip2px(activity, 25);
			sectionLayout.setLayoutParams(params);

			// The last section of a chapter gets the course_sub_bg background and 10dp bottom
			// padding; the others get white and 5dp. With 3 sections, only childPosition 2 takes
			// the first branch.
			if (childPosition == sectionSizes - 1) {
				convertView.setBackgroundDrawable(ResourceUtils.getDrawable(
						R.drawable.course_sub_bg));
				convertView.setPadding(0, DisplayUtils.dip2px(activity, 5), 0,
						DisplayUtils.dip2px(activity, 10));
			} else {
				convertView.setBackgroundColor(ResourceUtils.getColor(
						com.gensee.rtmpresourcelib.R.color.white));
				convertView.setPadding(0, DisplayUtils.dip2px(activity, 5), 0,
						DisplayUtils.dip2px(activity, 5));
			}
			
		}
		return convertView;
	}

	// 返回某个节点的子项个数 groupPosition 节点项id
	@Override
	public int getChildrenCount(int groupPosition) {

		int size = 0;
		try {
			// Returns 0 if the group index is out of range or the item list is null, since the
			// exception is swallowed.
			size = this.scormitemList.get(groupPosition).getItemlist().size();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;
	}

	@Override
	public int getGroupTypeCount() {
		// Paired with getGroupType returning the position, each group gets its own view type, so a
		// recycled group view is only reused for the same chapter position.
		return this.scormitemList.size();
	}

	@Override
	public int getGroupType(int groupPosition) {
		return groupPosition;
	}

	// 获取组节点的数据
	@Override
	public Object getGroup(final int groupPosition) {
		return this.scormitemList;
	}

	// 获取节点的总个数
	@Override
	public int getGroupCount() {
		return this.scormitemList.size();
	}

	// 获取节点项id
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	// 获取组节点的视图 group表示组
	@SuppressLint("InflateParams")
	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// The whole bind is guarded. A chapter with an empty item list makes get(0) below throw,
		// so that row is returned only partly bound.
		try {
			if (null == convertView) {
				convertView = this.inflater.inflate(
						R.layout.course_view_detail_dir_chapter, null);
			}
			RelativeLayout sectionLayout = (RelativeLayout) convertView
					.findViewById(R.id.sectionLayout);
			final TextView group = (TextView) convertView
					.findViewById(R.id.course_group_dir_zhang);
			final TextView title = (TextView) convertView
					.findViewById(R.id.course_group_dir_title);
			final ImageView imageIcon = (ImageView) convertView
					.findViewById(R.id.image_icon); // 目录播放按钮图标
			TextView itemTime = (TextView) convertView
					.findViewById(R.id.course_sub_dir_time);

			final DetailChapterBean mObject = this.scormitemList
					.get(groupPosition);
			DetailSectionBean bean = mObject.getItemlist()
					.get(0);

			final int sectionSizes = mObject.getItemlist().size();
			// Chapters with several sections show the catalog icon, hide the time, and use the sub
			// background with 8dp bottom padding.
			if (sectionSizes > 1) { // 当前节点下有多个小节
				imageIcon.setImageDrawable(ResourceUtils
						.getDrawable(R.drawable.course_icon_catalog));
				itemTime.setVisibility(View.GONE);
				sectionLayout.setBackgroundDrawable(ResourceUtils.getDrawable(
						R.drawable.course_sub_bg));
				sectionLayout.setPadding(0, 0, 0,
						DisplayUtils.dip2px(activity, 8));
				imageIcon.setPadding(0, 0, 0,
						DisplayUtils.dip2px(activity, 8));
				convertView.setPadding(0, DisplayUtils.dip2px(activity, 8),
						0, 0);
			} else { // 一个小结或者没有小结
				// With one section, the chapter row mirrors that section's play status, time and
				// highlight, comparing against child position 0.
				if (bean.getLesson_status().equals(
						CourseStudyController.completed)
						|| bean.getLesson_status().equals(
								CourseStudyController.passed)) {
					imageIcon.setImageDrawable(ResourceUtils
							.getDrawable(R.drawable.course_icon_play_pre)); // 学习过
				} else {
					imageIcon.setImageDrawable(ResourceUtils
							.getDrawable(R.drawable.course_icon_play_nor)); // 没有学习过
				}

				if (bean.getParam_string().equals(
						ResourceUtils.getString(R.string.course_zero_minu))) {
					itemTime.setVisibility(View.INVISIBLE);
				} else {
					itemTime.setVisibility(View.INVISIBLE);
					itemTime.setText(bean.getParam_string());
				}

				// 点击文字变色
				if (hasClick &&
						dirView.getCurrent_groupPosition() == groupPosition &&
						dirView.getCurrent_childPosition() == 0) {
					itemTime.setTextColor(ResourceUtils
							.getColor(
									R.color.course_detail_tabviewpager_txt));
					group.setTextColor(ResourceUtils
							.getColor(
									R.color.course_detail_tabviewpager_txt));
					title.setTextColor(ResourceUtils
							.getColor(
									R.color.course_detail_tabviewpager_txt));

				} else {
					itemTime.setTextColor(ResourceUtils.getColor(
							R.color.brief_color));
					group.setTextColor(ResourceUtils.getColor(
							R.color.title_color));
					title.setTextColor(ResourceUtils.getColor(
							R.color.title_color));
				}

				// Resets the background and paddings set in the multi-section branch, in case this
				// view was recycled from such a row.
				sectionLayout.setBackgroundColor(ResourceUtils.getColor(
						com.gensee.rtmpresourcelib.R.color.white));
				sectionLayout.setPadding(0, 0, 0, 0);
				imageIcon.setPadding(0, 0, 0, 0);
				convertView.setPadding(0, DisplayUtils.dip2px(activity, 8),
						0, 0);
			}
			try {
				String scoItemTitle = mObject.getName();
				title.setText(scoItemTitle);
				int Chapter=groupPosition + 1;
				// The chapter label is 1-based, e.g. groupPosition 0 gives "1" in place of "%s".
				group.setText(ResourceUtils.getString(
						R.string.course_detail_tab_dir_chapter).replace("%s",
						String.valueOf(Chapter)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A new listener replaces the old one on every bind and captures this row's
			// groupPosition and sectionSizes; it acts only when the chapter has exactly one
			// section.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (sectionSizes == 1) { 
						// An apply status of 0 shows the no-permission hint, and any status other
						// than 4 shows the click-to-study hint; only status 4 goes on to playback.
						if (activity.getDetailBean().getApply_status() == 0) {
							ToastUtils.show(
									activity,
									activity.preStr(R.string.course_detail_study_noauthor_hint));
						} else if (activity.getDetailBean().getApply_status() != 4) {
							ToastUtils.show(
									activity,
									activity.preStr(R.string.course_detail_tab_dir_click_study));
						} else {
							// Re-clicking the chapter that is already selected while media is
							// playing toggles pause/play instead of restarting it.
							if (VitamioPlayerLayout.isPlayVedioNow
									&& groupPosition == dirView
											.getCurrent_groupPosition()
									&& dirView.getCurrent_childPosition() == 0) {// 当前音视频是点击的音视频 那么点击暂停、播放
								activity.getVedioView()
										.setStopOrPlay();
							} else {
								try {
									// The order matters: positions first, then the chapter (taken
									// from DetailDirView's own list) and its first section, then
									// studyCourse. The highlight is switched on and the list
									// redrawn last; any failure shows the chapter error toast.
									dirView.setCurrent_groupPosition(groupPosition);
									dirView.setCurrent_childPosition(0);
									dirView.setChapterBean(dirView
											.getChapterBeans().get(groupPosition));
									dirView.setSectionBean(dirView.getChapterBean()
											.getItemlist().get(0));
									activity.getController().getTabPagerController()
											.studyCourse(dirView.getChapterBean(), dirView.getSectionBean());
									
									dirView.getAdapter().setHasClick(true);
									dirView.getAdapter().notifyDataSetChanged();
									
								} catch (Exception e) {
									e.printStackTrace();
									ToastUtils.show(
											activity,
											ResourceUtils.getString(
													R.string.course_detail_fail_err_chapter));
								}
							}
						}
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions and change whenever the list contents shift.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public boolean isEmpty() {
		return false;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public void onGroupCollapsed(int groupPosition) {
		super.onGroupCollapsed(groupPosition);
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
		super.onGroupExpanded(groupPosition);
	}

	/**
	 * 设置点击标志
	 * @param hasClick the hasClick to set
	 */
	public void setHasClick(boolean hasClick) {
		// Set from the click handler through DetailDirView's adapter; it shows only after
		// notifyDataSetChanged triggers a rebind.
		this.hasClick = hasClick;
	}

}
