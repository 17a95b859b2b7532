/*
 * Holds one deal record's fields entirely as strings, covering quantities, prices, amounts, a
 * grade, a type and a product name. Setters store values unchanged, and every getter replaces a
 * null or empty field with "", so list or form code can bind any field without null checks.
 */
package models.supplier;

import android.text.TextUtils;

public class DealRecord extends BaseEntity {

	private String BackQuantity;

	private String ComType;

	private String DealAmount;

	private String DealPrice;

	private String DealQuantity;

	private String DisQuantity;

	private String PrdName;

	private String PreDealAmount;

	private String PreGrade;

	private String PreQuantity;

	private String ReQuantity;

	/**
	 * Example: after setBackQuantity(null) the field stays null but getBackQuantity() returns "";
	 * a value of " " is not empty to TextUtils.isEmpty and comes back unchanged.
	 */
	public String getBackQuantity() {
		return TextUtils.isEmpty(this.BackQuantity) ? "" : this.BackQuantity;
	}

	public String getComType() {
		return TextUtils.isEmpty(this.ComType) ? "" : this.ComType;
	}

	public String getDealAmount() {
		return TextUtils.isEmpty(this.DealAmount) ? "" : this.DealAmount;
	}

	public String getDealPrice() {
		return TextUtils.isEmpty(this.DealPrice) ? "" : this.DealPrice;
	}

	public String getDealQuantity() {
		return TextUtils.isEmpty(this.DealQuantity) ? "" : this.DealQuantity;
	}

	public String getDisQuantity() {
		return TextUtils.isEmpty(this.DisQuantity) ? "" : this.DisQuantity;
	}

	public String getPrdName() {
		return TextUtils.isEmpty(this.PrdName) ? "" : this.PrdName;
	}

	public String getPreDealAmount() {
		return TextUtils.isEmpty(this.PreDealAmount) ? "" : this.PreDealAmount;
	}

	public String getPreGrade() {
		return TextUtils.isEmpty(this.PreGrade) ? "" : this.PreGrade;
	}

	public String getPreQuantity() {
		return TextUtils.isEmpty(this.PreQuantity) ? "" : this.PreQuantity;
	}

	public String getReQuantity() {
		return TextUtils.isEmpty(this.ReQuantity) ? "" : this.ReQuantity;
	}

	/**
	 * No trimming, parsing or validation happens on the way in, so a numeric-looking field such as
	 * DealPrice may hold any text supplied, and the "" substitution applies only when it is read
	 * back.
	 */
	public void setBackQuantity(String BackQuantity) {
		this.BackQuantity = BackQuantity;
	}

	public void setComType(String ComType) {
		this.ComType = ComType;
	}

	public void setDealAmount(String DealAmount) {
		this.DealAmount = DealAmount;
	}

	public void setDealPrice(String DealPrice) {
		this.DealPrice = DealPrice;
	}

	public void setDealQuantity(String DealQuantity) {
		this.DealQuantity = DealQuantity;
	}

	public void setDisQuantity(String DisQuantity) {
		this.DisQuantity = DisQuantity;
	}

	public void setPrdName(String PrdName) {
		this.PrdName = PrdName;
	}

	public void setPreDealAmount(String PreDealAmount) {
		this.PreDealAmount = PreDealAmount;
	}

	public void setPreGrade(String PreGrade) {
		this.PreGrade = PreGrade;
	}

	public void setPreQuantity(String PreQuantity) {
		this.PreQuantity = PreQuantity;
	}

	public void setReQuantity(String ReQuantity) {
		this.ReQuantity = ReQuantity;
	}
}
