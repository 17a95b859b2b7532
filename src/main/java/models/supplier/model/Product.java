/*
 * A Serializable pair holding a product's code and name, readable through getters; the class
 * itself never assigns them.
 */
package models.supplier.model;

import java.io.Serializable;

public class Product implements Serializable {

	private String productCode;
	private String productName;

	public String getProductCode() {
		return productCode;
	}

	public String getProductName() {
		return productName;
	}
}
