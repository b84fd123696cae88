/*
 * Shows a course's chapters and sections as a fully expanded list and starts study of the section
 * tapped. The constructor inflates the layout and requires a CourseDetailActivity context.
 * initEvent must be called after CourseDetailActivity.categoryBean and the activity's controller
 * exist. A tap is refused with a hint unless the apply status is STUDY_STATUS_APPLYED. Tapping the
 * section already playing toggles play and pause; any other section goes to
 * TabViewPagerController.studyCourse.
 */
package com.pelvolix.mlds.business.course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.course.adapter.DetailDirItemAdapter;
import com.pelvolix.mlds.business.course.bean.DetailChapterBean;
import com.pelvolix.mlds.business.course.bean.DetailSectionBean;
import com.pelvolix.mlds.business.course.bean.ScormCategoryBean;
import com.pelvolix.mlds.business.course.controller.TabViewPagerController;
import com.pelvolix.mlds.common.base.model.media.vitamio.VitamioPlayerLayout;
import com.pelvolix.mlds.common.base.model.skin.view.SkinRelativeLayout;
import com.pelvolix.mlds.common.myview.listview.UpAndDownExpandableListView;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import java.util.List;

/**
 * @ClassName: CoursePlayItemView 
 * @Description: 列表的Item动作
 */

public class CoursePlayItemView extends SkinRelativeLayout implements
		ExpandableListView.OnChildClickListener {

	private UpAndDownExpandableListView listView;
	/**
	 * The cast in the constructor throws if the view is inflated in any other activity.
	 */
	private CourseDetailActivity activity;
	private ScormCategoryBean scromCategory;
	private List<DetailChapterBean> chapterBeans;
	private DetailDirItemAdapter adapter;
	private DetailChapterBean chapterBean;
	private DetailSectionBean sectionBean;
	private TabViewPagerController tabPagerController;

	/**
	 * Both start at 0, so while a video is playing, a first tap on group 0, child 0 toggles
	 * playback instead of restarting it.
	 */
	private int current_groupPosition = 0;
	private int current_childPosition = 0;

	public CoursePlayItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		activity = (CourseDetailActivity) context;
		LayoutInflater.from(context).inflate(R.layout.media_play_list_view,
				this, true);
		initView();
	}

	private void initView() {
		listView = (UpAndDownExpandableListView) findViewById(R.id.ExpandlistView);
	}

	public void initEvent() {
		scromCategory = CourseDetailActivity.categoryBean;
		chapterBeans = scromCategory.getList();
		tabPagerController = activity.getController().getTabPagerController();
		listView.setOnChildClickListener(this);
		listView.setDivider(null);
	
		adapter = new DetailDirItemAdapter(activity, chapterBeans,
				tabPagerController, this);
		listView.setAdapter(adapter);
		// With every group still collapsed, the count equals the number of chapters: three
		// chapters give 3, and groups 0 to 2 are expanded.
		int groupCount = listView.getCount();
		listView.setGroupIndicator(null);
		for (int i = 0; i < groupCount; i++) {
			listView.expandGroup(i);
		}
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// Status 0 (not authorised) gets its own hint, and every other status except 4 (applied)
		// gets the apply-first hint.
		if (activity.getDetailBean().getApply_status() == CourseDetailActivity.STUDY_STATUS_NOAUTHOR ) {
			ToastUtils.show(activity,activity.preStr(R.string.course_detail_study_noauthor_hint));
		}else if (activity.getDetailBean().getApply_status() != CourseDetailActivity.STUDY_STATUS_APPLYED) {
			ToastUtils.show(activity,activity.preStr(R.string.course_detail_tab_dir_click_study));
		}else {
			// The play/pause toggle applies only when a video is playing and the tap matches the
			// stored positions.
			if (VitamioPlayerLayout.isPlayVedioNow) {
				if (groupPosition == current_groupPosition
						&& childPosition == current_childPosition) {
					activity.getVedioView().setStopOrPlay();
					return false;
				}
			}
			// Positions are stored before the lookup, so after a failed lookup they still hold the
			// tapped indices.
			try {
				current_groupPosition = groupPosition;
				current_childPosition = childPosition;
				chapterBean = chapterBeans.get(groupPosition);
				sectionBean = chapterBean.getItemlist().get(childPosition);
				tabPagerController.studyCourse(chapterBean, sectionBean);
				// Marks that a section was clicked and redraws so the adapter can show the new
				// selection.
				adapter.setHasClick(true);
				adapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtils.show(activity,
						ResourceUtils.getString(R.string.course_detail_fail_err_chapter));
			}
		}
		// Every branch returns false, leaving the click unconsumed.
		return false;
	}

	public int getCurrent_groupPosition() {
		return current_groupPosition;
	}

	public int getCurrent_childPosition() {
		return current_childPosition;
	}

	/**
	 * Lets other code move the stored position so the play/pause check compares against the
	 * section actually playing.
	 */
	public void setCurrent_groupPosition(int current_groupPosition) {
		this.current_groupPosition = current_groupPosition;
	}

	public void setCurrent_childPosition(int current_childPosition) {
		this.current_childPosition = current_childPosition;
	}

	public List<DetailChapterBean> getChapterBeans() {
		return chapterBeans;
	}

	public DetailDirItemAdapter getAdapter() {
		return adapter;
	}

	public DetailChapterBean getChapterBean() {
		return chapterBean;
	}

	public DetailSectionBean getSectionBean() {
		return sectionBean;
	}

	public void setChapterBean(DetailChapterBean chapterBean) {
		this.chapterBean = chapterBean;
	}

	public void setSectionBean(DetailSectionBean sectionBean) {
		this.sectionBean = sectionBean;
	}
}
