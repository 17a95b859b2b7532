/*
 * Serializable holder for one market record whose numbers, including amount, prices and deal
 * count, are all strings kept exactly as set. Getters return null for unset fields, with no "0"
 * fallback, so callers must handle null or non-numeric text before parsing.
 */
package models.supplier.model;

import java.io.Serializable;

public class MarketRecord implements Serializable {

	/**
	 * Whatever formatting the source text carries, such as its decimal places, is kept, since
	 * nothing here converts it.
	 */
	private String amount;
	private String avgPrice;
	private String code;
	private String date;
	private String dealNumber;
	private String dealType;
	private String highPrice;
	private String lowPrice;
	private String typeLevel;

	public String getAmount() {
		return amount;
	}

	public String getAvgPrice() {
		return avgPrice;
	}

	public String getCode() {
		return code;
	}

	public String getDate() {
		return date;
	}

	public String getDealNumber() {
		return dealNumber;
	}

	public String getDealType() {
		return dealType;
	}

	public String getHighPrice() {
		return highPrice;
	}

	public String getLowPrice() {
		return lowPrice;
	}

	public String getTypeLevel() {
		return typeLevel;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setAvgPrice(String avgPrice) {
		this.avgPrice = avgPrice;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDealNumber(String dealNumber) {
		this.dealNumber = dealNumber;
	}

	public void setDealType(String dealType) {
		this.dealType = dealType;
	}

	public void setHighPrice(String highPrice) {
		this.highPrice = highPrice;
	}

	public void setLowPrice(String lowPrice) {
		this.lowPrice = lowPrice;
	}

	public void setTypeLevel(String typeLevel) {
		this.typeLevel = typeLevel;
	}
}
