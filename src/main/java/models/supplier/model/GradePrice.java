/*
 * Serializable holder for an average price by grade and product code on a date; the date stays the
 * text in dateString and is never parsed here.
 */
package models.supplier.model;

import java.io.Serializable;

public class GradePrice implements Serializable {

	private double avgPrice;
	/**
	 * Plain string, so ordering or comparing dates is left to callers.
	 */
	private String dateString;
	private String grade;
	private String productCode;

	public double getAvgPrice() {
		return avgPrice;
	}

	public String getDateString() {
		return dateString;
	}

	public String getGrade() {
		return grade;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setAvgPrice(double avgPrice) {
		this.avgPrice = avgPrice;
	}

	public void setDateString(String dateString) {
		this.dateString = dateString;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}
}
