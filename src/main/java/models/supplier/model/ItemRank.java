/*
 * Serializable holder for a named item with a high price and an integer order; fields start at
 * null, 0.0 and 0, and accessors only read and write them.
 */
package models.supplier.model;

import java.io.Serializable;

public class ItemRank implements Serializable {

	private double highPrice;
	private String name;
	private int order;

	public double getHighPrice() {
		return highPrice;
	}

	public String getName() {
		return name;
	}

	public int getOrder() {
		return order;
	}

	public void setHighPrice(double highPrice) {
		this.highPrice = highPrice;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrder(int order) {
		this.order = order;
	}
}
