/*
 * Serializable holder for per-level figures: amount and average, high and low prices as doubles,
 * deal and lost counts as ints, plus level and name strings; accessors do no checks or
 * derivations.
 */
package models.supplier.model;

import java.io.Serializable;

/**
 * 按等级统计
 */
public class LevelStatistics implements Serializable {
	private double amount;
	private double avgPrice;
	/**
	 * Being ints, counts read as 0 when never set, so this class needs none of the empty-string
	 * fallbacks DailyStatistics applies to its string counts.
	 */
	private int dealNumber;
	private double highPrice;
	private String level;
	private int lostNumber;
	private double lowPrice;
	private String name;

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

	public String getLevel() {
		return level;
	}

	public int getLostNumber() {
		return lostNumber;
	}

	public double getLowPrice() {
		return lowPrice;
	}

	public String getName() {
		return name;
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

	public void setLevel(String level) {
		this.level = level;
	}

	public void setLostNumber(int lostNumber) {
		this.lostNumber = lostNumber;
	}

	public void setLowPrice(double lowPrice) {
		this.lowPrice = lowPrice;
	}

	public void setName(String name) {
		this.name = name;
	}
}
