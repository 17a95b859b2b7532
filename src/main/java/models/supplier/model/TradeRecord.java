/*
 * Serializable holder for one trade: amount, code, date, trade type and sub type, all strings
 * stored and returned exactly as set.
 */
package models.supplier.model;

import java.io.Serializable;

public class TradeRecord implements Serializable {

	/**
	 * Amount is text; summing or comparing trades needs a parse, which fails on null or empty
	 * values.
	 */
	private String amount;
	private String code;
	private String date;
	private String subType;
	private String tradeType;

	public String getAmount() {
		return amount;
	}

	public String getCode() {
		return code;
	}

	public String getDate() {
		return date;
	}

	public String getSubType() {
		return subType;
	}

	public String getTradeType() {
		return tradeType;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setSubType(String subType) {
		this.subType = subType;
	}

	public void setTradeType(String tradeType) {
		this.tradeType = tradeType;
	}
}
