package com.pelvolix.mlds.common.base.model.skin;

/*
 * 该类已观察者模式中的观察者，它负责充当更换界面皮肤后重新view各种的监听和转移有关的Bitmap,Drawable
 * 
 */
public interface ChangeSkinObserver{
	/*
	 *implement the function of observing object and it will be called automatically when the observing object be changed. 
	 *
	 */
	public void viewSkinChange();
	
}
