/*
 * A Serializable holder of one dated high and low price for a coded, named item, with getters and
 * setters only and no checks between its fields.
 */
package models.supplier.model;

import java.io.Serializable;

public class MemberTradeDetail implements Serializable {

	private String code;
	/**
	 * The date is kept as the string given; nothing here parses or orders it.
	 */
	private String date;
	/**
	 * Nothing keeps highPrice at or above lowPrice; both default to 0.
	 */
	private double highPrice;
	private double lowPrice;
	private String name;

	public String getCode() {
		return code;
	}

	public String getDate() {
		return date;
	}

	public double getHighPrice() {
		return highPrice;
	}

	public double getLowPrice() {
		return lowPrice;
	}

	public String getName() {
		return name;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setHighPrice(double highPrice) {
		this.highPrice = highPrice;
	}

	public void setLowPrice(double lowPrice) {
		this.lowPrice = lowPrice;
	}

	public void setName(String name) {
		this.name = name;
	}
}
