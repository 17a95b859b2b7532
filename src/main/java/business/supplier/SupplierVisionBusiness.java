package business.supplier;

import android.content.Context;

import base.business.BaseBusiness;
import base.http.HttpCallback;
import business.supplier.callback.ResultCallback;
import http.supplier.SupplierApiHolder;
import http.supplier.SupplierResponseParser;
import models.supplier.VersionInfo;

/**
 * 版本的业务
 */
public class SupplierVisionBusiness extends BaseBusiness {
    public SupplierVisionBusiness(Context context) {
        super(context);
    }

    /**
     * 获取版本信息
     */
    public void getVision(final ResultCallback<VersionInfo> callback) {
        SupplierApiHolder.current().getAndroidVersion(new HttpCallback<String>() {
            @Override
            public void onSuccess(String model) {
                VersionInfo versionItems = SupplierResponseParser.parseVersionInfo(model);
                // A null parse is reported with the fixed invalid-version text, not the raw
                // response body.
                if(versionItems == null){
                    if(callback != null)
                        callback.onFail(getString(R.string.bus_vision_invalidate));
                }
                else{
                    if(callback != null)
                        callback.onSuccess(versionItems);
                }
            }

            @Override
            public void onError(String errorString) {
                // Request errors pass the server's text through unchanged.
                if(callback != null)
                    callback.onFail(errorString);
            }

            @Override
            public void onFinished() {
                // onFinish runs after either outcome. callback may be null.
                if(callback != null)
                    callback.onFinish();
            }
        });
    }
}
