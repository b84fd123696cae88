/*
 * Binds a course outline to an expandable list: each group is a chapter and each child is one of
 * its sections. A chapter with exactly one section is drawn as a playable row, and its single
 * child row is collapsed to zero height. A chapter with several sections shows a catalog icon and
 * lists its sections as children. Highlighting depends on hasClick together with the current group
 * and child positions held by dirView. A click on a single-section chapter checks the activity's
 * apply status, then either toggles playback or stores the new position and beans in dirView,
 * starts study through the tab pager controller, and refreshes through dirView's adapter.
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
import com.pelvolix.mlds.business.course.view.CoursePlayItemView;
import com.pelvolix.mlds.common.base.model.media.vitamio.VitamioPlayerLayout;
import com.pelvolix.mlds.common.utils.DisplayUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import java.util.List;

/**
 * 课程目录子节点适配器
 *
 */
public class DetailDirItemAdapter extends BaseExpandableListAdapter {
	/**
	 * Cast from the constructor's context. Used for dp-to-pixel conversion, the apply status
	 * check, toasts, and reaching the player and the tab pager controller.
	 */
	private CourseDetailActivity activity;
	/**
	 * Chapters in display order: a group position indexes this list, and a child position indexes
	 * that chapter's item list.
	 */
	private List<DetailChapterBean> scormitemList;
	private LayoutInflater inflater;
	/**
	 * False until setHasClick(true) is called; while it is false, no row is drawn in the highlight
	 * colour, even if dirView holds a current position.
	 */
	private boolean hasClick;
	/**
	 * Holds the current group and child positions and the chapter and section beans; these decide
	 * the highlighting, and a group click updates them.
	 */
	private CoursePlayItemView dirView;

	public DetailDirItemAdapter(Context context,
			List<DetailChapterBean> scormitemList,
			TabViewPagerController tabPagerController, CoursePlayItemView dirView) {
		// The context must be a CourseDetailActivity, otherwise this cast throws
		// ClassCastException.
		this.activity = (CourseDetailActivity) context;
		this.scormitemList = scormitemList;
		this.dirView = dirView;
		this.inflater = LayoutInflater.from(context);

	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return scormitemList.get(groupPosition).getItemlist()
				.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		// Layout is inflated only when no recycled view is supplied, so every visibility, colour,
		// height and padding below is set again on each call to overwrite what a reused row kept.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.course_view_detail_dir_section, null);
		}

		RelativeLayout sectionLayout = (RelativeLayout) convertView
				.findViewById(R.id.sectionLayout);
		TextView textSection = (TextView) convertView
				.findViewById(R.id.course_sub_dir_jie);
		TextView sectionTime = (TextView) convertView
				.findViewById(R.id.course_sub_dir_time);
		TextView sectionName = (TextView) convertView
				.findViewById(R.id.course_sub_dir_title);
		ImageView imageIcon = (ImageView) convertView
				.findViewById(R.id.image_icon);

		// The chapter's section count selects the layout branch near the end of this method.
		int sectionSizes = scormitemList.get(groupPosition).getItemlist()
				.size();
		DetailSectionBean sectionBean = (DetailSectionBean) getChild(
				groupPosition, childPosition);
		// Both branches hide the time text; the text is only filled in when it differs from the
		// zero-minute string. getParam_string must not return null, since equals is called on it.
		if (sectionBean.getParam_string().equals(
				ResourceUtils.getString(R.string.course_zero_minu))) {
			sectionTime.setVisibility(View.INVISIBLE);
		} else {
			sectionTime.setVisibility(View.INVISIBLE);
			sectionTime.setText(sectionBean.getParam_string());
		}
		sectionName.setText(sectionBean.getTitle());
		// The 1-based child index is put in place of %s, so child 0 is labelled with 1.
		textSection.setText(ResourceUtils.getString(
				R.string.course_detail_tab_dir_section).replace("%s",
				String.valueOf(childPosition + 1)));

		// 文字变色判断逻辑判断: 1.先判断扩展项是否被点击过，hasClick; 2.再判断 组group和 扩展
		// child是否相等
		if (hasClick
				&& (dirView.getCurrent_groupPosition() == groupPosition && dirView
						.getCurrent_childPosition() == childPosition)) {

			sectionTime.setTextColor(ResourceUtils
					.getColor(R.color.course_detail_tabviewpager_txt));
			sectionName.setTextColor(ResourceUtils
					.getColor(R.color.course_detail_tabviewpager_txt));
			textSection.setTextColor(ResourceUtils
					.getColor(R.color.course_detail_tabviewpager_txt));
		} else {

			sectionTime.setTextColor(ResourceUtils.getColor(R.color.brief_color));
			sectionName.setTextColor(ResourceUtils.getColor(R.color.brief_color));
			textSection.setTextColor(ResourceUtils.getColor(R.color.brief_color));
		}

		// Completed or passed sections get the play_pre icon, and every other status gets
		// play_nor; getLesson_status must not return null here.
		if (sectionBean.getLesson_status().equals(
				CourseStudyController.completed)
				|| sectionBean.getLesson_status().equals(
						CourseStudyController.passed)) {
			imageIcon.setImageDrawable(ResourceUtils
					.getDrawable(R.drawable.course_icon_play_pre));
		} else {
			imageIcon.setImageDrawable(ResourceUtils
					.getDrawable(R.drawable.course_icon_play_nor));
		}

		// With one section the chapter row itself is the playable entry, so the child's
		// sectionLayout is squeezed to zero height and its padding cleared.
		if (sectionSizes == 1) {// 无二级目录
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sectionLayout
					.getLayoutParams();
			layoutParams.height = 0;
			sectionLayout.setLayoutParams(layoutParams);
			convertView.setBackgroundDrawable(ResourceUtils
					.getDrawable(R.drawable.course_sub_bg));
			convertView.setPadding(0, 0, 0, 0);
		} else {// 有二级目录
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sectionLayout
					.getLayoutParams();
			// The 25 dp height is set explicitly because a recycled view may have been collapsed
			// to 0 by the single-section branch.
			layoutParams.height = DisplayUtils.dip2px(activity, 25);
			sectionLayout.setLayoutParams(layoutParams);

			// Example: with 3 sections, children 0 and 1 get a white background and 5 dp of top
			// and bottom padding, while child 2, the last one, gets course_sub_bg with 5 dp top
			// and 10 dp bottom padding.
			if (childPosition == (sectionSizes - 1)) {
				convertView.setBackgroundDrawable(ResourceUtils
						.getDrawable(R.drawable.course_sub_bg));
				convertView
						.setPadding(
								0,
								DisplayUtils.dip2px(activity, 5),
								0,
								(DisplayUtils.dip2px(activity, 10)));
			} else {
				convertView
						.setBackgroundColor(ResourceUtils
								.getColor(com.gensee.rtmpresourcelib.R.color.white));
				convertView.setPadding(0, DisplayUtils.dip2px(activity, 5), 0,
						DisplayUtils.dip2px(activity, 5));
			}
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Any exception, such as a null item list or an out-of-range group, is logged and counted
		// as zero children.
		try {
			return scormitemList.get(groupPosition).getItemlist().size();
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}

	}

	@Override
	public int getGroupTypeCount() {
		// Each group position is its own view type (see getGroupType), so the list only offers a
		// recycled group view back for the same position.
		return scormitemList.size();
	}

	@Override
	public int getGroupType(int groupPosition) {
		// 根据groupPosition判断当前Group使用哪一个type
		return groupPosition;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return scormitemList;
	}

	@Override
	public int getGroupCount() {
		return scormitemList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Any exception while binding, including an empty item list failing at get(0), is logged,
		// and the view is returned with whatever it already held.
		try {
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.course_view_detail_dir_chapter, null);
			}

			final RelativeLayout sectionLayout = (RelativeLayout) convertView
					.findViewById(R.id.sectionLayout);
			TextView textChapter = (TextView) convertView
					.findViewById(R.id.course_group_dir_zhang);
			TextView chapterTitle = (TextView) convertView
					.findViewById(R.id.course_group_dir_title);
			ImageView imageIcon = (ImageView) convertView
					.findViewById(R.id.image_icon);
			final TextView sectionTime = (TextView) convertView
					.findViewById(R.id.course_sub_dir_time);

			final DetailChapterBean mObject = scormitemList.get(groupPosition);
			// The first section supplies the icon, time and status shown on a single-section
			// chapter row.
			DetailSectionBean sectionBean = mObject
					.getItemlist().get(0);
			final int sectionSizes = mObject.getItemlist().size();

			try {
				// Multi-section chapters show the catalog icon, hide the time, and use
				// course_sub_bg with 8 dp bottom padding. The other branch resets these paddings
				// to 0 and the background to white, so a recycled view does not keep them.
				if (sectionSizes > 1) {
					imageIcon.setImageDrawable(ResourceUtils
							.getDrawable(R.drawable.course_icon_catalog));
					sectionTime.setVisibility(View.GONE);
					sectionLayout.setBackgroundDrawable(ResourceUtils
							.getDrawable(R.drawable.course_sub_bg));
					sectionLayout
							.setPadding(0, 0, 0, DisplayUtils.dip2px(activity,
									8));
					imageIcon.setPadding(0, 0, 0,
							DisplayUtils.dip2px(activity, 8));
					convertView.setPadding(0,
							DisplayUtils.dip2px(activity, 8), 0, 0);

				} else {
					if (sectionBean.getLesson_status().equals(
							CourseStudyController.completed)
							|| sectionBean.getLesson_status().equals(
									CourseStudyController.passed)) {
						imageIcon.setImageDrawable(ResourceUtils
								.getDrawable(R.drawable.course_icon_play_pre));
					} else {
						imageIcon.setImageDrawable(ResourceUtils
								.getDrawable(R.drawable.course_icon_play_nor));
					}

					if (sectionBean.getParam_string().equals(
							ResourceUtils.getString(R.string.course_zero_minu))) {
						sectionTime.setVisibility(View.INVISIBLE);
					} else {
						sectionTime.setVisibility(View.INVISIBLE);
						sectionTime.setText(sectionBean.getParam_string());
					}

					// The chapter row is highlighted only when it is the current group and the
					// current child is 0, the only child a single-section chapter has.
					if (hasClick
							&& (dirView.getCurrent_groupPosition() == groupPosition && dirView
									.getCurrent_childPosition() == 0)) {
						sectionTime
								.setTextColor(ResourceUtils
										.getColor(R.color.course_detail_tabviewpager_txt));
						textChapter
								.setTextColor(ResourceUtils
										.getColor(R.color.course_detail_tabviewpager_txt));
						chapterTitle
								.setTextColor(ResourceUtils
										.getColor(R.color.course_detail_tabviewpager_txt));
					} else {
						sectionTime
								.setTextColor(ResourceUtils
										.getColor(R.color.brief_color));
						textChapter
								.setTextColor(ResourceUtils
										.getColor(R.color.title_color));
						chapterTitle
								.setTextColor(ResourceUtils
										.getColor(R.color.title_color));
					}

					sectionLayout
							.setBackgroundColor(ResourceUtils
									.getColor(com.gensee.rtmpresourcelib.R.color.white));
					sectionLayout.setPadding(0, 0, 0, 0);
					imageIcon.setPadding(0, 0, 0, 0);
					convertView.setPadding(0,
							DisplayUtils.dip2px(activity, 8), 0, 0);
				}

				// Title and chapter number are set inside their own try, so a failure here does
				// not skip installing the click listener below; e.g. group 2 is labelled with 3.
				try {
					String name = mObject.getName();
					chapterTitle.setText(name);
					int Chapter = groupPosition + 1;
					textChapter.setText(ResourceUtils.getString(
							R.string.course_detail_tab_dir_chapter).replace(
							"%s", String.valueOf(Chapter)));

				} catch (Exception e) {
					e.printStackTrace();
				}

				// The listener acts only when the chapter has exactly one section; for
				// multi-section chapter rows it does nothing.
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (sectionSizes == 1) {
							// Apply status 0 shows one hint, and any other status except 4 shows
							// another; only status 4 goes on to playback.
							if (activity.getDetailBean().getApply_status() == 0) {
								ToastUtils
										.show(activity,
												activity.preStr(R.string.course_detail_study_noauthor_hint));
							} else if (activity.getDetailBean()
									.getApply_status() != 4) {
								ToastUtils
										.show(activity,
												activity.preStr(R.string.course_detail_tab_dir_click_study));
							} else {
								// Clicking the chapter that is already current while the player
								// reports playing toggles pause/play instead of restarting it.
								if (VitamioPlayerLayout.isPlayVedioNow
										&& groupPosition == dirView
												.getCurrent_groupPosition()
										&& dirView.getCurrent_childPosition() == 0) {
									// 播放暂停状态控制
									activity.getVedioView().setStopOrPlay();
								} else {
									try {
										
										// Positions and beans are stored in dirView first, because
										// studyCourse is passed the beans read back from dirView.
										dirView.setCurrent_groupPosition(groupPosition);
										dirView.setCurrent_childPosition(0);
										dirView.setChapterBean(dirView.getChapterBeans().get(groupPosition));
										dirView.setSectionBean(dirView.getChapterBean().getItemlist().get(0));
										
										// 点击默认播放
										activity.getController().getTabPagerController().studyCourse(dirView.getChapterBean(), dirView.getSectionBean());

										// hasClick is set before the refresh so the redraw applies
										// the new highlight; any exception in this block shows the
										// chapter-error toast instead.
										dirView.getAdapter().setHasClick(true);
										dirView.getAdapter()
												.notifyDataSetChanged();
									} catch (Exception e) {
										e.printStackTrace();
										ToastUtils
												.show(activity,ResourceUtils.getString(R.string.course_detail_fail_err_chapter));
									}

								}
							}
						}
					}
				});

			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public void onGroupCollapsed(int groupPosition) {
		super.onGroupCollapsed(groupPosition);

	}

	@Override
	public void onGroupExpanded(int groupPosition) {
		super.onGroupExpanded(groupPosition);

	}

	@Override
	public boolean isEmpty() {
		// Reports non-empty even when the chapter list has no entries.
		return false;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	/**
	 * The group click handler sets this to true through dirView's adapter; nothing in this class
	 * sets it back to false.
	 */
	public void setHasClick(boolean hasClick) {
		this.hasClick = hasClick;
	}


}
