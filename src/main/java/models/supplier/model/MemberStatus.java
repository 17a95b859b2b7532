/*
 * Serializable holder for member and vip flag strings.
 */
package models.supplier.model;

import java.io.Serializable;

public class MemberStatus implements Serializable {

	/**
	 * Expected flag values; compare with equals, since getMember and getVip return whatever string
	 * was set, possibly null.
	 */
	public static final String YES = "Y";
	public static final String NO = "N";

	private String member;
	private String vip;

	public String getMember() {
		return member;
	}

	public String getVip() {
		return vip;
	}

	public void setMember(String member) {
		this.member = member;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}
}
