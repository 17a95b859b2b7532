package business.supplier;

import android.content.Context;

import java.util.List;

import base.business.BaseBusiness;
import base.http.HttpCallback;
import business.supplier.callback.ResultCallback;
import http.supplier.SupplierApiHolder;
import http.supplier.SupplierResponseParser;
import models.supplier.BillItem;
import models.supplier.DailyTrade;
import models.supplier.DealRecord;
import models.supplier.MarketSummary;
import models.supplier.PriceStat;

/**
 * 交易记录的业务
 */
public class SupplierTransportBusiness  extends BaseBusiness {
    public SupplierTransportBusiness(Context context) {
        super(context);
    }

    /**
    获取最近三天的交易基本信息
     */
    public void getThreeTraceByDay(final ResultCallback<List<DailyTrade>> callback){
        SupplierApiHolder.current().getRecentThreeTraByDay(new HttpCallback<String>() {
            @Override
            public void onSuccess(String model) {
                List<DailyTrade> supplySummaries = SupplierResponseParser.parseDailyTrades(model);
                // A null or empty result becomes onFail with the three-day no-data text, so
                // onSuccess always gets at least one day.
                if(supplySummaries == null || supplySummaries.size() <= 0){
                    if(callback != null)
                        callback.onFail(getString(R.string.bus_tra_threetrabyday_nodata));
                }
                else{
                    if(callback != null)
                        callback.onSuccess(supplySummaries);
                }
            }

            @Override
            public void onError(String errorString) {
                if(callback != null)
                    callback.onFail(errorString);
            }

            @Override
            public void onFinished() {
                if(callback != null)
                    callback.onFinish();
            }
        });
    }

    /**
    获取某一天的交易基本信息
     */
    public void getTraceByDay(String traceDate,final ResultCallback<MarketSummary> callback){
        // traceDate is forwarded as given. No format check is made here.
        SupplierApiHolder.current().getTraByDay(traceDate,new HttpCallback<String>() {
            @Override
            public void onSuccess(String model) {
                MarketSummary accountSummary = SupplierResponseParser.parseMarketSummary(model);
                // Only null counts as no data. A parsed summary is passed on whatever its values.
                if(accountSummary == null){
                    if(callback != null)
                        callback.onFail(getString(R.string.bus_tra_trabyday_nodata));
                }
                else{
                    if(callback != null)
                        callback.onSuccess(accountSummary);
                }
            }

            @Override
            public void onError(String errorString) {
                if(callback != null)
                    callback.onFail(errorString);
            }

            @Override
            public void onFinished() {
                if(callback != null)
                    callback.onFinish();
            }
        });
    }


    /**
     获取某天的交易详情
     */
    public void getTraceItems(String traceDate,final ResultCallback<List<PriceStat>> callback){
        SupplierApiHolder.current().getTraDetail(traceDate,new HttpCallback<String>() {
            @Override
            public void onSuccess(String model) {
                List<PriceStat> traceItems = SupplierResponseParser.parsePriceStats(model);
                // Here a null or empty list gets no onSuccess or onFail, unlike the three-day
                // call. Only onFinish reaches the caller.
                if(traceItems != null && traceItems.size() > 0){
                    if(callback != null)
                        callback.onSuccess(traceItems);
                }
            }

            @Override
            public void onError(String errorString) {
                if(callback != null)
                    callback.onFail(errorString);
            }

            @Override
            public void onFinished() {
                if(callback != null)
                    callback.onFinish();
            }
        });
    }

    /**
     获取交易记录
     */
    public void getTraceRecords(String breedCode,final ResultCallback<List<DealRecord>> callback){
        // breedCode is forwarded unchanged.
        SupplierApiHolder.current().getComplain(breedCode,new HttpCallback<String>() {
            @Override
            public void onSuccess(String model) {
                List<DealRecord> traceRecords = SupplierResponseParser.parseDealRecords(model);
                // An empty or null list gives no result callback, only onFinish.
                if(traceRecords != null && traceRecords.size() > 0){
                    if(callback != null)
                        callback.onSuccess(traceRecords);
                }
            }

            @Override
            public void onError(String errorString) {
                if(callback != null)
                    callback.onFail(errorString);
            }

            @Override
            public void onFinished() {
                if(callback != null)
                    callback.onFinish();
            }
        });
    }

    /**
     获取交易详情
     */
    public void getTraceDetails(String dealId,final ResultCallback<List<BillItem>> callback){
        SupplierApiHolder.current().getRestBill(dealId,new HttpCallback<String>() {
            @Override
            public void onSuccess(String model) {
                List<BillItem> traceDetails = SupplierResponseParser.parseBillItems(model);
                // An empty or null list gives no result callback, only onFinish. The caller must
                // handle that case in onFinish.
                if(traceDetails != null && traceDetails.size() > 0){
                    if(callback != null)
                        callback.onSuccess(traceDetails);
                }
            }

            @Override
            public void onError(String errorString) {
                if(callback != null)
                    callback.onFail(errorString);
            }

            @Override
            public void onFinished() {
                if(callback != null)
                    callback.onFinish();
            }
        });
    }
}
