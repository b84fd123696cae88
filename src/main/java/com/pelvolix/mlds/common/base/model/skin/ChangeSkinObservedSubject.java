/*
 * Lazily created single ChangeSkinSubject for the whole process; getInstance is synchronized, so
 * concurrent first calls still build one object and every caller shares its observer list.
 */
package com.pelvolix.mlds.common.base.model.skin;

public class ChangeSkinObservedSubject extends ChangeSkinSubject {
	//定义这个类自身的一个对象
	private static ChangeSkinObservedSubject cso;
	
	private ChangeSkinObservedSubject(){}
	/*
	 * 这个方法是对外公布的一个方法，用来获取该类的实例对象
	 * 
	 */
	public static synchronized ChangeSkinObservedSubject getInstance(){
		if(cso==null){
			cso = new ChangeSkinObservedSubject();
		}
		return cso;
	}

}
