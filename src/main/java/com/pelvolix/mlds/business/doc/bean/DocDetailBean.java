/*
 * Holds the detail record of one document as a serializable value object, and its getters give
 * fallbacks for missing text so callers can show it without null checks. Name, kind, creator and
 * creation time fall back to a shared resource string, type and creator id fall back to an empty
 * string, and integral falls back to "0". Url, cover, the flags and the tag list are returned
 * exactly as stored.
 */
package com.pelvolix.mlds.business.doc.bean;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 文档详情Bean
 */
public class DocDetailBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Returned and replaced by reference through getList and setList, and null when never set.
	 */
	private List<DocTagBean> list;// 文档课程标签集合数据
	private String my_id;
	private String name;
	private String kind;
	private String create_user;
	private String create_time;
	private String description;
	private String type;
	private String url;
	private float composite_avg_score;
	/**
	 * is_favourited and is_scored are kept as raw strings with no fallback, so a caller must
	 * handle null itself.
	 */
	private String is_favourited;// 是否收藏
	private String is_scored;// 是否已评分
	private String integral;// 获取积分
	private String create_user_id;
	/**
	 * Only 1 grants viewing in DocDetailController.initLookStatus; 0 and every other value,
	 * including the default 0 of an unset field, show the no-permission view.
	 */
	private int has_permission;// 查看权限(0:没有 1:有)
	private String cover;// 文档封面头像

	public String getMy_id() {
		return my_id;
	}

	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}

	public String getName() {
		// Only null triggers the fallback, so an empty name comes back as it is, unlike getType,
		// which also treats empty as missing.
		return name == null ? ResourceUtils.getString(R.string.common_pause_no) : name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getKind() {
		return kind == null ? ResourceUtils.getString(R.string.common_pause_no) : kind;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}

	public String getCreate_user() {
		return (create_user == null) ? ResourceUtils.getString(R.string.common_pause_no) : create_user;
	}

	public void setCreate_user(String create_user) {
		this.create_user = create_user;
	}

	public String getCreate_time() {
		return (create_time == null) ? ResourceUtils.getString(R.string.common_pause_no) : create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getDescription() {
		// Passed through StringUtils.isEmptyDesc, which picks its own substitute for empty text.
		return StringUtils.isEmptyDesc(description);
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getType() {
		// Returns "" rather than null, so DocDownloadController can call equals on the result
		// directly.
		return StringUtils.isEmpty(type) ? "" : type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public float getComposite_avg_score() {
		return composite_avg_score;
	}

	public String getIntegral() {
		// A null or empty value becomes "0", so callers always get a number-like string.
		return (StringUtils.isEmpty(integral)) ? "0" : integral;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}

	public java.util.List<DocTagBean> getList() {
		return list;
	}

	public void setList(java.util.List<DocTagBean> list) {
		this.list = list;
	}

	public void setComposite_avg_score(float composite_avg_score) {
		this.composite_avg_score = composite_avg_score;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getIs_favourited() {
		return is_favourited;
	}

	public void setIs_favourited(String is_favourited) {
		this.is_favourited = is_favourited;
	}

	public String getIs_scored() {
		return is_scored;
	}

	public void setIs_scored(String is_scored) {
		this.is_scored = is_scored;
	}

	public int getHas_permission() {
		return has_permission;
	}

	public void setHas_permission(int has_permission) {
		this.has_permission = has_permission;
	}

	public String getCreate_user_id() {
		return StringUtils.isEmpty(create_user_id) ? "" : create_user_id;
	}

	public void setCreate_user_id(String create_user_id) {
		this.create_user_id = create_user_id;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}
}
