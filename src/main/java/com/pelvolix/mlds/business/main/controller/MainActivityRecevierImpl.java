/*
 * Registers three broadcast receivers on MainActivity and routes each broadcast back into it.
 * Connectivity changes go to the activity and then to each of its child network listeners, a
 * message action refreshes the menu, and an image action updates the avatar. registerRecevier must
 * run before unRegisterRecevier, since Android's unregisterReceiver throws for a receiver that is
 * not registered.
 */
package com.pelvolix.mlds.business.main.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.component.receiver.NetWorkReceiver;
import com.pelvolix.mlds.component.receiver.NetWorkReceiverImpl;

public class MainActivityRecevierImpl {

    private MainActivity main;

    public MainActivityRecevierImpl(MainActivity main) {
        this.main = main;
    }

    public void registerRecevier(){
        setNetworkReceiver();
        setMessageRecevier();
        setIMageRecevier();
    }

    public void unRegisterRecevier(){
        main.unregisterReceiver(networkReceiver);
        main.unregisterReceiver(MsgReceiver);
        main.unregisterReceiver(ImgReceiver);
    }

    /**
     * Created during field initialization, so the same instance passed to registerReceiver is
     * later passed to unregisterReceiver.
     */
    private NetWorkReceiver networkReceiver = new NetWorkReceiver() {

        @Override
        public void netWorkConnected() {
            // One try block covers the whole dispatch, so an exception from the activity or any
            // child skips the remaining children and is only printed.
            try {
                main.netWorkConnected();
                for (NetWorkReceiverImpl netWork : main.getChildViewNetWorks()) {
                    netWork.netWorkConnected();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void netWorkDisConnected() {
            try {
                main.netWorkDisConnected();
                for (NetWorkReceiverImpl netWork : main.getChildViewNetWorks()) {
                    netWork.netWorkDisConnected();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /** 设置网络监听 */
    private void setNetworkReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        main.registerReceiver(networkReceiver, filter);
    }

    /** 消息广播接收者 */
    private BroadcastReceiver MsgReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // This locks on the receiver object itself, so it only serializes calls into this one
            // receiver.
            synchronized (this) {
                // This repeats the action string added in setMessageRecevier, and the two must
                // change together.
                if (intent.getAction().equals("com.pelvolix.mlds.business.action.message")) {
                    main.refreshMenu(false);
                }
            }
        }
    };

    /** 设置广播监听--消息通知刷新 */
    private void setMessageRecevier() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.pelvolix.mlds.business.action.message");
        main.registerReceiver(MsgReceiver, filter);
    }


    /** 头像更新广播接收者 */
    private BroadcastReceiver ImgReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            synchronized (this) {
                // This must match the action added in setIMageRecevier, because only intents
                // carrying it are delivered here.
                if (intent.getAction().equals("com.pelvolix.mlds.business.action.update.image")) {
                    main.updateImage();
                }
            }
        }
    };

    /** 头像更新广播--刷新头像 */
    private void setIMageRecevier() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.pelvolix.mlds.business.action.update.image");
        main.registerReceiver(ImgReceiver, filter);
    }
}
