/*
 * Two callbacks a receiver invokes when the network connects or disconnects.
 */
package com.pelvolix.mlds.component.receiver;

public interface NetWorkReceiverImpl
{
	public void netWorkConnected();

	public void netWorkDisConnected();
}
