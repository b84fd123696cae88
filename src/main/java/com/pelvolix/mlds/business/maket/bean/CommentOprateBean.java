/*
 * Carries the identifiers for one comment operation: a category id, a business type and id, an
 * object type and id, and a flag for deleting a record created through review. It also declares
 * string tags for the kinds of content a comment can belong to. All fields are text with plain
 * accessors and no validation, and instances can be serialized whole.
 */
package com.pelvolix.mlds.business.maket.bean;

import java.io.Serializable;

public class CommentOprateBean implements Serializable {
	
	
	/**
	 * These tags are only declared here; no field of this class is set from them, so matching a
	 * field against one is left to callers.
	 */
	public static final String TYPE_MALL_GOODS = "type_mall_goods";
		
	/**
	 * 课程信息
	 */
	public static final String COURSE_INFO = "course_info";
	
	
	/** 学习地图 */
	public static final String STUDY_PATH = "study_path";
	
	/**
	 * 资料库文档
	 */
	public static final String LIBRARY_DOC = "library_doc";
	
	/**
	 * 竞赛
	 */
	public static final String COMPETITION = "competition";
	
	/**
	 * 分类id
	 */
	private String typeID;

	
	/**
	 * 删除客体(审核的情况) 等于1的情况下为要删除的对象为审核
	 */
	private String deleteCheckCreate;
	
	
	/**
	 * 业务id
	 */
	private String bussionId;
	
	/**
	 * 业务类型
	 */
	private String businessType;
	
	/**
	 * 对象类型
	 */
	private String objectType;
	
	/**
	 * 对象id
	 */
	private String objectId;

	/**
	 * Lists the six fields in declaration order inside single quotes; an unset field prints as
	 * 'null'.
	 */
	@Override
	public String toString() {
		return "CommentOprateBean{typeID='" + typeID + "', deleteCheckCreate='"
				+ deleteCheckCreate + "', bussionId='" + bussionId
				+ "', businessType='" + businessType + "', objectType='"
				+ objectType + "', objectId='" + objectId + "'}";
	}


	public String getTypeID() {
		return typeID;
	}


	public void setTypeID(String typeID) {
		this.typeID = typeID;
	}


	public String getDeleteCheckCreate() {
		return deleteCheckCreate;
	}


	public void setDeleteCheckCreate(String deleteCheckCreate) {
		this.deleteCheckCreate = deleteCheckCreate;
	}

	public String getBussionId() {
		return bussionId;
	}

	public void setBussionId(String bussionId) {
		this.bussionId = bussionId;
	}

	public String getBusinessType() {
		return businessType;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	public String getObjectType() {
		return objectType;
	}

	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

}
