/*
 * Builds the bottom action bar of the document detail screen and handles its three actions:
 * favouriting, downloading and scoring. The view takes the activity and its TabBottomController
 * from the constructing context. The inner adapter sends each request through that controller
 * along with one of three Handlers that get the reply. Favourite and score results are written
 * back into the activity's detail bean so later taps see the new state. A successful download
 * deletes the doc through the activity controller and then opens it for viewing, and two flags
 * block repeated favourite and download requests until a reply arrives.
 */
package com.pelvolix.mlds.business.doc.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.doc.controller.TabBottomController;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.person.view.PersonCollectActivity;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.base.model.tabbottom.TabBottomView;
import com.pelvolix.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.pelvolix.mlds.common.myview.popupwindow.NewScorePopupWindow;
import com.pelvolix.mlds.common.myview.popupwindow.ScorePopupWindow;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

/**
 * 文档详情底部菜单
 */
public class DetailTabBottomView extends TabBottomView {

	/**
	 * Set only when the context is a DocDetailActivity and null otherwise; the adapter and
	 * handlers use it without a null check.
	 */
	private DocDetailActivity activity;
	private TabBottomController tabBottomController;

	public DetailTabBottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// In any other context the activity and controller stay null and the bar is not hidden
		// here.
		if(context instanceof DocDetailActivity){
			activity = (DocDetailActivity) context;
			tabBottomController = activity.getController().getTabBottomController();
			// The bar starts invisible and only becomes visible when DetailTabViewPager reports a
			// selected page.
			setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected TabBottomAdapter getBottomAdapter() {
		// Casts mContext without a check, so the bar can only build its adapter inside a
		// DocDetailActivity.
		return new DetailBottomAdapter((DocDetailActivity)mContext,this);
	}

	@Override
	protected int getLayout() {
		return R.layout.doc_view_detail_tab_bottom;
	}
	@Override
	public void setVisibility(int visibility) {
		// Each direct child gets the same visibility before the bar itself, so a child hidden or
		// shown on its own follows the bar again.
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child != null) {
				child.setVisibility(visibility);
			}
		}
		super.setVisibility(visibility);
	}

	@Override
	public void showView() {
		super.showView();
	}

	public void hideView() {
		// INVISIBLE rather than GONE, so the bar keeps its layout space while hidden.
		setVisibility(View.INVISIBLE);
	}

	/**
	 * Handles the bar's button taps and implements ScoreClick so the score popup can hand the
	 * chosen score back through clickResult.
	 */
	private class DetailBottomAdapter extends TabBottomAdapter implements NewScorePopupWindow.ScoreClick {
		/**
		 * Mirrors the bean's is_favourited; flipped only after a successful favourite reply.
		 */
		private boolean isFavorite;
		/**
		 * isClickFavorite and isClickDownloadDoc are true while a request is pending and are
		 * cleared in every reply case their handler handles.
		 */
		private boolean isClickFavorite;
		private boolean isClickDownloadDoc;
		private TextView favoriteTxt;
		private NewScorePopupWindow newScorePopupWindow;
		private ScorePopupWindow scorePopup;
		/**
		 * Holds the last chosen score until a successful reply writes it into the bean.
		 */
		private int score = 0 ;

		DetailBottomAdapter(DocDetailActivity activity,TabBottomView tabParent) {
			super(activity, tabParent);
			// Only "1" counts as favourited; any other value means not favourited, and a null
			// value would throw here.
			isFavorite = activity.getDetailBean().getIs_favourited().equals("1");
			// The label is the first child of the third bottom view, so the layout must keep the
			// favourite button at index 2 with its TextView first.
			favoriteTxt = (TextView) bottomViews.get(2).getChildAt(0);
			// The label names the action the next tap performs, so an already favourited doc shows
			// the uncollect text.
			if (isFavorite) {
				favoriteTxt.setText(ResourceUtils
						.getString(R.string.course_detail_bottom_uncollect));
			} else {
				favoriteTxt.setText(ResourceUtils
						.getString(R.string.course_detail_bottom_collect_pup));
			}
		}

		@Override
		protected void myClick(int flag, View v) {
			switch (v.getId()) {
			case R.id.layout_course_detail_collect:
				// Taps while a favourite request is pending are ignored.
				if (!isClickFavorite) {
					isClickFavorite = true;
					// Sends "0" to remove the favourite and "1" to add it, chosen from the current
					// state.
					tabBottomController.requestFavourite(
							activity.getDetailBean().getMy_id(), isFavorite ? "0"
									: "1", collectHandler);
				}
				break;
			case R.id.layout_course_detail_download:
				if(activity.isDownedDoc()){
					ToastUtils.show(mContext, ResourceUtils.getString(R.string.doc_detail_download_hint));
				}else if(activity.getDetailBean().getCreate_user_id().equals(ZXYApplication.getUserId_2())||Float.parseFloat(activity.getDetailBean().getIntegral()) == 0){
					if (!isClickDownloadDoc) {
						isClickDownloadDoc = true;
						sureDeleteDoc(null);
					}
				}  else{
					// Every other case first shows the cost confirmation.
					downloadNeedScoreHint();
				}
				
				break;
			case R.id.layout_course_detail_score:
				String scored = activity.getDetailBean().getIs_scored();
				// An is_scored of "0" opens the popup in its unscored form; any other value is
				// parsed and truncated, so "4.5" becomes 4 and is passed along with true.
				if(scored.equals("0")){
					newScorePopupWindow = new NewScorePopupWindow(activity,this,false,1,1);
					newScorePopupWindow.showPopup(activity.findViewById(R.id.layoutDoc));
				}else{
					double douScore = Double.parseDouble(scored);
					int intScore = (int)douScore;
					newScorePopupWindow = new NewScorePopupWindow(activity,this,true,intScore,1);
					newScorePopupWindow.showPopup(activity.findViewById(R.id.layoutDoc));
				}
				break;
			}
		}
		
		/**
		 * Case 1 shows the loading dialog; cases 3, 4 and 7 each dismiss it and clear
		 * isClickFavorite, so only those end a pending request.
		 */
		private Handler collectHandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					activity.loadDialog.loadDialogShow();
					break;
				case 3:
					activity.loadDialog.loadDialogDismiss();
					int resultCode = tabBottomController
							.parseResultParams((String) msg.obj);
					// Only a result code of 1 changes state: the flag flips, the bean is updated,
					// and the toast, label and PersonCollectActivity.isRefsh follow the new value.
					if (resultCode == 1) {
						isFavorite = !isFavorite;
						activity.getDetailBean().setIs_favourited(isFavorite ? "1" : "0");
						ToastUtils.show(activity, isFavorite ? ResourceUtils
								.getString(R.string.course_detail_bottom_collect_success)
								: ResourceUtils
										.getString(R.string.course_detail_bottom_uncollect_success));
						favoriteTxt
								.setText(isFavorite ? ResourceUtils
										.getString(R.string.course_detail_bottom_uncollect)
										: ResourceUtils
												.getString(R.string.course_detail_bottom_collect_pup));
						PersonCollectActivity.isRefsh = true;
					} else {
						// isFavorite is still unchanged here, so true means a removal failed and
						// false means an add failed.
						ToastUtils.show(activity, isFavorite ? ResourceUtils
								.getString(R.string.course_detail_bottom_uncollect_fail)
								: ResourceUtils
										.getString(R.string.course_detail_bottom_collect_fail));
					}
					isClickFavorite = false;
					break;
				case 4:
					activity.loadDialog.loadDialogDismiss();
					ToastUtils.show(activity, isFavorite ? ResourceUtils
							.getString(R.string.course_detail_bottom_uncollect_fail)
							: ResourceUtils
									.getString(R.string.course_detail_bottom_collect_fail));
					isClickFavorite = false;
					break;
				case 7:
					activity.loadDialog.loadDialogDismiss();
					// Here msg.obj is a BaseJson, while in case 3 it is the raw response String.
					ToastUtils.show(activity,
							((BaseJson)msg.obj).getMsg());
					isClickFavorite = false;
					break;
				}
				return true;
			}
		});
		
		/**
		 * No loading dialog is shown for downloads; each handled case clears isClickDownloadDoc so
		 * the button works again.
		 */
		private Handler downDocHandler = new Handler(new Handler.Callback() {

			public boolean handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case 3:
					int resultCode = tabBottomController.parseResultParams((String) msg.obj);
					// The is-download value is checked before the result code, so a "1" there
					// decides the outcome whatever the code is.
					String isDownload = tabBottomController.parseIsdownloadParams((String) msg.obj);
					// For an already downloaded doc, the owner or a free doc is deleted and
					// reopened, while another user's paid doc first gets a confirmation popup.
					if(isDownload.equals("1")){
						if(activity.getDetailBean().getCreate_user_id().equals(ZXYApplication.getUserId_2())){
							// A failed delete is only printed, so viewing still goes ahead.
							try {
								activity.getController().deleteDoc();
							} catch (Exception e) {
								e.printStackTrace();
							}
							lookDocClick();
						}else if(!activity.getDetailBean().getCreate_user_id().equals(ZXYApplication.getUserId_2())&&(Float.parseFloat(activity.getDetailBean().getIntegral())!= 0)){
							hasDownloadDocHint();
						}else{
							try {
								activity.getController().deleteDoc();
							} catch (Exception e) {
								e.printStackTrace();
							}
							lookDocClick();
						}
					}else if (resultCode == 0) {
						ToastUtils
								.show(activity,ResourceUtils.getString(R.string.doc_detail_download_nopermisson_hint));
					}else if (resultCode == 1) {
						try{
							activity.getController().deleteDoc();
						} catch (Exception ex){
							ex.printStackTrace();
						}
						lookDocClick();
					}else if (resultCode == 2) {
						ToastUtils
							.show(activity,ResourceUtils.getString(R.string.doc_detail_download_scoreless_hint));
					}else{
						ToastUtils.show(activity, 
								ResourceUtils.getString(R.string.doc_detail_download_faile_hint));
					}
					isClickDownloadDoc = false;
					break;
					
				case 4:
					ToastUtils.show(activity,  ResourceUtils.getString(R.string.doc_detail_download_faile_hint));
					isClickDownloadDoc = false;
					break;
				case 7:
					ToastUtils
						.show(activity,((BaseJson)msg.obj).getMsg());
					isClickDownloadDoc = false;
					break;
				}
				return true;
			};
			
		});

		@Override
		public void clickResult(int score) {
			this.score =  score;
			tabBottomController.requestSendScore(activity.getDetailBean().getMy_id(), score, sendScoreHandler);
		}
		private Handler sendScoreHandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case 3:
					// Stored as a string, for example 3 becomes "3", so the next tap on the score
					// button opens the popup in its scored form with 3.
					activity.getDetailBean().setIs_scored(score+"");
					ToastUtils.show(activity, ResourceUtils.getString(R.string.course_detail_bottom_score_success));
					break;
				case 4:
					ToastUtils.show(activity, ResourceUtils.getString(R.string.course_detail_bottom_score_fail));
					break;
				case 7:
					ToastUtils.show(activity,((BaseJson)msg.obj).getMsg());
					break;
				}
				return true;
			}
		});
		/**
		 * 点击查看文档
		 */
		private void lookDocClick(){
			// Checks run in order: network, viewable type, then has_permission == 1. Only when all
			// pass is downloadFile(true) called; each failing check shows its own toast.
			if (PhoneUtils.isNetworkOk(activity)) {
				if(isCanLook(activity.getDetailBean().getType())){
					if(activity.getDetailBean().getHas_permission() == 1){
						activity.getController().downloadFile(true);
					}else{
						ToastUtils.show(activity,
								activity.preStr(R.string.doc_detail_head_look_cannot));
					}
				}else{
					ToastUtils.show(activity,
							activity.preStr(R.string.doc_detail_head_look_unfit));
				}
			} else {
				ToastUtils.show(activity,
						activity.preStr(R.string.common_network_wrong));
			}
		}
		/**
		 * 是否能查看
		 * @param type
		 * @return
		 */
		private boolean isCanLook(String type){
			// Returns true on the first array entry that occurs as a substring of type and false
			// when none does or the array is empty; type must not be null.
			String[] typeStr = ResourceUtils.getStringArray(R.array.doc_detail_type_str);
			boolean result = false;
			for (int i = 0; i < typeStr.length; i++) {
				if(type.contains(typeStr[i])){
					result = true;
					break;
				}
			}
			return result;
		}
		/**
		 * 下载扣分提示
		 */
		private void downloadNeedScoreHint(){
			final CenterPopupWindow popupWindow = new CenterPopupWindow(mContext,true);
			// The popup is shown before its texts are set.
			popupWindow.showPopup(popupWindow.getContentView());
			popupWindow.getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
			// Each "%s" in the hint is replaced by the integral text, so an integral of "5" shows
			// a cost of 5.
			popupWindow.getContent().setText(ResourceUtils.getString(R.string.doc_detail_download_need_score_hint).replace("%s", ""+activity.getDetailBean().getIntegral()));
			popupWindow.getLeftBtn().setText(
					ResourceUtils.getString(R.string.common_center_popup_cancle_txt));
			popupWindow.getRightBtn().setText(
					ResourceUtils.getString(R.string.common_center_popup_sure_txt));
			popupWindow.getLeftBtn().setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
				}
			});
			popupWindow.getRightBtn().setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The popup is passed so it is dismissed only once the request is actually
					// sent.
					sureDeleteDoc(popupWindow);
				}
			});
		}
		
		/**
		 * 请求下载文档
		 */
		private void sureDeleteDoc(CenterPopupWindow popupWindow) {

			// With no network the flag is cleared so the user can retry, and any open popup is
			// left showing.
			if (!PhoneUtils.isNetworkOk(mContext)) {
				ToastUtils.show(mContext,
						ResourceUtils.getString(R.string.common_network_wrong));
				isClickDownloadDoc = false;
			} else {
				if(popupWindow!=null)
					popupWindow.dismiss();
				// Sends the doc id and its integral; the reply goes to downDocHandler.
				tabBottomController.requestDownloadDoc(
						activity.getDetailBean().getMy_id(),activity.getDetailBean().getIntegral(), downDocHandler);
			}
		}
		/**
		 * 已下载文档删除提示
		 */
		private void hasDownloadDocHint(){
			// Confirming dismisses the popup, deletes the local doc and opens it again through
			// lookDocClick; cancelling only dismisses.
			final CenterPopupWindow popupWindow = new CenterPopupWindow(mContext,true);
			popupWindow.showPopup(popupWindow.getContentView());
			popupWindow.getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
			popupWindow.getContent().setText(ResourceUtils.getString(R.string.doc_detail_download_hasdownload_hint));
			popupWindow.getLeftBtn().setText(
					ResourceUtils.getString(R.string.common_center_popup_cancle_txt));
			popupWindow.getRightBtn().setText(
					ResourceUtils.getString(R.string.common_center_popup_sure_txt));
			popupWindow.getLeftBtn().setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
				}
			});
			popupWindow.getRightBtn().setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
					try {
						activity.getController().deleteDoc();
					} catch (Exception e) {
						e.printStackTrace();
					}
					lookDocClick();
				}
			});
		}
	}
}
