/*
 * Callback that stores a result list as cache, given how many of its items to keep.
 */
package com.pelvolix.mlds.component.listcache;

import java.util.List;

/**
 * <p>文件描述：列表结果的缓存接口</p>
 * <p>使用方法：<br>
 * 1、如果列表明确展示只有10条数据，是不需要分页的，这个时候只需要实现该接口</p>
 **/
public interface UpdateBeanInterface {
	public   void updateSaveData(List<?> list, int number);
}
