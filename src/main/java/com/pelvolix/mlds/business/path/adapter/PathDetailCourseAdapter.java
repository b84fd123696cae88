/*
 * Backs an ExpandableListView whose groups are learning-path stages and whose children are the
 * elements in each stage's stage_list. Each child is labelled by its elements_type code and marked
 * finished or not from its lesson_status. Exams use a different finished rule from other elements.
 */
package com.pelvolix.mlds.business.path.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.path.bean.PathDetailBCourseBean;
import com.pelvolix.mlds.business.path.bean.PathDetailStageBean;
import com.pelvolix.mlds.business.path.controller.PathStudyController;
import com.pelvolix.mlds.common.utils.ResourceUtils;

import java.util.List;

/**
 * 路径详情 - 目录：阶段及阶段中的课程、考试、面授
 */
public class PathDetailCourseAdapter extends BaseExpandableListAdapter {
	/**
	 * Type codes compared against getElements_type(). Any value other than these two is shown as a
	 * course.
	 */
	private static final String EXAM = "2";
	private static final String FACE_TO_FACE = "3";

	private List<PathDetailStageBean> stageList;
	private LayoutInflater inflater;

	public PathDetailCourseAdapter(Context context, List<PathDetailStageBean> stageList) {
		this.stageList = stageList;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getGroupCount() {
		return stageList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each stage's stage_list must be non-null, since its size is read directly.
		return stageList.get(groupPosition).getStage_list().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return stageList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return stageList.get(groupPosition).getStage_list().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// The icon and the hidden time are the same for every stage, so they are set once at
		// inflation and kept when the view is recycled. Only the stage label is rewritten on each
		// bind; for example, groupPosition 0 reads 第1阶段.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.course_view_detail_dir_chapter, null);
			((ImageView) convertView.findViewById(R.id.image_icon)).setImageDrawable(
					ResourceUtils.getDrawable(R.drawable.course_icon_catalog));
			convertView.findViewById(R.id.course_sub_dir_time).setVisibility(View.GONE);
		}
		((TextView) convertView.findViewById(R.id.course_group_dir_zhang)).setText("第" + (groupPosition + 1) + "阶段");
		return convertView;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.course_view_detail_dir_section, null);
			// Set only at inflation, because no bind changes the time view's visibility.
			convertView.findViewById(R.id.course_sub_dir_time).setVisibility(View.INVISIBLE);
		}
		TextView typeTxt = (TextView) convertView.findViewById(R.id.course_sub_dir_jie);
		TextView nameTxt = (TextView) convertView.findViewById(R.id.course_sub_dir_title);
		ImageView imageIcon = (ImageView) convertView.findViewById(R.id.image_icon);

		PathDetailBCourseBean bean = (PathDetailBCourseBean) getChild(groupPosition, childPosition);
		nameTxt.setText(bean.getElement_name());
		boolean finished;
		// An exam counts as finished only when lesson_status is exactly "1". Other elements count
		// as finished when it equals PathStudyController's completed or passed value. For example,
		// type "3" is labelled 面授 and judged by the second rule.
		if (EXAM.equals(bean.getElements_type())) {
			typeTxt.setText("考试");
			finished = "1".equals(bean.getLesson_status());
		} else {
			typeTxt.setText(FACE_TO_FACE.equals(bean.getElements_type()) ? "面授" : "课程");
			finished = PathStudyController.completed.equals(bean.getLesson_status())
					|| PathStudyController.passed.equals(bean.getLesson_status());
		}
		// Set on every bind so a recycled row never keeps the previous element's icon.
		imageIcon.setImageDrawable(ResourceUtils.getDrawable(finished
				? R.drawable.course_icon_play_pre : R.drawable.course_icon_play_nor));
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
}
