/*
 * Carries the two String values sent when confirming an order, the express payment type and
 * pay_pwd, each with a plain getter and setter.
 */
package com.pelvolix.mlds.business.maket.bean;

public class SureOrderBean {
	private String express_payment_type;
	private String pay_pwd;

	public String getExpress_payment_type() {
		return express_payment_type;
	}

	public void setExpress_payment_type(String express_payment_type) {
		this.express_payment_type = express_payment_type;
	}

	public String getPay_pwd() {
		return pay_pwd;
	}

	public void setPay_pwd(String pay_pwd) {
		this.pay_pwd = pay_pwd;
	}
}
