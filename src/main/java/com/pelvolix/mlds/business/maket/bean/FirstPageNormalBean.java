/*
 * Holds two home-page values filled by setters: an int order count and a float point balance, both
 * zero until set.
 */
package com.pelvolix.mlds.business.maket.bean;

/**
 * 供应或控制首页的不变参数
 */
public class FirstPageNormalBean {

	/** 未支付订单的数目 */
	private int order_count;
	
	/** 能够使用的积分 */
	private float point;

	public int getOrder_count() {
		return order_count;
	}

	public void setOrder_count(int order_count) {
		this.order_count = order_count;
	}

	public float getPoint() {
		return point;
	}

	public void setPoint(float point) {
		this.point = point;
	}
	
	
}
