/*
 * Converts JSON response text into supplier model objects, using one of two approaches chosen by
 * the shape of the payload. Row-style payloads are arrays of arrays. They are walked with
 * org.json, and each cell is copied by its column index into a model setter. Object-style payloads
 * are handed to Gson, which fills fields by name. Every method is static and keeps no state
 * between calls. Most hand-written parsers return an empty list or a blank object on empty or
 * malformed input. The Gson-based parsers return null for null or empty input and throw on
 * malformed JSON.
 */
package http.supplier;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import models.supplier.BreedDetail;
import models.supplier.CotEntry;
import models.supplier.CotQuantity;
import models.supplier.DailyTrade;
import models.supplier.DealRecord;
import models.supplier.RouteStop;
import models.supplier.DriverSummary;
import models.supplier.BillItem;
import models.supplier.MarketSummary;
import models.supplier.PriceStat;
import models.supplier.UserInfo;
import models.supplier.Announcement;
import models.supplier.VersionInfo;
import models.supplier.model.DailyQuotes;
import models.supplier.model.NewsLink;
import models.supplier.model.PriceIndex;
import models.supplier.model.PriceSummary;
import models.supplier.model.Product;
import models.supplier.model.ItemRank;
import models.supplier.model.MemberTradeDetail;
import models.supplier.model.ProductInfo;
import models.supplier.model.TypeStatistics;
import models.supplier.model.LevelStatistics;
import models.supplier.model.TradeRecord;
import models.supplier.model.DailyStatistics;
import models.supplier.model.TransactionDay;
import models.supplier.model.MarketRecord;
import models.supplier.model.GradePrice;
import models.supplier.model.MonthlyStatistics;
import models.supplier.model.MemberStatus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless set of independent static parsers. Callers must pick the method that matches both the
 * endpoint's row layout and its column count, because the columns are read by position, not by
 * name.
 */
public class SupplierResponseParser {
    /**
     * Reads only the first row of an array of arrays and ignores any later rows. The result is
     * never null: empty text, a row with fewer than 10 cells, or a parse error all yield a blank
     * DailyStatistics.
     */
    public static DailyStatistics parseDailyStatistics(String data) {
        DailyStatistics summary=new DailyStatistics();
        if (TextUtils.isEmpty(data))
            return summary;
        try {
            JSONArray jsonArrayOutter = new JSONArray(data);
            if (jsonArrayOutter != null) {
                // If the outer array is empty, get(0) throws JSONException and the catch returns
                // the blank summary. Turning the element back into text and parsing it again also
                // throws when that element is not itself an array.
                JSONArray jsonArrayInner = new JSONArray(jsonArrayOutter.get(0).toString());
                // For example, a first row with 9 cells skips every setter, and one with 12 cells
                // fills indexes 0 to 9 and ignores the last two. Setters run only after this check
                // passes, so the summary is either fully filled or left blank.
                if (jsonArrayInner != null && jsonArrayInner.length() >= 10) {
                    summary.setCode(jsonArrayInner.get(0).toString());
                    summary.setDate(jsonArrayInner.get(1).toString());
                    summary.setTradeSum(jsonArrayInner.get(2).toString());
                    summary.setDaiAmount(jsonArrayInner.get(3).toString());
                    summary.setOtherIn(jsonArrayInner.get(4).toString());
                    summary.setOtherPay(jsonArrayInner.get(5).toString());
                    summary.setSupNumber(jsonArrayInner.get(6).toString());
                    summary.setDealNumber(jsonArrayInner.get(7).toString());
                    summary.setLostNumber(jsonArrayInner.get(8).toString());
                    summary.setTsUnDealNumber(jsonArrayInner.get(9).toString());
                }
            }
        } catch (JSONException e) {
            // The error is only printed. The caller gets the blank object and cannot tell it apart
            // from an empty response.
            e.printStackTrace();
        }
        return summary;
    }

    /**
     * Produces one MarketRecord per inner row that has at least 9 cells, in the order the rows
     * appear. Shorter rows are skipped without notice, so the list can be shorter than the outer
     * array.
     */
    public static List<MarketRecord> parseMarketRecords(String data) {
        List<MarketRecord> summaryList = new ArrayList<MarketRecord>();
        if (TextUtils.isEmpty(data))
            return summaryList;
        try {
            JSONArray jsonArrayOutter = new JSONArray(data);
            if (jsonArrayOutter != null) {
                for (int i = 0; i < jsonArrayOutter.length(); i++) {
                    // An outer element that is not an array throws here. The exception leaves the
                    // loop at the catch below, and the rows already added are still returned, so
                    // the caller can receive a partial list.
                    JSONArray jsonArrayInner = new JSONArray(jsonArrayOutter.get(i).toString());
                    // For example, the row ["c","d","L1","t",4,12.5,10,11.2,44.8] becomes a record
                    // with dealNumber "4" and avgPrice "11.2". Numbers are kept as their text
                    // form, not converted.
                    if (jsonArrayInner != null && jsonArrayInner.length() >= 9) {
                        MarketRecord marketDeal = new MarketRecord();
                        marketDeal.setCode(jsonArrayInner.get(0).toString());
                        marketDeal.setDate(jsonArrayInner.get(1).toString());
                        marketDeal.setTypeLevel(jsonArrayInner.get(2).toString());
                        marketDeal.setDealType(jsonArrayInner.get(3).toString());
                        marketDeal.setDealNumber(jsonArrayInner.get(4).toString());
                        marketDeal.setHighPrice(jsonArrayInner.get(5).toString());
                        marketDeal.setLowPrice(jsonArrayInner.get(6).toString());
                        marketDeal.setAvgPrice(jsonArrayInner.get(7).toString());
                        marketDeal.setAmount(jsonArrayInner.get(8).toString());
                        summaryList.add(marketDeal);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return summaryList;
    }

    /**
     * Same row walk as parseMarketRecords, but each row needs only 5 cells: code, date, trade
     * type, sub-type and amount, all kept as strings.
     */
    public static List<TradeRecord> parseTradeRecords(String data) {
        List<TradeRecord> tradeList = new ArrayList<TradeRecord>();
        if (TextUtils.isEmpty(data))
            return tradeList;
        try {
            JSONArray jsonArrayOutter = new JSONArray(data);
            if (jsonArrayOutter != null) {
                for (int i = 0; i < jsonArrayOutter.length(); i++) {
                    JSONArray jsonArrayInner = new JSONArray(jsonArrayOutter.get(i).toString());
                    if (jsonArrayInner != null && jsonArrayInner.length() >= 5) {
                        TradeRecord tradeRecord = new TradeRecord();
                        tradeRecord.setCode(jsonArrayInner.get(0).toString());
                        tradeRecord.setDate(jsonArrayInner.get(1).toString());
                        tradeRecord.setTradeType(jsonArrayInner.get(2).toString());
                        tradeRecord.setSubType(jsonArrayInner.get(3).toString());
                        tradeRecord.setAmount(jsonArrayInner.get(4).toString());
                        tradeList.add(tradeRecord);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tradeList;
    }

    /**
     * Reads only the first row and needs at least 8 cells. Empty input, an empty outer array or a
     * short row all return a blank MonthlyStatistics, never null.
     */
    public static MonthlyStatistics parseMonthlySummary(String data) {
        MonthlyStatistics summary=new MonthlyStatistics();
        if (TextUtils.isEmpty(data))
            return summary;
        try {
            JSONArray jsonArrayOutter = new JSONArray(data);
            if (jsonArrayOutter != null) {
                JSONArray jsonArrayInner = new JSONArray(jsonArrayOutter.get(0).toString());
                if (jsonArrayInner != null && jsonArrayInner.length() >= 8) {
                    // The column order differs from parseDailyStatistics: month comes first and code
                    // second.
                    summary.setMonth(jsonArrayInner.get(0).toString());
                    summary.setCode(jsonArrayInner.get(1).toString());
                    summary.setTradeSum(jsonArrayInner.get(2).toString());
                    summary.setSupNumber(jsonArrayInner.get(3).toString());
                    summary.setDealNumber(jsonArrayInner.get(4).toString());
                    summary.setXsDaikuan(jsonArrayInner.get(5).toString());
                    summary.setOtherIn(jsonArrayInner.get(6).toString());
                    summary.setOtherPay(jsonArrayInner.get(7).toString());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return summary;
    }

    /**
     * Gson maps each object in a JSON array to a Product by field name. Null or empty input gives
     * null rather than an empty list, and malformed JSON throws an unchecked JsonSyntaxException
     * that nothing here catches.
     */
    public static List<Product> parseProducts(String data) {
        Gson gson=new Gson();
        // The anonymous TypeToken subclass carries the element type ArrayList<Product> to Gson.
        // Passing only ArrayList.class would lose that element type and fill the list with generic
        // maps instead of Product objects.
        return gson.fromJson(data,new TypeToken<ArrayList<Product>>(){}.getType());
    }

    public static List<GradePrice> parseGradePrices(String data) {
        Gson gson=new Gson();
        return gson.fromJson(data,new TypeToken<ArrayList<GradePrice>>(){}.getType());
    }

    /**
     * Returns the value of the "token" key from a JSON object. The result is the empty string
     * whenever the text is not an object or the key is absent, so callers should test for ""
     * rather than for null.
     */
    public static String parseToken(String result) {
        String token = "";
        try {
            JSONObject obj = new JSONObject(result);
            // getString throws JSONException when the key is missing. The catch then leaves token
            // at its initial "".
            token = obj.getString("token");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return token;
    }

    /**
     * Gson builds a single UserInfo from a JSON object. Null or empty input returns null, and a
     * JSON array here throws JsonSyntaxException because Gson expects an object.
     */
    public static UserInfo parseUserInfo(String result) {
        Gson gson = new Gson();
        return gson.fromJson(result, UserInfo.class);
    }

    /**
     * Single-object Gson mapping with the same null and exception behaviour as parseUserInfo.
     */
    public static VersionInfo parseVersionInfo(String result) {
        Gson gson = new Gson();
        return gson.fromJson(result, VersionInfo.class);
    }

    /**
     * List form of the Gson mapping. The TypeToken keeps the BreedDetail element type, and null or
     * empty input returns null instead of an empty list.
     */
    public static List<BreedDetail> parseBreedDetails(String result) {
        Gson gson = new Gson();
        return gson.fromJson(result, new TypeToken<ArrayList<BreedDetail>>() {
        }.getType());
    }


    /**
     * Row layout without a code column: the date is at index 0, followed by supply quantity, trade
     * quantity and trade amount. Rows with fewer than 4 cells are skipped.
     */
    public static List<DailyTrade> parseDailyTrades(String data) {
        List<DailyTrade> supplyList = new ArrayList<DailyTrade>();
        if (TextUtils.isEmpty(data))
            return supplyList;

        try {
            JSONArray jsonArrayOutter = new JSONArray(data);
            if (jsonArrayOutter != null) {
                for (int i = 0; i < jsonArrayOutter.length(); i++) {
                    JSONArray jsonArrayInner = new JSONArray(jsonArrayOutter.get(i).toString());
                    if (jsonArrayInner != null && jsonArrayInner.length() >= 4) {
                        DailyTrade daySupol = new DailyTrade();
                        daySupol.setDate(jsonArrayInner.get(0).toString());
                        daySupol.setSupQuantity(jsonArrayInner.get(1).toString());
                        daySupol.setTraQuantity(jsonArrayInner.get(2).toString());
                        daySupol.setTraAmount(jsonArrayInner.get(3).toString());
                        supplyList.add(daySupol);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return supplyList;
    }

    /**
     * Unlike the other row parsers, this one can return null. Empty input and any JSON error give
     * null, while a first row with fewer than 8 cells gives a non-null blank MarketSummary.
     * Callers therefore have to handle both outcomes.
     */
    public static MarketSummary parseMarketSummary(String data) {
        MarketSummary marketSupply = null;
        if (TextUtils.isEmpty(data))
            return marketSupply;

        try {
            // The object is created before parsing, but the catch returns null, so a parse failure
            // never passes out a half-filled instance.
            marketSupply = new MarketSummary();
            JSONArray jsonArrayOutter = new JSONArray(data);
            // getJSONArray(0) reads the first element directly instead of re-parsing its text. An
            // empty outer array, or a first element that is not an array, throws here and leads to
            // a null return.
            JSONArray jsonArrayInner = jsonArrayOutter.getJSONArray(0);
            if (jsonArrayInner != null && jsonArrayInner.length() >= 8) {
                // Indexes 0 to 7 map, in order, to trade amount, paid amount, other income, other
                // pay and then four counts. No code or date column comes first, unlike
                // parseDailyStatistics.
                marketSupply.setTraAmount(jsonArrayInner.get(0).toString());
                marketSupply.setPayGAmount(jsonArrayInner.get(1).toString());
                marketSupply.setOtherIncome(jsonArrayInner.get(2).toString());
                marketSupply.setOtherPay(jsonArrayInner.get(3).toString());
                marketSupply.setSupCount(jsonArrayInner.get(4).toString());
                marketSupply.setDealCount(jsonArrayInner.get(5).toString());
                marketSupply.setDisCount(jsonArrayInner.get(6).toString());
                marketSupply.setComplainCount(jsonArrayInner.get(7).toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return marketSupply;
    }

    /**
     * Each row with at least 7 cells becomes a PriceStat: grade name, trade type, quantity, max,
     * min and average price, and amount, all as strings.
     */
    public static List<PriceStat> parsePriceStats(String data) {
        List<PriceStat> productPrices = new ArrayList<PriceStat>();
        if (TextUtils.isEmpty(data))
            return productPrices;

        try {
            JSONArray jsonArrayOutter = new JSONArray(data);
            if (jsonArrayOutter != null) {
                //复杂的数组中的数组（多一层）
                for (int i = 0; i < jsonArrayOutter.length(); i++) {
                    JSONArray jsonArrayInner = new JSONArray(jsonArrayOutter.get(i).toString());
                    if (jsonArrayInner != null && jsonArrayInner.length() >= 7) {
                        PriceStat productPrice = new PriceStat();
                        productPrice.setPrdGradeName(jsonArrayInner.get(0).toString());
                        productPrice.setTraType(jsonArrayInner.get(1).toString());
                        productPrice.setTraQuantity(jsonArrayInner.get(2).toString());
                        productPrice.setMaxPrice(jsonArrayInner.get(3).toString());
                        productPrice.setMinPrice(jsonArrayInner.get(4).toString());
                        productPrice.setAvgPrice(jsonArrayInner.get(5).toString());
                        productPrice.setTraAmount(jsonArrayInner.get(6).toString());
                        productPrices.add(productPrice);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return productPrices;
    }


    /**
     * Needs 11 cells per row. For example, index 5 is the deal quantity and index 10 the back
     * quantity, so a row of 10 cells is dropped whole rather than filled in part.
     */
    public static List<DealRecord> parseDealRecords(String data) {
        List<DealRecord> productDeals = new ArrayList<DealRecord>();
        if (TextUtils.isEmpty(data))
            return productDeals;

        try {
            JSONArray jsonArrayOutter = new JSONArray(data);
            if (jsonArrayOutter != null) {
                //复杂的数组中的数组（多一层）
                for (int i = 0; i < jsonArrayOutter.length(); i++) {
                    JSONArray jsonArrayInner = new JSONArray(jsonArrayOutter.get(i).toString());
                    if (jsonArrayInner != null && jsonArrayInner.length() >= 11) {
                        DealRecord record = new DealRecord();
                        record.setPrdName(jsonArrayInner.get(0).toString());
                        record.setComType(jsonArrayInner.get(1).toString());
                        record.setPreGrade(jsonArrayInner.get(2).toString());
                        record.setPreQuantity(jsonArrayInner.get(3).toString());
                        record.setPreDealAmount(jsonArrayInner.get(4).toString());
                        record.setDealQuantity(jsonArrayInner.get(5).toString());
                        record.setDealPrice(jsonArrayInner.get(6).toString());
                        record.setDealAmount(jsonArrayInner.get(7).toString());
                        record.setReQuantity(jsonArrayInner.get(8).toString());
                        record.setDisQuantity(jsonArrayInner.get(9).toString());
                        record.setBackQuantity(jsonArrayInner.get(10).toString());
                        productDeals.add(record);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return productDeals;
    }

    /**
     * Smallest row layout among the list parsers: bill type, item name and amount. Any row with at
     * least 3 cells is accepted.
     */
    public static List<BillItem> parseBillItems(String data) {
        List<BillItem> billsItems = new ArrayList<BillItem>();
        if (TextUtils.isEmpty(data))
            return billsItems;

        try {
            JSONArray jsonArrayOutter = new JSONArray(data);
            if (jsonArrayOutter != null) {
                //复杂的数组中的数组（多一层）
                for (int i = 0; i < jsonArrayOutter.length(); i++) {
                    JSONArray jsonArrayInner = new JSONArray(jsonArrayOutter.get(i).toString());
                    if (jsonArrayInner != null && jsonArrayInner.length() >= 3) {
                        BillItem billsItem = new BillItem();
                        billsItem.setBillType(jsonArrayInner.get(0).toString());
                        billsItem.setItemName(jsonArrayInner.get(1).toString());
                        billsItem.setItemAmount(jsonArrayInner.get(2).toString());
                        billsItems.add(billsItem);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return billsItems;
    }

    /**
     * Gson builds the list, and then each item's group name is set from its vtitle value, so the
     * list can be grouped by title.
     */
    public static List<Announcement> parseAnnouncements(String result) {
        Gson gson = new Gson();
        List<Announcement> announcements = gson.fromJson(result, new TypeToken<ArrayList<Announcement>>() {
        }.getType());
        // Gson returns null for null or empty input. This guard lets that null reach the caller
        // unchanged instead of failing in the loop.
        if (announcements != null) {
            for (Announcement group : announcements) {
                group.setGroupName(group.getVtitle());
            }
        }

        return announcements;
    }

    /**
     * Gson list mapping for CotEntry. It returns null on null or empty input and throws
     * JsonSyntaxException on malformed text.
     */
    public static List<CotEntry> parseCotEntries(String result) {
        Gson gson = new Gson();
        return gson.fromJson(result, new TypeToken<ArrayList<CotEntry>>() {
        }.getType());
    }

    /**
     * Single-object Gson mapping. The payload must be a JSON object; an array throws
     * JsonSyntaxException.
     */
    public static CotQuantity parseCotQuantity(String result){
        Gson gson=new Gson();
        return gson.fromJson(result,CotQuantity.class);
    }

    public static RouteStop parseRouteStop(String result){
        Gson gson=new Gson();
        return gson.fromJson(result,RouteStop.class);
    }

    public static DriverSummary parseDriverSummary(String result){
        Gson gson=new Gson();
        return gson.fromJson(result,DriverSummary.class);
    }

    /**
     * NewsLink is parsed both as a single object here and as a list in parseNewsLinks. The caller
     * must choose the method that matches the payload, because a mismatch of object and array
     * makes Gson throw.
     */
    public static NewsLink parseNewsLink(String result){
        Gson gson=new Gson();
        return gson.fromJson(result,NewsLink.class);
    }

    /**
     * Single-object Gson mapping for MemberStatus. Null or empty input returns null.
     */
    public static MemberStatus parseMemberStatus(String result){
        Gson gson=new Gson();
        return gson.fromJson(result,MemberStatus.class);
    }

    public static List<NewsLink> parseNewsLinks(String result){
        Gson gson=new Gson();
        return gson.fromJson(result,new TypeToken<ArrayList<NewsLink>>(){}.getType());
    }

    /**
     * List mappings for PriceIndex and, below, DailyQuotes. Each relies on its TypeToken to keep
     * the element type.
     */
    public static List<PriceIndex> parsePriceIndexes(String result){
        Gson gson=new Gson();
        return gson.fromJson(result,new TypeToken<ArrayList<PriceIndex>>(){}.getType());
    }

    public static List<DailyQuotes> parseDailyQuotes(String result){
        Gson gson=new Gson();
        return gson.fromJson(result,new TypeToken<ArrayList<DailyQuotes>>(){}.getType());
    }

    /**
     * Unlike the string-only parsers, this one converts cells to numbers. A cell whose text does
     * not parse throws NumberFormatException, which the JSONException catch does not handle, so it
     * reaches the caller and discards the whole list.
     */
    public static List<TypeStatistics> parseTypeStatistics(String data) {
        List<TypeStatistics> dealList = new ArrayList<TypeStatistics>();
        if (TextUtils.isEmpty(data))
            return dealList;
        try {
            JSONArray jsonArrayOutter = new JSONArray(data);
            if (jsonArrayOutter != null) {
                for (int i = 0; i < jsonArrayOutter.length(); i++) {
                    JSONArray jsonArrayInner = new JSONArray(jsonArrayOutter.get(i).toString());
                    if (jsonArrayInner != null && jsonArrayInner.length() >= 7) {
                        TypeStatistics typeDealInfo = new TypeStatistics();
                        typeDealInfo.setTypeName(jsonArrayInner.get(0).toString());
                        // Integer.valueOf needs integral text. A cell holding 3.0 is read as "3.0"
                        // and throws, while 3 becomes 3.
                        typeDealInfo.setDealNumber(Integer.valueOf(jsonArrayInner.get(1).toString()));
                        typeDealInfo.setLostNumber(Integer.valueOf(jsonArrayInner.get(2).toString()));
                        // Double.valueOf accepts integer text too. For example, the row
                        // ["A",3,1,9,8.0,8.7,26.1] gives highPrice 9.0, lowPrice 8.0 and amount
                        // 26.1.
                        typeDealInfo.setHighPrice(Double.valueOf(jsonArrayInner.get(3).toString()));
                        typeDealInfo.setLowPrice(Double.valueOf(jsonArrayInner.get(4).toString()));
                        typeDealInfo.setAvgPrice(Double.valueOf(jsonArrayInner.get(5).toString()));
                        typeDealInfo.setAmount(Double.valueOf(jsonArrayInner.get(6).toString()));
                        dealList.add(typeDealInfo);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dealList;
    }

    /**
     * Row layout is date, code, name, high price, low price, and it needs at least 5 cells. The
     * two prices go through Double.valueOf, so non-numeric text throws to the caller.
     */
    public static List<MemberTradeDetail> parseMemberTradeDetails(String data) {
        List<MemberTradeDetail> priceList = new ArrayList<MemberTradeDetail>();
        if (TextUtils.isEmpty(data))
            return priceList;
        try {
            JSONArray jsonArrayOutter = new JSONArray(data);
            if (jsonArrayOutter != null) {
                for (int i = 0; i < jsonArrayOutter.length(); i++) {
                    JSONArray jsonArrayInner = new JSONArray(jsonArrayOutter.get(i).toString());
                    if (jsonArrayInner != null && jsonArrayInner.length() >= 5) {
                        MemberTradeDetail priceInfo = new MemberTradeDetail();
                        priceInfo.setDate(jsonArrayInner.get(0).toString());
                        priceInfo.setCode(jsonArrayInner.get(1).toString());
                        priceInfo.setName(jsonArrayInner.get(2).toString());
                        priceInfo.setHighPrice(Double.valueOf(jsonArrayInner.get(3).toString()));
                        priceInfo.setLowPrice(Double.valueOf(jsonArrayInner.get(4).toString()));
                        priceList.add(priceInfo);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return priceList;
    }

    /**
     * Needs at least 4 cells: date, name, high price and average price. The prices are parsed as
     * doubles, and a row such as ["d","n",7,6.5] becomes highPrice 7.0 and avgPrice 6.5.
     */
    public static List<PriceSummary> parsePriceSummaries(String data) {
        List<PriceSummary> priceList = new ArrayList<PriceSummary>();
        if (TextUtils.isEmpty(data))
            return priceList;
        try {
            JSONArray jsonArrayOutter = new JSONArray(data);
            if (jsonArrayOutter != null) {
                for (int i = 0; i < jsonArrayOutter.length(); i++) {
                    JSONArray jsonArrayInner = new JSONArray(jsonArrayOutter.get(i).toString());
                    if (jsonArrayInner != null && jsonArrayInner.length() >= 4) {
                        PriceSummary priceInfo = new PriceSummary();
                        priceInfo.setDate(jsonArrayInner.get(0).toString());
                        priceInfo.setName(jsonArrayInner.get(1).toString());
                        priceInfo.setHighPrice(Double.valueOf(jsonArrayInner.get(2).toString()));
                        priceInfo.setAvgPrice(Double.valueOf(jsonArrayInner.get(3).toString()));
                        priceList.add(priceInfo);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return priceList;
    }

    /**
     * The order column at index 0 is parsed as an Integer, and index 4 as a Double high price. The
     * three cells in between stay strings.
     */
    public static List<ProductInfo> parseProductInfos(String data) {
        List<ProductInfo> priceList = new ArrayList<ProductInfo>();
        if (TextUtils.isEmpty(data))
            return priceList;
        try {
            JSONArray jsonArrayOutter = new JSONArray(data);
            if (jsonArrayOutter != null) {
                for (int i = 0; i < jsonArrayOutter.length(); i++) {
                    JSONArray jsonArrayInner = new JSONArray(jsonArrayOutter.get(i).toString());
                    if (jsonArrayInner != null && jsonArrayInner.length() >= 5) {
                        ProductInfo priceInfo = new ProductInfo();
                        priceInfo.setOrder(Integer.valueOf(jsonArrayInner.get(0).toString()));
                        priceInfo.setCode(jsonArrayInner.get(1).toString());
                        priceInfo.setName(jsonArrayInner.get(2).toString());
                        priceInfo.setOtherName(jsonArrayInner.get(3).toString());
                        priceInfo.setHighPrice(Double.valueOf(jsonArrayInner.get(4).toString()));
                        priceList.add(priceInfo);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return priceList;
    }

    /**
     * Rows of order, name and high price. Order must be integral text, for example 1 and not 1.0,
     * or Integer.valueOf throws.
     */
    public static List<ItemRank> parseItemRanks(String data) {
        List<ItemRank> itemList = new ArrayList<ItemRank>();
        if (TextUtils.isEmpty(data))
            return itemList;
        try {
            JSONArray jsonArrayOutter = new JSONArray(data);
            if (jsonArrayOutter != null) {
                for (int i = 0; i < jsonArrayOutter.length(); i++) {
                    JSONArray jsonArrayInner = new JSONArray(jsonArrayOutter.get(i).toString());
                    if (jsonArrayInner != null && jsonArrayInner.length() >= 3) {
                        ItemRank itemRank = new ItemRank();
                        itemRank.setOrder(Integer.valueOf(jsonArrayInner.get(0).toString()));
                        itemRank.setName(jsonArrayInner.get(1).toString());
                        itemRank.setHighPrice(Double.valueOf(jsonArrayInner.get(2).toString()));
                        itemList.add(itemRank);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return itemList;
    }

    /**
     * Gson list mapping for TransactionDay. Null or empty input returns null.
     */
    public static List<TransactionDay> parseTransactionDays(String result){
        Gson gson=new Gson();
        return gson.fromJson(result,new TypeToken<ArrayList<TransactionDay>>(){}.getType());
    }

    /**
     * Same numeric layout as parseTypeStatistics, but with a level column inserted at index 1,
     * which shifts every later column by one. For that reason each row needs 8 cells instead of 7.
     */
    public static List<LevelStatistics> parseLevelStatistics(String data) {
        List<LevelStatistics> dealList = new ArrayList<LevelStatistics>();
        if (TextUtils.isEmpty(data))
            return dealList;
        try {
            JSONArray jsonArrayOutter = new JSONArray(data);
            if (jsonArrayOutter != null) {
                for (int i = 0; i < jsonArrayOutter.length(); i++) {
                    JSONArray jsonArrayInner = new JSONArray(jsonArrayOutter.get(i).toString());
                    if (jsonArrayInner != null && jsonArrayInner.length() >= 8) {
                        LevelStatistics dealInfo = new LevelStatistics();
                        dealInfo.setName(jsonArrayInner.get(0).toString());
                        dealInfo.setLevel(jsonArrayInner.get(1).toString());
                        // For example, the row ["A","L2",3,1,9,8,8.5,25.5] gives dealNumber 3,
                        // lostNumber 1 and avgPrice 8.5. A fractional count such as 3.5 throws
                        // NumberFormatException, which reaches the caller.
                        dealInfo.setDealNumber(Integer.valueOf(jsonArrayInner.get(2).toString()));
                        dealInfo.setLostNumber(Integer.valueOf(jsonArrayInner.get(3).toString()));
                        dealInfo.setHighPrice(Double.valueOf(jsonArrayInner.get(4).toString()));
                        dealInfo.setLowPrice(Double.valueOf(jsonArrayInner.get(5).toString()));
                        dealInfo.setAvgPrice(Double.valueOf(jsonArrayInner.get(6).toString()));
                        dealInfo.setAmount(Double.valueOf(jsonArrayInner.get(7).toString()));
                        dealList.add(dealInfo);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dealList;
    }
}
