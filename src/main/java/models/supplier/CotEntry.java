/*
 * Pairs a Breed with a cot id, a quantity and date text.
 */
package models.supplier;

public class CotEntry extends BaseEntity {

	private Breed breed;
	private int cotId;
	private int cotQuantity;
	private String dateString;

	/**
	 * Creates and keeps an empty Breed on first access, so this never returns null, even after
	 * setBreed(null); the next call then stores a fresh instance.
	 */
	public Breed getBreed()
	{
		if (this.breed == null) {
			this.breed = new Breed();
		}
		return this.breed;
	}

	public int getCotId()
	{
		return this.cotId;
	}

	public int getCotQuantity()
	{
		return this.cotQuantity;
	}

	public String getDateString()
	{
		return this.dateString;
	}

	public void setBreed(Breed breed)
	{
		this.breed = breed;
	}

	public void setCotId(int cotId)
	{
		this.cotId = cotId;
	}

	public void setCotQuantity(int cotQuantity)
	{
		this.cotQuantity = cotQuantity;
	}

	public void setDateString(String dateString)
	{
		this.dateString = dateString;
	}
}
