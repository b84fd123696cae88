/*
 * Contract for lists that display cached rows: load them, save a list, report whether saving is
 * needed.
 */
package com.pelvolix.mlds.component.listcache;

import java.util.List;

/**
 * <p>文件描述：在有某些列表可以把缓存展示，让用户有数据可以去看的时候，使用这个接口</p>
 **/
public interface LocalDateInterface {
	//有些地方可以在初始化的时候读取数据的就没有必要使用这个方法了。
	public void findLocalData();
	public void save(List<Object> list);
	public boolean isNeedSave();
}
