/*
 * Template base activity: onCreate inflates the layout from getLayout(), sets it as content and
 * keeps it in baseView, then calls initView and initEvent in that order, so initEvent can use
 * views found in initView. It also provides text helpers, plus empty default handlers for clicks
 * and the network-type callbacks that subclasses can override.
 */
package com.pelvolix.mlds.common.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelvolix.mlds.common.base.model.dislayout.DisControllerImpl;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.component.download.NetWork2G3G4G;

public abstract class SimpleActivity extends BaseActivity implements View.OnClickListener,
	NetWork2G3G4G.NetWork2G3G4GImpl{
	/**
	 * Static, so one value is shared by every subclass instance.
	 */
	public static SimpleControllerImpl controllerImpl;				//	抽象类接口
	protected Context mContext;
	public View baseView;										//  页面view缓存
	
	public interface SimpleControllerImpl{}
	
	
	public interface SubDisControllerImpl extends SimpleControllerImpl{
		DisControllerImpl getDisControllerImpl();
	}
	
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		baseView = InflaterUtils.inflater(this, getLayout());
		setContentView(baseView);
		initView();
		initEvent();
	}
	
	
	/**
	 * 获取页面控制器
	 *
	 * @return
	 */
	public abstract SimpleControllerImpl getController();
	
	/**
	 * 加载布局文件
	 *
	 * @return
	 */
	public abstract int getLayout();
	
	/**
	 * 初始化Views
	 */
	protected void initView(){
	};
	
	/**
	 * 初始化Listener事件
	 */
	protected  abstract void initEvent();

	/**
	 * Casts whatever view has this id, so the id must name a TextView in the current content.
	 */
	public TextView getTextView(int id) {
		return (TextView) findViewById(id);
	}
	
	public TextView getTextView(View parent,int id) {
		return (TextView) parent.findViewById(id);
	}

	public String preStr(int id){
		return ResourceUtils.getString(id);
	}
	
	public void setText(int id,String text){
		getTextView(id).setText(text);
	}
	
	public void setText(View parent,int id,String text){
		getTextView(parent,id).setText(text);
	}
	
	/**
	 * Replaces every %s in the string resource; for a resource "Score: %s" and text "90" the view
	 * shows "Score: 90".
	 */
	public  void setText(int id,int resID,String text){
		getTextView(id).setText(preStr(resID).replace("%s", text));
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void continuRequest() {
	}

	@Override
	public void cancleRequest() {
		
	}


}
