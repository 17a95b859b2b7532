/*
 * Holds market totals received as text, such as counts of deals, complaints and supplies and
 * amounts for trade, payments and other income. Fields keep whatever the setters were given; only
 * the getters substitute a default.
 */
package models.supplier;

import android.text.TextUtils;

// Empty values are reported as "0"
public class MarketSummary extends BaseEntity {
    private String ComplainCount;
    private String DealCount;
    private String DisCount;
    private String OtherIncome;
    //其它的付款
    private String OtherPay;
    //付款的信息
    private String PayGAmount;
    //供货
    private String SupCount;
    //交易的信息
    private String TraAmount;

    /**
     * The default is the string "0", not a number: setComplainCount("") or null gives "0", "7"
     * gives "7", and " " passes through because TextUtils.isEmpty does not trim. DealRecord uses
     * "" as its default instead.
     */
    public String getComplainCount() {
        return TextUtils.isEmpty(this.ComplainCount) ? "0" : this.ComplainCount;
    }

    public String getDealCount() {
        return TextUtils.isEmpty(this.DealCount) ? "0" : this.DealCount;
    }

    public String getDisCount() {
        return TextUtils.isEmpty(this.DisCount) ? "0" : this.DisCount;
    }

    public String getOtherIncome() {
        return TextUtils.isEmpty(this.OtherIncome) ? "0" : this.OtherIncome;
    }

    public String getOtherPay() {
        return TextUtils.isEmpty(this.OtherPay) ? "0" : this.OtherPay;
    }

    public String getPayGAmount() {
        return TextUtils.isEmpty(this.PayGAmount) ? "0" : this.PayGAmount;
    }

    public String getSupCount() {
        return TextUtils.isEmpty(this.SupCount) ? "0" : this.SupCount;
    }

    public String getTraAmount() {
        return TextUtils.isEmpty(this.TraAmount) ? "0" : this.TraAmount;
    }

    /**
     * Setters do not turn "0" back into empty, so once a getter's default is written back the
     * field holds a real "0".
     */
    public void setComplainCount(String ComplainCount) {
        this.ComplainCount = ComplainCount;
    }

    public void setDealCount(String DealCount) {
        this.DealCount = DealCount;
    }

    public void setDisCount(String DisCount) {
        this.DisCount = DisCount;
    }

    public void setOtherIncome(String OtherIncome) {
        this.OtherIncome = OtherIncome;
    }

    public void setOtherPay(String OtherPay) {
        this.OtherPay = OtherPay;
    }

    public void setPayGAmount(String PayGAmount) {
        this.PayGAmount = PayGAmount;
    }

    public void setSupCount(String SupCount) {
        this.SupCount = SupCount;
    }

    public void setTraAmount(String TraAmount) {
        this.TraAmount = TraAmount;
    }
}
