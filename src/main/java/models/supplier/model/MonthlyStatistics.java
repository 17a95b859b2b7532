/*
 * Serializable holder for one month's figures, all strings, with plain accessors. Unlike
 * DailyStatistics, its count getters have no empty check, so getDealNumber and getSupNumber return
 * null or "" when unset rather than "0".
 */
package models.supplier.model;

import java.io.Serializable;

/**
 * 月统计
 */
public class MonthlyStatistics implements Serializable {
	private String code;
	private String dealNumber;
	private String month;
	private String otherIn;
	private String otherPay;
	private String supNumber;
	private String tradeSum;
	private String xsDaikuan;

	public String getCode() {
		return code;
	}

	/**
	 * Callers that parse this must guard against null or empty text themselves, since nothing here
	 * substitutes a default.
	 */
	public String getDealNumber() {
		return dealNumber;
	}

	public String getMonth() {
		return month;
	}

	public String getOtherIn() {
		return otherIn;
	}

	public String getOtherPay() {
		return otherPay;
	}

	public String getSupNumber() {
		return supNumber;
	}

	public String getTradeSum() {
		return tradeSum;
	}

	public String getXsDaikuan() {
		return xsDaikuan;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setDealNumber(String dealNumber) {
		this.dealNumber = dealNumber;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public void setOtherIn(String otherIn) {
		this.otherIn = otherIn;
	}

	public void setOtherPay(String otherPay) {
		this.otherPay = otherPay;
	}

	public void setSupNumber(String supNumber) {
		this.supNumber = supNumber;
	}

	public void setTradeSum(String tradeSum) {
		this.tradeSum = tradeSum;
	}

	public void setXsDaikuan(String xsDaikuan) {
		this.xsDaikuan = xsDaikuan;
	}
}
