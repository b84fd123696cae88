/*
 * Title bar of the discussion detail screen. The back image finishes the hosting activity. The
 * more button chooses a popup from the static detailBean: a delete popup when the audit status is
 * "0" or "2"; otherwise an admin popup when check_myself is "1", a self popup when check_create is
 * "1", or the normal popup.
 */
package com.pelvolix.mlds.business.question.view.discuss;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.question.view.operate.QDiscussDelPopup;
import com.pelvolix.mlds.business.question.view.operate.show.QShowQDiscussAdminPop;
import com.pelvolix.mlds.common.utils.ActivityUtils;

/**
 * 功能：评论详情标题·
 */
public class QDiscussDetailTitleView extends RelativeLayout {
	private QDiscussDetailActivity activity;

	public QDiscussDetailTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		activity = (QDiscussDetailActivity) context;
		LayoutInflater.from(context).inflate(R.layout.question_detail_discuss_activity_title,
				this, true);
		initEvent();
	}

	private void initEvent() {
		findViewById(R.id.common_activity_backImage).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityUtils.finishActivity(activity);
			}
		});
		findViewById(R.id.detailMoreView).setOnClickListener(
				new OnClickListener() {

					// Audit status wins over ownership: a discussion with audit status "0" on the
					// user's own question still gets only the delete popup. check_myself is tested
					// before check_create.
					@Override
					public void onClick(View v) {
						//如果是未审核通过或者不通过，展示删除操作
						if ((QDiscussDetailActivity.detailBean.getAudit_status().equals("0")
								|| QDiscussDetailActivity.detailBean.getAudit_status().equals("2"))){
							// The popup gets the discussion id and the type "2"; when the delete
							// succeeds, the detail activity is finished.
							QDiscussDelPopup qMorePopupWindow = new QDiscussDelPopup(activity,QDiscussDetailActivity.detailBean.getMy_id(),"2",
									new QDiscussDelPopup.CollectInteface() {
										@Override
										public void successDel() {
											ActivityUtils.finishActivity(activity);
										}
									});
							// The popup is shown relative to its own content view.
							qMorePopupWindow.showPopup(qMorePopupWindow.getContentView());
						}
						else {
							//如果是自己的问题，展示更多删除操作
							if (QDiscussDetailActivity.detailBean.getCheck_myself().equals("1"))
								QShowQDiscussAdminPop.discussDetailAdminDiscuss(activity);
							else
								//如果是自己的评论，展示删除操作
								if(QDiscussDetailActivity.detailBean.getCheck_create().equals("1"))
									QShowQDiscussAdminPop.discussDetailMySelfDiscuss(activity);
								//正常展示更多
								else
									QShowQDiscussAdminPop.detailNormalDiscuss(activity);
						}
						
					}
				});
		TextView tvTitle = (TextView) findViewById(R.id.common_activity_title_textview);
		tvTitle.setText(R.string.question_detail_discuss_title);
	}

}
