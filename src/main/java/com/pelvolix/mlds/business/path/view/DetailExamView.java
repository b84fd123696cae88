/*
 * Floating exam button whose visibility is controlled by the static hasCourseExam flag. Whatever
 * callers request, it stays hidden while that flag is false. viewStatus records that showing was
 * requested, and backAnim uses it to slide the button back. animView slides the button up and can
 * then open the exam pager.
 */
package com.pelvolix.mlds.business.path.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.pelvolix.mlds.business.course.bean.CourseExamDetailBean;
import com.pelvolix.mlds.common.base.model.exam.ExamPagerActivity;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;

public class DetailExamView extends ImageView implements View.OnClickListener {

	private boolean  viewStatus;
	private CourseExamDetailBean detailBean ;
	private PathDetailActivity activity;

	/**
	 * Static, so one value governs every instance; it must be set before showView or setVisibility
	 * to take effect.
	 */
	public static boolean hasCourseExam = false;

	public DetailExamView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Click handling and the initial hidden state apply only inside a PathDetailActivity; the
		// activity field stays null elsewhere.
		if (context instanceof PathDetailActivity) {
			activity = (PathDetailActivity) context;
			setOnClickListener(this);
			this.setVisibility(GONE);
			viewStatus = false;
		}
	}

	@Override
	public void onClick(View v) {
		if (PhoneUtils.isNetworkOk(activity)) {
		}
	}

	public void animView(boolean isStartExam) {
		// Moves the button 250 pixels up over 50 ms and keeps it there. It is unclickable from the
		// start, and when isStartExam is true the exam pager opens for result with request code 2.
		TranslateAnimation exitAnimation = new TranslateAnimation(this.getPivotX(),
				this.getPivotX(), this.getPivotY(),
				this.getPivotY() - 250);
		exitAnimation.setInterpolator(new AccelerateInterpolator());
		exitAnimation.setDuration(50);
		exitAnimation.setFillAfter(true);
		exitAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				setClickable(false);
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				//动画结束后按需进入考试页面
				if (isStartExam){
					Intent intent = new Intent(activity, ExamPagerActivity.class);
					intent.putExtra("show_style", "show_exam");
					intent.putExtra("exam_type", "course_exam");
					ActivityUtils.startActivityForResult(activity, intent, 2);
				}

			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});

		this.startAnimation(exitAnimation);
	}

	public void backAnim() {
		// Slides the button back down only if showing was requested, and registers the click
		// listener again.
		if (viewStatus){
			TranslateAnimation exitAnimation = new TranslateAnimation(this.getPivotX(),
					this.getPivotX(), this.getPivotY() - 250,
					this.getPivotY());
			exitAnimation.setInterpolator(new AccelerateInterpolator());
			exitAnimation.setDuration(50);
			exitAnimation.setFillAfter(true);
			this.startAnimation(exitAnimation);
			this.setOnClickListener(this);
		}
	}

	/**
	 * 显示当前view
	 */
	public void showView() {
		if (hasCourseExam){
			this.setVisibility(VISIBLE);
		}else {
			this.setVisibility(GONE);
		}
		// viewStatus becomes true even when hasCourseExam keeps the button hidden.
		viewStatus = true;
	}

	/**
	 * 隐藏当前view
	 */
	public void hideView() {
		this.setVisibility(GONE);
		viewStatus = false;
	}

	@Override
	public void setVisibility(int visibility) {
		// A VISIBLE request sets viewStatus before the flag check, so it records the request even
		// when the view is forced to GONE.
		if (visibility == VISIBLE){
			viewStatus = true;
		}
		if (hasCourseExam){
			super.setVisibility(visibility);
		}else {
			super.setVisibility(GONE);
		}
	}

	/**
	 * 考试详情返回
	 */
	private Handler examHistoryScoreHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				// Codes 4 and 7 only close the activity's loading dialog, and code 1 opens it.
				// Code 3 stores the parsed exam detail and runs animView(false), sliding the
				// button up without opening an exam.
				case 4:
					activity.loadDialog.loadDialogDismiss();
					break;
				case 3: {// 数据请求成功

					try {
						detailBean = JsonUtils.parseToObjectBean((String) msg.obj, CourseExamDetailBean.class);
						animView(false);
					} catch (Exception e) {

						e.printStackTrace();
					}
					activity.loadDialog.loadDialogDismiss();
				}
				break;
				case 7:
					activity.loadDialog.loadDialogDismiss();
					break;
				case 1:// 加载中
					activity.loadDialog.loadDialogShow();
					break;
			}
			return true;
		}
	});

}
