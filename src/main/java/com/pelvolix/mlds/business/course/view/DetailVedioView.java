/*
 * Embeds the Vitamio player layout in the course detail screen and forwards playback, lifecycle
 * and rotation calls to it. The constructor builds the view only when hosted by a
 * CourseDetailActivity. Every method except startCoursePlay then assumes that the activity and the
 * player exist. Taps on the player come back through clickPlayView, which checks the course's
 * apply status and starts the section selected in the directory tab. nextPlayVedio hands the
 * current media, position and entry time to the study controller.
 */
package com.pelvolix.mlds.business.course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.course.bean.DetailChapterBean;
import com.pelvolix.mlds.business.course.bean.DetailSectionBean;
import com.pelvolix.mlds.common.base.model.media.MediaPlayBean;
import com.pelvolix.mlds.common.base.model.media.VedioDatasBean;
import com.pelvolix.mlds.common.base.model.media.vitamio.VitamioPlayerLayout;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

/**
 * 课程视频
 *
 */
public class DetailVedioView extends RelativeLayout implements
		VitamioPlayerLayout.ClickPlayViewImpl {

	/**
	 * Static, so one flag is shared by all instances; the constructor resets it to false and
	 * onConfigurationChanged sets it.
	 */
	public static boolean fullScreen;

	private VitamioPlayerLayout mp4PlayView;

	private CourseDetailActivity activity;

	/**
	 * Created once and reused: each startCoursePlay overwrites its media bean and cache flag
	 * before passing it to the player.
	 */
	private VedioDatasBean datasBean;

	public DetailVedioView(final Context context, AttributeSet attrs) {
		super(context, attrs);
		// With any other context nothing is inflated and all three fields stay null.
		if (context instanceof CourseDetailActivity) {
			fullScreen = false;
			activity = (CourseDetailActivity) context;
			LayoutInflater.from(context).inflate(
					R.layout.course_view_detail_vedio, this, true);

			mp4PlayView = (VitamioPlayerLayout) findViewById(R.id.mp4PlayView);
			datasBean = new VedioDatasBean();
			
			// Registers this view so that player taps reach clickPlayView and nextPlayVedio.
			mp4PlayView.setClickPlayViewImpl(this);

		}
	}

	public void startCoursePlay(MediaPlayBean _mediaPlayBean,
			boolean _isCarchLoad, String VedioType) {

		if (activity != null) {
		  
			datasBean.setMediaPlayBean(_mediaPlayBean);
	
			datasBean.setCarchLoad(_isCarchLoad);
			
			mp4PlayView.startViewPlay(datasBean, VedioType, activity
					.getDetailBean().getCover_url());
		}

	}

	public void onPause() {
		// Pause and resume are forwarded only while the shared VitamioPlayerLayout flag says a
		// video is playing.
		if (VitamioPlayerLayout.isPlayVedioNow) {
			mp4PlayView.onPause();
		}
	}

	public void onResume() {

		if (VitamioPlayerLayout.isPlayVedioNow) {
			mp4PlayView.onResume();
		}
	}

	public void setStopOrPlay() {
		mp4PlayView.setStopOrPlay();
	}

	public void onDestroy() {
		mp4PlayView.onDestroy();
	}

	/**
	 * 根据当前播放状态设置播放视图是否可点击
	 */
	public void setCanClickable() {

		mp4PlayView.setCanClickable(VitamioPlayerLayout.isPlayVedioNow);
	}

	/**
	 * 旋转后改变布局
	 * 
	 * @param _orientation
	 */
	public void onConfigurationChanged(int _orientation) {

		// 2 is Android's landscape orientation value, so fullScreen is true only in landscape.
		fullScreen = _orientation == 2 ? true : false;

		mp4PlayView.onConfigurationChanged(_orientation);
	}

	public MediaPlayBean getMediaPlayBean() {

		return mp4PlayView.getMediaPlayBean();
	}

	public int getVideoViewCurrentPosition() {

		return mp4PlayView.getVideoViewCurrentPosition();

	}

	/**
	 * 获得进入视频的时间
	 * 
	 * @return
	 */
	public long getInTime() {

		return mp4PlayView.getInTime();
	}


	@Override
	public void clickPlayView() {
		// Status 0 shows one hint, status 4 starts the section selected in the directory tab, and
		// any other value shows the hint to start studying.
		if (activity.getDetailBean().getApply_status() == 0) {
			ToastUtils.show(activity,
					activity.preStr(R.string.course_detail_study_noauthor_hint));
		} else if (activity.getDetailBean().getApply_status() == 4) {
			try {
				DetailDirView dirView = activity.getTabViewPager()
						.getDetailDirView();
				// The chapter and section come from the directory's current group and child
				// positions; an out-of-range position throws and falls through to the failure
				// toast below.
				DetailChapterBean chapterBean = dirView.getChapterBeans().get(
						dirView.getCurrent_groupPosition());
				DetailSectionBean sectionBean = chapterBean.getItemlist().get(
						dirView.getCurrent_childPosition());
				activity.getTabViewPager().getDetailDirView()
						.setChapterBean(chapterBean);
				activity.getTabViewPager().getDetailDirView()
						.setSectionBean(sectionBean);
				activity.getController().getTabPagerController()
						.studyCourse(chapterBean, sectionBean);

				// Marks the directory adapter as clicked and redraws the list once the study
				// request has been issued.
				activity.getTabViewPager().getDetailDirView().getAdapter()
						.setHasClick(true);
				activity.getTabViewPager().getDetailDirView().getAdapter()
						.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
				
				ToastUtils.show(activity,ResourceUtils.getString(R.string.course_detail_fail_err_chapter));
			}

		} else {
			ToastUtils.show(activity,
					activity.preStr(R.string.course_detail_tab_dir_click_study));
		}
	}

	public float getVideoProgress() {

		return mp4PlayView.getVideoProgress();

	}

	public float getStudyProgress() {

		return mp4PlayView.getStudyProgress();

	}

	@Override
	public void nextPlayVedio() {
		// Passes false and true with the current media bean, position and entry time, read back
		// through the activity's vedio view.
		activity.getController()
				.getTabPagerController()
				.getStudyController()
				.saveCurrentToNextScorm(
						false,
						true,
						activity.getVedioView().getMediaPlayBean(),
						activity.getVedioView().getVideoViewCurrentPosition(),
						activity.getVedioView().getInTime());
	}

	public void resetVedioView() {
		mp4PlayView.resetVedioView(activity.getDetailBean().getCover_url());
	}
	

	public void stopPlaybackAndCanCoutinue(){
		mp4PlayView.stopPlaybackAndCanCoutinue();
	}
	
	public void setDefaultImg(){
		mp4PlayView.setDefaultImg(activity.getDetailBean().getCover_url(), "course");
	}
	
}
