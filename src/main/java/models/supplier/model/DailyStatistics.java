/*
 * Serializable holder for one day's figures, all kept as strings. Four count getters (deal, lost,
 * sup and tsUnDeal numbers) substitute "0" for null or empty values; the remaining getters return
 * fields as set, possibly null.
 */
package models.supplier.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 按日统计
 */
public class DailyStatistics implements Serializable {


	private String code;
	private String daiAmount;
	private String date;
	private String dealNumber;
	private String lostNumber;
	private String otherIn;
	private String otherPay;
	private String supNumber;
	private String tradeSum;
	private String tsUnDealNumber;

	public String getCode() {
		return code;
	}

	public String getDaiAmount() {
		return daiAmount;
	}

	public String getDate() {
		return date;
	}

	/**
	 * TextUtils.isEmpty covers both null and "", so setDealNumber("") or never setting it reads
	 * back as "0"; any other text, even non-numeric text, passes through unchanged.
	 */
	public String getDealNumber() {

		if (TextUtils.isEmpty(dealNumber)) {
			return "0";
		}

		return dealNumber;
	}

	public String getLostNumber() {

		if (TextUtils.isEmpty(lostNumber)) {
			return "0";
		}

		return lostNumber;
	}

	/**
	 * No fallback here: otherIn, otherPay, tradeSum, daiAmount, code and date may return null.
	 */
	public String getOtherIn() {
		return otherIn;
	}

	public String getOtherPay() {
		return otherPay;
	}

	public String getSupNumber() {

		if (TextUtils.isEmpty(supNumber)) {
			return "0";
		}

		return supNumber;
	}

	public String getTradeSum() {
		return tradeSum;
	}

	public String getTsUnDealNumber() {

		if (TextUtils.isEmpty(tsUnDealNumber)) {
			return "0";
		}

		return tsUnDealNumber;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setDaiAmount(String daiAmount) {
		this.daiAmount = daiAmount;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDealNumber(String dealNumber) {
		this.dealNumber = dealNumber;
	}

	public void setLostNumber(String lostNumber) {
		this.lostNumber = lostNumber;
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

	public void setTsUnDealNumber(String tsUnDealNumber) {
		this.tsUnDealNumber = tsUnDealNumber;
	}
}
