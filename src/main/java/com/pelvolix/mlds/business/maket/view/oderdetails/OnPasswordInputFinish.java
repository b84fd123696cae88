/*
 * Callback for a finished password entry, carrying the entered text.
 */
package com.pelvolix.mlds.business.maket.view.oderdetails;

/**   
 * 密码输入完成回调  
 */
public interface OnPasswordInputFinish {
	void inputFinish(String psw);
	void passwordCallBack(String psw);
}
