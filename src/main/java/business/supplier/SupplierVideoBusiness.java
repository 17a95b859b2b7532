package business.supplier;

import android.content.Context;

import java.util.List;

import base.business.BaseBusiness;
import base.http.HttpCallback;
import business.supplier.callback.ResultCallback;
import http.supplier.SupplierApiHolder;
import http.supplier.SupplierResponseParser;
import models.supplier.Announcement;

/**
 * 资讯视屏列表的业务
 */
public class SupplierVideoBusiness extends BaseBusiness {
    public SupplierVideoBusiness(Context context) {
        super(context);
    }

    /**
     * 资讯视屏列表
     */
    public void getVideoList(String videoName, final ResultCallback<List<Announcement>> callback) {
        // videoName is forwarded unchanged to getVideoList.
        SupplierApiHolder.current().getSupplierVideos(videoName,new HttpCallback<String>() {
            @Override
            public void onSuccess(String model) {
                List<Announcement> versionItems = SupplierResponseParser.parseAnnouncements(model);
                // Null and empty lists both fail with the no-video text, so onSuccess always gets
                // at least one item.
                if(versionItems == null || versionItems.size() <= 0){
                    if(callback != null)
                        callback.onFail(getString(R.string.bus_video_nodata));
                }
                else{
                    if(callback != null)
                        callback.onSuccess(versionItems);
                }
            }

            @Override
            public void onError(String errorString) {
                if(callback != null)
                    callback.onFail(errorString);
            }

            @Override
            public void onFinished() {
                // onFinish follows either outcome. Every callback use is null-checked, so callback
                // may be null.
                if(callback != null)
                    callback.onFinish();
            }
        });
    }
}
