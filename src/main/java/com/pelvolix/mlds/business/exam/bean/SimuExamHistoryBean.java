/*
 * Serializable holder for one simulated-exam attempt with its id, answer time as text and
 * correct-answer count; getters return fields unchanged, so unset strings are null and an unset
 * count is 0.
 */
package com.pelvolix.mlds.business.exam.bean;

import java.io.Serializable;

public class SimuExamHistoryBean implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private String my_id;  //id
	private String answer_time;//考试时间
	private int correct_num;  //正确题数
	public String getMy_id() {
		return my_id;
	}
	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}
	public String getAnswer_time() {
		return answer_time;
	}
	public void setAnswer_time(String answer_time) {
		this.answer_time = answer_time;
	}
	public int getCorrect_num() {
		return correct_num;
	}
	public void setCorrect_num(int correct_num) {
		this.correct_num = correct_num;
	}  
	
	
}
