/*
 * Binds a mixed list of home-page "more" items into one reusable row layout that holds nine
 * sub-layouts, one per kind of content. getView takes or makes a ViewHolder, hides the sub-layout
 * this row view showed last time, then chooseLayout picks a display method by the item's class;
 * HomeMoreActivityBean and HomeMoreObliBean items go through a second choice on their type string.
 * Each display method makes its own sub-layout visible, records it in the holder as
 * lastDisplayLayout, and fills its views from the bean. All helpers read the adapter-level
 * viewHolder field, so they work only after getView has pointed it at the holder of the row being
 * bound.
 */
package com.pelvolix.mlds.business.main.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvolix.mlds.business.home.bean.HomeCourseBean;
import com.pelvolix.mlds.business.home.bean.HomeLecturerBean;
import com.pelvolix.mlds.business.home.bean.HomeTopicBean;
import com.pelvolix.mlds.business.home.view.HomeActLayout;
import com.pelvolix.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.main.bean.HomeMoreActivityBean;
import com.pelvolix.mlds.business.main.bean.HomeMoreObliBean;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.controller.ImageController;
import com.pelvolix.mlds.common.utils.ImageLoaderHelper;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.TimeUtils;

import java.util.List;

/**
 * Renders each list position with one shared layout and shows only the sub-layout that fits the
 * item; context and list are inherited from ListAdapter.
 */
public class MoreContentAdapter extends ListAdapter {

	/**
	 * Holder of the row currently being bound. getView overwrites it on each call before any
	 * helper runs, and every helper reads it instead of taking a parameter, so the helpers must
	 * only be called during a getView pass.
	 */
	private ViewHolder viewHolder;
	// 线下课程 public
	public static final String ACT_PUB_CLASS = "1";
	// 问卷调查 public
	public static final String ACT_PUB_SURVEY = "2";
	// 报名测评
	public static final String ACT_SIGN_UP_EXAM = "3";
	// 直播_gensee
	public static final String ACT_LIVE = "4";
	// 精品微课 course
	public static final String LIVE_COURSE_TYPE = "course";
	// 模拟考试
	public static final String ACT_MODEL_EXAM = "5";
	// 线下培训 train
	public static final String CLASS_TYPE = "train";
	// 微课直播 gensee
	public static final String LIVE_TYPE = "gensee";
	// 问卷调查 survey
	public static final String SURVEY_TYPE = "survey";
	// 我的考试 exam
	public static final String TEST_TYPE = "exam";
	// 学习路径 path
	public static final String STUDY_PATH_TYPE = "path";

	/**
	 * The list is typed List<?> because it mixes course, topic, lecturer, activity and
	 * HomeMoreObliBean items; chooseLayout tells them apart with instanceof at bind time.
	 */
	public MoreContentAdapter(Context context, List<?> meetList) {
		super(context, meetList);
	}

	/**
	 * Every row uses the same layout resource; which part is visible is decided later in getView,
	 * not by choosing a different layout here.
	 */
	@Override
	public View inflate() {
		return InflaterUtils.inflater(context, R.layout.more_content_item_layout);
	}

	/**
	 * A new row view gets a holder that is built once and stored as its tag, and a recycled view
	 * hands its holder back, so the findViewById lookups run only when a view is created.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Assigned to the field before getViewHolder runs, because that method fills the
			// field's holder rather than a local one.
			viewHolder = new ViewHolder();
			convertView = inflate();
			getViewHolder(convertView);
			// Storing the holder in the tag lets the else branch recover it when this view is
			// reused for another position.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Must come before chooseLayout, because chooseLayout replaces lastDisplayLayout with the
		// new sub-layout and hiding afterwards would hide the one just shown. Example: a row that
		// last showed a course is reused for a survey, so the course layout goes GONE and then the
		// survey layout turns VISIBLE.
		hideItem();
		// If the item's class or type matches no branch, no sub-layout is switched on for this
		// position.
		chooseLayout(position);
		return convertView;
	}

	/**
	 * Looks up the nine sub-layouts from the row, then each kind's child views inside its own
	 * sub-layout; runs once per new row view.
	 */
	private void getViewHolder(View convertView) {
		// These casts and the ones below must match the view types in the layout XML, or the cast
		// throws ClassCastException.
		viewHolder.moreCourseLayout = (RelativeLayout) convertView.findViewById(R.id.more_coure_layout);
		viewHolder.moreTopicLayout = (LinearLayout) convertView.findViewById(R.id.more_topic_layout);
		viewHolder.moreLectureLayout = (LinearLayout) convertView.findViewById(R.id.more_lecture_layout);
		viewHolder.moreClassLayout = (LinearLayout) convertView.findViewById(R.id.more_class_layout);
		viewHolder.moreLiveLayout = (LinearLayout) convertView.findViewById(R.id.more_live_layout);
		viewHolder.moreTestLayout = (RelativeLayout) convertView.findViewById(R.id.more_test_layout);
		viewHolder.moreSurveyLayout = (RelativeLayout) convertView.findViewById(R.id.more_survey_layout);
		viewHolder.moreLiveCoureLayout = (RelativeLayout) convertView.findViewById(R.id.more_live_coure_item_layout);
		viewHolder.morePathLayout = (RelativeLayout) convertView.findViewById(R.id.more_path_layout);

		// 课程的布局
		viewHolder.courseViewHodler.moreCourseCover = (ImageView) viewHolder.moreCourseLayout
				.findViewById(R.id.more_course_cover);
		// Child views are searched within moreCourseLayout, not the whole row, so the same ids
		// reused in moreLiveCoureLayout resolve to this sub-layout's own views.
		viewHolder.courseViewHodler.moreCourseTitleTxt = (TextView) viewHolder.moreCourseLayout
				.findViewById(R.id.more_course_titleTxt);
		viewHolder.courseViewHodler.moreCourseContentTxt = (TextView) viewHolder.moreCourseLayout
				.findViewById(R.id.more_course_contentTxt);
		viewHolder.courseViewHodler.moreCoursePerson = (TextView) viewHolder.moreCourseLayout
				.findViewById(R.id.more_course_person);
		viewHolder.courseViewHodler.moreCourseStar = (RatingBar) viewHolder.moreCourseLayout
				.findViewById(R.id.more_course_star);

		// 专题的布局
		viewHolder.topicViewHodler.moreTopicName = (TextView) viewHolder.moreTopicLayout
				.findViewById(R.id.more_topic_name);
		viewHolder.topicViewHodler.ivCover = (ImageView) viewHolder.moreTopicLayout.findViewById(R.id.iv_cover);
		viewHolder.topicViewHodler.tvStatus = (TextView) viewHolder.moreTopicLayout.findViewById(R.id.tv_status);
		viewHolder.topicViewHodler.moreTopicTvBrowseNum = (TextView) viewHolder.moreTopicLayout
				.findViewById(R.id.more_topic_tv_browse_num);
		viewHolder.topicViewHodler.moreTopicDescription = (TextView) viewHolder.moreTopicLayout
				.findViewById(R.id.more_topic_description);
		viewHolder.topicViewHodler.moreTopicTvCourseNum = (TextView) viewHolder.moreTopicLayout
				.findViewById(R.id.more_topic_tv_course_num);
		viewHolder.topicViewHodler.moreTopicTvDocNum = (TextView) viewHolder.moreTopicLayout
				.findViewById(R.id.more_topic_tv_doc_num);

		// 讲师的里布局
		viewHolder.lectureViewHodler.ivCover = (ImageView) viewHolder.moreLectureLayout.findViewById(R.id.iv_cover);
		// iv_cover and tv_status occur in several sub-layouts, and scoping the lookup to
		// moreLectureLayout picks the lecturer's copies. Here tv_status is cast to TextView, while
		// the class, survey, live, test, moreLiveCoureLayout and path holders cast it to
		// ImageView.
		viewHolder.lectureViewHodler.tvStatus = (TextView) viewHolder.moreLectureLayout.findViewById(R.id.tv_status);
		viewHolder.lectureViewHodler.moreLectureName = (TextView) viewHolder.moreLectureLayout
				.findViewById(R.id.more_lecture_name);
		viewHolder.lectureViewHodler.moreLectureProffesion = (TextView) viewHolder.moreLectureLayout
				.findViewById(R.id.more_lecture_proffesion);
		viewHolder.lectureViewHodler.moreLectureSection = (TextView) viewHolder.moreLectureLayout
				.findViewById(R.id.more_lecture_section);

		// 调查问卷
		viewHolder.surveyViewHodler.moreSurveLogoImg = (ImageView) viewHolder.moreSurveyLayout
				.findViewById(R.id.more_survey_logo_Img);
		// moreSurveyShowName is later filled with the join-count text, not a name.
		viewHolder.surveyViewHodler.moreSurveyShowName = (TextView) viewHolder.moreSurveyLayout
				.findViewById(R.id.more_survey_show_name);
		viewHolder.surveyViewHodler.moreSurveyBeginTime = (TextView) viewHolder.moreSurveyLayout
				.findViewById(R.id.more_survey_begin_time);
		viewHolder.surveyViewHodler.moreSurveyEndTime = (TextView) viewHolder.moreSurveyLayout
				.findViewById(R.id.more_survey_end_time);
		viewHolder.surveyViewHodler.moreSurveyTitleTv = (TextView) viewHolder.moreSurveyLayout
				.findViewById(R.id.more_survey_titleTxt);
		viewHolder.surveyViewHodler.tvStatus = (ImageView) viewHolder.moreSurveyLayout.findViewById(R.id.tv_status);

		// 直播
		viewHolder.liveViewHodler.ivCover = (ImageView) viewHolder.moreLiveLayout.findViewById(R.id.iv_cover);
		// This tv_status is an ImageView whose drawable level the display methods set for each
		// kind of item.
		viewHolder.liveViewHodler.tvStatus = (ImageView) viewHolder.moreLiveLayout.findViewById(R.id.tv_status);
		viewHolder.liveViewHodler.moreLiveTvName = (TextView) viewHolder.moreLiveLayout
				.findViewById(R.id.more_live_tv_name);
		viewHolder.liveViewHodler.moreLiveTvDate = (TextView) viewHolder.moreLiveLayout
				.findViewById(R.id.more_live_tv_date);
		viewHolder.liveViewHodler.moreLiveTvNum = (TextView) viewHolder.moreLiveLayout
				.findViewById(R.id.more_live_tv_num);
		viewHolder.liveViewHodler.moreLiveTvTimeTitle = (TextView) viewHolder.moreLiveLayout
				.findViewById(R.id.more_live_tv_time_title);

		// 线下培训
		viewHolder.classViewHodler.ivCcover = (ImageView) viewHolder.moreClassLayout.findViewById(R.id.iv_cover);
		// The cover field is spelled ivCcover; displayLogoClass loads the cover image into it.
		viewHolder.classViewHodler.tvStatus = (ImageView) viewHolder.moreClassLayout.findViewById(R.id.tv_status);
		viewHolder.classViewHodler.moreClassTvName = (TextView) viewHolder.moreClassLayout
				.findViewById(R.id.more_class_tv_name);
		viewHolder.classViewHodler.moreClassTvStartTime = (TextView) viewHolder.moreClassLayout
				.findViewById(R.id.more_class_tv_start_time);
		viewHolder.classViewHodler.moreClassTvEndTime = (TextView) viewHolder.moreClassLayout
				.findViewById(R.id.more_class_tv_end_time);
		viewHolder.classViewHodler.moreClassTvMemberNum = (TextView) viewHolder.moreClassLayout
				.findViewById(R.id.more_class_tv_member_num);

		// 我的考试
		viewHolder.testViewHodler.moreTestLogoImg = (ImageView) viewHolder.moreTestLayout
				.findViewById(R.id.more_test_logo_Img);
		// moreTestAllTime is later given the join-count text, not a duration.
		viewHolder.testViewHodler.moreTestTitleTxt = (TextView) viewHolder.moreTestLayout
				.findViewById(R.id.more_test_titleTxt);
		viewHolder.testViewHodler.moreTestBeginTime = (TextView) viewHolder.moreTestLayout
				.findViewById(R.id.more_test_exam_begin_time);
		viewHolder.testViewHodler.moreTestEndTime = (TextView) viewHolder.moreTestLayout
				.findViewById(R.id.more_test_exam_end_time);
		viewHolder.testViewHodler.moreTestAllTime = (TextView) viewHolder.moreTestLayout
				.findViewById(R.id.more_test_exam_all_time);
		viewHolder.testViewHodler.tvStatus = (ImageView) viewHolder.moreTestLayout.findViewById(R.id.tv_status);

		// 精品微课
		viewHolder.liveCoursViewHodler.moreLiveCourseCover = (ImageView) viewHolder.moreLiveCoureLayout
				.findViewById(R.id.more_live_course_cover);
		// Uses the same ids as the course sub-layout (more_course_contentTxt, more_course_person,
		// more_course_star, more_course_titleTxt), but they are resolved inside
		// moreLiveCoureLayout, so they are separate views.
		viewHolder.liveCoursViewHodler.moreCourseContentTxt = (TextView) viewHolder.moreLiveCoureLayout
				.findViewById(R.id.more_course_contentTxt);
		viewHolder.liveCoursViewHodler.moreCoursePerson = (TextView) viewHolder.moreLiveCoureLayout
				.findViewById(R.id.more_course_person);
		viewHolder.liveCoursViewHodler.moreCourseStar = (RatingBar) viewHolder.moreLiveCoureLayout
				.findViewById(R.id.more_course_star);
		viewHolder.liveCoursViewHodler.moreCourseTitleTxt = (TextView) viewHolder.moreLiveCoureLayout
				.findViewById(R.id.more_course_titleTxt);
		viewHolder.liveCoursViewHodler.tvStatus = (ImageView) viewHolder.moreLiveCoureLayout
				.findViewById(R.id.tv_status);

		// 学习路径
		viewHolder.pathViewHodler.morePathLogoImg = (ImageView) viewHolder.morePathLayout
				.findViewById(R.id.more_path_logo_Img);
		// morePathDays receives the target-day text built in displayLogoPath.
		viewHolder.pathViewHodler.morePathDays = (TextView) viewHolder.morePathLayout.findViewById(R.id.more_path_days);
		viewHolder.pathViewHodler.morePathContentTxt = (TextView) viewHolder.morePathLayout
				.findViewById(R.id.more_path_contentTxt);
		viewHolder.pathViewHodler.morePathTitleTxt = (TextView) viewHolder.morePathLayout
				.findViewById(R.id.more_path_titleTxt);
		viewHolder.pathViewHodler.tvStatus = (ImageView) viewHolder.morePathLayout.findViewById(R.id.tv_status);
	}

	/**
	 * Hides only the one sub-layout this holder showed last, and any other sub-layout keeps its
	 * current visibility. lastDisplayLayout is null on a freshly created holder, so the first bind
	 * hides nothing.
	 */
	private void hideItem() {
		if (viewHolder.lastDisplayLayout != null) {
			viewHolder.lastDisplayLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Chooses by bean class first; the first matching instanceof check wins.
	 */
	private void chooseLayout(int pos) {
		// pos must be a valid index into list, or get throws IndexOutOfBoundsException.
		Object object = list.get(pos);
		if (object instanceof HomeCourseBean) {
			displayCourse(object);
		} else if (object instanceof HomeTopicBean) {
			displayTopic(object);
		} else if (object instanceof HomeLecturerBean) {
			displayLecture(object);
		} else if (object instanceof HomeMoreActivityBean) {
			displayActivity(object);
		} else if (object instanceof HomeMoreObliBean) {
			displayObli(object);
		}
	}

	/**
	 * Unwraps a HomeMoreObliBean and hands it to chooseOBliLogoLayout along with its word-valued
	 * type.
	 */
	private void displayObli(Object obj) {
		HomeMoreObliBean homeObliBean = (HomeMoreObliBean) obj;
		String type = homeObliBean.getType();
		chooseOBliLogoLayout(homeObliBean, type);
	}

	/**
	 * Works like displayObli, but for HomeMoreActivityBean, whose type is matched against the
	 * numeric codes "1" to "5".
	 */
	private void displayActivity(Object obj) {
		HomeMoreActivityBean homeActBean = (HomeMoreActivityBean) obj;
		String type = homeActBean.getType();
		chooseActLogoLayout(homeActBean, type);
	}

	/**
	 * Maps the numeric activity codes to sub-layouts: "1" to class, "4" to live, "2" to survey,
	 * and both "3" and "5" to the test layout. type is dereferenced first, so it must not be null,
	 * and an unknown code shows nothing.
	 */
	private void chooseActLogoLayout(Object object, String type) {
		if (type.equals(ACT_PUB_CLASS)) {
			displayLogoClass(object);
		} else if (type.equals(ACT_LIVE)) {
			displayLogoLive(object);
		} else if (type.equals(ACT_PUB_SURVEY)) {
			displayLogoSurvey(object);
		} else if (type.equals(ACT_SIGN_UP_EXAM)) {
			displayLogoTest(object);
		} else if (type.equals(ACT_MODEL_EXAM)) {
			displayLogoTest(object);
		}
	}

	/**
	 * Maps the word types train, gensee, survey, exam, course and path to sub-layouts. Only this
	 * method reaches displayLogoLiveCourse and displayLogoPath, so those two only ever receive a
	 * HomeMoreObliBean. type must not be null, and the match is case-sensitive, so "Exam" matches
	 * nothing.
	 */
	private void chooseOBliLogoLayout(Object object, String type) {
		if (type.equals(CLASS_TYPE)) {
			displayLogoClass(object);
		} else if (type.equals(LIVE_TYPE)) {
			displayLogoLive(object);
		} else if (type.equals(SURVEY_TYPE)) {
			displayLogoSurvey(object);
		} else if (type.equals(TEST_TYPE)) {
			displayLogoTest(object);
		} else if (type.equals(LIVE_COURSE_TYPE)) {
			displayLogoLiveCourse(object);
		} else if (type.equals(STUDY_PATH_TYPE)) {
			displayLogoPath(object);
		}
	}

	// 精品微课
	private void displayLogoLiveCourse(Object object) {
		// The layout is made visible and recorded before the instanceof check, so it is shown even
		// if the check rejects the bean.
		viewHolder.moreLiveCoureLayout.setVisibility(View.VISIBLE);
		viewHolder.lastDisplayLayout = viewHolder.moreLiveCoureLayout;
		if (object instanceof HomeMoreObliBean) {
			HomeMoreObliBean obliBean = (HomeMoreObliBean) object;
			ImageController.loadingCoverUrl(viewHolder.liveCoursViewHodler.moreLiveCourseCover, obliBean.getCover(),
					R.drawable.default_course);
			viewHolder.liveCoursViewHodler.moreCourseTitleTxt.setText(obliBean.getName());
			viewHolder.liveCoursViewHodler.moreCourseContentTxt.setText(obliBean.getDescription());
			// The bean's score is a double and RatingBar.setRating takes a float, so the value is
			// narrowed; for example, 4.5 stays 4.5, while long fractions lose precision.
			double composite_avg_score = obliBean.getComposite_avg_score();
			float f = (float) composite_avg_score;
			viewHolder.liveCoursViewHodler.moreCourseStar.setRating(f);
			//加权重显示
			if(HomeActLayout.NUM_SHOW == 1){
				// HomeActLayout.NUM_SHOW acts as a shared switch: 1 shows the literal "0" as the
				// learner count, 0 shows the bean's real count, and any other value leaves this
				// text view as an earlier bind set it.
				StringUtils.recommenMoreSetText(ResourceUtils.getString(R.string.more_detatis_course_stu_num), "0", viewHolder.liveCoursViewHodler.moreCoursePerson,0,1,R.color.skin_orige_color);
			} else if(HomeActLayout.NUM_SHOW == 0){
				// The int count becomes a String by concatenation with "", so 120 becomes "120".
				StringUtils.recommenMoreSetText(ResourceUtils.getString(R.string.more_detatis_course_stu_num), obliBean.getStudy_person_num() + "", viewHolder.liveCoursViewHodler.moreCoursePerson,0,1,R.color.skin_orige_color);
			}
			
			// Sets the status badge level for this kind. Within this adapter, class uses 1, survey
			// 2, live 3, test 4, this layout 5 and path 6.
			viewHolder.liveCoursViewHodler.tvStatus.setImageLevel(5);
		}
	}

	// 学习路径
	private void displayLogoPath(Object object) {
		viewHolder.morePathLayout.setVisibility(View.VISIBLE);
		viewHolder.lastDisplayLayout = viewHolder.morePathLayout;
		if (object instanceof HomeMoreObliBean) {
			HomeMoreObliBean obliBean = (HomeMoreObliBean) object;
			ImageController.loadingCoverUrl(viewHolder.pathViewHodler.morePathLogoImg, obliBean.getCover(),
					R.drawable.default_route);
			viewHolder.pathViewHodler.morePathTitleTxt.setText(obliBean.getName());
			viewHolder.pathViewHodler.morePathContentTxt.setText(obliBean.getDescription());
			// StringUtils.isEmpty decides between the placeholder text and a real day count.
			if (StringUtils.isEmpty(obliBean.getTarget_day())) {
				// With no target days, the label is followed by the fixed
				// path_list_target_days_null string and set as plain text.
				String s = ResourceUtils.getString(R.string.path_list_target_days)
						+ ResourceUtils.getString(R.string.path_list_target_days_null);
				viewHolder.pathViewHodler.morePathDays.setText(s);
			} else {
				// Joins the label, the day count and the unit. For example, target_day "30" gives
				// label + "30" + unit, and showPartCharColor receives "30" so that part is drawn
				// in explanation_color.
				String s = ResourceUtils.getString(R.string.path_list_target_days) + obliBean.getTarget_day()
						+ ResourceUtils.getString(R.string.path_list_target_day);
				StringUtils.showPartCharColor(viewHolder.pathViewHodler.morePathDays, s, obliBean.getTarget_day(),
						R.color.explanation_color);
			}
			// Level 6 marks the path kind on the shared status badge.
			viewHolder.pathViewHodler.tvStatus.setImageLevel(6);
		}
	}

	// 我的考试LOGO
	private void displayLogoTest(Object object) {
		// Serves exam items from both bean types; the two branches differ only in which getter
		// supplies the count.
		viewHolder.moreTestLayout.setVisibility(View.VISIBLE);
		viewHolder.lastDisplayLayout = viewHolder.moreTestLayout;
		// Activity beans report attendance through getAttend_num, while the HomeMoreObliBean
		// branch uses getStudy_person_num.
		if (object instanceof HomeMoreActivityBean) {
			HomeMoreActivityBean homeMoreActivityBean = (HomeMoreActivityBean) object;
			ImageController.loadingCoverUrl(viewHolder.testViewHodler.moreTestLogoImg,
					homeMoreActivityBean.getCover(), R.drawable.default_exam);
			viewHolder.testViewHodler.moreTestTitleTxt.setText(homeMoreActivityBean.getName());
			// The resource text is a template in which every "%" is replaced with the formatted
			// time; for example, a template "Start %" becomes "Start " followed by the begin time.
			// String.replace swaps all occurrences, so a second "%" would also receive the time.
			String startTime = ResourceUtils.getString(R.string.more_exam_detail_head_start_time);
			// The begin time passes through switchMillionTime before getTime formats it, whereas
			// the survey, live and class methods format with getYearTime.
			viewHolder.testViewHodler.moreTestBeginTime.setText(startTime.replace("%", TimeUtils
					.getTime(TimeUtils.switchMillionTime(homeMoreActivityBean.getBegin_time()))));
			String endTime = ResourceUtils.getString(R.string.more_exam_detail_head_end_time);
			viewHolder.testViewHodler.moreTestEndTime.setText(endTime.replace("%",
					TimeUtils.getTime(TimeUtils.switchMillionTime(homeMoreActivityBean.getEnd_time()))));
			// NUM_SHOW 1 forces "0" participants, 0 shows getAttend_num, and any other value
			// leaves the view unwritten.
			if(HomeActLayout.NUM_SHOW == 1){
				StringUtils.recommenMoreSetText(ResourceUtils.getString(R.string.recommend_act_join), "0", viewHolder.testViewHodler.moreTestAllTime,2,3,R.color.skin_orige_color);
			} else if(HomeActLayout.NUM_SHOW == 0){
				StringUtils.recommenMoreSetText(ResourceUtils.getString(R.string.recommend_act_join), homeMoreActivityBean.getAttend_num() + "", viewHolder.testViewHodler.moreTestAllTime,2,3,R.color.skin_orige_color);
			}
			
			// Level 4 marks exams on the status badge, the same for both bean types.
			viewHolder.testViewHodler.tvStatus.setImageLevel(4);
		} else if (object instanceof HomeMoreObliBean) {
			// Follows the same steps as the activity branch, with the count taken from
			// getStudy_person_num.
			HomeMoreObliBean obliBean = (HomeMoreObliBean) object;
			ImageController.loadingCoverUrl(viewHolder.testViewHodler.moreTestLogoImg, obliBean.getCover(),
					R.drawable.default_exam);
			viewHolder.testViewHodler.moreTestTitleTxt.setText(obliBean.getName());
			String startTime = ResourceUtils.getString(R.string.more_exam_detail_head_start_time);
			viewHolder.testViewHodler.moreTestBeginTime.setText(startTime.replace("%",
					TimeUtils.getTime(TimeUtils.switchMillionTime(obliBean.getBegin_time()))));
			String endTime = ResourceUtils.getString(R.string.more_exam_detail_head_end_time);
			viewHolder.testViewHodler.moreTestEndTime.setText(
					endTime.replace("%", TimeUtils.getTime(TimeUtils.switchMillionTime(obliBean.getEnd_time()))));
			if(HomeActLayout.NUM_SHOW == 1){
				StringUtils.recommenMoreSetText(ResourceUtils.getString(R.string.recommend_act_join), "0", viewHolder.testViewHodler.moreTestAllTime,2,3,R.color.skin_orige_color);
			} else if(HomeActLayout.NUM_SHOW == 0){
				StringUtils.recommenMoreSetText(ResourceUtils.getString(R.string.recommend_act_join), obliBean.getStudy_person_num() + "", viewHolder.testViewHodler.moreTestAllTime,2,3,R.color.skin_orige_color);
			}
			viewHolder.testViewHodler.tvStatus.setImageLevel(4);
		}
	}

	// 问卷调查LOGO
	private void displayLogoSurvey(Object object) {
		// Survey rows put their start and end dates in separate text views and the join count in
		// moreSurveyShowName.
		viewHolder.moreSurveyLayout.setVisibility(View.VISIBLE);
		viewHolder.lastDisplayLayout = viewHolder.moreSurveyLayout;
		if (object instanceof HomeMoreActivityBean) {
			HomeMoreActivityBean homeMoreActivityBean = (HomeMoreActivityBean) object;
			ImageController.loadingCoverUrl(viewHolder.surveyViewHodler.moreSurveLogoImg,
					homeMoreActivityBean.getCover(), R.drawable.default_survey);
			viewHolder.surveyViewHodler.moreSurveyTitleTv.setText(homeMoreActivityBean.getName());
			// Unlike the exam layout, the label and date are concatenated here rather than
			// substituted into a "%" template.
			String beginTime = ResourceUtils.getString(R.string.survey_begin_time)
					+ TimeUtils.getYearTime(TimeUtils.switchMillionTime(homeMoreActivityBean.getBegin_time()));
			viewHolder.surveyViewHodler.moreSurveyBeginTime.setText(beginTime);
			String endTime = ResourceUtils.getString(R.string.survey_end_time)
					+ TimeUtils.getYearTime(TimeUtils.switchMillionTime(homeMoreActivityBean.getEnd_time()));
			viewHolder.surveyViewHodler.moreSurveyEndTime.setText(endTime);
			if(HomeActLayout.NUM_SHOW == 1){
				StringUtils.recommenMoreSetText(ResourceUtils.getString(R.string.recommend_act_join), "0", viewHolder.surveyViewHodler.moreSurveyShowName,2,3,R.color.skin_orige_color);
			} else if(HomeActLayout.NUM_SHOW == 0){
				StringUtils.recommenMoreSetText(ResourceUtils.getString(R.string.recommend_act_join), homeMoreActivityBean.getAttend_num() + "", viewHolder.surveyViewHodler.moreSurveyShowName,2,3,R.color.skin_orige_color);
			}
			
			// Level 2 marks surveys.
			viewHolder.surveyViewHodler.tvStatus.setImageLevel(2);
		} else if (object instanceof HomeMoreObliBean) {
			HomeMoreObliBean obliBean = (HomeMoreObliBean) object;
			ImageController.loadingCoverUrl(viewHolder.surveyViewHodler.moreSurveLogoImg, obliBean.getCover(),
					R.drawable.default_survey);
			viewHolder.surveyViewHodler.moreSurveyTitleTv.setText(obliBean.getName());
			String beginTime = ResourceUtils.getString(R.string.survey_begin_time)
					+ TimeUtils.getYearTime(TimeUtils.switchMillionTime(obliBean.getBegin_time()));
			viewHolder.surveyViewHodler.moreSurveyBeginTime.setText(beginTime);
			String endTime = ResourceUtils.getString(R.string.survey_end_time)
					+ TimeUtils.getYearTime(TimeUtils.switchMillionTime(obliBean.getEnd_time()));
			viewHolder.surveyViewHodler.moreSurveyEndTime.setText(endTime);
			if(HomeActLayout.NUM_SHOW == 1){
				StringUtils.recommenMoreSetText(ResourceUtils.getString(R.string.recommend_act_join), "0", viewHolder.surveyViewHodler.moreSurveyShowName,2,3,R.color.skin_orige_color);
			} else if(HomeActLayout.NUM_SHOW == 0){
				StringUtils.recommenMoreSetText(ResourceUtils.getString(R.string.recommend_act_join), obliBean.getStudy_person_num() + "", viewHolder.surveyViewHodler.moreSurveyShowName,2,3,R.color.skin_orige_color);
			}
			viewHolder.surveyViewHodler.tvStatus.setImageLevel(2);
		}
	}

	// 直播LOGO
	private void displayLogoLive(Object object) {
		// Live rows show only a start date; no end time is read.
		viewHolder.moreLiveLayout.setVisibility(View.VISIBLE);
		viewHolder.lastDisplayLayout = viewHolder.moreLiveLayout;
		if (object instanceof HomeMoreActivityBean) {
			HomeMoreActivityBean homeMoreActivityBean = (HomeMoreActivityBean) object;
			ImageController.loadingCoverUrl(viewHolder.liveViewHodler.ivCover, homeMoreActivityBean.getCover(),
					R.drawable.default_live);
			viewHolder.liveViewHodler.moreLiveTvName.setText(homeMoreActivityBean.getName());
			// Shows the live_start_date label followed by the begin time formatted by getYearTime.
			String dateTxt = ResourceUtils.getString(R.string.live_start_date)
					+ TimeUtils.getYearTime(TimeUtils.switchMillionTime(homeMoreActivityBean.getBegin_time()));
			viewHolder.liveViewHodler.moreLiveTvDate.setText(dateTxt);
			// The join count goes into moreLiveTvTimeTitle.
			if(HomeActLayout.NUM_SHOW == 1){
				StringUtils.recommenMoreSetText(ResourceUtils.getString(R.string.recommend_act_join), "0", viewHolder.liveViewHodler.moreLiveTvTimeTitle,2,3,R.color.skin_orige_color);
			} else if(HomeActLayout.NUM_SHOW == 0){
				StringUtils.recommenMoreSetText(ResourceUtils.getString(R.string.recommend_act_join), homeMoreActivityBean.getAttend_num() + "", viewHolder.liveViewHodler.moreLiveTvTimeTitle,2,3,R.color.skin_orige_color);
			}
			// Level 3 marks live items.
			viewHolder.liveViewHodler.tvStatus.setImageLevel(3);
		} else if (object instanceof HomeMoreObliBean) {
			HomeMoreObliBean obliBean = (HomeMoreObliBean) object;
			ImageController.loadingCoverUrl(viewHolder.liveViewHodler.ivCover, obliBean.getCover(),
					R.drawable.default_live);
			viewHolder.liveViewHodler.moreLiveTvName.setText(obliBean.getName());
			String dateTxt = ResourceUtils.getString(R.string.live_start_date)
					+ TimeUtils.getYearTime(TimeUtils.switchMillionTime(obliBean.getBegin_time()));
			viewHolder.liveViewHodler.moreLiveTvDate.setText(dateTxt);
			if(HomeActLayout.NUM_SHOW == 1){
				StringUtils.recommenMoreSetText(ResourceUtils.getString(R.string.recommend_act_join), "0", viewHolder.liveViewHodler.moreLiveTvTimeTitle,2,3,R.color.skin_orige_color);
			} else if(HomeActLayout.NUM_SHOW == 0){
				StringUtils.recommenMoreSetText(ResourceUtils.getString(R.string.recommend_act_join), obliBean.getStudy_person_num() + "", viewHolder.liveViewHodler.moreLiveTvTimeTitle,2,3,R.color.skin_orige_color);
			}
			viewHolder.liveViewHodler.tvStatus.setImageLevel(3);
		}
	}

	// 线下课程CLASS
	private void displayLogoClass(Object object) {
		// Class rows label their count with recommend_act_sign_up, unlike the recommend_act_join
		// label used by the survey, live and exam rows.
		viewHolder.moreClassLayout.setVisibility(View.VISIBLE);
		viewHolder.lastDisplayLayout = viewHolder.moreClassLayout;
		if (object instanceof HomeMoreActivityBean) {
			HomeMoreActivityBean homeMoreActivityBean = (HomeMoreActivityBean) object;
			ImageController.loadingCoverUrl(viewHolder.classViewHodler.ivCcover, homeMoreActivityBean.getCover(),
					R.drawable.default_class);
			viewHolder.classViewHodler.moreClassTvName.setText(homeMoreActivityBean.getName());
			// The start and end texts reuse the trian_questionnaire_* label strings, each followed
			// by a date from getYearTime.
			String beginTxt = ResourceUtils.getString(R.string.trian_questionnaire_start_time)
					+ TimeUtils.getYearTime(TimeUtils.switchMillionTime(homeMoreActivityBean.getBegin_time()));
			viewHolder.classViewHodler.moreClassTvStartTime.setText(beginTxt);
			String endTxt = ResourceUtils.getString(R.string.trian_questionnaire_end_time)
					+ TimeUtils.getYearTime(TimeUtils.switchMillionTime(homeMoreActivityBean.getEnd_time()));
			viewHolder.classViewHodler.moreClassTvEndTime.setText(endTxt);
			if(HomeActLayout.NUM_SHOW == 1){
				StringUtils.recommenMoreSetText(ResourceUtils.getString(R.string.recommend_act_sign_up), "0", viewHolder.classViewHodler.moreClassTvMemberNum,2,3,R.color.skin_orige_color);
			} else if(HomeActLayout.NUM_SHOW == 0){
				StringUtils.recommenMoreSetText(ResourceUtils.getString(R.string.recommend_act_sign_up), homeMoreActivityBean.getAttend_num() + "", viewHolder.classViewHodler.moreClassTvMemberNum,2,3,R.color.skin_orige_color);
			}
			// Level 1 marks class rows.
			viewHolder.classViewHodler.tvStatus.setImageLevel(1);
		} else if (object instanceof HomeMoreObliBean) {
			HomeMoreObliBean obliBean = (HomeMoreObliBean) object;
			ImageController.loadingCoverUrl(viewHolder.classViewHodler.ivCcover, obliBean.getCover(),
					R.drawable.default_class);
			viewHolder.classViewHodler.moreClassTvName.setText(obliBean.getName());
			String beginTxt = ResourceUtils.getString(R.string.trian_questionnaire_start_time)
					+ TimeUtils.getYearTime(TimeUtils.switchMillionTime(obliBean.getBegin_time()));
			viewHolder.classViewHodler.moreClassTvStartTime.setText(beginTxt);
			String endTxt = ResourceUtils.getString(R.string.trian_questionnaire_end_time)
					+ TimeUtils.getYearTime(TimeUtils.switchMillionTime(obliBean.getEnd_time()));
			viewHolder.classViewHodler.moreClassTvEndTime.setText(endTxt);
			if(HomeActLayout.NUM_SHOW == 1){
				StringUtils.recommenMoreSetText(ResourceUtils.getString(R.string.recommend_act_sign_up), "0", viewHolder.classViewHodler.moreClassTvMemberNum,2,3,R.color.skin_orige_color);
			} else if(HomeActLayout.NUM_SHOW == 0){
				StringUtils.recommenMoreSetText(ResourceUtils.getString(R.string.recommend_act_sign_up), obliBean.getStudy_person_num() + "", viewHolder.classViewHodler.moreClassTvMemberNum,2,3,R.color.skin_orige_color);
			}
			
			viewHolder.classViewHodler.tvStatus.setImageLevel(1);
		}
	}

	// 讲师Lecture
	private void displayLecture(Object obj) {
		// Casts without a check; chooseLayout calls this only after instanceof HomeLecturerBean.
		HomeLecturerBean homeLecturerBean = (HomeLecturerBean) obj;
		viewHolder.moreLectureLayout.setVisibility(View.VISIBLE);
		viewHolder.lastDisplayLayout = viewHolder.moreLectureLayout;
		int defaultImg = R.drawable.default_teacher;
		// The placeholder depends on sex: "1" picks the man image, "2" the woman image, and
		// anything else, including null, keeps the generic one. Putting the literal on the left of
		// equals keeps a null sex from throwing.
		String sex = homeLecturerBean.getSex();
		if ("1".equals(sex)) {
			defaultImg = R.drawable.default_teacher_man;
		} else if ("2".equals(sex)) {
			defaultImg = R.drawable.default_teacher_woman;
		}
		// Loads the head photo through the application's shared image loader rather than
		// ImageController. The same placeholder fills all three image arguments of configDisplay,
		// and the space_size_2 dimension is truncated to an int, so 2.75 becomes 2.
		ZXYApplication.imageLoader.displayImage(homeLecturerBean.getHead_photo(), viewHolder.lectureViewHodler.ivCover,
				ImageLoaderHelper.configDisplay(defaultImg, defaultImg, defaultImg,
						(int)ResourceUtils.getDimens(R.dimen.space_size_2)));
		// The section view shows the organization name and the profession view shows the level
		// name.
		viewHolder.lectureViewHodler.moreLectureName.setText(homeLecturerBean.getName());
		viewHolder.lectureViewHodler.moreLectureSection.setText(homeLecturerBean.getOrg_name());
		viewHolder.lectureViewHodler.moreLectureProffesion.setText(homeLecturerBean.getLevel_name());
	}

	// 专题TOPIC
	private void displayTopic(Object obj) {
		// Topic rows have no second choice by type and set no status level.
		HomeTopicBean homeTopicBean = (HomeTopicBean) obj;
		viewHolder.moreTopicLayout.setVisibility(View.VISIBLE);
		viewHolder.lastDisplayLayout = viewHolder.moreTopicLayout;
		ImageController.loadingCoverUrl(viewHolder.topicViewHodler.ivCover, homeTopicBean.getCover(),
				R.drawable.default_spceial);
		viewHolder.topicViewHodler.moreTopicName.setText(homeTopicBean.getTitle());
		viewHolder.topicViewHodler.moreTopicDescription.setText(homeTopicBean.getDescription());
		viewHolder.topicViewHodler.moreTopicTvCourseNum.setText(homeTopicBean.getCourse_count());
		viewHolder.topicViewHodler.moreTopicTvDocNum.setText(homeTopicBean.getDoc_count());
		viewHolder.topicViewHodler.moreTopicTvBrowseNum.setText(homeTopicBean.getBrowse_count());
	}

	// 热门课程Course
	private void displayCourse(Object obj) {
		// Course rows read the same NUM_SHOW switch as moreLiveCoureLayout, but take the rating
		// straight from the bean without a cast.
		HomeCourseBean courseBean = (HomeCourseBean) obj;
		viewHolder.moreCourseLayout.setVisibility(View.VISIBLE);
		viewHolder.lastDisplayLayout = viewHolder.moreCourseLayout;
		ImageController.loadingCoverUrl(viewHolder.courseViewHodler.moreCourseCover, courseBean.getCover(),
				R.drawable.default_course);
		viewHolder.courseViewHodler.moreCourseTitleTxt.setText(courseBean.getName());
		viewHolder.courseViewHodler.moreCourseContentTxt.setText(courseBean.getDescription());

		//加权重显示
		if(HomeActLayout.NUM_SHOW == 1){
			StringUtils.recommenMoreSetText(ResourceUtils.getString(R.string.more_detatis_course_stu_num), "0", viewHolder.courseViewHodler.moreCoursePerson,0,1,R.color.skin_orige_color);
		} else if(HomeActLayout.NUM_SHOW == 0){
			StringUtils.recommenMoreSetText(ResourceUtils.getString(R.string.more_detatis_course_stu_num), courseBean.getStudy_person_num() + "", viewHolder.courseViewHodler.moreCoursePerson,0,1,R.color.skin_orige_color);
		}
		// RatingBar clamps whatever getComposite_avg_score returns to its own star range.
		viewHolder.courseViewHodler.moreCourseStar.setRating(courseBean.getComposite_avg_score());
	}

	/**
	 * Returns strText with the characters from start up to, but not including, end colored; for
	 * example, "12 people" with 0 and 2 colors "12". Both indices must lie within the text and
	 * start must not exceed end, or setSpan throws.
	 */
	protected SpannableStringBuilder setTxtStyle(String strText, int start, int end, int color) {
		SpannableStringBuilder style = new SpannableStringBuilder(strText);
		// SPAN_EXCLUSIVE_EXCLUSIVE leaves text inserted later at either edge uncolored; the color
		// id is resolved to a color value through ResourceUtils.
		style.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return style;
	}

	/**
	 * One holder exists per row view and is kept in its tag. It holds the nine sub-layout roots,
	 * the one shown last, and a nested holder of child views for each kind.
	 */
	class ViewHolder {
		// 热门课程
		RelativeLayout moreCourseLayout;
		// 专题
		LinearLayout moreTopicLayout;
		// 讲师
		LinearLayout moreLectureLayout;
		// 查看线下课程
		LinearLayout moreClassLayout;
		// 直播
		LinearLayout moreLiveLayout;
		// 我的考试
		RelativeLayout moreTestLayout;
		// 问卷调查
		RelativeLayout moreSurveyLayout;
		// 精品微课
		RelativeLayout moreLiveCoureLayout;
		// 学习路径
		RelativeLayout morePathLayout;
		// 上一次显示的itemLayout
		View lastDisplayLayout;

		/**
		 * The nested holders are created together with the outer holder, so getViewHolder can
		 * assign their fields directly.
		 */
		MoreCourseViewHodler courseViewHodler = new MoreCourseViewHodler();
		MoreTopicViewHodler topicViewHodler = new MoreTopicViewHodler();
		MoreLectureViewHodler lectureViewHodler = new MoreLectureViewHodler();
		MoreClassViewHodler classViewHodler = new MoreClassViewHodler();
		MoreSurveyViewHodler surveyViewHodler = new MoreSurveyViewHodler();
		MoreLiveViewHodler liveViewHodler = new MoreLiveViewHodler();
		MoreTestViewHodler testViewHodler = new MoreTestViewHodler();
		MoreLiveCoursViewHodler liveCoursViewHodler = new MoreLiveCoursViewHodler();
		MorePathViewHodler pathViewHodler = new MorePathViewHodler();
	}

	/**
	 * Child views of the course sub-layout.
	 */
	class MoreCourseViewHodler {
		ImageView moreCourseCover;
		TextView moreCourseTitleTxt;
		TextView moreCourseContentTxt;
		RatingBar moreCourseStar;
		TextView moreCoursePerson;
	}

	/**
	 * Child views of the topic sub-layout; tvStatus is a TextView here.
	 */
	class MoreTopicViewHodler {
		ImageView ivCover;
		TextView tvStatus;
		TextView moreTopicName;
		TextView moreTopicTvCourseNum;
		TextView moreTopicTvDocNum;
		TextView moreTopicTvBrowseNum;
		TextView moreTopicDescription;
	}

	/**
	 * Child views of the lecturer sub-layout; ivCover shows the head photo.
	 */
	class MoreLectureViewHodler {
		ImageView ivCover;
		TextView tvStatus;
		TextView moreLectureName;
		TextView moreLectureProffesion;
		TextView moreLectureSection;
	}

	/**
	 * Child views of the class sub-layout, including the member-count text.
	 */
	class MoreClassViewHodler {
		ImageView ivCcover;
		ImageView tvStatus;
		TextView moreClassTvName;
		TextView moreClassTvStartTime;
		TextView moreClassTvEndTime;
		TextView moreClassTvMemberNum;
	}

	/**
	 * Child views of the survey sub-layout; moreSurveyShowName holds the join count.
	 */
	class MoreSurveyViewHodler {
		ImageView moreSurveLogoImg;
		TextView moreSurveyShowName;
		TextView moreSurveyBeginTime;
		TextView moreSurveyEndTime;
		TextView moreSurveyTitleTv;
		ImageView tvStatus;
	}

	/**
	 * Child views of the live sub-layout; moreLiveTvTimeTitle holds the join count.
	 */
	class MoreLiveViewHodler {
		ImageView ivCover;
		ImageView tvStatus;
		TextView moreLiveTvName;
		TextView moreLiveTvDate;
		TextView moreLiveTvTimeTitle;
		TextView moreLiveTvNum;
	}

	/**
	 * Child views of the test sub-layout; moreTestAllTime holds the join count.
	 */
	class MoreTestViewHodler {
		ImageView moreTestLogoImg;
		TextView moreTestTitleTxt;
		TextView moreTestBeginTime;
		TextView moreTestEndTime;
		TextView moreTestStateView;
		TextView moreTestAllTime;
		ImageView tvStatus;
	}

	/**
	 * Has the same child views as the course holder plus a status badge, all looked up inside
	 * moreLiveCoureLayout.
	 */
	class MoreLiveCoursViewHodler {
		ImageView moreLiveCourseCover;
		TextView moreCourseTitleTxt;
		TextView moreCourseContentTxt;
		RatingBar moreCourseStar;
		TextView moreCoursePerson;
		ImageView tvStatus;
	}

	/**
	 * Child views of the path sub-layout; morePathDays shows the target-day text.
	 */
	class MorePathViewHodler {
		ImageView morePathLogoImg;
		TextView morePathDays;
		TextView morePathTitleTxt;
		TextView morePathContentTxt;
		ImageView tvStatus;
	}
}
