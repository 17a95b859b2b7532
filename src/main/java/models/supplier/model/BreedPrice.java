/*
 * Serializable holder pairing a breed string with its average and maximum price as doubles; plain
 * accessors with no checks, and unset prices read as 0.0.
 */
package models.supplier.model;

import java.io.Serializable;

public class BreedPrice implements Serializable {

	private double avgPrice;
	private String breed;
	private double maxPrice;

	public double getAvgPrice() {
		return avgPrice;
	}

	public String getBreed() {
		return breed;
	}

	public double getMaxPrice() {
		return maxPrice;
	}

	public void setAvgPrice(double avgPrice) {
		this.avgPrice = avgPrice;
	}

	public void setBreed(String breed) {
		this.breed = breed;
	}

	public void setMaxPrice(double maxPrice) {
		this.maxPrice = maxPrice;
	}
}
