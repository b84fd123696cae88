/*
 * Holds one Tencent SDK instance, shared by every QQshare through a static field, and acts as the
 * share result listener that shows a long toast on cancel, success or error. Create a QQshare
 * before using mTencent, because the instance is only made in the constructor.
 */
package com.pelvolix.mlds.common.base.controller;

import android.content.Context;
import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * Description : 直接实现IUiListener接口，在执行分享的方法里面传this
 *
 */
public class QQshare implements IUiListener{
	public  static Tencent mTencent;
	private Context context;
	
	public  QQshare(Context context) {
		this.context=context;
		// Only the first construction creates the instance; later constructions reuse it even when
		// they pass a different context.
		if (mTencent==null) {
			mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
		}
	}
	
	@Override
	public void onCancel() {
		Toast.makeText(context, "分享取消", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onComplete(Object arg0) {
		Toast.makeText(context, "分享成功", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onError(UiError arg0) {
		Toast.makeText(context, "分享失败", Toast.LENGTH_LONG).show();
	}

	
}
