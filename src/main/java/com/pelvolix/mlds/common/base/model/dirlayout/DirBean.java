/*
 * Describes one directory entry with a name, a type, a count and a parent id. It extends LitePal's
 * DataSupport, so entries can be stored locally.
 */
package com.pelvolix.mlds.common.base.model.dirlayout;

import org.litepal.crud.DataSupport;

import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.common.utils.ResourceUtils;

public class DirBean extends DataSupport {
	private String dirType;
	private String titleName;
	private String rule_id;
	private int count;
	// 控制器只设 titleName 的首行（“全部”）
	private String name = ResourceUtils.getString(R.string.common_all);
	private String my_id;
	/**
	 * hasSubDir defaults to false and count to 0 when they are not set.
	 */
	private boolean hasSubDir;
	private long id;
	/**
	 * id is a long that defaults to 0; parent_id is a String that is null until set.
	 */
	private String parent_id;

	public String getDirType() {
		return dirType;
	}

	public void setDirType(String dirType) {
		this.dirType = dirType;
	}

	public String getTitleName() {
		return titleName;
	}

	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}

	public String getRule_id() {
		return rule_id;
	}

	public void setRule_id(String rule_id) {
		this.rule_id = rule_id;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMy_id() {
		return my_id;
	}

	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}

	public boolean isHasSubDir() {
		return hasSubDir;
	}

	public void setHasSubDir(boolean hasSubDir) {
		this.hasSubDir = hasSubDir;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getParent_id() {
		return parent_id;
	}

	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}
}
