/*
 * Serializable holder for two index values as doubles and the transaction day string they belong
 * to.
 */
package models.supplier.model;

import java.io.Serializable;

/**
 * 指数
 */
public class PriceIndex implements Serializable {

	/**
	 * Primitive doubles, so unset indexes read as 0.0 rather than null.
	 */
	private double priceIndexA;
	private double priceIndexQ;
	private String transactionDay;

	public double getPriceIndexA() {
		return priceIndexA;
	}

	public double getPriceIndexQ() {
		return priceIndexQ;
	}

	public String getTransactionDay() {
		return transactionDay;
	}

	public void setPriceIndexA(double priceIndexA) {
		this.priceIndexA = priceIndexA;
	}

	public void setPriceIndexQ(double priceIndexQ) {
		this.priceIndexQ = priceIndexQ;
	}

	public void setTransactionDay(String transactionDay) {
		this.transactionDay = transactionDay;
	}
}
