/*
 * Static helpers over a LitePal DataSupport table that read, delete and save cached list rows,
 * each query scoped to the current user id and login org taken from ZXYApplication. Each where
 * string defines placeholders in a fixed order, and the callers bind values in that same order:
 * category and indicate status first where present, then user id, then org. saveCache hands at
 * most ten items to a caller-supplied saver, and refreshData swaps a list's contents for cached
 * rows.
 */
package com.pelvolix.mlds.component.listcache;

import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.pelvolix.mlds.common.utils.ListUtils;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * <p>文件描述：如果不使用userID和org的话，请使用删除的方法，或者使用wherestr的方法提供参数</p>
 * <p>文件名 ： ListCacheUtils.java </p>
 **/
public class ListCacheUtils {
	/**
	 * 删除列表的最新的
	 * @param cateType
	 * @param indicate_status
	 * @return
	 */
	public static boolean delete(Class<?> clazz,String cateType,String indicate_status){
		// deleteAll returns the number of rows removed, so false means no row matched the
		// category, status, user and org.
		int isSuccess = DataSupport.deleteAll(clazz, whereStr(), cateType,indicate_status, ZXYApplication.getUserId_2(),ZXYApplication.getLogin_Org());
		return isSuccess > 0;
	}
	
	/**
	 * 删除单个对象
	 * @param clazz
	 * @param my_id
	 * @param cateType
	 * @param indicate_status
	 * @return
	 */
	public static boolean deleteSingle(Class<?> clazz,String my_id,String cateType,String indicate_status){
		// Values follow singleWhereStr's placeholder order: my_id first, then category, status,
		// user id and org.
		int isSuccess = DataSupport.deleteAll(clazz, singleWhereStr(my_id), my_id,cateType,indicate_status, ZXYApplication.getUserId_2(),ZXYApplication.getLogin_Org());
		return isSuccess > 0;
	}
	
	/**
	 * 删除全部
	 * @param clazz
	 * @return
	 * @example : ListCacheUtils.delete(ObjectProperty.class);
	 */
	public static boolean delete(Class<?> clazz){
		// Only user id and org filter here, so rows of every category and status for this user are
		// removed.
		int isSuccess = DataSupport.deleteAll(clazz, whereStr2(), ZXYApplication.getUserId_2(),ZXYApplication.getLogin_Org());
		return isSuccess > 0;
	}
	
	/**
	 * 列表本地缓存的读取
	 * @param clazz
	 * @param cateType
	 * @param indicate_status 
	 * @return
	 */
	public static <T> List<T> loadLocalCache(Class<T> clazz,String cateType,String indicate_status){
		return DataSupport.where(whereStr(), cateType,indicate_status, ZXYApplication.getUserId_2(),ZXYApplication.getLogin_Org()).find(clazz);
	}
	
	/**
	 * 列表本地缓存的读取（当列表不按照cateType和indicate_status进行分类的时候也可以使用这个方法读取）
	 * @param clazz
	 * @return
	 */
	public static List<?> loadLocalCache(Class<?> clazz){
		return DataSupport.where(whereStr2(), ZXYApplication.getUserId_2(),ZXYApplication.getLogin_Org()).find(clazz);
	}
	/**
	 * 单个对象的查询 where语句
	 * @param my_id
	 * @return
	 */
	public static String singleWhereStr(String my_id){
		// my_id is not inserted into the string; it is bound as the first placeholder value by
		// deleteSingle.
		return "my_id = ? and cate_type = ? and  indicate_status = ? and save_cache_user_id = ? and save_cache_org = ?";
	}
	
	/**
	 * where语句（有分页效果，且分类的类型）
	 * @return
	 */
	public static String whereStr(){
		return "cate_type = ? and  indicate_status = ? and save_cache_user_id = ? and save_cache_org = ?";
	}
	/**
	 * where语句<p>
	 * (最简单的where语句，使用userID和Ord进行区分（将分页内容全部删除）)</p>
	 */
	public static String whereStr2(){
		return " save_cache_user_id = ? and save_cache_org = ?";
	}
	/**
	 * 更新表内容（暂时支持到10）
	 * @param list
	 * @param updateBeanInter
	 */
	public static void saveCache(List<?> list, UpdateBeanInterface updateBeanInter){
		// An empty list saves nothing, so an existing cache is left as it was.
		if (!ListUtils.isEmpty(list)) {
			// The count is capped at ten; for example 25 items calls updateSaveData(list, 10) and
			// 7 items calls updateSaveData(list, 7).
			if (list.size() <= 10) {
				updateBeanInter.updateSaveData(list, list.size());
			} else {
				updateBeanInter.updateSaveData(list, 10);
			}
		}
	}
	/**
	 * 刷新数据
	 * @param list
	 * @param localCacheList
	 * @param listView
	 */
	public static void refreshData(List<?> list,List localCacheList,BasePullToRefreshListView listView){
		// Only a non-empty cache replaces the list's contents; the total page count is then set to
		// 1, so the cached rows count as a single page.
		if (!ListUtils.isEmpty(localCacheList)) {
			list.clear();
			list.addAll(localCacheList);
			listView.getPageMgrBean().setTotalPage(1);
		}
	}
}
