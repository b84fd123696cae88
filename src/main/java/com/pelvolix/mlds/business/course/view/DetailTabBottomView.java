/*
 * Runs the bottom menu of the course detail screen, which has four actions: favourite toggle,
 * scoring, offline cache and leaving the course. The view only wires itself up when its context is
 * CourseDetailActivity, taking the TabBottomController from that activity's controller. myClick
 * sends each request through the controller and passes one of three Handlers. Those Handlers react
 * to message codes and write results into both the activity's detail bean and the static
 * CourseDetailActivity.categoryBean, keeping the two in step. Calls to setVisibility have no
 * effect until showView has run.
 */
package com.pelvolix.mlds.business.course.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.course.controller.TabBottomController;
import com.pelvolix.mlds.business.person.view.PersonCollectActivity;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.base.model.tabbottom.TabBottomView;
import com.pelvolix.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.pelvolix.mlds.common.myview.popupwindow.NewScorePopupWindow;
import com.pelvolix.mlds.common.myview.popupwindow.ScorePopupWindow;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

/**
 * 课程详情页底部菜单View
 */
public class DetailTabBottomView extends TabBottomView {

	/**
	 * Host screen, set only when the view is inflated inside CourseDetailActivity; the inner
	 * adapter reads the detail bean, the popups' parent and the loading dialog through it.
	 */
	private CourseDetailActivity activity;

	private NewScorePopupWindow newScorePopupWindow;
	
	private TabBottomController tabBottomController;
	
	/**
	 * Request codes meant for startActivityForResult; in this class only DOWN_TAG is passed, when
	 * the cache screen is launched.
	 */
	public static final int DIS_TAG = 60001;// 返回标记：讨论
	public static final int NOTE_TAG = 60002;// 返回标记：笔记
	public static final int DOWN_TAG = 60003;// 返回标记：缓存
	private ScorePopupWindow scorePopup;
	
	public DetailTabBottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if(context instanceof CourseDetailActivity){
			activity = (CourseDetailActivity) context;
			tabBottomController = activity.getController().getTabBottomController();
			this.setVisibility(View.INVISIBLE);
		}
		
	}

	@Override
	protected int getLayout() {
		return R.layout.course_view_detail_tab_bottom;
	}

	@Override
	protected TabBottomAdapter getBottomAdapter() {
		return new DetailBottomAdapter(this);
	}
	
	/**
	 * Gate for the overridden setVisibility: it stays false until showView runs, so any visibility
	 * change asked for before then is dropped.
	 */
	private boolean  viewStatus;
	
	@Override
	public void setVisibility(int visibility){
		if(viewStatus){
			// Each child gets the same visibility as the container, so the menu items always match
			// the bar itself.
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				if(child != null){
					child.setVisibility(visibility);
				}
			}
			super.setVisibility(visibility);
		}
	}
	
	
	@Override
	public void showView(){
		super.showView();
		// From here on setVisibility takes effect, for example when DetailTabViewPager makes the
		// bar VISIBLE on a page change.
		this.viewStatus = true;
	}
	
	/**
	 * Adapter for the menu items; it implements ScoreClick so the score popup hands the chosen
	 * value back through clickResult.
	 */
	private class DetailBottomAdapter extends TabBottomAdapter implements
			NewScorePopupWindow.ScoreClick {
		
		/**
		 * Field initializers run after super(...) returns, so both fields rely on the super
		 * constructor having filled bottomViews; only "1" counts as favourited, and any other
		 * value counts as not favourited.
		 */
		private boolean mIsFavorite = activity.getDetailBean().getIs_favourited().equals("1");
		/**
		 * The first child of the first bottom item is the label that names the favourite action.
		 */
		private TextView favoriteTxt = (TextView) bottomViews.get(0).getChildAt(0);
		
		DetailBottomAdapter(TabBottomView tabParent) {
			super(activity, tabParent);
			
			// The label shows what the next tap will do, so an already favourited course shows the
			// "uncollect" text.
			if (mIsFavorite) {
			    favoriteTxt.setText(ResourceUtils.getString(R.string.course_detail_bottom_uncollect));
			}else {
			      favoriteTxt.setText(ResourceUtils.getString(R.string.course_detail_bottom_collect_pup));
            }
		}

		@Override
		protected void myClick(int viewIndex, View childView) {
			switch (childView.getId()) {
			case R.id.layout_course_detail_collect: // 收藏
				if (!PhoneUtils.isNetworkOk(mContext)) {
					ToastUtils.show(mContext,ResourceUtils.getString((R.string.common_network_wrong)));
					return;
				}
				// isClickFavorite blocks repeat requests while one is pending; collectHandler
				// clears it on codes 3, 4 and 7, but not on code 1.
				if (!isClickFavorite) {
					isClickFavorite = true;
					// 0是取消收藏，1是收藏
					tabBottomController.requestFavourite(activity
							.getDetailBean().getCourse_id(),
							mIsFavorite ? "0" : "1", collectHandler);
				}
				break;
			case R.id.layout_course_detail_score:// 评分
				// Scoring is allowed only for an enrolled course; otherwise isAppleStudy shows a
				// hint that names the scoring action.
				if (isAppleStudy(ResourceUtils.getString(R.string.course_detail_head_study_nostart_hint2))) {
					String is_score = activity.getDetailBean()
							.getIs_scored();
					// "0" means not yet scored; any other value is the earlier score, parsed as a
					// double and truncated (for example "4.5" becomes 4), then preset in the popup
					// with the true flag.
					if (is_score.equals("0")) {
						newScorePopupWindow = new NewScorePopupWindow(activity,this,false, 1,0);
						newScorePopupWindow.showPopup(activity.findViewById(R.id.layoutCourse));
					} else {
						double d = Double.parseDouble(is_score);
						int score = (int) d;
						newScorePopupWindow = new NewScorePopupWindow(activity,this,true, score,0);
						newScorePopupWindow.showPopup(activity.findViewById(R.id.layoutCourse));
					}
				}
				break;
			case R.id.layout_course_detail_download:// 缓存
				if (isAppleStudy(ResourceUtils.getString(R.string.course_detail_head_study_nostart_hint4))) {
					if (PhoneUtils.isNetworkOk(activity)) {
						// The controller is placed in the static SimpleActivity.controllerImpl
						// before DetailDloadActivity starts; that screen gets the course fields as
						// extras and reports back under DOWN_TAG.
						SimpleActivity.controllerImpl = activity
								.getController().getTabBottomController();
						Intent cache = new Intent(activity,
								DetailDloadActivity.class);
						cache.putExtra("course_id", activity
								.getDetailBean().getCourse_id());
						cache.putExtra("registerId", activity
								.getDetailBean().getRegister_id());
						cache.putExtra("cover_url", activity
								.getDetailBean().getCover_url());
						cache.putExtra("description", activity
								.getDetailBean().getDescription());
						cache.putExtra("name", activity
								.getDetailBean().getName());
						activity.startActivityForResult(cache, DOWN_TAG);

					} else {
						ToastUtils.show(activity,activity.preStr(R.string.common_network_wrong));
					}
				}
				break;
			case R.id.layout_course_detail_abandon: // 退课

				if (!PhoneUtils.isNetworkOk(mContext)) {
					ToastUtils.show(mContext,ResourceUtils.getString((R.string.common_network_wrong)));
					return;
				}
				
				// With no exam, a completed_rate of 100 sets can_abandon to "0". With an exam,
				// exam_status must also be "1". Both the bean and categoryBean are changed; in
				// every other case the stored can_abandon value stands.
				if(StringUtils.isEmpty(activity.getDetailBean().getExam_id())){
				    if (activity.getDetailBean().getCompleted_rate()==100) {
				        activity.getDetailBean().setCan_abandon("0");
				        CourseDetailActivity.categoryBean.setCan_abandon("0");
                    } 
				}else{
				    if (activity.getDetailBean().getCompleted_rate()==100&&activity.getDetailBean().getExam_status().equals("1")) {
				        activity.getDetailBean().setCan_abandon("0");
				        CourseDetailActivity.categoryBean.setCan_abandon("0");
                    } 
				}
				// Worked out again on every tap, right after the check above may have cleared the
				// flag.
				isCanAbandon = activity.getDetailBean().getCan_abandon().equals("1");
				if (isCanAbandon) {
					abandonStudyHintDialog();
				} else {
					ToastUtils.show(mContext,ResourceUtils.getString(R.string.course_detail_bottom_unregist_hint));
				}
				break;
			}
		}

		/**
		 * 确定是否可以取消报名
		 */
		private boolean isCanAbandon;
		private boolean isClickFavorite; // 是否可以点击收藏

		/**
		 * 取消报名
		 */
		private void abandonStudyHintDialog() {
			// Confirmation dialog; only the right button sends the abandon request, after it
			// dismisses the popup, while the left button just closes it.
			final CenterPopupWindow popupWindow = new CenterPopupWindow(activity,true);
			popupWindow.showPopup(popupWindow.getContentView());
			popupWindow.getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
			popupWindow.getContent().setText(ResourceUtils.getString(R.string.course_detail_bottom_unregist_content_hint));
			popupWindow.getLeftBtn().setText(ResourceUtils.getString(R.string.common_center_popup_cancle_txt));
			popupWindow.getRightBtn().setText(ResourceUtils.getString(R.string.common_center_popup_sure_txt));
			popupWindow.getLeftBtn().setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							popupWindow.dismiss();
						}
					});
			popupWindow.getRightBtn().setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							popupWindow.dismiss();
							tabBottomController.requestAbandonStudy(activity
									.getDetailBean().getCourse_id(), abandonHandler);
						}
					});
		}

		/**
		 * 是否报名，未报名时提示
		 */
		private boolean isAppleStudy(String strId) {
			boolean isRegAndStudy;
			// An apply_status of 4 counts as enrolled; strId replaces "%s" in the hint text so the
			// toast names the blocked action.
			if (activity.getDetailBean().getApply_status() != 4) {
				ToastUtils.show(activity,ResourceUtils.getString(R.string.course_detail_head_study_nostart).replace("%s", strId));
				isRegAndStudy = false;
			} else {
				isRegAndStudy = true;
			}
			return isRegAndStudy;
		}

		@Override
		public void clickResult(int value) { // 获取评分
			// The value is kept so sendScoreHandler can write it into both beans when the request
			// succeeds.
			score = value;
			tabBottomController.requestSendScore(activity
					.getDetailBean().getCourse_id(), score, "", sendScoreHandler);
		}

		private int score = 0;

		private Handler sendScoreHandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				// Code 3 stores the score and shows the success text, 4 shows the failure text,
				// and 7 shows the message of the BaseJson in msg.obj; each case returns true, so
				// the message counts as handled.
				switch (msg.what) {
				case 3:
					activity.getDetailBean().setIs_scored(
							String.valueOf(score));
					CourseDetailActivity.categoryBean.setIs_scored(String.valueOf(score));
					ToastUtils.show(activity,ResourceUtils.getString((R.string.course_detail_bottom_score_success)));
					break;
				case 4:
					ToastUtils.show(activity,ResourceUtils.getString((R.string.course_detail_bottom_score_fail)));
					break;
				case 7:
					ToastUtils.show(activity,((BaseJson) msg.obj).getMsg());
					break;
				}
				return true;
			}
		});

		private Handler collectHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					// Code 1 shows the loading dialog, and each later code dismisses it.
					activity.loadDialog.loadDialogShow();
					break;
				case 3:
					activity.loadDialog.loadDialogDismiss();
					// A count of 1 means the toggle was applied: the state flips, both beans and
					// the label are updated, and PersonCollectActivity.isRefsh is set.
					int count = tabBottomController.parseResultParams((String) msg.obj);
					if (count == 1) {
						mIsFavorite = !mIsFavorite;
						activity.getDetailBean().setIs_favourited(mIsFavorite ? "1" : "0");
						CourseDetailActivity.categoryBean.setIs_favourited(mIsFavorite ? "1" : "0");
						ToastUtils.show(activity, mIsFavorite ? ResourceUtils
								.getString(R.string.course_detail_bottom_collect_success)
								: ResourceUtils
										.getString(R.string.course_detail_bottom_uncollect_success));
						favoriteTxt.setText(mIsFavorite ? ResourceUtils
								.getString(R.string.course_detail_bottom_uncollect) : ResourceUtils
								.getString(R.string.course_detail_bottom_collect_pup));
						PersonCollectActivity.isRefsh = true;
					} else {
						// Failure text is picked from the unflipped state, so a course that was
						// favourited shows the "uncollect failed" text.
						ToastUtils.show(activity, mIsFavorite ? ResourceUtils
								.getString(R.string.course_detail_bottom_uncollect_fail)
								: ResourceUtils
										.getString(R.string.course_detail_bottom_collect_fail));
					}
					isClickFavorite = false;
					break;
				case 4:
					activity.loadDialog.loadDialogDismiss();
					ToastUtils.show(activity,
							mIsFavorite ? ResourceUtils
									.getString(R.string.course_detail_bottom_uncollect_fail)
									: ResourceUtils
											.getString(R.string.course_detail_bottom_collect_fail));
					isClickFavorite = false;
					break;
				case 7:
					activity.loadDialog.loadDialogDismiss();
					ToastUtils.show(activity, ((BaseJson) msg.obj).getMsg());
					isClickFavorite = false;
					break;
				}
				return true;
			}
		});

		private Handler abandonHandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case 3:
					// Only a status of 1 counts as success and calls abandonSuccess on the
					// controller; any other value, like code 4, shows the failure text.
					int count = tabBottomController.parseStatusParams((String) msg.obj);
					if (count == 1) {
						ToastUtils.show(activity, ResourceUtils
								.getString(R.string.course_detail_bottom_abandon_success));
						tabBottomController.abandonSuccess();
					} else {
						ToastUtils.show(activity, ResourceUtils
								.getString(R.string.course_detail_bottom_abandon_fail));
					}
					break;
				case 4:
					ToastUtils.show(activity, ResourceUtils
							.getString(R.string.course_detail_bottom_abandon_fail));
					break;
				case 7:
					ToastUtils.show(activity, ((BaseJson) msg.obj).getMsg());
					break;
				}
				return true;
			}
		});

	}
	
	
	public ScorePopupWindow getScorePopup(){
		return scorePopup;
	}
	
}
