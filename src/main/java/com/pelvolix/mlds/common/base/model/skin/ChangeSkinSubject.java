/*
 * Keeps an ordered list of skin-change observers and calls each one's viewSkinChange, in attach
 * order, when notifySkinChange runs. attach ignores its Context and skips an observer already
 * present by equals.
 */
package com.pelvolix.mlds.common.base.model.skin;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/*
 * 该类充当观察者模式中的目标角色，调用notifySkinChange()时会依次调用所储存的Observer的方法viewSkinChange()
 */
public class ChangeSkinSubject {
	private List<ChangeSkinObserver> observers = new ArrayList<ChangeSkinObserver>();
	
	public void attach(Context context, ChangeSkinObserver observer){
	    
		if(!observers.contains(observer)){
			observers.add(observer);
		}
		
	}
	
	public void detach(ChangeSkinObserver observer){
		if(observers.contains(observer)){
			observers.remove(observer);
		}
	}
	
	public void detachAll(){
		if(null!=observers){
			observers.clear();
		}
	}
	
	public void notifySkinChange(){
		// Observers must not attach or detach from inside viewSkinChange, because ArrayList's
		// iterator would throw ConcurrentModificationException.
		for(ChangeSkinObserver observer:observers){
			if(null!=observer){
				observer.viewSkinChange();
			}
		}
	}
	


}
