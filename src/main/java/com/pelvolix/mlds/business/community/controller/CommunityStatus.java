package com.pelvolix.mlds.business.community.controller;

import com.pelvolix.mlds.common.utils.StringUtils;

/**
 * Status codes are strings: "0" closed, "1" under review, "2" open. Every check returns false for
 * null or empty input.
 */
public class CommunityStatus {
    /** 小区关闭状态 */
    public static final String IS_COLSE = "0";
    /** 小区审核状态 */
    public static final String IS_CHECK = "1";

    /** 小区开放状态 */
    public static final String IS_OPEN = "2";
    /**
     * 判断小区是否是关闭状态 0关了 1.审核 2.开启
     * @param status
     * @return
     */
    public static boolean isColse(String status) {
        return !StringUtils.isEmpty(status) && StringUtils.isEquals(status, IS_COLSE);

    }

    /**
     * 判断是否是审核中的状态
     * @param status
     * @return
     */
    public static boolean isCheck(String status) {
        return !StringUtils.isEmpty(status) && StringUtils.isEquals(status, IS_CHECK);

    }

    /**
     * 判断是否开放状态
     * @param status
     * @return
     */
    public static boolean isOpen(String status) {
        return !StringUtils.isEmpty(status) && StringUtils.isEquals(status, IS_OPEN);

    }
}
