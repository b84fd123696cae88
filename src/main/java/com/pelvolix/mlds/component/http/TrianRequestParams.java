package com.pelvolix.mlds.component.http;

import com.pelvolix.mlds.business.train.bean.ReceiptDetailBean;

import java.util.Map;

/**
 * <p>
 * Description:培训模块参数
 * </p>
 */
public class TrianRequestParams extends BaseRequestParams {
	
	/**
	 * 我的培训详情
	 */
	public static Map<String,Object> trianDetail(String class_id){
		// Key names are the ones the server reads. Several methods below send the same key and
		// differ only in name.
		return keyParams( "class_id", class_id );
	}
	
	/**
	 * 直播详情
	 */
	public static Map<String,Object> liveDetail(String id){
		return keyParams( "id", id );
	}
	
	/**
	 * 讲师详情
	 */
	public static Map<String,Object> lecturerDetail(String lecturerId){
		return keyParams( "teacher_id", lecturerId );
	}
	
	/**
	 * 我申请的
	 */
	public static Map<String,Object> apply(String keyParams){
		// apply, applyConfirm, scheduleList and questionnaireList all send only class_id.
		return keyParams( "class_id", keyParams );
	}
	
	/**
	 * 确认参加
	 */
	public static Map<String,Object> applyConfirm(String keyParams){
		return keyParams( "class_id", keyParams );
	}
	
	/**
	 * 课程安排列表
	 */
	public static Map<String,Object> scheduleList(String schedule){
		return keyParams( "class_id", schedule );
	}
	
	/**
	 * 课程安排详情
	 */
	public static Map<String,Object> scheduleDetail(String scheduleId){
		// Starts from sidParams rather than keyParams, then adds schedule_id.
		Map<String, Object> params = sidParams();
		params.put("schedule_id", scheduleId);
		return params;
	}
	
	/**
	 * 课程单独的详情
	 */
	public static Map<String,Object> canViewCourseDetail(String courseId){
		return keyParams( "course_id", courseId );
	}
	
	/**
	 * 课程单独的详情
	 */
	public static Map<String,Object> courseDetail(String courseId){
		return keyParams( "course_id", courseId );
	}
	
	/**
	 * 其他问卷
	 */
	public static Map<String,Object> questionnaireList(String keyParams){
		return keyParams( "class_id", keyParams );
	}
	
	/**
	 * 问卷开始
	 */
	public static Map<String,Object> canSurvey(String keyParams){
		return keyParams( "survey_id", keyParams );
	}
	
	/**
	 * 评估开始
	 */
	public static Map<String,Object> canAssessment(String assessment_id,String class_id,String queryType,String business_id
			,String course_id){
		// All five keys are always put, including null values.
		Map<String,Object> map = keyParams( "assessment_id", assessment_id );
		map.put("class_id", class_id);
		map.put("queryType", queryType);
		map.put("business_id", business_id);
		map.put("course_id", course_id);
		return map;
	}
	/**
	 * 开始考试
	 */
	public static Map<String,Object> canExam(String exam_id,String examType){
		Map<String, Object> params = keyParams( "exam_id", exam_id );
		params.put("examType", examType);
		return params;
	}
	
	/**
	 * 考试结果详情
	 */
	public static Map<String,Object> canViewExamStatus(String keyParams){
		return keyParams( "exam_id", keyParams );
	}
	
	/**
	 * 签到
	 * @param business_id
	 * @return Map<String,Object>
	 */
	public static Map<String, Object> sign(String business_id ,String type){
		// Only class_id is sent, and its value is taken from business_id.
		Map<String, Object> params = keyParams( "class_id", business_id );
		return params;
	}

	/**
	 *
	 * <p>
	 * Description: 获取差旅信息
	 * </p>
	 */
	public static Map<String, Object> findReceipt(String class_id) {
		Map<String, Object> params = keyParams( "class_id", class_id );
		return params;
	}

	/**
	 *
	 * <p>
	 * Description: 保存差旅信息
	 * </p>
	 */
	public static Map<String, Object> saveReceipt(String class_id,ReceiptDetailBean bean) {
		// With a null bean, every receipt key is still put with a null value, alongside class_id.
		Map<String, Object> params = sidParams();
		params.put("class_id", class_id);
		params.put("transport", bean==null?null:bean.getTransport());
		params.put("transport_num", bean==null?null:bean.getTransportnum());
		params.put("begin_time", bean==null?null:bean.getBegin_time());
		params.put("end_time", bean==null?null:bean.getEnd_time());
		params.put("bus_id", bean==null?null:bean.getBusid());
		params.put("food", bean==null?null:bean.getFood());
		params.put("accommodation", bean==null?null:bean.getAccommodation());
		params.put("mobile", bean==null?null:bean.getMobile());
		params.put("second_unit", bean==null?null:bean.getSecond_unit());
		params.put("third_unit", bean==null?null:bean.getThird_unit());
		params.put("sex", bean==null?null:bean.getSex());
		return params;
	}
}
