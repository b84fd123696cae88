/*
 * Builds the playlist panel of chapters and sections that sits over the video player in
 * PathDetailActivity. initEvent fills an expandable list, expands every group and wires the close
 * icon. A tap on a section does one of two things: if that same section of the same course is
 * already playing, it toggles play or pause; otherwise it passes the chapter and section to
 * TabViewPagerController.studyCourse, hides the panel and refreshes the adapter. The selected
 * positions and beans stay in fields that the adapter and other callers read and change through
 * the getters and setters.
 */
package com.pelvolix.mlds.business.path.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.path.adapter.DetailDirItemAdapter;
import com.pelvolix.mlds.business.path.bean.PathCourseChapterBean;
import com.pelvolix.mlds.business.path.bean.PathCourseSectionBean;
import com.pelvolix.mlds.business.path.controller.TabViewPagerController;
import com.pelvolix.mlds.common.base.model.media.vitamio.VitamioPlayerLayout;
import com.pelvolix.mlds.common.base.model.skin.view.SkinRelativeLayout;
import com.pelvolix.mlds.common.myview.listview.UpAndDownExpandableListView;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CoursePlayItemView extends SkinRelativeLayout implements ExpandableListView.OnChildClickListener{

	private PathDetailActivity activity;
	private TabViewPagerController tabPagerController;

	private UpAndDownExpandableListView listView;
	private List<PathCourseChapterBean> chapterBeans = new ArrayList<PathCourseChapterBean>();
	private DetailDirItemAdapter adapter;
	private PathCourseChapterBean chapterBean;
	private PathCourseSectionBean sectionBean;

	private int current_groupPosition = 0, current_childPosition = 0;
	private String course_id,first_course_id;

	private ImageView iv_close;

	public CoursePlayItemView(Context context) {
		super(context, null);
		// The context must be a PathDetailActivity, or this cast throws ClassCastException.
		this.activity = (PathDetailActivity) context;
		// Inflating with attach set to true makes the layout's children part of this view, so
		// initView can find them.
		LayoutInflater.from(context).inflate(R.layout.path_media_play_list_view, this, true);
		initView();
	}

	private void initView() {
		listView = (UpAndDownExpandableListView) findViewById(R.id.ExpandlistView);
		iv_close=(ImageView) findViewById(R.id.iv_close);
	}

	/**
	 * Call this before any click reaches the list. The chapters are copied into the existing list,
	 * so the adapter and getChapterBeans keep one shared list.
	 */
	public void initEvent(ArrayList<PathCourseChapterBean> pathCourseChapterBeans,String course_id_one) {
		this.course_id = course_id_one;
		chapterBeans.clear();
		chapterBeans.addAll(pathCourseChapterBeans);

		tabPagerController =  activity.getPathDetailController().getTabPagerController();
		tabPagerController.course_id= course_id_one;

		listView.setOnChildClickListener(this);
		listView.setDivider(null);
		adapter = new DetailDirItemAdapter(activity, chapterBeans, tabPagerController,this);
		listView.setAdapter(adapter);

		// The adapter has just been set, so every group starts collapsed and the visible row count
		// equals the number of chapters.
		int groupCount = listView.getCount();
		listView.setGroupIndicator(null);
		for (int i = 0; i < groupCount; i++) {
			listView.expandGroup(i);
		}

		iv_close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				closePopView();	
			}
		});
	}

	/**
	 * Hides the playlist panel and shows the button that reopens it, each with a slide animation.
	 */
	public void closePopView(){
		activity.getVedioView().getPopView().setVisibility(View.GONE);
		activity.getVedioView().getPopView().setAnimation(AnimationUtils.makeOutAnimation(activity, true));
		activity.getVedioView().getPopViewOpen().setVisibility(View.VISIBLE);
		activity.getVedioView().getPopViewOpen().setAnimation(AnimationUtils.makeInAnimation(activity, false));
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// On the first tap first_course_id is still null, and equalsIgnoreCase(null) is false. So
		// a tap on group 0, child 0 goes to the else branch even though both positions start at 0.
		if(VitamioPlayerLayout.isPlayVedioNow && groupPosition == current_groupPosition && childPosition == current_childPosition
				&& (course_id.equalsIgnoreCase(first_course_id))){
			activity.getVedioView().setStopOrPlay();
		}else{
			try {
				// These fields are set before the lookups below, so if a lookup throws they keep
				// the new values.
				first_course_id=course_id;
				current_groupPosition = groupPosition;
				current_childPosition = childPosition;
				chapterBean = chapterBeans.get(groupPosition);
				// Throws if childPosition is out of range or the item is not a
				// PathCourseSectionBean; the catch then shows the chapter-error toast.
				sectionBean = (PathCourseSectionBean) chapterBean.getItemlist().get(childPosition);
				tabPagerController.studyCourse(chapterBean, sectionBean);
				closePopView();
				adapter.setHasClick(true);
				adapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtils.show(activity, ResourceUtils.getString(R.string.course_detail_fail_err_chapter));
			}
		}


		// Returning false leaves the click unconsumed, so the list's default handling still runs.
		return false;
	}
	public int getCurrent_groupPosition() {
		return current_groupPosition;
	}

	public int getCurrent_childPosition() {
		return current_childPosition;
	}

	public void setCurrent_groupPosition(int current_groupPosition) {
		this.current_groupPosition = current_groupPosition;
	}

	public void setCurrent_childPosition(int current_childPosition) {
		this.current_childPosition = current_childPosition;
	}

	public List<PathCourseChapterBean> getChapterBeans() {
		return chapterBeans;
	}

	public DetailDirItemAdapter getAdapter() {
		return adapter;
	}

	/**
	 * When nothing has been selected, a new empty bean is returned each time, so callers never get
	 * null but changes to it are not kept.
	 */
	public PathCourseChapterBean getChapterBean() {
		if (chapterBean == null) {
			return new PathCourseChapterBean();
		}
		return chapterBean;
	}

	public PathCourseSectionBean getSectionBean() {
		if (sectionBean == null) {
			return new PathCourseSectionBean();
		}
		return sectionBean;
	}

	public void setChapterBean(PathCourseChapterBean chapterBean) {
		this.chapterBean = chapterBean;
	}

	public void setSectionBean(PathCourseSectionBean sectionBean) {
		this.sectionBean = sectionBean;
	}

}
