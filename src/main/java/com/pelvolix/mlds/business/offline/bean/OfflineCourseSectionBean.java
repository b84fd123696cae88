/*
 * Describes one downloadable node of an offline course structure, stored as a LitePal table
 * through DataSupport and Serializable so it can be passed between components. String constants
 * name the download, encryption and study states held in down_state, cryptState and isStudy.
 * Several getters supply a fallback when the field is empty and write it back into the field, so
 * merely reading an object can change what it holds. Other getters return a fallback without
 * storing it. Size, progress, unit and display fields are plain values set by callers.
 */
package com.pelvolix.mlds.business.offline.bean;

import android.text.TextUtils;

import com.pelvolix.mlds.common.utils.StringUtils;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * 下线课程结构表
 *
 */
public class OfflineCourseSectionBean extends DataSupport implements Serializable {
	private static final long serialVersionUID = 1L;
	/**下载未开始状态*/
	public static final String NODOWNLOAD = "nodownload";
	/**下载暂停状态*/
	public static final String PAUSE="pause";
	/**下载正在等待状态*/
	public static final String WAITTING="waitting";
	/**下载开始下载状态*/
	public static final String STARTDOWN="startdown";
	/**下载中状态*/
	public static final String DOWNLONG="download";
	/**下载完成状态*/
	public static final String FINISH="finish";
	/**已加密文件状态*/
	public static final String ENCRYPT="encrypt";
	/**已解密文件状态*/
	public static final String DECRYPT="decrypt";
	/**已删除状态*/
	public static final String DELETE="delete";

	/**
	 * 学习过的课程状态
	 * */
	public static final String STUDYED="studyed";
	/**
	 * 未学习的课程状态
	 * */
	public static final String NOSTUDY="nostudy";

	/**
	 * 该子节点资源类型
	 * */
	private String type;
	/**
	 * 所属课程id
	 * */
	private String course_id;
	/**
	 * 所属课程名称
	 * */
	private String course_name;
	/**
	 * 当前下载的节点信息
	 * */
	private String item_id;
	
	/**
	 * 子节点id
	 * */
	private String child_id;

	// 节点名称:
	private String name;
	/**
	 * 父id
	 * */
	private String parent_id;

	/**课程大小*/
	private int size;
	/**文件大小*/
	private int fileSize;

	/** 序号 */
	private int sortId;

	// 该课程下载好的文件大小
	private int compeleteSize;

	/**
	 * 该文件所属机构名称
	 * */
	private String orgName;
	
	/**
	 * 该文件所属用户id
	 * */
	private String user_id;
	
	/**
	 * 下载地址
	 * */
	private String down_url;
	private String savelocalUrl;

	/** 下载状态 **/
	private String down_state;

	/**
	 * 系统的下载id
	 * */
	private int downSortId;

	//文件标题
	private String title;
	// 大小的单位：GB 、MB、KB、B
	private String sizeUnit;
	/**
	 * 大小单位
	 * */
	private String completeSizeUnit;
	/**显示大小*/
	private float showSize;

	/**是否选中删除*/
	private boolean isSelectDelete;
	/**
	 * 加密状态
	 * */
	private String cryptState;

	/**课程结构启动路径*/
	private String launch;

	/**上次浏览的节点位置*/
	private String lesson_location;
	/**课程的类型，SCORE:积分，除SCORE之外:正常*/
	private String item_type;
	
	
	/**课程是否进行学习了，状态是studyed的是学习了，需要显示对号；状态是nostudy的则不显示对号**/
	private String isStudy;
	
	/**
	 * 服务器拿到的明确的学习状态
	 * */
	private String lesson_status;

	/**课程对象中的学习时间**/
	private String param_string;
	
	/**选中下载的状态态*/
	private boolean isChecked;
	/**判断课程是否下载过*/
	private boolean hasDownload;
	private String registerId;

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	/**
	 * When child_id is empty, item_id is used and written into child_id. Later reads then return
	 * that value even if item_id changes afterwards.
	 */
	public String getChild_id() {
		return child_id=TextUtils.isEmpty(child_id)?item_id:child_id;
	}

	public void setChild_id(String child_id) {
		this.child_id = child_id;
	}

	/**
	 * An empty name is replaced by title and stored, so the first read fixes the name for later
	 * calls.
	 */
	public String getName() {
		return name=TextUtils.isEmpty(name)?title:name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParent_id() {
		return parent_id;
	}

	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}

	/**
	 * Always copies fileSize into size before returning, so a value given to setSize is
	 * overwritten on the next read. For example, after setSize(10) and setFileSize(2048), this
	 * returns 2048.
	 */
	public int getSize() {
		return size=fileSize;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public int getSortId() {
		return sortId;
	}

	public void setSortId(int sortId) {
		this.sortId = sortId;
	}

	public int getCompeleteSize() {
		return compeleteSize;
	}

	public void setCompeleteSize(int compeleteSize) {
		this.compeleteSize = compeleteSize;
	}

	public String getDown_url() {
		return down_url;
	}

	public void setDown_url(String down_url) {
		this.down_url = down_url;
	}

	public String getSavelocalUrl() {
		return savelocalUrl;
	}

	public void setSavelocalUrl(String savelocalUrl) {
		this.savelocalUrl = savelocalUrl;
	}

	/**
	 * An empty state is read as NODOWNLOAD and stored, so a record whose state was never set
	 * starts out as not downloaded.
	 */
	public String getDown_state() {
		return down_state=TextUtils.isEmpty(down_state)? NODOWNLOAD:down_state;
	}

	public void setDown_state(String down_state) {
		this.down_state = down_state;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		// A null argument is stored as an empty string, so a value set through this setter is
		// never null.
		this.type=type==null?"":type;
	}

	public String getCourse_id() {
		return course_id;
	}

	public void setCourse_id(String course_id) {
		this.course_id = course_id;
	}

	public int getDownSortId() {
		return downSortId;
	}

	public void setDownSortId(int downSortId) {
		this.downSortId = downSortId;
	}

	public String getSizeUnit() {
		return sizeUnit;
	}

	public void setSizeUnit(String sizeUnit) {
		this.sizeUnit = sizeUnit;
	}

	public float getShowSize() {
		return showSize;
	}

	public void setShowSize(float showSize) {
		this.showSize = showSize;
	}

	public String getCompleteSizeUnit() {
		return completeSizeUnit;
	}

	public void setCompleteSizeUnit(String completeSizeUnit) {
		this.completeSizeUnit = completeSizeUnit;
	}

	public boolean isSelectDelete() {
		return isSelectDelete;
	}

	public void setSelectDelete(boolean isSelectDelete) {
		this.isSelectDelete = isSelectDelete;
	}

	public String getCourse_name() {
		return course_name;
	}

	public void setCourse_name(String course_name) {
		this.course_name = course_name;
	}

	public String getIsStudy() {
		// An empty study state defaults to NOSTUDY and is kept in the field.
		if(TextUtils.isEmpty(isStudy))isStudy=NOSTUDY;
		return isStudy;
	}

	public void setIsStudy(String isStudy) {
		this.isStudy = isStudy;
	}
	
	public String getParam_string() {
		// A missing time reads as "00:00:00" and is stored.
		if(param_string==null){
			param_string= "00:00:00";
		}else{
			// Everything from the first dot on is cut and the shortened text is stored, so
			// "00:12:34.56" becomes "00:12:34" and later reads return the same.
			if(param_string.contains(".")){
				int index=param_string.indexOf(".");
				param_string=param_string.substring(0,index);
			}
		}
		return param_string;
	}

	public void setParam_string(String param_string) {
		this.param_string = param_string;
	}

	public int getFileSize() {
		return fileSize;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public boolean isHasDownload() {
		return hasDownload;
	}

	public void setHasDownload(boolean hasDownload) {
		this.hasDownload = hasDownload;
	}

	public String getItem_id() {
		return item_id;
	}

	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCryptState() {
		// An empty crypt state reads as DECRYPT and is stored in the field.
		return cryptState=TextUtils.isEmpty(cryptState)?DECRYPT:cryptState;
	}

	/**课程根目录文件路径*/
	public String getLaunch() {
		// Unlike the fallbacks above, "abc.swf" is returned without being stored, so the field
		// stays empty.
		return StringUtils.isEmpty(launch)?"abc.swf":launch;
	}

	public void setLaunch(String launch) {
		this.launch = launch;
	}

	public String getItem_type() {
		return item_type;
	}

	public void setItem_type(String item_type) {
		this.item_type = item_type;
	}

	public String getLesson_location() {
		return lesson_location;
	}

	public void setLesson_location(String lesson_location) {
		this.lesson_location = lesson_location;
	}

	public String getLesson_status() {
		// Returns an empty string for a null or empty status without changing the field.
		return StringUtils.isEmpty(lesson_status)?"":lesson_status;
	}

	public void setLesson_status(String lesson_status) {
		this.lesson_status = lesson_status;
	}

	public void setCryptState(String cryptState) {
		this.cryptState = cryptState;
	}

	public String getRegisterId() {
		return registerId;
	}

	public void setRegisterId(String registerId) {
		this.registerId = registerId;
	}
}
