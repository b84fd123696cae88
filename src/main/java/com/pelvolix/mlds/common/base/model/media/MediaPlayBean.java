/*
 * Serializable value holder for one media item's playback data: course and item ids, media URL,
 * resume point, title, type, size and time values. Most string getters never hand back null or
 * empty text; they substitute a fixed default when the field is empty, while the setters store
 * whatever they receive.
 */
package com.pelvolix.mlds.common.base.model.media;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;

import java.io.Serializable;

/**
 * 媒体播放类数据bean
 */
public class MediaPlayBean implements Serializable {
	/**
	 * Keep this value fixed, since changing it makes previously serialized instances fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private String course_id;//课程ID
	private String item_id;//媒体ID
	private String mideaUrl;//媒体URL
	private String suspenddata;//当前媒体断点播放时长
	private String mediaTitle;//媒体标题
	private String lesson_status;
	private String urlType;//媒体类型，取值见MediaTypeJudge
	private int mediaSize;//视频,音频文件大小
	private String scorm_id;
	private String registerId;
	private String time;
	private String totalTime;//课程总时间
	private String vedioTime;//视频时长

	public String getCourse_id() {
		// Unlike the other string getters, this returns the field as stored, so it can be null.
		return course_id;
	}

	public void setCourse_id(String course_id) {
		this.course_id = course_id;
	}

	public String getScorm_id() {
		return StringUtils.isEmpty(scorm_id) ? "" : scorm_id;
	}

	public void setScorm_id(String scorm_id) {
		this.scorm_id = scorm_id;
	}

	public String getItem_id() {
		return StringUtils.isEmpty(item_id) ? "" : item_id;
	}

	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}

	public String getMideaUrl() {
		return StringUtils.isEmpty(mideaUrl) ? "" : mideaUrl;
	}

	public void setMideaUrl(String mideaUrl) {
		this.mideaUrl = mideaUrl;
	}

	public String getSuspenddata() {
		// An unset or empty resume point reads as "0", the same default used by getTotalTime and
		// getVedioTime.
		return StringUtils.isEmpty(suspenddata) ? "0" : suspenddata;
	}

	public void setSuspenddata(String suspenddata) {
		this.suspenddata = suspenddata;
	}

	public String getMediaTitle() {
		// An empty title falls back to the localized common_pause_no string from resources, not to
		// empty text.
		return StringUtils.isEmpty(mediaTitle) ? ResourceUtils.getString(R.string.common_pause_no) : mediaTitle;
	}

	public void setMediaTitle(String mediaTitle) {
		this.mediaTitle = mediaTitle;
	}

	public String getUrlType() {
		return StringUtils.isEmpty(urlType) ? "" : urlType;
	}

	public void setUrlType(String urlType) {
		this.urlType = urlType;
	}

	/**
	 * An empty time reads as "00:00:00", a clock-style default unlike the plain "0" of
	 * getTotalTime and getVedioTime.
	 */
	public String getTime() {return StringUtils.isEmpty(time) ? "00:00:00" : time; }

	public void setTime(String time) { this.time = time;}

    /**
     * A plain int with no fallback; it stays 0 until setMediaSize is called.
     */
    public int getMediaSize() {
        return mediaSize;
    }

    public void setMediaSize(int mediaSize) {
        this.mediaSize = mediaSize;
    }

    public String getLesson_status() {
		return StringUtils.isEmpty(lesson_status) ? "" : lesson_status;
	}

	public void setLesson_status(String lesson_status) {
		this.lesson_status = lesson_status;
	}

	public String getRegisterId() {
		return StringUtils.isEmpty(registerId) ? "" : registerId;
	}

	public void setRegisterId(String registerId) {
		this.registerId = registerId;
	}

	public String getTotalTime() {
		return StringUtils.isEmpty(totalTime) ? "0" : totalTime;
	}

	public void setTotalTime(String totalTime) {
		this.totalTime = totalTime;
	}

	public String getVedioTime() {
		return StringUtils.isEmpty(vedioTime) ? "0" : vedioTime;
	}

	public void setVedioTime(String vedioTime) {
		this.vedioTime = vedioTime;
	}
}
