/*
 * Hosts one personal-centre list page, chosen by the string tag that the launching Intent carries
 * under TAGNAME. initView binds the title-bar back image and title text. initEvent then compares
 * the tag against string resources, sets the matching title and builds the matching fragment. The
 * fragment is added to the fragment_person_model container under the same tag, and only then is
 * the back image wired to onClick, which finishes the activity.
 */
package com.pelvolix.mlds.business.person.view;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.ask.view.MyQuestionAnswerPagerFragment;
import com.pelvolix.mlds.business.ask.view.MyQuestionPagerFragment;
import com.pelvolix.mlds.business.community.view.ClassPagerFragment;
import com.pelvolix.mlds.business.community.view.OpenPagerFragment;
import com.pelvolix.mlds.business.course.view.MyCourseBFragment;
import com.pelvolix.mlds.business.doc.view.DocBFragment;
import com.pelvolix.mlds.business.exam.view.ExamBFragment;
import com.pelvolix.mlds.business.live.view.LiveJoinFragment;
import com.pelvolix.mlds.business.live.view.LiveUnJoinFragment;
import com.pelvolix.mlds.business.path.view.PathBFragment;
import com.pelvolix.mlds.business.train.view.EndPagerFragment;
import com.pelvolix.mlds.business.train.view.StartPagerFragment;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.utils.ActivityUtils;

/**
 * 
 * @ClassName: PersonModelActivity
 * @Description: 用于包装个人中心的各个内容页
 */
public class PersonModelActivity extends SimpleActivity {
	/**
	 * tagName 
	 */
	public static final String TAGNAME = "TAGNAME";

	private ImageView back_btn;
	private TextView title_textview;

	@Override
	public int getLayout() {
		// The layout must contain the fragment_person_model container as well as the title-bar ids
		// looked up in initView.
		return R.layout.main_activity_person_model;
	}

	
	/**
	 * 初始化视图对象
	 */
	@Override
	protected void initView() {
		back_btn = (ImageView) findViewById(R.id.common_activity_backImage);
		title_textview = (TextView) findViewById(R.id.common_activity_title_textview);
	}

	@Override
	protected void initEvent() {
		Intent intent = getIntent();
		// The extra is required: no default is applied before equals is called on it.
		// PersonModelLinearLayout supplies it from its non-empty tag.
		String tagName = intent.getStringExtra(TAGNAME);
		// Declared as the support Fragment so each branch can assign a different class. Branches
		// whose class needs the tag cast it to SimpleFragment to receive it.
		Fragment sf = null;
		// 课程学习
		if (tagName.equals(preStr(R.string.course_fragment_tag_my_finish))) {
			title_textview.setText(preStr(R.string.person_model_title_course_finish));
			// Both course tags build the same class, so the branches differ only in the title and
			// in the tag handed to setFragTag. The path, exam and document branches follow the
			// same pattern.
			sf = new MyCourseBFragment();
			((SimpleFragment) sf).setFragTag(tagName);
		} else if (tagName.equals(preStr(R.string.course_fragment_tag_my_study))) {
			title_textview.setText(preStr(R.string.person_model_title_course_study));
			sf = new MyCourseBFragment();
			((SimpleFragment) sf).setFragTag(tagName);
		} 
		//路径
		else if (tagName.equals(preStr(R.string.path_fragment_tag_my_finish))) {
			// Path pages reuse the course titles rather than having strings of their own.
			title_textview.setText(preStr(R.string.person_model_title_course_finish));
			sf = new PathBFragment();
			((SimpleFragment) sf).setFragTag(tagName);
		} else if (tagName.equals(preStr(R.string.path_fragment_tag_my_studing))) {
			title_textview.setText(preStr(R.string.person_model_title_course_study));
			sf = new PathBFragment();
			((SimpleFragment) sf).setFragTag(tagName);
		} 
		
		//直播
		else if (tagName.equals(preStr(R.string.live_fragment_tag_join))) {
			// The live, training, question and community branches each map a tag to its own class,
			// so no tag is passed to those fragments.
			title_textview.setText(preStr(R.string.person_centrality_live_join));
			sf = new LiveJoinFragment();
		} else if (tagName.equals(preStr(R.string.live_fragment_tag_unjoin))) {
			title_textview.setText(preStr(R.string.person_centrality_live_unjoin));
			sf = new LiveUnJoinFragment();
		} 
		//培训班
		else if (tagName.equals(preStr(R.string.train_fragment_tag_my_end))) {
			title_textview.setText(preStr(R.string.person_model_title_train_end));
			sf = new EndPagerFragment();
		} else if (tagName.equals(preStr(R.string.train_fragment_tag_my_singup))) {
			title_textview.setText(preStr(R.string.person_model_title_train_singup));
			sf = new StartPagerFragment();
		}
		// 考试
		else if (tagName.equals(preStr(R.string.exam_fragment_tag_my_end))) {
			title_textview.setText(preStr(R.string.person_model_title_exam_finish));
			sf = new ExamBFragment();
			((SimpleFragment) sf).setFragTag(tagName);
		} else if (tagName.equals(preStr(R.string.exam_fragment_tag_my_wait))) {
			title_textview.setText(preStr(R.string.person_model_title_exam_unfinish));
			sf = new ExamBFragment();
			((SimpleFragment) sf).setFragTag(tagName);
		}
		//文档
		else if (tagName.equals(preStr(R.string.doc_fragment_tag_publish))) {
			title_textview.setText(preStr(R.string.person_model_title_doc_publish));
			sf = new DocBFragment();
			((SimpleFragment) sf).setFragTag(tagName);
		} else if (tagName.equals(preStr(R.string.doc_fragment_tag_collect))) {
			title_textview.setText(preStr(R.string.person_model_title_doc_collect));
			sf = new DocBFragment();
			((SimpleFragment) sf).setFragTag(tagName);
		} 
		//问答
		else if (tagName.equals(preStr(R.string.ask_fragment_tag_my_ask))) {
			title_textview.setText(preStr(R.string.person_model_title_ask_ask));
			sf = new MyQuestionPagerFragment();
		} else if (tagName.equals(preStr(R.string.ask_fragment_tag_my_answer))) {
			title_textview.setText(preStr(R.string.person_model_title_ask_answer));
			sf = new MyQuestionAnswerPagerFragment();
		}
		//社区
		else if (tagName.equals(preStr(R.string.community_fragment_tag_community_open))) {
			title_textview.setText(preStr(R.string.person_model_title_community_open));
			sf = new OpenPagerFragment();
		}else if (tagName.equals(preStr(R.string.community_fragment_tag_community_class))) {
			title_textview.setText(preStr(R.string.person_model_title_community_class));
			sf = new ClassPagerFragment();
		}else {
			// Any other tag leaves only the layout on screen: no fragment is added, and the back
			// listener below is not attached.
			return;
		}
		
		// Adding under tagName lets the fragment be looked up with findFragmentByTag.
		// commitAllowingStateLoss does not throw if state was already saved, though the
		// transaction may then be lost on restore.
		getSupportFragmentManager().beginTransaction().add(R.id.fragment_person_model, sf, tagName).commitAllowingStateLoss();
		back_btn.setOnClickListener(this);
	}

	/**
	 * 监听事件
	 */
	@Override
	public void onClick(View view) {
		// Only the back image is registered with this listener, and only after a fragment was
		// added.
		switch (view.getId()) {
		case R.id.common_activity_backImage: {
			ActivityUtils.finishActivity(mContext);
		}
			break;
		default:
			break;
		}
	}

	@Override
	public SimpleControllerImpl getController() {
		// The activity issues no requests of its own, so it supplies no controller.
		return null;
	}
}
