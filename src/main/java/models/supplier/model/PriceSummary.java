/*
 * Serializable holder for a named price summary on a date: average and high price as doubles
 * defaulting to 0.0, name and date as strings returned as set; accessors perform no checks or
 * conversions.
 */
package models.supplier.model;

import java.io.Serializable;

public class PriceSummary implements Serializable {

	private double avgPrice;
	private String date;
	private double highPrice;
	private String name;

	public double getAvgPrice() {
		return avgPrice;
	}

	public String getDate() {
		return date;
	}

	public double getHighPrice() {
		return highPrice;
	}

	public String getName() {
		return name;
	}

	public void setAvgPrice(double avgPrice) {
		this.avgPrice = avgPrice;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setHighPrice(double highPrice) {
		this.highPrice = highPrice;
	}

	public void setName(String name) {
		this.name = name;
	}
}
