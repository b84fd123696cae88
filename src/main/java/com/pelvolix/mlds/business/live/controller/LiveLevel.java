/*
 * Integer codes 1 to 8 for online-count changes, join and leave results, buffering and
 * reconnecting.
 */
package com.pelvolix.mlds.business.live.controller;

/**
 * <P>Description:直播人数设置 </P>
 * 更新直播在线人数的接口自定义<BR>
 * */
public interface LiveLevel {
    int USERINCREASE = 1;
    int USERDECREASE = 2;
    int USERUPDATE = 3;
    int SUCCESSJOIN = 4;
    int SUCCESSLEAVE = 5;
    int CACHING = 6;// 缓冲
    int CACHING_END = 7;// 缓冲完成
    int RECONNECTING = 8;//重新连接
}
