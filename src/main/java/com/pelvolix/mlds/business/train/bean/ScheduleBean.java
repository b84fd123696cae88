/*
 * Describes one entry in a class schedule, which the type field marks as either a course or a
 * survey. It also carries the lecturers as a list of LecturerBean. A course entry uses course_id,
 * while a survey entry uses survey_id and url. The getters apply their own fallbacks: name and
 * address use showTemporaryIsEmpty, both times fall back to "0", description goes through
 * StringUtils.isEmptyDesc, and finish_status falls back to "".
 */
package com.pelvolix.mlds.business.train.bean;

import com.pelvolix.mlds.common.base.bean.BaseBean;
import com.pelvolix.mlds.common.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 课程安排Bean
 */
public class ScheduleBean  extends BaseBean implements Serializable{


	private static final long serialVersionUID = 1L;

	private List<LecturerBean> list;//讲师列表
			
	private String my_id;//课程编号
	private String name;//课程名字		
	private String begin_time;//开始时间(0保存到本地 不等于0通知中心获取)		
	private String end_time;//结束时间
	private String train_address;//培训地点
	private String site_map_url;//地图地址
	private String time;//时间
	private String type;//类型(0训练班 1调查)		
	private String description;//课程描述		
	private String course_id;//课程编号(非调查)
	private String survey_id;//调查编号(调查)
	private String url;//调查地址(调查)
	private String is_signed;//是否已签到(0接口获取,1已签到，2未签到)
	private String is_done;//是否已经完成
	private String finish_status;//完成状态(0完成，1未完成) 如果有是否签到 以是否签到状态为准
	
	public String getMy_id() {
		return my_id;
	}
	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}
	public String getName() {
		return super.showTemporaryIsEmpty(name);
	}
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * When StringUtils.isEmpty reports the value empty, "0" is returned, so an unset time reads as
	 * "0" rather than null; getEnd_time does the same.
	 */
	public String getBegin_time() {
        return  (StringUtils.isEmpty(begin_time) ? "0" : begin_time);
	}
	public void setBegin_time(String begin_time) {
		this.begin_time = begin_time;
	}
	public String getEnd_time() {
		return  (StringUtils.isEmpty(end_time) ? "0" : end_time);
	}
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
	public String getTrain_address() {
		return  super.showTemporaryIsEmpty(train_address);
	}
	public void setTrain_address(String train_address) {
		this.train_address = train_address;
	}
	public String getSite_map_url() {
		return site_map_url;
	}
	public void setSite_map_url(String site_map_url) {
		this.site_map_url = site_map_url;
	}
	/**
	 * The list reference itself is returned, so changes made through it also change this bean, and
	 * it is null until setList is called.
	 */
	public List<LecturerBean> getList() {
		return list;
	}
	public void setList(List<LecturerBean> list) {
		this.list = list;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getCourse_id() {
		return course_id;
	}
	public void setCourse_id(String course_id) {
		this.course_id = course_id;
	}
	public String getSurvey_id() {
		return survey_id;
	}
	public void setSurvey_id(String survey_id) {
		this.survey_id = survey_id;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getDescription() {
		return StringUtils.isEmptyDesc(description);
	}
	public void setDescription(String description) {
		this.description = description;
	}
	/**
	 * The sign-in flag has no fallback here, unlike TrainClassDetail.getIs_signed, so an unset
	 * value comes back as null.
	 */
	public String getIs_signed() {
		return is_signed;
	}
	public void setIs_signed(String is_signed) {
		this.is_signed = is_signed;
	}
	public String getIs_done() {
		return is_done;
	}
	public void setIs_done(String is_done) {
		this.is_done = is_done;
	}
	
	/**
	 * An empty status reads as "", so a caller checking for "0" or "1" treats it as neither.
	 */
	public String getFinish_status() {
		return StringUtils.isEmpty(finish_status) ? "" : finish_status;
	}
	public void setFinish_status(String finish_status) {
		this.finish_status = finish_status;
	}
	
	
	
}
