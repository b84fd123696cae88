/*
 * Computes and caches image sizes in pixels for the home page layouts. Each width is the screen
 * width divided by a per-layout constant, and each height is that width divided by a second
 * constant, with both cut to int. Results live in static fields that start at 0. A getter computes
 * its value on the first call and returns the stored value after that, so sizes stay fixed for the
 * rest of the process. A height getter also fills in its width.
 */
package com.pelvolix.mlds.business.home.base;

import android.content.Context;

import com.pelvolix.mlds.common.utils.PhoneUtils;

public class ViewAdapterConstant {

	/**
	 * Constants come in pairs: the PHONE value divides the screen width, and the IMAGE value
	 * divides the resulting width to give the height.
	 */
	private static final float HOME_PHONE_BANNER_SCALE = 1;
	private static final float HOME_IMAGE_BANNER_SCALE = 16f / 9;
	
	private static final float HOME_HORI_PHONE_SCALE = 2.592902F;
	private static final float HOME_HORI_IMAGE_SCALE = 1.496875F;
	
	private static final float HOME_HORI_PHONE_LEC_SCALE = 3.75F;
	/**
	 * IMAGE_LEC scales below 1, such as 5/7, make the height larger than the width.
	 */
	private static final float HOME_HORI_IMAGE_LEC_SCALE = 5f/7;
	
	
	private static final float HOME_LIST_PHONE_SCALE = 3.1846154F;
	private static final float HOME_LIST_IMAGE_SCALE = 1.4942529F;
	
	private static final float HOME_LIST_PHONE_LEC_SCALE = 3.1846154F;
	private static final float HOME_LIST_IMAGE_LEC_SCALE = 5f/7;
	
	private static final float HOME_TWO_PHONE_SCALE = 2.15625F;
	private static final float HOME_TWO_IMAGE_SCALE = 1.5F;
	
	private static final float HOME_TWO_PHONE_LEC_SCALE = 2.15625F;
	private static final float HOME_TWO_IMAGE_LEC_SCALE = 0.71375465F;
	
	
	
	
	/**
	 * Zero marks a size not yet computed, so a result that truncates to 0 is computed again on
	 * every call.
	 */
	private static int bannerWidth;
	private static int bannerHeight;
	
	private static int horiWidth;
	private static int horiHeight;

	private static int listWidth;
	private static int listHeight;
	
	private static int twoWidth;
	private static int twoHeight;
	
	private static int horiLecWidth;
	private static int horiLecHeight;

	private static int listLecWidth;
	private static int listLecHeight;
	
	private static int twoLecWidth;
	private static int twoLecHeight;
	
	
	/**
	 * 首页图片尺寸算法
	 */
	
	private static int homeHoriWidth(Context context,float phone_lec){
		// The division is followed by a cast, which truncates: a 1080-pixel screen over 2.592902
		// gives 416.5, stored as 416.
		return (int) (PhoneUtils.getScreenWidth(context)/phone_lec);
	}
	
	private static int homeHoriHeight(float width,float imgae_lec){
		// The int width is widened to float here, so 416 / 1.496875 = 277.9 becomes 277.
		return (int) (width/imgae_lec);
	}
	
	public static int getBannerWidth(Context context) {
		if(bannerWidth == 0){
			// A scale of 1 makes the banner as wide as the screen.
			bannerWidth = homeHoriWidth(context, HOME_PHONE_BANNER_SCALE);
		}
		return bannerWidth;
	}
	public static int getBannerHeight(Context context) {
		if(bannerHeight == 0){
			// Dividing by 16/9 gives height = width * 9 / 16, so a width of 1080 yields 607.
			bannerHeight = homeHoriHeight(getBannerWidth(context), HOME_IMAGE_BANNER_SCALE);
		}
		return bannerHeight;
	}

	public static int getHoriWidth(Context context) {
		if(horiWidth == 0){
			horiWidth = homeHoriWidth(context, HOME_HORI_PHONE_SCALE);
		}
		return horiWidth;
	}
	public static int getHoriHeight(Context context) {
		if(horiHeight == 0){
			horiHeight = homeHoriHeight(getHoriWidth(context), HOME_HORI_IMAGE_SCALE);
		}
		return horiHeight;
	}
	
	
	
	public static int getListWidth(Context context) {
		if(listWidth == 0){
			listWidth = homeHoriWidth(context, HOME_LIST_PHONE_SCALE);
		}
		return listWidth;
	}
	public static int getListHeight(Context context) {
		if(listHeight == 0){
			listHeight = homeHoriHeight(getListWidth(context), HOME_LIST_IMAGE_SCALE);
		}
		return listHeight;
	}
	
	
	public static int getTwoWidth(Context context) {
		if(twoWidth == 0){
			twoWidth = homeHoriWidth(context, HOME_TWO_PHONE_SCALE);
		}
		return twoWidth;
	}
	public static int getTwoHeight(Context context) {
		if(twoHeight == 0){
			twoHeight = homeHoriHeight(getTwoWidth(context), HOME_TWO_IMAGE_SCALE);
		}
		return twoHeight;
	}

	public static int getHoriLecWidth(Context context) {
		if(horiLecWidth == 0){
			horiLecWidth = homeHoriWidth(context, HOME_HORI_PHONE_LEC_SCALE);
		}
		return horiLecWidth;
	}
	
	public static int getHoriLecHeight(Context context) {
		if(horiLecHeight == 0){
			// On a 1080-pixel screen, 1080 / 3.75 = 288 wide, and 288 / (5/7) = 403.2, so the
			// height is 403.
			horiLecHeight = homeHoriHeight(getHoriLecWidth(context), HOME_HORI_IMAGE_LEC_SCALE);
		}
		return horiLecHeight;
	}
	
	
	
	
	public static int getListLecWidth(Context context) {
		if(listLecWidth == 0){
			listLecWidth = homeHoriWidth(context, HOME_LIST_PHONE_LEC_SCALE);
		}
		return listLecWidth;
	}
	
	public static int getListLecHeight(Context context) {
		if(listLecHeight == 0){
			listLecHeight = homeHoriHeight(getListLecWidth(context), HOME_LIST_IMAGE_LEC_SCALE);
		}
		return listLecHeight;
	}
	
	
	public static int getTwoLecWidth(Context context) {
		if(twoLecWidth == 0){
			twoLecWidth = homeHoriWidth(context, HOME_TWO_PHONE_LEC_SCALE);
		}
		return twoLecWidth;
	}
	
	public static int getTwoLecHeight(Context context) {
		if(twoLecHeight == 0){
			twoLecHeight = homeHoriHeight(getTwoLecWidth(context), HOME_TWO_IMAGE_LEC_SCALE);
		}
		return twoLecHeight;
	}
}
