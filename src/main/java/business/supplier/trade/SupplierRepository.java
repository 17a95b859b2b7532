/*
 * Fetches supplier trade data over HTTP, parses each response and hands the result to a
 * ResultCallback. Every public method has the same shape: it starts a request through
 * SupplierApiHolder.current() and passes an anonymous HttpCallback<String>. That callback runs the
 * raw response through the matching SupplierResponseParser method and then forwards to the
 * caller's callback. A missing result (a null object, or a null or empty list) becomes onFail with
 * a string resource, while transport errors reach onFail with their own text unchanged. The class
 * declares no fields, and every method sends its request even when the callback passed in is null.
 */
package business.supplier.trade;

import android.content.Context;

import base.business.BaseBusiness;
import base.http.HttpCallback;

import business.supplier.R;
import business.supplier.callback.ResultCallback;

import http.supplier.SupplierApiHolder;
import http.supplier.SupplierResponseParser;

import java.util.List;

import models.supplier.model.DailyQuotes;
import models.supplier.model.DailyStatistics;
import models.supplier.model.GradePrice;
import models.supplier.model.ItemRank;
import models.supplier.model.LevelStatistics;
import models.supplier.model.MarketRecord;
import models.supplier.model.MemberStatus;
import models.supplier.model.MemberTradeDetail;
import models.supplier.model.MonthlyStatistics;
import models.supplier.model.NewsLink;
import models.supplier.model.PriceIndex;
import models.supplier.model.PriceSummary;
import models.supplier.model.Product;
import models.supplier.model.ProductInfo;
import models.supplier.model.TradeRecord;
import models.supplier.model.TransactionDay;
import models.supplier.model.TypeStatistics;

/**
 * Declares no fields of its own, so one load cannot affect another through this class; each result
 * travels only through the callback given to that call.
 */
public class SupplierRepository extends BaseBusiness {
    /**
     * Only forwards the Context to BaseBusiness; nothing else is set up, so any load method can be
     * called right after construction.
     */
    public SupplierRepository(Context context) {
        super(context);
    }

    /**
     * Reports one parsed MemberStatus. Unlike the list loaders, only null counts as missing here,
     * so any non-null MemberStatus reaches onSuccess whatever its fields hold.
     */
    public void loadAuthorization(final ResultCallback<MemberStatus> callback) {
        // The request is started before callback is ever checked, so a null callback still costs a
        // network call whose parsed result is then dropped.
        SupplierApiHolder.current().getAuthority(new HttpCallback<String>() {
            @Override
            public void onSuccess(String strResult) {
                // Parsing runs inside the HTTP success path, so the caller never sees the raw
                // response string, only the parsed model or a failure message.
                MemberStatus obj = SupplierResponseParser.parseMemberStatus(strResult);
                if (obj != null) {
                    // Every forward is guarded because callback may be null; without the guard a
                    // null caller would cause a NullPointerException inside the HTTP callback.
                    if (callback != null) {
                        callback.onSuccess(obj);
                    }
                } else {
                    // A null parse result is reported with a fixed resource message. onFail
                    // therefore carries either this text or a transport error, and a caller can
                    // tell the two apart only by the text.
                    if (callback != null) {
                        callback.onFail(getString(R.string.bus_newfuc_autho_none));
                    }
                }
            }

            @Override
            public void onError(String error) {
                // Transport errors skip parsing entirely and pass their message through as given.
                if (callback != null) {
                    callback.onFail(error);
                }
            }

            @Override
            public void onFinished() {
                // onFinish is forwarded only from onFinished, not from the success or error paths.
                // Whether it follows onSuccess or onFail, and whether it runs at all, depends on
                // when HttpCallback calls onFinished.
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    /**
     * Loads price summaries for one month; month is handed to getProductQuotations as is, with no
     * format or null check here.
     */
    public void loadProTransQuotes(String month, final ResultCallback<List<PriceSummary>> callback) {
        SupplierApiHolder.current().getProductQuotations(month, new HttpCallback<String>() {
            @Override
            public void onSuccess(String strResult) {
                List<PriceSummary> items = SupplierResponseParser.parsePriceSummaries(strResult);
                // Worked case: a parsed list of size 0 fails items.size() > 0 and goes to onFail
                // with the protransquot message, so onSuccess only ever receives a non-empty list.
                // The null test comes first, so size() is never called on null.
                if (items != null && items.size() > 0) {
                    if (callback != null) {
                        callback.onSuccess(items);
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(getString(R.string.bus_newfuc_protransquot_none));
                    }
                }
            }

            @Override
            public void onError(String error) {
                if (callback != null) {
                    callback.onFail(error);
                }
            }

            @Override
            public void onFinished() {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    /**
     * Returns a single NewsLink parsed by parseNewsLink, unlike loadNotices, which returns a list
     * from parseNewsLinks; a null parse is the only failure case here.
     */
    public void loadHomepageAdv(final ResultCallback<NewsLink> callback) {
        SupplierApiHolder.current().getHomePageAdv(new HttpCallback<String>() {
            @Override
            public void onSuccess(String strResult) {
                NewsLink obj = SupplierResponseParser.parseNewsLink(strResult);
                if (obj != null) {
                    if (callback != null) {
                        callback.onSuccess(obj);
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(getString(R.string.bus_newfuc_homepageadv_none));
                    }
                }
            }

            @Override
            public void onError(String error) {
                if (callback != null) {
                    callback.onFail(error);
                }
            }

            @Override
            public void onFinished() {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    /**
     * Fetches the summary for one day as a single DailyStatistics; day goes to
     * getTransactionSummaryByDay unchanged.
     */
    public void loadTransByDay(String day, final ResultCallback<DailyStatistics> callback) {
        SupplierApiHolder.current().getTransactionSummaryByDay(day, new HttpCallback<String>() {
            @Override
            public void onSuccess(String strResult) {
                DailyStatistics obj = SupplierResponseParser.parseDailyStatistics(strResult);
                // A single object has no emptiness test, so a non-null DailyStatistics with no
                // useful content still reaches onSuccess.
                if (obj != null) {
                    if (callback != null) {
                        callback.onSuccess(obj);
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(getString(R.string.bus_newfuc_transbyday_none));
                    }
                }
            }

            @Override
            public void onError(String error) {
                if (callback != null) {
                    callback.onFail(error);
                }
            }

            @Override
            public void onFinished() {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    /**
     * Lists notices as NewsLink items; a null parse and an empty list both map to the notice-none
     * message.
     */
    public void loadNotices(final ResultCallback<List<NewsLink>> callback) {
        SupplierApiHolder.current().getNotice(new HttpCallback<String>() {
            @Override
            public void onSuccess(String strResult) {
                List<NewsLink> items = SupplierResponseParser.parseNewsLinks(strResult);
                if (items != null && items.size() > 0) {
                    if (callback != null) {
                        callback.onSuccess(items);
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(getString(R.string.bus_newfuc_notice_none));
                    }
                }
            }

            @Override
            public void onError(String error) {
                if (callback != null) {
                    callback.onFail(error);
                }
            }

            @Override
            public void onFinished() {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    /**
     * Requests the MarketRecord rows for day. It follows the same non-empty rule as the other list
     * loaders, using the transdelbyday message when nothing parses.
     */
    public void loadTransDelByDay(String day, final ResultCallback<List<MarketRecord>> callback) {
        SupplierApiHolder.current().getTransactionDetailByDay(day, new HttpCallback<String>() {
            @Override
            public void onSuccess(String strResult) {
                List<MarketRecord> items = SupplierResponseParser.parseMarketRecords(strResult);
                if (items != null && items.size() > 0) {
                    if (callback != null) {
                        callback.onSuccess(items);
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(getString(R.string.bus_newfuc_transdelbyday_none));
                    }
                }
            }

            // Errors here are not tied to the day value; the caller gets the HTTP layer's text and
            // must keep track of which day it asked for.
            @Override
            public void onError(String error) {
                if (callback != null) {
                    callback.onFail(error);
                }
            }

            @Override
            public void onFinished() {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    /**
     * Takes no arguments, so the request is fixed by getPriceIndexs alone; the parsed PriceIndex
     * list must be non-empty to reach onSuccess.
     */
    public void loadPriceIndexes(final ResultCallback<List<PriceIndex>> callback) {
        SupplierApiHolder.current().getPriceIndexs(new HttpCallback<String>() {
            @Override
            public void onSuccess(String strResult) {
                List<PriceIndex> items = SupplierResponseParser.parsePriceIndexes(strResult);
                if (items != null && items.size() > 0) {
                    if (callback != null) {
                        callback.onSuccess(items);
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(getString(R.string.bus_newfuc_priceindex_none));
                    }
                }
            }

            @Override
            public void onError(String error) {
                if (callback != null) {
                    callback.onFail(error);
                }
            }

            @Override
            public void onFinished() {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    /**
     * Reports TradeRecord rows for day using parseTradeRecords. This is a different parser and
     * model from the MarketRecord rows of loadTransDelByDay, even though both take a day string.
     */
    public void loadTransBillByDay(String day, final ResultCallback<List<TradeRecord>> callback) {
        SupplierApiHolder.current().getTransactionBillByDay(day, new HttpCallback<String>() {
            @Override
            public void onSuccess(String strResult) {
                List<TradeRecord> items = SupplierResponseParser.parseTradeRecords(strResult);
                if (items != null && items.size() > 0) {
                    if (callback != null) {
                        callback.onSuccess(items);
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(getString(R.string.bus_newfuc_transbillbyday_none));
                    }
                }
            }

            @Override
            public void onError(String error) {
                if (callback != null) {
                    callback.onFail(error);
                }
            }

            @Override
            public void onFinished() {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    /**
     * Calls getBreedTransactionQuotations and reports the DailyQuotes list, failing with the btq
     * message when the list is null or empty.
     */
    public void loadBtqItems(final ResultCallback<List<DailyQuotes>> callback) {
        SupplierApiHolder.current().getBreedTransactionQuotations(new HttpCallback<String>() {
            @Override
            public void onSuccess(String strResult) {
                List<DailyQuotes> items = SupplierResponseParser.parseDailyQuotes(strResult);
                if (items != null && items.size() > 0) {
                    if (callback != null) {
                        callback.onSuccess(items);
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(getString(R.string.bus_newfuc_btq_none));
                    }
                }
            }

            @Override
            public void onError(String error) {
                if (callback != null) {
                    callback.onFail(error);
                }
            }

            @Override
            public void onFinished() {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    /**
     * Parsed with parseGradePrices. This is a different parser from parseProducts in
     * loadProducts, and the two return different element types. day is passed through unchanged.
     */
    public void loadTransQuots(String day, final ResultCallback<List<GradePrice>> callback) {
        // Like every loader, the anonymous HttpCallback captures the final callback parameter and
        // reads it only when a response arrives.
        SupplierApiHolder.current().getTransactionQuotation(day, new HttpCallback<String>() {
            @Override
            public void onSuccess(String strResult) {
                List<GradePrice> items = SupplierResponseParser.parseGradePrices(strResult);
                if (items != null && items.size() > 0) {
                    if (callback != null) {
                        callback.onSuccess(items);
                    }
                } else {
                    // An empty GradePrice list is treated exactly like a failed parse, so both
                    // produce the transquot message.
                    if (callback != null) {
                        callback.onFail(getString(R.string.bus_newfuc_transquot_none));
                    }
                }
            }

            @Override
            public void onError(String error) {
                if (callback != null) {
                    callback.onFail(error);
                }
            }

            @Override
            public void onFinished() {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    /**
     * Parses TypeStatistics from getTodayMemberTransaction. The related loadTodayTransVip calls a
     * different endpoint and parses LevelStatistics, with its own failure message.
     */
    public void loadTodayTrans(final ResultCallback<List<TypeStatistics>> callback) {
        SupplierApiHolder.current().getTodayMemberTransaction(new HttpCallback<String>() {
            @Override
            public void onSuccess(String strResult) {
                List<TypeStatistics> items = SupplierResponseParser.parseTypeStatistics(strResult);
                if (items != null && items.size() > 0) {
                    if (callback != null) {
                        callback.onSuccess(items);
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(getString(R.string.bus_newfuc_todaytrans_none));
                    }
                }
            }

            @Override
            public void onError(String error) {
                if (callback != null) {
                    callback.onFail(error);
                }
            }

            @Override
            public void onFinished() {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    /**
     * Calls getMemberBreedTransactionQuotations and reports MemberTradeDetail rows; null or empty
     * gives the suptans resource text.
     */
    public void loadSupTrans(final ResultCallback<List<MemberTradeDetail>> callback) {
        SupplierApiHolder.current().getMemberBreedTransactionQuotations(new HttpCallback<String>() {
            @Override
            public void onSuccess(String strResult) {
                List<MemberTradeDetail> items = SupplierResponseParser.parseMemberTradeDetails(strResult);
                if (items != null && items.size() > 0) {
                    if (callback != null) {
                        callback.onSuccess(items);
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(getString(R.string.bus_newfuc_suptans_none));
                    }
                }
            }

            // As elsewhere, a failed request never attempts to parse, so onSuccess cannot follow
            // onError within one call.
            @Override
            public void onError(String error) {
                if (callback != null) {
                    callback.onFail(error);
                }
            }

            @Override
            public void onFinished() {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    /**
     * Reports ProductInfo items from getSupplierHeroList and applies the same non-empty rule and
     * null-callback guards as the other list loaders.
     */
    public void loadSupHero(final ResultCallback<List<ProductInfo>> callback) {
        SupplierApiHolder.current().getSupplierHeroList(new HttpCallback<String>() {
            @Override
            public void onSuccess(String strResult) {
                List<ProductInfo> items = SupplierResponseParser.parseProductInfos(strResult);
                if (items != null && items.size() > 0) {
                    if (callback != null) {
                        callback.onSuccess(items);
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(getString(R.string.bus_newfuc_suphero_none));
                    }
                }
            }

            @Override
            public void onError(String error) {
                if (callback != null) {
                    callback.onFail(error);
                }
            }

            @Override
            public void onFinished() {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    /**
     * Reports ItemRank items from getRoseHeroList in whatever order the parser returns them;
     * nothing here sorts or trims the list.
     */
    public void loadRoseHero(final ResultCallback<List<ItemRank>> callback) {
        SupplierApiHolder.current().getRoseHeroList(new HttpCallback<String>() {
            @Override
            public void onSuccess(String strResult) {
                List<ItemRank> items = SupplierResponseParser.parseItemRanks(strResult);
                if (items != null && items.size() > 0) {
                    if (callback != null) {
                        callback.onSuccess(items);
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(getString(R.string.bus_newfuc_rosehero_none));
                    }
                }
            }

            @Override
            public void onError(String error) {
                if (callback != null) {
                    callback.onFail(error);
                }
            }

            @Override
            public void onFinished() {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    /**
     * Reports TransactionDay entries; nothing here filters or orders them, so the choice and
     * sequence of days come from the response and parser.
     */
    public void loadTransDays(final ResultCallback<List<TransactionDay>> callback) {
        SupplierApiHolder.current().getTransactionDay(new HttpCallback<String>() {
            @Override
            public void onSuccess(String strResult) {
                List<TransactionDay> items = SupplierResponseParser.parseTransactionDays(strResult);
                if (items != null && items.size() > 0) {
                    if (callback != null) {
                        callback.onSuccess(items);
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(getString(R.string.bus_newfuc_transday_none));
                    }
                }
            }

            @Override
            public void onError(String error) {
                if (callback != null) {
                    callback.onFail(error);
                }
            }

            @Override
            public void onFinished() {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    /**
     * Reports LevelStatistics from getVipTodayTransaction, failing with the todaytrans_vip
     * message, which is separate from the one used by loadTodayTrans.
     */
    public void loadTodayTransVip(final ResultCallback<List<LevelStatistics>> callback) {
        SupplierApiHolder.current().getVipTodayTransaction(new HttpCallback<String>() {
            @Override
            public void onSuccess(String strResult) {
                List<LevelStatistics> items = SupplierResponseParser.parseLevelStatistics(strResult);
                if (items != null && items.size() > 0) {
                    if (callback != null) {
                        callback.onSuccess(items);
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(getString(R.string.bus_newfuc_todaytrans_vip_none));
                    }
                }
            }

            @Override
            public void onError(String error) {
                if (callback != null) {
                    callback.onFail(error);
                }
            }

            @Override
            public void onFinished() {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    /**
     * Unlike loadProTransQuotes, this monthly request takes no month argument. It parses with
     * parseMonthlySummary and, as a single object, fails only on null.
     */
    public void loadTransByMonth(final ResultCallback<MonthlyStatistics> callback) {
        SupplierApiHolder.current().getTransactionSammaryByMonth(new HttpCallback<String>() {
            @Override
            public void onSuccess(String strResult) {
                MonthlyStatistics obj = SupplierResponseParser.parseMonthlySummary(strResult);
                // Only null is rejected here; an object with zero totals is still passed to
                // onSuccess.
                if (obj != null) {
                    if (callback != null) {
                        callback.onSuccess(obj);
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(getString(R.string.bus_newfuc_transbymonth_none));
                    }
                }
            }

            @Override
            public void onError(String error) {
                if (callback != null) {
                    callback.onFail(error);
                }
            }

            @Override
            public void onFinished() {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    /**
     * Reports Product items parsed by parseProducts; a null or empty list goes to onFail with the
     * product message and never to onSuccess.
     */
    public void loadProducts(final ResultCallback<List<Product>> callback) {
        SupplierApiHolder.current().getProduct(new HttpCallback<String>() {
            @Override
            public void onSuccess(String strResult) {
                List<Product> items = SupplierResponseParser.parseProducts(strResult);
                if (items != null && items.size() > 0) {
                    if (callback != null) {
                        callback.onSuccess(items);
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(getString(R.string.bus_newfuc_product_none));
                    }
                }
            }

            @Override
            public void onError(String error) {
                // Here too the HTTP layer's error text becomes the failure message, so a caller
                // that shows onFail text may display either resource text or transport text.
                if (callback != null) {
                    callback.onFail(error);
                }
            }

            @Override
            public void onFinished() {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }
}
