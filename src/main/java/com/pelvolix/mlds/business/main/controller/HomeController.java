/*
 * Collects home-screen data access. It sends course-directory and document-detail requests through
 * a BaseLoadRequestHandler supplied by the caller, and parses the JSON replies into beans. It also
 * stores and reads the cached lists of recommended topics, courses and documents, and the banners,
 * in the local LitePal database. Requesting and parsing are separate steps: the caller sends a
 * request, and whatever JSON its handler receives goes to the matching parse method.
 */
package com.pelvolix.mlds.business.main.controller;

import com.pelvolix.mlds.business.course.bean.ScormCategoryBean;
import com.pelvolix.mlds.business.doc.bean.DocDetailBean;
import com.pelvolix.mlds.business.home.bean.BannerBean;
import com.pelvolix.mlds.business.home.bean.HomeCourseBean;
import com.pelvolix.mlds.business.home.bean.HomeDocBean;
import com.pelvolix.mlds.business.home.bean.HomeTopicBean;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

import java.util.List;

import org.litepal.crud.DataSupport;

public class HomeController {
	
	public HomeController(MainActivity context) {
	}
	
	/**
	 * 课程目录下载
	 * @param requestHandle
	 * @param course_id
	 */
	public void requestScormDir(BaseLoadRequestHandler requestHandle, String course_id) {
		// Nothing is returned here; the reply arrives through requestHandle, and its JSON can be
		// passed to parseScormDir.
		requestHandle.sendRequest(RequestTask.getUrl("course/scorm/scormCategoryList"), RequestParams.getCourseScormCategory(course_id));
	}
	
	/**
	 * 课程目录解析
	 * @return
	 */
	public ScormCategoryBean parseScormDir(String jsonStr) {
		ScormCategoryBean scormCategoryBean= null;
		try {
			// Any exception from parsing is swallowed and null is returned, so callers need a null
			// check. parseDetailBean behaves the same way.
			scormCategoryBean= JsonUtils.parseToObjectBean(jsonStr, ScormCategoryBean.class);
		} catch (Exception e) {
		}
		return scormCategoryBean;
	}
	
	/**
	 * 请求文档详情
	 * @param requestHandle
	 * @param doc_id
	 */
	public void requestDocDetail(BaseLoadRequestHandler requestHandle, String doc_id) {
		requestHandle.sendRequest(RequestTask.getUrl("doc/docDetail"), RequestParams.get_Doc_Detail(doc_id));
	}
			
	/**
	 * 解析文档详情
	 * @param json
	 * @return
	 */
	public DocDetailBean parseDetailBean(String json) {
		DocDetailBean detailBean = null;
		try {
			detailBean = JsonUtils.parseToObjectBean(json, DocDetailBean.class);
		} catch (Exception e) {
		}
		return detailBean;
	}
	
	/**
	 * 推荐专题更新
	 * @param recomListJsonStr
	 */
	public void saveRecommendTopic(List<HomeTopicBean> recomListJsonStr) {
		// Replaces the whole cached table: existing rows are deleted before the new list is saved,
		// so an empty list leaves the table empty.
		DataSupport.deleteAll(HomeTopicBean.class);
		DataSupport.saveAll(recomListJsonStr);
	}
	
	/**
	 * 获取banner
	 * @return
	 */
	public List<BannerBean> getBanners() {
		// This class has no matching save method for banners; it only reads what the table holds.
		return DataSupport.findAll(BannerBean.class);
	}
	
	/**
	 * 获取推荐专题
	 * @return
	 */
	public List<HomeTopicBean> getRecommendTopic() {
		return DataSupport.findAll(HomeTopicBean.class);
	}
	
	/**
	 * 推荐课程更新
	 * @param recomListJsonStr
	 */
	public void saveRecommendCourse(List<HomeCourseBean> recomListJsonStr) {
		// Same delete-then-save replacement as saveRecommendTopic, applied to the course table.
		DataSupport.deleteAll(HomeCourseBean.class);
		DataSupport.saveAll(recomListJsonStr);
	}
	
	/**
	 * 课程推荐
	 * @return
	 */
	public List<HomeCourseBean> getRecommendCourse() {
		return DataSupport.findAll(HomeCourseBean.class);
	}
	
	/**
	 * 推荐文档更新
	 * @param recomListJsonStr
	 */
	public void saveRecommendDoc(List<HomeDocBean> recomListJsonStr) {
		// Same delete-then-save replacement, applied to the document table.
		DataSupport.deleteAll(HomeDocBean.class);
		DataSupport.saveAll(recomListJsonStr);
	}
	
	/**
	 * 获取推荐文档
	 * @return
	 */
	public List<HomeDocBean> getRecommendDoc() {
		return DataSupport.findAll(HomeDocBean.class);
	}
	
	
}
