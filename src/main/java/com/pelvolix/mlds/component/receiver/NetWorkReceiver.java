/*
 * Broadcast receiver that turns connectivity broadcasts into two callbacks: if either the mobile
 * or the wifi network reports connected it calls netWorkConnected, otherwise netWorkDisConnected.
 * Subclasses supply both methods, and any exception thrown while checking or inside them is caught
 * and printed, so onReceive never passes it on.
 */
package com.pelvolix.mlds.component.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public abstract class NetWorkReceiver extends BroadcastReceiver implements NetWorkReceiverImpl
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobile = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI); 
		
		try
		{
			// devices without a mobile or wifi radio return null here
			if ((mobile != null && mobile.isConnected())||(wifi != null && wifi.isConnected()))
			{
				netWorkConnected();
			} else
			{
				netWorkDisConnected();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public abstract void netWorkConnected();

	@Override
	public abstract void netWorkDisConnected();
}
