/*
 * Serializable wrapper around a single transaction day string with a plain getter and setter.
 */
package models.supplier.model;

import java.io.Serializable;

public class TransactionDay implements Serializable {

	private String transactionDay;

	public String getTransactionDay() {
		return transactionDay;
	}

	public void setTransactionDay(String transactionDay) {
		this.transactionDay = transactionDay;
	}
}
