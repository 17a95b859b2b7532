package business.supplier;

import android.content.Context;

import java.util.List;

import base.business.BaseBusiness;
import base.http.HttpCallback;
import business.supplier.callback.ResultCallback;
import http.supplier.SupplierApiHolder;
import http.supplier.SupplierResponseParser;
import models.supplier.BreedDetail;

/**
 * 品种的业务
 */
public class BreedListBusiness extends BaseBusiness {

    public BreedListBusiness(Context context) {
        super(context);
    }

    /**
     * 获取品种列表的信息
     */
    public void getBreedList(final ResultCallback<List<BreedDetail>> callback){
        SupplierApiHolder.current().getBreeds(new HttpCallback<String>() {
            @Override
            public void onSuccess(String model) {
                // A null or empty parse result goes to onFail with the no-data text. onSuccess
                // never gets an empty list.
                List<BreedDetail> breedItems = SupplierResponseParser.parseBreedDetails(model);
                if(breedItems == null || breedItems.size() <= 0){
                    if(callback != null)
                        callback.onFail(getString(R.string.bus_breed_nodata));
                }
                else{
                    if(callback != null)
                        callback.onSuccess(breedItems);
                }
            }

            @Override
            public void onError(String errorString) {
                if(callback != null)
                    callback.onFail(errorString);
            }

            @Override
            public void onFinished() {
                // onFinish follows both the success and the fail path. Every callback use is
                // null-checked, so callback may be null.
                if(callback != null)
                    callback.onFinish();
            }
        });
    }
}
