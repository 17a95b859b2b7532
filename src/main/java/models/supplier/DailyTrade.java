/*
 * Holds one day's figures as text: the date, a supply quantity, and a trade amount and quantity.
 * Nothing is parsed or normalised, so getters return null for unset fields, unlike DealRecord and
 * MarketSummary.
 */
package models.supplier;

public class DailyTrade extends BaseEntity {

	private String Date;

	private String SupQuantity;

	private String TraAmount;

	private String TraQuantity;

	public String getDate()
	{
		return this.Date;
	}

	public String getSupQuantity()
	{
		return this.SupQuantity;
	}

	public String getTraAmount()
	{
		return this.TraAmount;
	}

	public String getTraQuantity()
	{
		return this.TraQuantity;
	}

	public void setDate(String Date)
	{
		this.Date = Date;
	}

	public void setSupQuantity(String SupQuantity)
	{
		this.SupQuantity = SupQuantity;
	}

	public void setTraAmount(String TraAmount)
	{
		this.TraAmount = TraAmount;
	}

	public void setTraQuantity(String TraQuantity)
	{
		this.TraQuantity = TraQuantity;
	}
}
