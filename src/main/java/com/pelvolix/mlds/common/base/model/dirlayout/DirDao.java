/*
 * Database access for directory rows through LitePal's DataSupport. Rows are grouped by dirType
 * and linked into a tree, with a row's parent_id matching another row's my_id. Callers save rows,
 * can then mark which rows have children, and query children, ids and counts within one type.
 */
package com.pelvolix.mlds.common.base.model.dirlayout;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.List;

import org.litepal.crud.DataSupport;

public class DirDao {

	/**保存弹框目录数据*/
	public boolean saveDirBean(DirBean dirBean){
		return dirBean.save();
	}
	
	/**保存弹框目录数据*/
	public void saveDirBeans(List<DirBean> dirBeans){
		DataSupport.saveAll(dirBeans);
	}
	
	/** 更新父目录是否有子目录 */
	public void updateDirBeanSubDirs(String dirType,List<DirBean> dirBeans){
		for (DirBean dirBean : dirBeans) {
			// Each bean costs one query, which asks whether any row of the same type names this
			// bean's my_id as its parent. The flag is set on the bean, and only the hasSubDir
			// column of its stored row, found by id, is updated.
			dirBean.setHasSubDir(hasSubDir(dirType,dirBean.getMy_id())); 
			ContentValues contentValues = new ContentValues();
			contentValues.put("hasSubDir", dirBean.isHasSubDir());
			DataSupport.update(DirBean.class,contentValues,dirBean.getId());
		}	
	}
	
	/**删除目录数据*/
	public int deleteDirBean(DirBean dirBean){
		return dirBean.delete();
	}
	
	/**删除目录数据*/
	public  int deleteDirBeans(String dirType){
		return DataSupport.deleteAll(DirBean.class, "dirType = ? ", dirType);  
	}
	
	/**查询目录数据*/
	public  List<DirBean> findDirBeans(String dirType,String parent_id){
		return DataSupport.where("dirType = ? and parent_id = ?", dirType, parent_id).find(DirBean.class);
	}

	/**根据parent_id查询所有my_id*/
	public String findALL_My_id(String dirType,String parent_id){
		// Only the first matching row's my_id is read; with no match the empty string is returned.
		String all_my_id = "";
		Cursor cursor = DataSupport.findBySQL("select my_id from DirBean where dirType = ? and parent_id = ?", dirType, parent_id);  
		if (cursor.moveToFirst()) {
			all_my_id = cursor.getString(cursor.getColumnIndex("my_id"));
			cursor.close();
		}
		return all_my_id;
	}
	
	/**父目录是否有子目录*/
	public boolean hasSubDir(String dirType,String parent_id){
		List<DirBean> dirBeans = DataSupport.where("dirType = ? and parent_id = ?", dirType, parent_id).find(DirBean.class);
		// A single matching child is enough to count as having a sub-directory.
		if (dirBeans.size() > 0) {
			return true;
		}
		return false;
	}


	/**根据my_id或parent_id查询目录数**/
	public int findDirCounts(String dirType,String sql_mid,String value){
		// Reads the count column of the first row where the named column equals value; for example
		// sql_mid "my_id" with value "12" filters on my_id = "12". Returns 0 when nothing matches.
		int count = 0;
		// sql_mid为列名，只能拼接；取值通过参数传入
		Cursor cursor = DataSupport.findBySQL("select count from DirBean where dirType = ? and "+sql_mid+" = ?", dirType, value);  
		if (cursor.moveToFirst()) {
			count = cursor.getInt(cursor.getColumnIndex("count"));
			cursor.close();
		}
		return count;
	}
}
