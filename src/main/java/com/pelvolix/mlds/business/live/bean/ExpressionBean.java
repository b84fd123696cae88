/*
 * Holds one emoticon entry: two ints and three strings, set through the full constructor or the
 * setters. Equality is by value over nameInt, imgInt, nameStr and imgName only. pcImgName is not
 * compared, so two entries that differ only there are equal. changeRichText in EmojiStrChangeUtils
 * reads pcImgName as the file name placed after emotion\ in the IMG tag it builds.
 */
package com.pelvolix.mlds.business.live.bean;

/**
 * @Description:表情
 */
public class ExpressionBean {
	private int nameInt;
	private int imgInt;
	private String nameStr;
	private String imgName;
	private String pcImgName;

	public ExpressionBean(int nameInt, int imgInt, String nameStr, String imgName, String pcImgName) {
		super();
		this.nameInt = nameInt;
		this.imgInt = imgInt;
		this.nameStr = nameStr;
		this.imgName = imgName;
		this.pcImgName = pcImgName;
		
	}
	public ExpressionBean() {
		super();
	}
	
	/**
	 * A null string matches only null on the other side. Fields are compared in the order imgInt,
	 * imgName, nameInt, nameStr, and the method returns false at the first difference.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		ExpressionBean other = (ExpressionBean) obj;
		if (imgInt != other.imgInt) {
			return false;
		}
		if (imgName == null) {
			if (other.imgName != null) {
				return false;
			}
		} else if (!imgName.equals(other.imgName)) {
			return false;
		}
		if (nameInt != other.nameInt) {
			return false;
		}
		if (nameStr == null) {
			if (other.nameStr != null) {
				return false;
			}
		} else if (!nameStr.equals(other.nameStr)) {
			return false;
		}
		return true;
	}
	public int getNameInt() {
		return nameInt;

	}

	public void setNameInt(int nameInt) {
		this.nameInt = nameInt;
	}

	public int getImgInt() {
		return imgInt;
	}

	public void setImgInt(int imgInt) {
		this.imgInt = imgInt;
	}

	public String getNameStr() {
		return nameStr;
	}

	public void setNameStr(String nameStr) {
		this.nameStr = nameStr;
	}

	public String getImgName() {
		return imgName;
	}

	public void setImgName(String imgName) {
		this.imgName = imgName;
	}

	public String getPcImgName() {
		return pcImgName;
	}

	public void setPcImgName(String pcImgName) {
		this.pcImgName = pcImgName;
	}
	
}
