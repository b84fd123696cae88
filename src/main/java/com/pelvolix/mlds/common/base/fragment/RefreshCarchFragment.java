/*
 * Base for fragments whose cached data can be refreshed, with a static test that decides whether a
 * given fragment's data is cached. The test is a chain of blocks, each running only while no
 * earlier block has matched, so the first match sets the result and every later block is skipped.
 * With no match the result stays false. Subclasses supply refreshCarchData as the hook for
 * reloading their cached data.
 */
package com.pelvolix.mlds.common.base.fragment;

import android.support.v4.app.Fragment;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.ask.view.MyQuestionPagerFragment;
import com.pelvolix.mlds.business.ask.view.SolveHotAnswerPagerFragment;
import com.pelvolix.mlds.business.ask.view.WaitingNewAnswerPagerFragment;
import com.pelvolix.mlds.business.course.view.AllCourseBFragment;
import com.pelvolix.mlds.business.course.view.MyCourseBFragment;
import com.pelvolix.mlds.business.doc.view.DocBFragment;
import com.pelvolix.mlds.business.exam.view.ExamBFragment;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.business.survey.view.SurveyBFragment;
import com.pelvolix.mlds.business.train.view.CommunityTabFragment;
import com.pelvolix.mlds.business.train.view.PublicClassDoingFragment;
import com.pelvolix.mlds.business.train.view.SignUpPagerFragment;
import com.pelvolix.mlds.common.base.activity.BaseFragment;
import com.pelvolix.mlds.common.utils.ResourceUtils;

public abstract class RefreshCarchFragment extends BaseFragment {

    public boolean refreshCarchData;
	
	 /**判断碎片是否需要进行缓存*/
	public static boolean getFragmentCarchType(Fragment frag){
		boolean needCarch = false;
		//如果不是主页中的碎片则需要进行缓存
		if(!(frag.getActivity() instanceof MainActivity)){
			needCarch = true;
		}
		//如果是全部课程并且是推荐课程需要进行缓存
		if(!needCarch){
			if(frag instanceof AllCourseBFragment){
				AllCourseBFragment all = (AllCourseBFragment)frag;
				if(all.getFragTag().equals(ResourceUtils.getString(R.string.course_fragment_tag_all_new))){
					needCarch = true;
				}
			}
		}
		
		//如果是我的学习并且是学习中课程
		if(!needCarch){
			if(frag instanceof MyCourseBFragment){
				MyCourseBFragment my = (MyCourseBFragment)frag;
				if(my.getFragTag().equals(ResourceUtils.getString(R.string.course_fragment_tag_my_study))){
					needCarch = true;
				}
			}
		}
		
		//过来正在开课的公开课
		if(!needCarch){
			// This type and the sign-up, community and question fragments below qualify whatever
			// their tag.
			if(frag instanceof PublicClassDoingFragment){
				needCarch = true;
			}
		}
		
		//为报名
		if(!needCarch){
			if(frag instanceof SignUpPagerFragment){
				needCarch = true;
			}
		}
		//学习圈
		if(!needCarch){
			if(frag instanceof CommunityTabFragment){
				needCarch = true;
			}
		}
		// The three ExamBFragment blocks differ only in the tag string; a fragment that fails one
		// is tested again by the next.
		if(!needCarch){
			if(frag instanceof ExamBFragment){
				ExamBFragment all = (ExamBFragment)frag;
				if(all.getFragTag().equals(ResourceUtils.getString(R.string.exam_fragment_tag_simu_start))){
					needCarch = true;
				}
			}
		}
		//过滤考试的公开考试
		if(!needCarch){
			if(frag instanceof ExamBFragment){
				ExamBFragment all = (ExamBFragment)frag;
				if(all.getFragTag().equals(ResourceUtils.getString(R.string.exam_fragment_tag_public))){
					needCarch = true;
				}
			}
		}
		//过滤考试的我的待考
		if(!needCarch){
			if(frag instanceof ExamBFragment){
				ExamBFragment all = (ExamBFragment)frag;
				if(all.getFragTag().equals(ResourceUtils.getString(R.string.exam_fragment_tag_my_wait))){
					needCarch = true;
				}
			}
		}

		//过滤文档中心的all-new
		if(!needCarch){
			if(frag instanceof DocBFragment){
				DocBFragment all = (DocBFragment)frag;
				if(all.getFragTag().equals(ResourceUtils.getString(R.string.doc_fragment_tag_all_new))){
					needCarch = true;
				}
			}
		}
		//过滤文档中心的collect
		if(!needCarch){
			if(frag instanceof DocBFragment){
				DocBFragment all = (DocBFragment)frag;
				if(all.getFragTag().equals(ResourceUtils.getString(R.string.doc_fragment_tag_collect))){
					needCarch = true;
				}
			}
		}
		
		//过滤文档中心的publish
		if(!needCarch){
			if(frag instanceof DocBFragment){
				DocBFragment all = (DocBFragment)frag;
				if(all.getFragTag().equals(ResourceUtils.getString(R.string.doc_fragment_tag_publish))){
					needCarch = true;
				}
			}
		}
		// 过滤我的问答碎片、等待我回答碎片、热点和已解决碎片
		if (!needCarch) {
			if (frag instanceof WaitingNewAnswerPagerFragment) {
				needCarch = true;
			}
		}
		if (!needCarch) {
			if (frag instanceof SolveHotAnswerPagerFragment) {
				needCarch = true;
			}
		}
		if (!needCarch) {
			if (frag instanceof MyQuestionPagerFragment) {
				needCarch = true;
			}
		}
		 
		// 过滤问卷调查碎片，等待我回答碎片
		if(!needCarch){
			if(frag instanceof SurveyBFragment){
				SurveyBFragment survey = (SurveyBFragment)frag;
				if(survey.getFragTag().equals(ResourceUtils.getString(R.string.survey_fragment_tag_wait))){
					needCarch = true;
				}
			}
		}

		return needCarch;
		
	}
	/**需要刷新数据的碎片实现该方法*/
	public abstract void refreshCarchData();
}
