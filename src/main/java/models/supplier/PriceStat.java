/*
 * Holds one row of price statistics as strings: average, highest and lowest price, product grade
 * name, trade amount, quantity and type. Nothing here computes AvgPrice from TraAmount and
 * TraQuantity or checks MinPrice against MaxPrice; each value is kept exactly as supplied.
 */
package models.supplier;

public class PriceStat extends BaseEntity {
    // 均价
    private String AvgPrice;

    // 最高价
    private String MaxPrice;

    // 最低价
    private String MinPrice;

    // 商品等级
    private String PrdGradeName;

    // 交易金额
    private String TraAmount;

    // 交易数量
    private String TraQuantity;

    // 交易类型
    private String TraType;

    /**
     * Getters return raw fields, so unset values come back null rather than the "" or "0" defaults
     * of DealRecord and MarketSummary.
     */
    public String getAvgPrice()
    {
        return this.AvgPrice;
    }

    public String getMaxPrice()
    {
        return this.MaxPrice;
    }

    public String getMinPrice()
    {
        return this.MinPrice;
    }

    public String getPrdGradeName()
    {
        return this.PrdGradeName;
    }

    public String getTraAmount()
    {
        return this.TraAmount;
    }

    public String getTraQuantity()
    {
        return this.TraQuantity;
    }

    public String getTraType()
    {
        return this.TraType;
    }

    public void setAvgPrice(String AvgPrice)
    {
        this.AvgPrice = AvgPrice;
    }

    public void setMaxPrice(String MaxPrice)
    {
        this.MaxPrice = MaxPrice;
    }

    public void setMinPrice(String MinPrice)
    {
        this.MinPrice = MinPrice;
    }

    public void setPrdGradeName(String PrdGradeName)
    {
        this.PrdGradeName = PrdGradeName;
    }

    public void setTraAmount(String TraAmount)
    {
        this.TraAmount = TraAmount;
    }

    public void setTraQuantity(String TraQuantity)
    {
        this.TraQuantity = TraQuantity;
    }

    public void setTraType(String TraType)
    {
        this.TraType = TraType;
    }
}
