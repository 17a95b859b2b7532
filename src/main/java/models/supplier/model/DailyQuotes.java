/*
 * Serializable holder for a transaction day string and its list of BreedPrice entries.
 */
package models.supplier.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 每日行情
 */
public class DailyQuotes implements Serializable {

	private List<BreedPrice> quotations;
	private String transactionDay;

	/**
	 * Never returns null: a missing list is replaced by a stored empty one, so items added to the
	 * result are kept.
	 */
	public List<BreedPrice> getQuotations() {

		if (quotations == null) {
			quotations = new ArrayList<>();
		}

		return quotations;
	}

	public String getTransactionDay() {
		return transactionDay;
	}

	public void setQuotations(List<BreedPrice> quotations) {
		this.quotations = quotations;
	}

	public void setTransactionDay(String transactionDay) {
		this.transactionDay = transactionDay;
	}
}
