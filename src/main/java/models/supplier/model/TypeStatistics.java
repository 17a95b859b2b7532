/*
 * Serializable holder for per-type figures: amount and prices as doubles, deal and lost counts as
 * ints, and a type name; accessors do no checks.
 */
package models.supplier.model;

import java.io.Serializable;

/**
 * 按产品分类统计
 */
public class TypeStatistics implements Serializable {

	private double amount;
	private double avgPrice;
	/**
	 * Primitive counts read as 0 when unset, so unlike DailyStatistics no empty-value fallback is
	 * needed; amount and prices likewise read 0.0.
	 */
	private int dealNumber;
	private double highPrice;
	private int lostNumber;
	private double lowPrice;
	private String typeName;

	public double getAmount() {
		return amount;
	}

	public double getAvgPrice() {
		return avgPrice;
	}

	public int getDealNumber() {
		return dealNumber;
	}

	public double getHighPrice() {
		return highPrice;
	}

	public int getLostNumber() {
		return lostNumber;
	}

	public double getLowPrice() {
		return lowPrice;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public void setAvgPrice(double avgPrice) {
		this.avgPrice = avgPrice;
	}

	public void setDealNumber(int dealNumber) {
		this.dealNumber = dealNumber;
	}

	public void setHighPrice(double highPrice) {
		this.highPrice = highPrice;
	}

	public void setLostNumber(int lostNumber) {
		this.lostNumber = lostNumber;
	}

	public void setLowPrice(double lowPrice) {
		this.lowPrice = lowPrice;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
}
