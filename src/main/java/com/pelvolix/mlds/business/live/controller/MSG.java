/*
 * Player event message codes numbered 1 through 10, plus ON_GET_VODOBJ at 0x64, which lies outside
 * that range.
 */
package com.pelvolix.mlds.business.live.controller;

public interface MSG {
    int MSG_ON_INIT = 0x0001;
    int MSG_ON_STOP = 0x0002;
    int MSG_ON_POSITION = 0x0003;
    int MSG_ON_VIDEOSIZE = 0x0004;
    int MSG_ON_PAGE = 0x0005;
    int MSG_ON_SEEK = 0x0006;
    int MSG_ON_AUDIOLEVEL = 0x0007;
    int MSG_ON_ERROR = 0x0008;
    int MSG_ON_PAUSE = 0x0009;
    int MSG_ON_RESUME = 0x000A;

    int ON_GET_VODOBJ = 0x64;
}
