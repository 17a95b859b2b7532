/*
 * Holds one bill line as text: its type, name and amount, kept as String so no numeric parsing or
 * rounding happens here.
 */
package models.supplier;

public class BillItem extends BaseEntity {

	private String BillType;

	private String ItemAmount;

	private String ItemName;

	public String getBillType()
	{
		return this.BillType;
	}

	public String getItemAmount()
	{
		return this.ItemAmount;
	}

	public String getItemName()
	{
		return this.ItemName;
	}

	public void setBillType(String BillType)
	{
		this.BillType = BillType;
	}

	public void setItemAmount(String ItemAmount)
	{
		this.ItemAmount = ItemAmount;
	}

	public void setItemName(String ItemName)
	{
		this.ItemName = ItemName;
	}
}
