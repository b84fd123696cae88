/*
 * Serializable description of one study path for its detail screen. It holds the path's identity
 * and cover, the learner's application and rating state, whether the path may be abandoned, the
 * ordering rule for nodes, and the stage list that carries the nodes. The status-like getters map
 * empty values to "", and getList never returns null.
 */
package com.pelvolix.mlds.business.path.bean;

import com.pelvolix.mlds.common.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class PathDetailBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String path_id;// 路径id
	private String path_name;// 路径名
	private String cover_url;// 封面url
	private String apply_status;// 申请状态（0——申请中；1——通过；2——未通过；3——被终止）
	/**
	 * Stored as a string, so ">0" means a numeric value. An unset field reaches callers as ""
	 * through the getter, the same as the documented null/'' case.
	 */
	private String is_scored;// 是否已打分（null/''——未评分；-1——未处理；>0——已评分）
	private String can_abandon;// 是否可以放弃（null/'N'——不能；'Y'——可以）
	private String register_id;// 课程注册ID（HR系统的列表是registerId）

	private String is_sort;// 节点是否有序（null/''——无序；'Y'——顺序；'N'——自由）
	private ArrayList<PathDetailStageBean> list;// 阶段列表（含节点的列表）

	public String getCover_url() {
		return cover_url;
	}

	public void setCover_url(String cover_url) {
		this.cover_url = cover_url;
	}

	public String getPath_id() {
		return path_id;
	}

	public void setPath_id(String path_id) {
		this.path_id = path_id;
	}

	public String getPath_name() {
		return path_name;
	}

	public void setPath_name(String path_name) {
		this.path_name = path_name;
	}

	public String getApply_status() {
		return StringUtils.isEmpty(apply_status) ? "" : apply_status;
	}

	public void setApply_status(String apply_status) {
		this.apply_status = apply_status;
	}

	public String getIs_scored() {
		return StringUtils.isEmpty(is_scored) ? "" : is_scored;
	}

	public void setIs_scored(String is_scored) {
		this.is_scored = is_scored;
	}

	public String getCan_abandon() {
		return StringUtils.isEmpty(can_abandon) ? "" : can_abandon;
	}

	public void setCan_abandon(String can_abandon) {
		this.can_abandon = can_abandon;
	}

	public String getRegister_id() {
		return StringUtils.isEmpty(register_id) ? "" : register_id;
	}

	public void setRegister_id(String register_id) {
		this.register_id = register_id;
	}

	public String getIs_sort() {
		return StringUtils.isEmpty(is_sort) ? "" : is_sort;
	}

	public void setIs_sort(String is_sort) {
		this.is_sort = is_sort;
	}

	public ArrayList<PathDetailStageBean> getList() {
		// With no list set, this builds a new empty list on each call and does not store it. Items
		// added to that returned list are lost, so attach stages with setList.
		return list == null ? new ArrayList<PathDetailStageBean>() : list;
	}

	public void setList(ArrayList<PathDetailStageBean> list) {
		this.list = list;
	}

}
