/*
 * Serializable holder for a product's code, name, other name, high price and integer order;
 * accessors only store and return the values.
 */
package models.supplier.model;

import java.io.Serializable;

public class ProductInfo implements Serializable {

	private String code;
	private double highPrice;
	private String name;
	/**
	 * Int defaulting to 0, so products that never got an order all share 0.
	 */
	private int order;
	private String otherName;

	public String getCode() {
		return code;
	}

	public double getHighPrice() {
		return highPrice;
	}

	public String getName() {
		return name;
	}

	public int getOrder() {
		return order;
	}

	public String getOtherName() {
		return otherName;
	}

	public void setCode(String code) {
		this.code = code;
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

	public void setOtherName(String otherName) {
		this.otherName = otherName;
	}
}
