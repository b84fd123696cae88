/* Stand-in for the Gensee live-class SDK's InitParam: the room and login a Player joins with. */
package com.gensee.entity;

import com.gensee.common.ServiceType;

/**
 * Holds the room and login settings for a join, set one by one; this stub defines no getters.
 */
public class InitParam {
	private String domain;
	private String number;
	private String nickName;
	private String joinPwd;
	private String loginAccount;
	private String loginPwd;
	private String vodPwd;
	private ServiceType serviceType;

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setJoinPwd(String joinPwd) {
		this.joinPwd = joinPwd;
	}

	public void setLoginAccount(String loginAccount) {
		this.loginAccount = loginAccount;
	}

	public void setLoginPwd(String loginPwd) {
		this.loginPwd = loginPwd;
	}

	public void setVodPwd(String vodPwd) {
		this.vodPwd = vodPwd;
	}

	public void setServiceType(ServiceType serviceType) {
		this.serviceType = serviceType;
	}
}
