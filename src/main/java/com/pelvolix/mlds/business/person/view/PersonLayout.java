/*
 * A RelativeLayout that builds the personal home page: it inflates person_activity_layout_view,
 * fills name and department from the last stored UserBean, and fills the statistics from
 * PersonController's cached PersonBean. Tapping the head opens PersonEditActivity for result
 * through the hosting PersonActivity, the collection entry needs a network, and the offline entry
 * opens OfflineActivity. The host must forward photo results to onActivityResult and can call
 * pressBack, which returns a new head image URL as the host's result.
 */
package com.pelvolix.mlds.business.person.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.offline.view.OfflineActivity;
import com.pelvolix.mlds.business.person.bean.PersonBean;
import com.pelvolix.mlds.business.person.controller.PersonController;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.myview.imageview.PersonHeadView;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import java.text.DecimalFormat;

import org.litepal.crud.DataSupport;

/****
 * 我的主页布局
 **/
public class PersonLayout extends RelativeLayout implements View.OnClickListener {

	private TextView person_text_name;
	private TextView partMentName;
	private PersonHeadView person_head;
	private TextView titleName;
	private ImageView back_btn;
	private TextView studyScore, levelScore, levelName, courseHour;
	private TextView course_over, course_unover;
	private TextView path_over, path_unover;
	private TextView live_join, live_unjoin;
	private TextView peixun_over, peixun_unover;
	private TextView exam_over, exam_unover;
	private TextView doc_over;
	private TextView ask_over, ask_unover;
	private TextView communit_over, communit_unover;
	private LinearLayout collectLayout, offlineLayout;

	private PersonController controller;
	private Context mContext;

	public PersonLayout(Context context) {
		this(context, null);
	}

	/**
	 * attrs is accepted but super receives only the context; views are looked up before initEvent
	 * uses them.
	 */
	public PersonLayout(Context context, AttributeSet attrs) {
		super(context);
		mContext = context;
		LayoutInflater.from(context).inflate(
				R.layout.person_activity_layout_view, this, true);
		initView();
		initEvent();
	}

	private void initView() {
		person_text_name = (TextView) findViewById(R.id.person_text_name);
		partMentName = (TextView) findViewById(R.id.partMentName);
		person_head = (PersonHeadView) findViewById(R.id.head_img);
		studyScore = (TextView) findViewById(R.id.studyScore);

		courseHour = (TextView) findViewById(R.id.courseHour);
		levelScore = (TextView) findViewById(R.id.levelScore);
		levelName = (TextView) findViewById(R.id.levelName);

		course_over = (TextView) findViewById(R.id.course_over);
		course_unover = (TextView) findViewById(R.id.course_unover);

		path_over = (TextView) findViewById(R.id.path_over);
		path_unover = (TextView) findViewById(R.id.path_unover);

		live_join = (TextView) findViewById(R.id.live_join);
		live_unjoin = (TextView) findViewById(R.id.live_unjoin);

		peixun_over = (TextView) findViewById(R.id.peixun_over);
		peixun_unover = (TextView) findViewById(R.id.peixun_unover);

		exam_over = (TextView) findViewById(R.id.exam_over);
		exam_unover = (TextView) findViewById(R.id.exam_unover);

		doc_over = (TextView) findViewById(R.id.doc_over);

		ask_over = (TextView) findViewById(R.id.ask_over);
		ask_unover = (TextView) findViewById(R.id.ask_unover);

		communit_over = (TextView) findViewById(R.id.communit_over);
		communit_unover = (TextView) findViewById(R.id.communit_unover);

		back_btn = (ImageView) findViewById(R.id.common_activity_backImage);
		titleName = (TextView) findViewById(R.id.common_activity_title_textview);
		collectLayout = (LinearLayout) findViewById(R.id.collectLayout);
		offlineLayout = (LinearLayout) findViewById(R.id.offlineLayout);
		titleName.setText(pre(R.string.person_centrality_title));
	}

	private void initEvent() {
		controller = new PersonController();

		UserBean userBean = DataSupport.findLast(UserBean.class);
		String userName = userBean.getName();
		String org_name = userBean.getOrg_name();
		// With no name, a placeholder is shown and the department text is left as inflated.
		if (StringUtils.isEmpty(userName)) {
			person_text_name.setText(ResourceUtils
					.getString(R.string.person_centrality_none));
		} else {
			person_text_name.setText(userName);
			// The placeholder string for a missing organisation is shown as an empty department.
			if (org_name.equals(ResourceUtils
					.getString(R.string.common_pause_no))) {
				partMentName.setText("");
			} else {
				partMentName.setText(org_name);
			}
		}
		// When there is no cached PersonBean, showModelNum does nothing and all counters keep
		// their layout text.
		showModelNum(controller.getCarchPersonBean());
		if (person_head != null)
			person_head.showHead(DataSupport.findLast(UserBean.class)
					.getHead_photo(), true);

		back_btn.setOnClickListener(this);
		person_head.setPersonOnClick(this);
		collectLayout.setOnClickListener(this);
		offlineLayout.setOnClickListener(this);
	}

	private void showModelNum(PersonBean personBean) {
		if (personBean != null) {
			// Values are formatted with two decimals and a whole ".00" is dropped: 3.0 becomes
			// "3", while 12.5 stays "12.50".
			DecimalFormat df = new DecimalFormat("######0.00");
			String credit = df.format(personBean.getCredit());
			if (credit.endsWith(".00")) {
				credit = credit.substring(0, credit.length() - 3);
			}
			String course_hour = df.format(personBean.getCourse_hour());
			if (course_hour.endsWith(".00")) {
				course_hour = course_hour.substring(0, course_hour.length() - 3);
			}
			String integral = df.format(personBean.getIntegral());
			if (integral.endsWith(".00")) {
				integral = integral.substring(0, integral.length() - 3);
			}
			studyScore.setText(credit);
			courseHour.setText(course_hour);
			levelScore.setText(integral);

			// The level string's "%s" is replaced literally instead of through String.format.
			levelName.setText(pre(R.string.person_centrality_levelName)
					.replace("%s", personBean.getLevel()));
			course_over.setText(str(personBean.getFinished_course_count()));
			course_unover
					.setText(str(personBean.getUnfinished_course_count()));

			path_over.setText(str(personBean.getFinished_path_count()));
			path_unover.setText(str(personBean.getUnfinished_path_count()));

			live_join.setText(str(personBean.getJoin_gensee_count()));
			live_unjoin.setText(str(personBean.getUnjoin_gensee_count()));

			peixun_over.setText(str(personBean.getFinished_train_count()));
			peixun_unover.setText(str(personBean.getGoing_train_count()));

			exam_over.setText(str(personBean.getFinished_exam_count()));
			exam_unover.setText(str(personBean.getUnbegin_exam_count()));

			doc_over.setText(str(personBean.getPublish_doc_count()));
			ask_over.setText(str(personBean.getQuestion_ask_count()));
			ask_unover.setText(str(personBean.getAnswer_ask_count()));
			communit_over.setText(str(personBean.getPublic_community_count()));
			communit_unover.setText(str(personBean.getClass_community_count()));
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 头像拍照、裁剪、相册选择的返回结果
		if (requestCode == PersonHeadView.REQUEST_ALBUM
				|| requestCode == PersonHeadView.REQUEST_CAMERA
				|| requestCode == PersonHeadView.REQUEST_CUT) {
			if (person_head != null)
				person_head.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_activity_backImage:
			pressBack();
			break;
		case R.id.collectLayout:// 我的收藏
			if (!PhoneUtils.isNetworkOk(mContext)) {
				ToastUtils.show(mContext, ResourceUtils
						.getString(R.string.common_network_wrong));
			} else {
				ActivityUtils
						.startActivity(mContext, PersonCollectActivity.class);
			}
			break;
		case R.id.offlineLayout:// 离线内容管理
			ActivityUtils.startActivity(mContext, OfflineActivity.class);
			break;
		case R.id.head_img:
			// The stored user is sent under "serializeEntity", which PersonEditActivity reads; the
			// cast below requires the host context to be a PersonActivity.
			Intent intent = new Intent(mContext, PersonEditActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("serializeEntity",
					DataSupport.findLast(UserBean.class));
			intent.putExtras(bundle);
			((PersonActivity) mContext).startActivityForResult(intent,
					PersonActivity.REQUESTCODE);
			break;
		default:
			break;

		}

	}

	/** 获取字符串资源 **/
	private String pre(int reId) {
		return ResourceUtils.getString(reId);
	}

	private String str(int count) {
		return String.valueOf(count);
	}

	/**
	 * Unlike PersonEditActivity, only "imageUrl" is returned, and the context must be an Activity
	 * for setResult.
	 */
	public void pressBack() {
		if (!StringUtils.isEmpty(person_head.getImageUrl())) {
			if (person_head.getUpdatePhotoResult().equals("1")) {
				Intent data = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("imageUrl", person_head.getImageUrl());
				data.putExtras(bundle);

				((Activity) mContext).setResult(Activity.RESULT_OK, data);
			}
		}
		ActivityUtils.finishActivity(mContext);
	}

	public PersonHeadView getPerson_head() {
		return person_head;

	}
}
