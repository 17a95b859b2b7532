/*
 * Wraps a single int quantity, defaulting to 0, on top of BaseEntity.
 */
package models.supplier;

public class CotQuantity extends BaseEntity {

	private int cotQuantity;

	public int getCotQuantity()
	{
		return this.cotQuantity;
	}

	public void setCotQuantity(int cotQuantity)
	{
		this.cotQuantity = cotQuantity;
	}
}
