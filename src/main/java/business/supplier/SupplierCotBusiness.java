package business.supplier;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import base.business.BaseBusiness;
import base.http.HttpCallback;
import business.supplier.callback.ResultCallback;
import com.google.gson.Gson;
import http.supplier.SupplierApiHolder;
import http.supplier.SupplierResponseParser;
import models.supplier.CotEntry;
import models.supplier.CotItem;
import models.supplier.CotQuantity;
import models.supplier.DriverSummary;
import models.supplier.RouteStop;

/**
 * 配额的业务
 */
public class SupplierCotBusiness extends BaseBusiness {
    public SupplierCotBusiness(Context context) {
        super(context);
    }

    //添加配额信息
    private void addCotList(final List<CotItem> cotItems,final ResultCallback<String> callback){
        // One-element arrays let the anonymous callbacks write back. They are shared by all
        // requests: the error text shown is whichever failure wrote last, and the outcome is
        // reported once every request has finished, as a success only when all succeeded.
        final String[] backstring = {""};
        final int[] succeeded = {0};
        final int[] finished = {0};
        for(int i=0;i<=cotItems.size() - 1;i++){
            final CotItem cotResult = cotItems.get(i);
            Gson jsonConverter = new Gson();
            final String postBodyString = jsonConverter.toJson(cotResult, CotItem.class);
            SupplierApiHolder.current().postSupplierCounts(postBodyString, new HttpCallback<String>() {

                @Override
                public void onSuccess(String model) {
                    succeeded[0]++;
                }

                @Override
                public void onError(String errorString) {
                    backstring[0] = errorString;
                }

                @Override
                public void onFinished() {
                    if(++finished[0] == cotItems.size()){  //这个是最后一个点
                        // With no callback the outcome is dropped, and onFinish is skipped too.
                        if(callback == null)
                            return;
                        if(succeeded[0] == cotItems.size()) {
                            callback.onSuccess(getString(R.string.bus_add_supappcot_success));
                        }
                        else{
                            // Example: failure text F and error "timeout" give F + ":timeout". An
                            // empty error adds nothing.
                            String addString = "";
                            if(!TextUtils.isEmpty(backstring[0])){
                                addString = ":" + backstring[0];
                            }

                            callback.onFail(getString(R.string.bus_add_supappcot_fail) + addString);
                        }

                        callback.onFinish();
                    }
                }
            });
        }
    }

    //更新配额信息
    private void updateCotList(final List<CotItem> cotItems ,final ResultCallback<String> callback){
        final String[] backstring = {""};
        final int[] succeeded = {0};
        final int[] finished = {0};

        for(int i=0;i<=cotItems.size() - 1;i++){
            final CotItem cotResult = cotItems.get(i);
            Gson jsonConverter = new Gson();
            final String postBodyString = jsonConverter.toJson(cotResult, CotItem.class);
            SupplierApiHolder.current().updateSupplierCount(cotResult.getCotId(),postBodyString, new HttpCallback<String>() {

                @Override
                public void onSuccess(String model) {
                    succeeded[0]++;
                }

                @Override
                public void onError(String errorString) {
                    backstring[0] = errorString;
                }

                @Override
                public void onFinished() {
                    if(++finished[0] == cotItems.size()){  //这个是最后一个点
                        if(callback == null)
                            return;

                        if(succeeded[0] == cotItems.size()) {
                            callback.onSuccess(getString(R.string.bus_update_supappcot_success));
                        }
                        else{
                            String addString = "";
                            if(!TextUtils.isEmpty(backstring[0])){
                                addString = ":" + backstring[0];
                            }

                            callback.onFail(getString(R.string.bus_update_supappcot_fail) + addString);
                        }

                        callback.onFinish();
                    }
                }
            });
        }
    }

    /**
     * 获取配额列表的信息
     */
    public void getCotList(final ResultCallback<List<CotEntry>> callback){
        SupplierApiHolder.current().getSupplierCounts(new HttpCallback<String>() {
            @Override
            public void onSuccess(String model) {
                List<CotEntry> cotList = SupplierResponseParser.parseCotEntries(model);
                // A null or empty list gets neither onSuccess nor onFail. The caller sees only
                // onFinish.
                if(cotList != null && cotList.size() > 0){
                    if(callback != null)
                        callback.onSuccess(cotList);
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

    //保存配额信息
    public void saveCots(List<CotEntry> cotList, final ResultCallback<String> callback) {
        if(cotList == null || cotList.size() <= 0){    //看是需要去进行添加配额信息
            if(callback != null)
                callback.onFinish();
        }
        else{
            List<CotItem> addList = new ArrayList<>();
            List<CotItem> updateList = new ArrayList<>();

            // getBreed() must be non-null for every entry.
            for (CotEntry entry : cotList) {
                CotItem addOne = new CotItem();

                addOne.setBreedCode(entry.getBreed().getBreedCode());
                addOne.setDateString(entry.getDateString());
                addOne.setCotQuantity(entry.getCotQuantity());
                addOne.setCotId(entry.getCotId());

                // Entries with a positive cot id are updated whatever their quantity. The others
                // are added only when their quantity is above zero, and the rest are dropped.
                if(entry.getCotId() > 0){//大于0就是有，只要更新
                    updateList.add(addOne);
                }
                else{//只要为空的同时，配额大于了0，才有意义去添加
                    if(entry.getCotQuantity() > 0)
                        addList.add(addOne);
                }
            }

            // When both lists have items, the updates run after the additions have all succeeded,
            // so the callback gets one outcome and one onFinish. When neither has items, it gets
            // onFinish alone.
            if(addList.size() > 0 && updateList.size() > 0)
                addCotList(addList,thenUpdate(updateList,callback));
            else if(addList.size() > 0)
                addCotList(addList,callback);
            else if(updateList.size() > 0)
                updateCotList(updateList,callback);
            else if(callback != null)
                callback.onFinish();
        }
    }

    //添加成功后再更新配额信息，添加失败就只报告失败
    private ResultCallback<String> thenUpdate(final List<CotItem> updateList, final ResultCallback<String> callback){
        return new ResultCallback<String>() {
            private boolean added;

            @Override
            public void onSuccess(String data) {
                added = true;
            }

            @Override
            public void onFail(String errorMsg) {
                if(callback != null)
                    callback.onFail(errorMsg);
            }

            @Override
            public void onFinish() {
                if(added)
                    updateCotList(updateList,callback);
                else if(callback != null)
                    callback.onFinish();
            }
        };
    }

    /**
     * 获取配额列表的总量信息
     */
    public void getCotSummary(final ResultCallback<CotQuantity> callback){
        SupplierApiHolder.current().getSupCot(new HttpCallback<String>() {
            @Override
            public void onSuccess(String model) {
                CotQuantity cotSummary = SupplierResponseParser.parseCotQuantity(model);
                // A parse failure is sent as onFail with an empty message.
                if(cotSummary == null){
                    if(callback != null)
                        callback.onFail("");
                }
                else{
                    if(callback != null)
                        callback.onSuccess(cotSummary);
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
     * 获取配额列表中限制周期的天数
     */
    public void getCotLimit(final ResultCallback<RouteStop> callback){
        SupplierApiHolder.current().getCotLimit(new HttpCallback<String>() {
            @Override
            public void onSuccess(String model) {
                RouteStop cotLimit = SupplierResponseParser.parseRouteStop(model);
                // Only a null parse counts as no data. Any parsed object is passed on as it is.
                if(cotLimit == null){
                    if(callback != null)
                        callback.onFail(getString(R.string.bus_cotlimit_nodata));
                }
                else{
                    if(callback != null)
                        callback.onSuccess(cotLimit);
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
     * 获取供应商的特约承销商信息
     */
    public void getDriverInfo(final ResultCallback<DriverSummary> callback){
        SupplierApiHolder.current().getDriverLineInfo(new HttpCallback<String>() {
            @Override
            public void onSuccess(String model) {
                DriverSummary driverList = SupplierResponseParser.parseDriverSummary(model);
                // getDriverInfos() must not be null on a parsed summary. An empty driver list
                // fails with an empty message.
                if(driverList == null || driverList.getDriverInfos().size() <= 0){
                    if(callback != null)
                        callback.onFail("");
                }
                else{
                    if(callback != null)
                        callback.onSuccess(driverList);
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
