/*
 * Builds the parameter sets for the app's HTTP calls, one static factory per server operation;
 * nothing here sends a request or reads a reply. Most factories first load the last stored
 * UserBean with LitePal's DataSupport.findLast, put its sid under "sid", and then add that call's
 * own keys to a fresh HashMap. The login, password-recovery, user-detection and code-request
 * factories read no stored user, so they can run before any UserBean row exists. The others need
 * such a row, because findLast returns null on an empty table and the following getSid call then
 * throws NullPointerException. List factories fix pageSize at 10 unless the caller passes it in.
 * get_METHOD_UPLOAD returns a loopj RequestParams for a file upload, and one sendSearchMsgRequest
 * overload fills the caller's own map instead of a new one.
 */
package com.pelvolix.mlds.component.http;

import android.content.res.Configuration;

import com.pelvolix.mlds.business.community.controller.UploadBitmap;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.utils.DESUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * 网络请求参数
 **/
public class RequestParams {

	/**
	 * 功能：我的问卷列表
	 *
	 */
	public static Map<String, Object> get_List_MySURVEY(String type,
			int pageNumber) {
		// A fresh map per call, so callers may change the result without affecting later requests.
		Map<String, Object> params = new HashMap<String, Object>();
		// findLast picks the most recently stored UserBean row; if none is stored it returns null
		// and getSid below throws, which holds for every sid-reading factory in this class.
		UserBean item = DataSupport.findLast(UserBean.class);
		params.put("sid", item.getSid());
		params.put("type", type);
		// Page size is fixed at 10 here as in the other list factories; only pageNumber comes from
		// the caller, so moving to the next page means calling again with pageNumber + 1.
		params.put("pageSize", 10);
		params.put("pageNumber", pageNumber);
		return params;
	}

	/**
	 * 功能：修改手机号码
	 *
	 */
	public static Map<String, Object> updatePhone(String phone,
			String vcode) {
		Map<String, Object> params = new HashMap<String, Object>();
		UserBean item = DataSupport.findLast(UserBean.class);
		params.put("sid", item.getSid());
		params.put("phone",phone);
		// The type entry is fixed to "modifyPhone", so this map only fits the phone-change call;
		// the caller supplies the new number and its verification code as given.
		params.put("type","modifyPhone");
		params.put("vcode",vcode);
		return params;
	}



	/**
	 * 功能：获取修改手机验证码
	 *
	 */
	public static Map<String, Object> getUpdatePhonCode(String type, String phone, String companyName) {
		Map<String, Object> params = new HashMap<String, Object>();
		UserBean item = DataSupport.findLast(UserBean.class);
		params.put("sid", item.getSid());
		// Unlike updatePhone, the type comes from the caller here, and the company name is sent
		// alongside the phone.
		params.put("type", type);
		params.put("phone", phone);
		params.put("companyName", companyName);
		return params;
	}


	/**
	 * 功能：设置邮箱
	 *
	 */
	public static Map<String, Object> updateEmail(String email) {
		Map<String, Object> params = new HashMap<String, Object>();
		UserBean item = DataSupport.findLast(UserBean.class);
		params.put("sid", item.getSid());
		params.put("email",email);
		// Same shape as updatePhone with the fixed type "modifyEmail" and no verification code.
		params.put("type","modifyEmail");
		return params;
	}

	/**
	 * 功能：课件
	 *
	 */
	public static Map<String, Object> getCourseScormCategory(String course_id) {
		Map<String, Object> params = new HashMap<String, Object>();
		UserBean item = DataSupport.findLast(UserBean.class);
		params.put("sid", item.getSid());
		// Only the course id is added to the sid; no paging is sent, so the category tree is
		// requested whole.
		params.put("course_id", course_id);

		return params;
	}

	/**
	 * 功能：在线听课介绍
	 *
	 */
	public static Map<String, Object> getLectureInfoParam(String lecture_id) {
		Map<String, Object> params = new HashMap<String, Object>();
		UserBean item = DataSupport.findLast(UserBean.class);
		params.put("sid", item.getSid());
		// The lecture id goes under the generic key "id", not a lecture-specific name.
		params.put("id", lecture_id);

		return params;
	}

	/**
	 * 功能：我的信息统计
	 *
	 */
	public static Map<String, Object> get_USER_TOTALROWINFO() {
		Map<String, Object> params = new HashMap<String, Object>();
		UserBean item = DataSupport.findLast(UserBean.class);
		// The sid is the only entry; the server identifies the user from it alone.
		params.put("sid", item.getSid());
		return params;
	}

	/**
	 * 功能：上传用户头像
	 *
	 */
	public static com.loopj.android.http.RequestParams get_METHOD_UPLOAD() {
		// A loopj RequestParams is returned here rather than a Map, because the image files go in
		// as File values for a multipart upload.
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		UserBean item = DataSupport.findLast(UserBean.class);
		params.put("sid", item.getSid());

		// With no picked images, ListUtils.isEmpty skips the loop and the request carries only the
		// sid.
		if (!ListUtils.isEmpty(UploadBitmap.bmp)) {

			for (int i = 0; i < UploadBitmap.bmp.size(); i++) {
				// Each picked image is turned into a File from its local path, and every one is
				// put under the same key "head_photo".
				File file = new File(UploadBitmap.bmp.get(i).getLocalPath());
				try {
					// loopj's put(String, File) declares FileNotFoundException; if it fails, the
					// catch prints the trace and the loop goes on, so that image is left out while
					// the others are still added.
					params.put("head_photo", file);
				} catch (Exception e) {

					e.printStackTrace();
				}
			}
		}
		return params;

	}

	/**
	 * 功能：登录
	 *
	 */
	public static Map<String, Object> get_LOGIN_MLDS(String orgCode) {
		Map<String, Object> params = new HashMap<String, Object>();
		// No stored user is read; the organisation code is the only entry, under company_name.
		params.put("company_name", orgCode);
		return params;
	}

	/**
	 * 功能：登录
	 *
	 */
	public static Map<String, Object> get_LOGIN(String orgName, String login_id, String password, String appMachine, String release) {
		Map<String, Object> params = new HashMap<String, Object>();
		// Login reads no stored UserBean, so it works on a fresh install; the sid used by the
		// other factories is not part of this map.
		params.put("company_name", orgName);
		params.put("login_id", login_id);
		// client_type is the constant 6 on every login request.
		params.put("client_type", 6);
		params.put("appMachine", appMachine);
		// The OS version string is prefixed, so a release of "10" is sent as "Android 10".
		params.put("appSystem", "Android " + release);

		// Only the result of DESUtils.encryptStr with the constant key string enters the map,
		// never the plain password; getFindPwdParams and getFindPwdByPhoneParams use the same call
		// and key, so all three must change together.
		params.put("password",
				DESUtils.encryptStr(password, "12312123"));
		// The language comes from the locale of ZXYApplication.skinResources' configuration, which
		// must be set before login runs.
		Configuration config = ZXYApplication.skinResources.getConfiguration();
		// Only the countries GB and US select English: en_GB and en_US both give "en_US", while
		// zh_CN, de_DE or a locale with an empty country all fall to "zh_CN".
		if (config.locale.getCountry().equals("GB")
				|| config.locale.getCountry().equals("US")) {
			params.put("language", "en_US");
		} else {
			params.put("language", "zh_CN");
		}
		return params;
	}

	/**
	 * 功能：个人回复列表
	 * 第一个参数未用（调用者传null）
	 */
	public static Map<String, Object> get_gd_Replay_List(String unused,
			String comment_id, int pageNumber) {
		// The replies for one comment are paged by comment_id; the first argument takes no part in
		// the map.
		Map<String, Object> params = new HashMap<String, Object>();
		UserBean item = DataSupport.findLast(UserBean.class);
		params.put("sid", item.getSid());
		params.put("comment_id", comment_id);
		params.put("pageSize", 10);
		params.put("pageNumber", pageNumber);
		return params;
	}


	/**
	 * Sends the feedback text and the caller's flag as given, next to the sid.
	 */
	public static Map<String, Object> get_SYSFEEDBACK(String content, String flag) {
		Map<String, Object> params = new HashMap<String, Object>();
		UserBean item = DataSupport.findLast(UserBean.class);
		params.put("sid", item.getSid());
		params.put("content", content);
		params.put("flag", flag);
		return params;
	}

	/**
	 * 功能：修改密码
	 *
	 */
	public static Map<String, Object> get_UPDATEPWD(String old_password,
			String new_password) {
		// Both passwords enter the map exactly as passed; this factory makes no DESUtils call,
		// unlike get_LOGIN.
		Map<String, Object> params = new HashMap<String, Object>();
		UserBean item = DataSupport.findLast(UserBean.class);
		params.put("sid", item.getSid());
		params.put("old_password", old_password);
		params.put("new_password", new_password);
		return params;
	}

	/**
	 * 课程分类列表
	 */
	public static Map<String, Object> getCourseCategory() {
		// The sid is the only entry; categories are requested without paging.
		Map<String, Object> params = new HashMap<String, Object>();
		UserBean item = DataSupport.findLast(UserBean.class);
		params.put("sid", item.getSid());
		return params;
	}

	/**
	 * 全部课程列表
	 */
	public static Map<String, Object> getCourseAll(int pageNumber, String rule_id) {
		// rule_id narrows the list to one category; paging follows the fixed size of 10.
		Map<String, Object> params = new HashMap<String, Object>();
		UserBean item = DataSupport.findLast(UserBean.class);
		params.put("sid", item.getSid());
		params.put("pageSize", 10);
		params.put("pageNumber", pageNumber);
		params.put("rule_id", rule_id);
		return params;
	}

	/**
	 * 我的课程列表
	 */
	public static Map<String, Object> getCourseMy(int pageNumber, String listType) {
		// listType picks which of the user's course lists is returned, with the usual fixed page
		// size.
		Map<String, Object> params = new HashMap<String, Object>();
		UserBean item = DataSupport.findLast(UserBean.class);
		params.put("sid", item.getSid());
		params.put("pageSize", 10);
		params.put("pageNumber", pageNumber);
		params.put("listType", listType);
		return params;
	}


	/**
	 * 课程推荐列表
	 */
	public static Map<String, Object> getCourseRecommend(int pageNumber) {
		// Only paging is sent; the server chooses the recommended courses for this sid.
		Map<String, Object> params = new HashMap<String, Object>();
		UserBean item = DataSupport.findLast(UserBean.class);
		params.put("sid", item.getSid());
		params.put("pageSize", 10);
		params.put("pageNumber", pageNumber);
		return params;
	}


	/**
	 * 课程详情简介
	 */
	public static Map<String, Object> getCourseBrief(String course_id) {
		// The course id alone selects the brief.
		Map<String, Object> params = new HashMap<String, Object>();
		UserBean item = DataSupport.findLast(UserBean.class);
		params.put("sid", item.getSid());

		params.put("course_id", course_id);
		return params;
	}

	/**
	 * 课程笔记
	 */
	public static Map<String, Object> getCourseNoteList(String course_id, int pageNumber) {
		// Notes are paged per course with a page size of 10.
		Map<String, Object> params = new HashMap<String, Object>();
		UserBean item = DataSupport.findLast(UserBean.class);
		params.put("sid", item.getSid());
		params.put("course_id", course_id);
		params.put("pageSize", 10);
		params.put("pageNumber", pageNumber);
		return params;
	}

	/**
	 * 课程评论列表
	 */
	public static Map<String, Object> getCourseCommentList(String course_id, int pageNumber) {
		// This two-argument overload lists top-level comments of a course; the three-argument one
		// below adds comment_id, and Java picks between them by argument count.
		Map<String, Object> params = new HashMap<String, Object>();
		UserBean item = DataSupport.findLast(UserBean.class);
		params.put("sid", item.getSid());
		params.put("course_id", course_id);
		params.put("pageSize", 10);
		params.put("pageNumber", pageNumber);
		return params;
	}


	/**
	 * 课程评论列表
	 */
	public static Map<String, Object> getCourseCommentList(String course_id, String comment_id, int pageNumber) {
		// With comment_id present the same course keys page through replies to that comment, for
		// example (courseId, commentId, 2) asks for the second page of 10 replies.
		Map<String, Object> params = new HashMap<String, Object>();
		UserBean item = DataSupport.findLast(UserBean.class);
		params.put("sid", item.getSid());
		params.put("course_id", course_id);
		params.put("comment_id", comment_id);
		params.put("pageSize", 10);
		params.put("pageNumber", pageNumber);
		return params;
	}

	/**
	 * 课程评论发表
	 */
	public static Map<String, Object> getCourseCommendPublish(String course_id, String content) {
		// A new comment is tied to the course by course_id; no parent comment id is sent.
		Map<String, Object> params = new HashMap<String, Object>();
		UserBean item = DataSupport.findLast(UserBean.class);
		params.put("sid", item.getSid());
		params.put("course_id", course_id);
		params.put("content", content);
		return params;
	}

	/**
	 * 课程评论回复
	 */
	public static Map<String, Object> getCourseCommendReply(String comment_id, String content) {
		// A reply is tied only to its comment_id; no course id is sent, so the server must resolve
		// the course from the comment.
		Map<String, Object> params = new HashMap<String, Object>();
		UserBean item = DataSupport.findLast(UserBean.class);
		params.put("sid", item.getSid());
		params.put("comment_id", comment_id);
		params.put("content", content);
		return params;
	}


	/**
	 * 笔记增加
	 */
	public static Map<String, Object> getCourseNoteAddNote(String course_id, String content) {
		// Adding a note is keyed by course_id, while modifying and deleting below are keyed by
		// note_id.
		Map<String, Object> params = new HashMap<String, Object>();
		UserBean item = DataSupport.findLast(UserBean.class);
		params.put("sid", item.getSid());
		params.put("course_id", course_id);
		params.put("content", content);
		return params;
	}


	/**
	 * 笔记修改
	 */
	public static Map<String, Object> getCourseNoteModifyNote(String note_id, String content) {
		// The whole note text is sent in content on each change.
		Map<String, Object> params = new HashMap<String, Object>();
		UserBean item = DataSupport.findLast(UserBean.class);
		params.put("sid", item.getSid());
		params.put("note_id", note_id);
		params.put("content", content);
		return params;
	}

	/**
	 * 笔记删除
	 */
	public static Map<String, Object> getCourseNoteDeleteNote(String note_id) {
		// Only the note id is needed to delete.
		Map<String, Object> params = new HashMap<String, Object>();
		UserBean item = DataSupport.findLast(UserBean.class);
		params.put("sid", item.getSid());
		params.put("note_id", note_id);
		return params;
	}

	/**
	 * 课程评分
	 */
	public static Map<String, Object> getCourseScore(String course_id, int score, String content) {
		// The int score is boxed to Integer in the map; the text review travels with it in
		// content.
		Map<String, Object> params = new HashMap<String, Object>();
		UserBean item = DataSupport.findLast(UserBean.class);
		params.put("sid", item.getSid());
		params.put("course_id", course_id);
		params.put("score", score);
		params.put("content", content);
		return params;
	}

	/**
	 * 功能：收藏
	 */

	public static Map<String,Object> getCourseFavourite(String course_id,String type){
		// The caller's type decides the favourite action; the course id is sent under course_id,
		// unlike the document version which uses "id".
		Map<String, Object> params=new HashMap<String, Object>();
		UserBean item = DataSupport.findLast(UserBean.class);
		params.put("sid",item.getSid());
		params.put("course_id",course_id);
		params.put("type",type);
		return params;
	}

	/**
	 * 功能：放弃学习
	 */

	public static Map<String,Object> getCourseAbandonStudy(String course_id){
		// Only the course id is needed to leave a course.
		Map<String, Object> params=new HashMap<String, Object>();
		UserBean item = DataSupport.findLast(UserBean.class);
		params.put("sid",item.getSid());
		params.put("course_id",course_id);
		return params;
	}

	/**
	 * 功能：是否可以学习
	 */
	public static Map<String,Object> getCourseStudy(String course_id,String course_type){
		// The course type is sent under the key "type".
		Map<String,Object> map=new HashMap<String, Object>();
		UserBean item=DataSupport.findLast(UserBean.class);
		map.put("sid",item.getSid());
		map.put("course_id",course_id);
		map.put("type",course_type);
		return map;
	}

	/**
	 * 功能：课件--保存播放信息
	 */
	public static Map<String,Object> getScormSavePalyInfo(String course_id,
														  String scorm_id,String item_id,String lesson_status,
														  String lesson_location,String session_time,String study_terminal,
														  String browser_type, String suspendData){
		// All nine caller values are stored under their own parameter names as strings; HashMap
		// accepts null values, so a null argument still appears as a key with a null value.
		Map<String,Object> map=new HashMap<String, Object>();
		UserBean item=DataSupport.findLast(UserBean.class);
		map.put("sid",item.getSid());
		map.put("course_id",course_id);
		map.put("scorm_id",scorm_id);
		map.put("item_id",item_id);
		map.put("lesson_status",lesson_status);
		map.put("lesson_location",lesson_location);
		map.put("session_time",session_time);
		map.put("study_terminal",study_terminal);
		map.put("browser_type",browser_type);
		map.put("suspendData",suspendData);
		return map;
	}

	/**
	 * jArray is put as the Object it is, under offLineJsonString; turning it into text is left to
	 * whatever sends the map.
	 */
	public static Map<String, Object> get_Offline_Update(Object jArray) {
		Map<String, Object> item = new HashMap<String, Object>();
		UserBean userItem = DataSupport.findLast(UserBean.class);
		item.put("sid", userItem.getSid());
		item.put("offLineJsonString",jArray);
		return item;
	}

	/**
	 * 查询考试历史成绩
	 *
	 * @param course_id
	 */
	public static Map<String, Object> getCourseExamHistoryScore(String course_id) {
		// Exam history for a course is selected by course_id, while the learning-path version
		// below uses exam_id.
		Map<String,Object> params=new HashMap<String, Object>();
		UserBean item=DataSupport.findLast(UserBean.class);
		params.put("sid",item.getSid());
		params.put("course_id",course_id);
		return  params;
	}


	/**
	 * 查询考试历史成绩
	 *
	 * @param exam_id
	 */
	public static Map<String, Object> getPathExamHistoryScore(String exam_id) {
		// Selected by exam_id, the id of the path's exam.
		Map<String,Object> params=new HashMap<String, Object>();
		UserBean item=DataSupport.findLast(UserBean.class);
		params.put("sid",item.getSid());
		params.put("exam_id",exam_id);
		return  params;
	}

    /**
     * 功能：课程考试信息
     * @param course_id
     */
    public static Map<String,Object> getCourseExamDetail(String course_id){
        // The course id alone selects the course's exam details.
        Map<String,Object> params=new HashMap<String, Object>();
        UserBean item=DataSupport.findLast(UserBean.class);
        params.put("sid",item.getSid());
        params.put("course_id",course_id);
        return params;
    }

	/**
	 * 功能：考试提交
	 * @param exam_id
	 * @param answer
	 */
	public static Map<String,Object> getCourseSubmitExam(String exam_id,String answer){
		// answer is a ready-made string and is sent unchanged with the exam id.
		Map<String,Object> params=new HashMap<String, Object>();
		UserBean item=DataSupport.findLast(UserBean.class);
		params.put("sid",item.getSid());
		params.put("exam_id",exam_id);
		params.put("answer",answer);
		return params;
	}

	/**
	 * 功能：获取考试信息
	 */
	public static Map<String, Object> get_Course_Exam_Detail(String course_id) {
		// The argument named course_id is sent under the key offering_id.
		Map<String, Object> item = new HashMap<String, Object>();
		UserBean userItem = DataSupport.findLast(UserBean.class);
		item.put("sid", userItem.getSid());
		item.put("offering_id", course_id);
		return item;
	}

	/**
	 * 功能：考试信息
	 */
	public static Map<String, Object> get_Course_Start_Exam(String exam_id,String exam_paper_id,String offering_id) {
		// Argument names and wire keys differ here: exam_paper_id is sent under "exam_status",
		// next to exam_id and offering_id.
		Map<String, Object> item = new HashMap<String, Object>();
		UserBean userItem = DataSupport.findLast(UserBean.class);
		item.put("sid", userItem.getSid());
		item.put("exam_id", exam_id);
		item.put("exam_status", exam_paper_id);
		item.put("offering_id", offering_id);
		return item;
	}
	/**
	 * 功能：视频播放
	 */
	public static Map<String, Object> get_Course_Scorm_GetPlayInfo(String course_id,String  new_history_id,String resource_id,String resource_path) {
		// The arguments are renamed on the wire: new_history_id goes to scorm_id, resource_id to
		// item_id and resource_path to path_id.
		Map<String, Object> item = new HashMap<String, Object>();
		UserBean userItem = DataSupport.findLast(UserBean.class);
		item.put("sid", userItem.getSid());
		item.put("course_id", course_id);
		item.put("scorm_id", new_history_id);
		item.put("item_id", resource_id);
		item.put("path_id", resource_path);
		return item;
	}

    /**
	 * 功能：投屏
	 */
	public static Map<String, Object> getShareMap(String course_id, String type) {
		// course_id is sent as share_id and type as listType.
		Map<String, Object> params = new HashMap<String, Object>();
		UserBean item = DataSupport.findLast(UserBean.class);
		params.put("sid", item.getSid());
		params.put("share_id", course_id);
		params.put("listType", type);
		return params;
	}

	/**
	 * Looks a topic up by the generic key "id", filled from the argument named course_id.
	 */
	public static Map<String, Object> getTopicDetail(String course_id) {
		Map<String, Object> params = new HashMap<String, Object>();
		UserBean item = DataSupport.findLast(UserBean.class);
		params.put("sid", item.getSid());
		params.put("id", course_id);
		return params;
	}

	/**
	 * 获取文档的分类
	 */
	public static Map<String, Object> get_ALL_DOC(int pageNumber, String type) {
		// The type argument filters documents through the key rule_id, as getCourseAll does for
		// courses.
		Map<String, Object> params = new HashMap<String, Object>();
		UserBean item = DataSupport.findLast(UserBean.class);
		params.put("sid", item.getSid());
		params.put("pageSize", 10);
		params.put("pageNumber", pageNumber);
		params.put("rule_id", type);
		return params;
	}
	/**
	 * 获取文档的评论列表
	 */
	public static Map<String, Object> get_Doc_Dis_List(String doc_id, int pageNumber) {
		// The document id goes under "id" for the comment list, paged in tens.
		Map<String, Object> params = new HashMap<String, Object>();
		UserBean item = DataSupport.findLast(UserBean.class);
		params.put("sid", item.getSid());
		params.put("id", doc_id);
		params.put("pageSize", 10);
		params.put("pageNumber", pageNumber);
		return params;
	}

	/**
	 * 文档收藏
	 */
	public static Map<String, Object> getDocFavourite(String course_id, String type) {
		// Documents use "id" where the course favourite uses course_id; the caller's type picks
		// the action.
		Map<String, Object> params=new HashMap<String, Object>();
		UserBean item=DataSupport.findLast(UserBean.class);
		params.put("sid",item.getSid());
		params.put("id",course_id);
		params.put("type",type);
		return params;
	}

	/**
	 * 文档评论发表
	 */
	public static Map<String, Object> getDocCommendPublish(String course_id, String content) {
		// The document id is sent as "id" with the comment text.
		Map<String, Object> params=new HashMap<String, Object>();
		UserBean item=DataSupport.findLast(UserBean.class);
		params.put("sid",item.getSid());
		params.put("id",course_id);
		params.put("content",content);
		return params;
	}

	/**
	 * 文档评分
	 */
	public static Map<String, Object> getDocScore(String course_id, int score) {
		// Unlike getCourseScore, only the int score is sent, with no review text.
		Map<String, Object> params=new HashMap<String, Object>();
		UserBean item=DataSupport.findLast(UserBean.class);
		params.put("sid",item.getSid());
		params.put("id",course_id);
		params.put("score",score);

		return params;
	}

	/**
	 * 文档评论回复列表
	 */
	public static Map<String, Object> get_Doc_Dis_Replay_List(String doc_id,String comment_id, int pageNumber) {
		// Here the document id uses the key doc_id, not "id", alongside the parent comment_id and
		// paging.
		Map<String, Object> params = new HashMap<String, Object>();
		UserBean item = DataSupport.findLast(UserBean.class);
		params.put("sid", item.getSid());
		params.put("doc_id", doc_id);
		params.put("comment_id", comment_id);
		params.put("pageSize", 10);
		params.put("pageNumber", pageNumber);
		return params;
	}
	/**
	 * 文档评论回复
	 */
	public static Map<String, Object> getDocCommentReplay(String comment_id, String content) {
		// A reply names only its comment_id, as in getCourseCommendReply.
		Map<String, Object> params=new HashMap<String, Object>();
		UserBean item=DataSupport.findLast(UserBean.class);
		params.put("sid",item.getSid());
		params.put("comment_id",comment_id);
		params.put("content",content);

		return params;
	}

	/**
	 * 功能：获取所有的文档的分类
	 */
	public static Map<String, Object> get_Dir_DOC() {
		// The sid is the only entry; the whole category list is requested.
		Map<String, Object> params=new HashMap<String, Object>();
		UserBean item=DataSupport.findLast(UserBean.class);
		params.put("sid",item.getSid());
		return  params;

	}

	/**
	 * 功能：获取文档的下载地址和下载的积分
	 */

	public static Map<String, Object> getDownloadDoc(String doc_id, String score) {
		// The score is taken as a String here, whereas getDocScore takes an int.
		Map<String, Object> item = new HashMap<String, Object>();
		UserBean userItem = DataSupport.findLast(UserBean.class);
		item.put("sid", userItem.getSid());
		item.put("id", doc_id);
		item.put("score", score);
		return item;
	}

	/**
	 * 获取文档的详情
	 */
	public static Map<String, Object> get_Doc_Detail(String doc_id) {
		// The document id alone, under "id", selects the detail.
		Map<String, Object> item = new HashMap<String, Object>();
		UserBean userItem = DataSupport.findLast(UserBean.class);
		item.put("sid", userItem.getSid());
		item.put("id", doc_id);
		return item;
	}

	/**
	 * 功能：考试列表
	 */
	public static Map<String, Object> get_ALL_EXAM(int pageNumber) {
		// Only paging is sent, with the fixed page size of 10.
		Map<String, Object> item = new HashMap<String, Object>();
		UserBean userItem = DataSupport.findLast(UserBean.class);
		item.put("sid", userItem.getSid());
		item.put("pageSize", 10);
		item.put("pageNumber", pageNumber);
		return item;
	}

	/**
	 * 功能：考试详情
	 */
	public static Map<String, Object> get_Exam_Detail(String exam_id) {
		// The exam id alone selects the detail.
		Map<String, Object> item = new HashMap<String, Object>();
		UserBean userItem = DataSupport.findLast(UserBean.class);
		item.put("sid", userItem.getSid());
		item.put("exam_id", exam_id);
		return item;
	}

	/**
	 * 功能：获取考试信息
	 */

	public static Map<String, Object> getExamInfo(String examCategory, String type, String identity) {
		// The category picks the key for type: "course_exam" stores it as course_id, the other
		// four known categories as exam_id, and "train_exam" also adds identity. For
		// ("train_exam", "42", "student") the map holds sid, exam_id=42 and identity=student.
		Map<String, Object> item = new HashMap<String, Object>();
		UserBean userItem = DataSupport.findLast(UserBean.class);
		item.put("sid", userItem.getSid());
		// Constant-first equals makes a null examCategory fall through every branch, as does any
		// unknown category, leaving only sid in the map.
		if ("course_exam".equals(examCategory)) {
			item.put("course_id", type);
		} else if ("path_exam".equals(examCategory)) {
			item.put("exam_id", type);
		} else if ("exam_exam".equals(examCategory)) {//自由考试
			item.put("exam_id", type);
		} else if ("train_exam".equals(examCategory)) {//培训班考试
			item.put("exam_id", type);
			item.put("identity", identity);
		} else if ("simu_exam".equals(examCategory)) {//模拟考试
			item.put("exam_id", type);
		}

		return item;
	}

	/**
	 * 功能：获取考试结果信息
	 */

	public static Map<String, Object> getResultExamInfo(String examCategory, String type) {
		// Course, path and simulated exams send the id as result_id; free and training exams send
		// it as exam_id. An unknown or null category leaves only sid.
		Map<String, Object> item = new HashMap<String, Object>();
		UserBean userItem = DataSupport.findLast(UserBean.class);
		item.put("sid", userItem.getSid());
		if ("course_exam".equals(examCategory)) {//课程考试
			item.put("result_id", type);
		} else if ("path_exam".equals(examCategory)) {//学习地图考试
			item.put("result_id", type);
		} else if ("exam_exam".equals(examCategory)) {//自由考试
			item.put("exam_id", type);
		} else if ("train_exam".equals(examCategory)) {//培训班考试
			item.put("exam_id", type);
		} else if ("simu_exam".equals(examCategory)) {//模拟考试
			// For "simu_exam" the same value goes under both result_id and exam_id.
			item.put("result_id", type);
			item.put("exam_id", type);
		}
		return item;
	}

	/**
	 * 功能：是否可以考试
	 */
	public static Map<String, Object> getExamIsCanStart(String exam_id) {
		Map<String, Object> item = new HashMap<String, Object>();
		UserBean userItem = DataSupport.findLast(UserBean.class);
		item.put("sid", userItem.getSid());
		item.put("exam_id", exam_id);
		return item;
	}


	/**
	 * 功能：提交考试
	 */
	public static Map<String, Object> getSubExam(String exam_id, String paper_id, Object answer, String exam_category) {
		// answer is an Object stored as-is under answerJson; its conversion to text is left to the
		// sender.
		Map<String, Object> item = new HashMap<String, Object>();
		UserBean userItem = DataSupport.findLast(UserBean.class);
		item.put("sid", userItem.getSid());
		item.put("exam_id", exam_id);
		item.put("paper_id", paper_id);
		item.put("answerJson", answer);
		// examType is added only when StringUtils.isEmpty reports the category as not empty, so
		// otherwise the key is absent rather than sent blank.
		if (!StringUtils.isEmpty(exam_category)) {
			item.put("examType", exam_category);
		}
		return item;
	}

	/**
	 * Unlike the other list factories, pageSize comes from the caller here; the search text is
	 * sent under "content".
	 */
	public static Map<String, Object> sendSearchMsgRequest(int pageSize, int pageNumber, String type, String search) {
		Map<String, Object> item = new HashMap<String, Object>();
		UserBean userItem = DataSupport.findLast(UserBean.class);
		item.put("sid", userItem.getSid());
		item.put("pageSize", pageSize);
		item.put("pageNumber", pageNumber);
		item.put("type", type);
		item.put("content", search);
		return item;

	}

	/**
	 * Writes into the caller's map and returns that same instance, so paging keys the caller put
	 * in stay, while sid, type and content replace any existing entries with those keys.
	 */
	public static Map<String, Object> sendSearchMsgRequest(Map<String,Object> params, String type, String search){
		UserBean userItem = DataSupport.findLast(UserBean.class);
		params.put("sid", userItem.getSid());
		params.put("type", type);
		params.put("content", search);
		return params;
	}

	/**
	 * The argument named search is sent under the key "id".
	 */
	public static Map<String, Object> setRequestParams(String search) {
		Map<String, Object> map = new HashMap<String, Object>();
		UserBean userItem = DataSupport.findLast(UserBean.class);
		map.put("sid", userItem.getSid());
		map.put("id", search);
		return map;
	}

	/**
	 * 功能：问卷列表
	 *
	 */
	public static Map<String, Object> get_List_SURVEY(String type,
			int pageNumber) {
		// The survey list sends its type under listType, while get_List_MySURVEY sends it under
		// "type".
		Map<String, Object> params = new HashMap<String, Object>();
		UserBean item = DataSupport.findLast(UserBean.class);
		params.put("sid", item.getSid());
		params.put("listType", type);
		params.put("pageSize", 10);
		params.put("pageNumber", pageNumber);
		return params;

	}

	/**
	 * 功能：现在是否能填写问卷
	 *
	 */
	public static Map<String, Object> get_IsCan_SURVEY(String SURVEY_ID) {
		// The survey id is sent under the lowercase key survey_id.
		Map<String, Object> params = new HashMap<String, Object>();
		UserBean item = DataSupport.findLast(UserBean.class);
		params.put("sid", item.getSid());
		params.put("survey_id", SURVEY_ID);
		return params;

	}

	/**
	 * 功能：提交问卷
	 *
	 */
	public static Map<String, Object> get_commit_SURVEY(String SURVEY_ID,
			String answerJson) {
		// The answers arrive as one prepared string and go under answerJson unchanged.
		Map<String, Object> params = new HashMap<String, Object>();
		UserBean item = DataSupport.findLast(UserBean.class);
		params.put("sid", item.getSid());
		params.put("survey_id", SURVEY_ID);
		params.put("answerJson", answerJson);
		return params;

	}

	/**
	 * 功能：是否做完问卷
	 *
	 */
	public static Map<String, Object> get_isFinish_SURVEY(String SURVEY_ID) {
		// Same keys as get_IsCan_SURVEY; only the endpoint the caller sends it to tells the two
		// apart.
		Map<String, Object> params = new HashMap<String, Object>();
		UserBean item = DataSupport.findLast(UserBean.class);
		params.put("sid", item.getSid());
		params.put("survey_id", SURVEY_ID);
		return params;

	}

	/**
	 * 功能：获取站点消息
	 *
	 */
	public static Map<String, Object> getMessageList(int pageNumber, String type) {
		// Messages are paged in tens and filtered by the caller's type.
		Map<String, Object> item = new HashMap<String, Object>();
		UserBean userItem = DataSupport.findLast(UserBean.class);
		item.put("sid", userItem.getSid());
		item.put("pageSize", 10);
		item.put("pageNumber", pageNumber);
		item.put("type", type);
		return item;
	}

	/**
	 * 功能：站内信
	 *
	 */
	public static Map<String, Object> getMsgDetailRequest(String msg_id) {
		// The message id goes under the generic key "id".
		Map<String, Object> item = new HashMap<String, Object>();
		UserBean userItem = DataSupport.findLast(UserBean.class);
		item.put("sid", userItem.getSid());
		item.put("id", msg_id);
		return item;
	}
	
	/**
	 * 功能：站内信删除
	 *
	 */
	public static Map<String, Object> getMsgDeleteRequest(String msg_id) {
		// Identical to the detail map; only the endpoint used separates reading from deleting.
		Map<String, Object> item = new HashMap<String, Object>();
		UserBean userItem = DataSupport.findLast(UserBean.class);
		item.put("sid", userItem.getSid());
		item.put("id", msg_id);
		return item;
	}
	
	/*
	 * 功能：我学习的信息及积分
	 */
	public static Map<String, Object> get_SYS_INDEXINFO() {
		// The sid is the only entry.
		Map<String, Object> item = new HashMap<String, Object>();
		UserBean userItem = DataSupport.findLast(UserBean.class);
		item.put("sid", userItem.getSid());

		return item;
	}

	/*
	 * 功能：修改简介
	 */
	public static Map<String, Object> get_MODIFY_PERSONALINFO(String desc) {
		// The type is fixed to "modifyDesc" and the new text goes under synopsis.
		Map<String, Object> item = new HashMap<String, Object>();
		UserBean userItem = DataSupport.findLast(UserBean.class);
		item.put("sid", userItem.getSid());
		item.put("type", "modifyDesc");
		item.put("synopsis", desc);
		return item;
	}

	
	/**
	 * 退出百度推送渠道绑定
	 * @param baidu_user_id
	 * @param baidu_channel_id
	 */
	public static Map<String, Object> getUnBaiduChannel(String baidu_user_id,String baidu_channel_id) {
		// Both push channel ids are sent next to the sid so the server can drop this device's
		// binding.
		Map<String, Object> params = new HashMap<String, Object>();
		UserBean userItem = DataSupport.findLast(UserBean.class);
		params.put("sid", userItem.getSid());
		params.put("baidu_user_id", baidu_user_id);
		params.put("baidu_channel_id", baidu_channel_id);
		return params;
	}
	/**
	 * 退出登录
	 */
	public static Map<String, Object> getLoginOut() {
		// The sid is the only entry, so this must be built before the stored UserBean is removed,
		// or findLast has no row to return.
		Map<String, Object> params = new HashMap<String, Object>();
		UserBean userItem = DataSupport.findLast(UserBean.class);
		params.put("sid", userItem.getSid());
		return params;

	}
	/**
	 * @param userId        用户登录ID
	 * @param mcode         当前机构码
	 * @param password      新密码
	 */
	public static Map<String, Object> getFindPwdParams(String userId, String mcode, String password){
		// Reads no stored user; the machine code goes under company_id and the new password passes
		// through the same DESUtils.encryptStr call and key as get_LOGIN.
		Map<String, Object> params = new HashMap<>();
		params.put("user_id", userId);
		params.put("company_id", mcode);
		params.put("password", DESUtils.encryptStr(password, "12312123"));
		return params;
	}

	/**
	 * @param compantId 组织id
	 * @param phone     手机号码
	 * @param vcode     验证码
	 * @param password  密码
	 */
	public static Map<String, Object> getFindPwdByPhoneParams(String compantId, String phone, String vcode,String password) {
		// The type is fixed to "resetPwd", matching the code request in getCodeParams, and the new
		// password is encrypted as in get_LOGIN.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("companyId", compantId);
		params.put("phone", phone);
		params.put("vcode", vcode);
		params.put("type", "resetPwd");
		params.put("password", DESUtils.encryptStr(password, "12312123"));
		return params;
	}

	/**
	 * @param companyId 组织id
	 * @param loginId   登录id
	 */
	public static Map<String, Object> getFindPwdByEmailParams(String companyId, String loginId) {
		// Only the company and login ids are sent; no password is part of this map.
		Map<String, Object> params = new HashMap<>();
		params.put("companyId", companyId);
		params.put("loginId", loginId);
		return params;
	}

	/**
	 * @param orgName 组织名称
	 * @param loginId 登陆名
	 */
	public static Map<String,Object> getDetectUserInfo(String orgName, String loginId){
		// Reads no stored user; the organisation name and login id go under camelCase keys.
		Map<String, Object> item = new HashMap<String, Object>();
		item.put("companyName", orgName);
		item.put("loginId", loginId);
		return item;
	}

	/**
	 * 验证码的组织名称、手机号信息
	 *
	 * @param phone 手机号码
	 */
	public static Map<String, Object> getCodeParams(String phone, String orgName) {
		// Reads no stored user, unlike getUpdatePhonCode, and fixes the type to "resetPwd".
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("phone", phone);
		params.put("companyName", orgName);
		params.put("type", "resetPwd");
		return params;
	}
	/**
	 * 获取全部学习地图列表
	 */
	public static Map<String, Object> getPathListAll(int pageNumber) {
		// Lists all learning paths in pages of 10.
		Map<String, Object> params = new HashMap<String, Object>();
		UserBean item = DataSupport.findLast(UserBean.class);
		params.put("sid", item.getSid());
		params.put("pageSize", 10);
		params.put("pageNumber", pageNumber);
		return params;
	}
	/**
	 * 获取我的学习地图列表
	 */
	public static Map<String, Object> getPathListMy(int pageNumber,String listType) {
		// listType picks which of the user's paths are returned.
		Map<String, Object> params = new HashMap<String, Object>();
		UserBean item = DataSupport.findLast(UserBean.class);
		params.put("sid", item.getSid());
		params.put("pageSize", 10);
		params.put("pageNumber", pageNumber);
		params.put("listType", listType);
		return params;
	}

	/**
	 * 非线上课程列表
	 *
	 * @param path_id
	 */
	public static Map<String, Object> getPathScormCategory(String path_id) {
		// The path id alone selects the path's offline course list.
		Map<String, Object> params = new HashMap<String, Object>();
		UserBean item = DataSupport.findLast(UserBean.class);
		params.put("sid", item.getSid());
		params.put("path_id", path_id);
		return params;
	}

	/**
	 * 获取学习路径详情简介
	 *
	 * @param path_id
	 */
	public static Map<String, Object> getPathDetailBrief(String path_id) {
		// The path id alone selects the brief.
		Map<String, Object> params = new HashMap<String, Object>();
		UserBean item = DataSupport.findLast(UserBean.class);
		params.put("sid", item.getSid());
		params.put("path_id", path_id);
		return params;
	}

	/**
	 * 获取学习路径放弃学习
	 *
	 * @param path_id
	 */
	public static Map<String, Object> getPathAbandonStudy(String path_id) {
		// Only the path id is needed to leave a path.
		Map<String, Object> params = new HashMap<String, Object>();
		UserBean item = DataSupport.findLast(UserBean.class);
		params.put("sid", item.getSid());
		params.put("path_id", path_id);
		return params;
	}
	/**
	 * 获取学习路径评分
	 *
	 * @param path_id
	 */
	public static Map<String, Object> getPathScore(String path_id, int score, String content) {
		// Like getCourseScore but keyed by path_id; the int score is boxed to Integer.
		Map<String, Object> params = new HashMap<String, Object>();
		UserBean item = DataSupport.findLast(UserBean.class);
		params.put("sid", item.getSid());
		params.put("path_id", path_id);
		params.put("score", score);
		params.put("content", content);
		return params;
	}
	/**
	 * 获取学习路径讨论发表
	 *
	 * @param path_id
	 */
	public static Map<String, Object> getPathCommendPublish(String path_id, String content) {
		// The comment is tied to the path by path_id only.
		Map<String, Object> params = new HashMap<String, Object>();
		UserBean item = DataSupport.findLast(UserBean.class);
		params.put("sid", item.getSid());
		params.put("path_id", path_id);
		params.put("content", content);
		return params;
	}

	/**
	 * 学习路径评论列表
	 *
	 * @param path_id
	 */
	public static Map<String, Object> getPathCommentList(String path_id, int pageNumber) {
		// This two-argument overload pages top-level path comments; the three-argument one below
		// adds comment_id for replies.
		Map<String, Object> params = new HashMap<String, Object>();
		UserBean item = DataSupport.findLast(UserBean.class);
		params.put("sid", item.getSid());
		params.put("path_id", path_id);
		params.put("pageSize", 10);
		params.put("pageNumber", pageNumber);
		return params;
	}


	/**
	 * 学习路径评论回复列表
	 *
	 * @param path_id
	 */
	public static Map<String, Object> getPathCommentList(String path_id, String comment_id, int pageNumber) {
		// comment_id selects the parent comment whose replies are paged in tens.
		Map<String, Object> params = new HashMap<String, Object>();
		UserBean item = DataSupport.findLast(UserBean.class);
		params.put("sid", item.getSid());
		params.put("path_id", path_id);
		params.put("comment_id", comment_id);
		params.put("pageSize", 10);
		params.put("pageNumber", pageNumber);
		return params;
	}

	/**
	 * 学习路径评论回复
	 *
	 * @param comment_id
	 */
	public static Map<String, Object> getPathCommendReply(String comment_id, String content) {
		// A reply names only its comment_id, as with course replies.
		Map<String, Object> params = new HashMap<String, Object>();
		UserBean item = DataSupport.findLast(UserBean.class);
		params.put("sid", item.getSid());
		params.put("comment_id", comment_id);
		params.put("content", content);
		return params;
	}

	/**
	 * 课程详情 course_id
	 *
	 * @param course_id
	 */
	public static Map<String, Object> getPathCourseInfo(String course_id) {
		// Only course_id and sid are sent, the same keys as getCourseBrief.
		Map<String, Object> params = new HashMap<String, Object>();
		UserBean item = DataSupport.findLast(UserBean.class);
		params.put("sid", item.getSid());
		params.put("course_id", course_id);
		return params;
	}


	/**
	 * 是否可以进入下一阶段 path_id
	 *
	 * @param path_id
	 */
	public static Map<String, Object> getPathStudy(String path_id) {
		// The path id alone lets the server decide whether the next stage opens.
		Map<String, Object> params = new HashMap<String, Object>();
		UserBean item = DataSupport.findLast(UserBean.class);
		params.put("sid", item.getSid());
		params.put("path_id", path_id);
		return params;
	}

	/**
	 * 获取我的专题
	 * @param pageNumber
	 */
	public static Map<String, Object> getMyTopic(int pageNumber) {
		// Lists the user's topics in pages of 10.
		Map<String, Object> params = new HashMap<String, Object>();
		UserBean item = DataSupport.findLast(UserBean.class);
		params.put("sid", item.getSid());
		params.put("pageSize", 10);
		params.put("pageNumber", pageNumber);
		return params;
	}

	/**
	 * Same keys as getMyTopic; only the endpoint the caller uses tells them apart.
	 */
	public static Map<String, Object> getMyLive(int pageNumber) {
		Map<String, Object> params = new HashMap<String, Object>();
		UserBean item = DataSupport.findLast(UserBean.class);
		params.put("sid", item.getSid());
		params.put("pageSize", 10);
		params.put("pageNumber", pageNumber);
		return params;
	}

	/**
	 * 功能：获取评论点赞
	 */
	public static Map<String, Object> getSysPraise(String type, String position, String entity_id) {
		// The arguments are renamed on the wire: position goes to objectType and entity_id to
		// objectId.
		Map<String, Object> params = new HashMap<String, Object>();
		UserBean item = DataSupport.findLast(UserBean.class);
		params.put("sid", item.getSid());
		params.put("type", type);
		params.put("objectType", position);
		params.put("objectId", entity_id);
		return params;
	}

	/**
	 * The id argument is sent under commentId.
	 */
	public static Map<String, Object> getOperateDel(String id){
		Map<String, Object> params = new HashMap<String, Object>();
		UserBean item = DataSupport.findLast(UserBean.class);
		params.put("sid", item.getSid());
		params.put("commentId", id);
		return params;
	}

	/**
	 * 全站搜索
	 * @param type
	 * @param search
	 */
	public static Map<String, Object> getSearch(String type, String search){
		// pageSize is fixed at 10 but no pageNumber entry is added, so this map always asks for
		// the server's default page.
		Map<String, Object> params = new HashMap<String, Object>();
		UserBean item = DataSupport.findLast(UserBean.class);
		params.put("sid", item.getSid());
		params.put("pageSize", 10);
		params.put("type", type);
		params.put("content", search);
		return params;
	}

}
