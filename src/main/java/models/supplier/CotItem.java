/*
 * Flat, Serializable counterpart to CotEntry that refers to its breed only by breedCode rather
 * than a nested Breed. It has no db_id because it does not extend BaseEntity, and its getters
 * return fields as set, null included.
 */
package models.supplier;

import java.io.Serializable;

public class CotItem implements Serializable {

	private String breedCode;
	private int cotId;
	private int cotQuantity;
	private String dateString;

	public String getBreedCode() {
		return this.breedCode;
	}

	public int getCotId() {
		return this.cotId;
	}

	public int getCotQuantity() {
		return this.cotQuantity;
	}

	public String getDateString() {
		return this.dateString;
	}

	public void setBreedCode(String breedCode) {
		this.breedCode = breedCode;
	}

	public void setCotId(int cotId) {
		this.cotId = cotId;
	}

	public void setCotQuantity(int cotQuantity) {
		this.cotQuantity = cotQuantity;
	}

	public void setDateString(String dateString) {
		this.dateString = dateString;
	}
}
