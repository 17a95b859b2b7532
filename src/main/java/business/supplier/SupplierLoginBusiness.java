package business.supplier;

import android.content.Context;
import android.text.TextUtils;

import base.business.BaseBusiness;
import base.http.HttpCallback;
import business.supplier.callback.ResultCallback;
import http.supplier.SupplierApiHolder;
import http.supplier.SupplierResponseParser;
import models.supplier.LoginInfo;
import models.supplier.UserHolder;
import models.supplier.UserInfo;
import models.supplier.db.SupplierDao;

/**
 * 登陆的业务
 */
public class SupplierLoginBusiness extends BaseBusiness {

    public SupplierLoginBusiness(Context context){
        super(context);
    }

    /**
     * 登出操作
     */
    public void logout(final ResultCallback<String> callback){
        SupplierApiHolder.current().logout(new HttpCallback<String>() {
            @Override
            public void onSuccess(String model) {
                // Success sends an empty string. The response body is ignored.
                if(callback != null)
                    callback.onSuccess("");
            }

            @Override
            public void onError(String errorString) {
                // The server's error text is replaced by the fixed logout failure string.
                if(callback != null)
                    callback.onFail(getString(R.string.bus_loginout));
            }

            @Override
            public void onFinished() {
                if(callback != null)
                    callback.onFinish();
            }
        });
    }

    /**
     * 进行登陆操作
     */
    public void login(final LoginInfo loginInfo,final ResultCallback<UserInfo> callback) {
        // The device type is forced to android before sending, overwriting any value the caller
        // set.
        loginInfo.setDevType("android");  //进行登陆操作提交
        SupplierApiHolder.current().login(loginInfo, new HttpCallback<String>() {

            @Override
            public void onSuccess(final String model) {    //这个返回的是 token信息的字符串
                final String resultToken = SupplierResponseParser.parseToken(model);
                // A null or empty token ends here with onFail, and getUserInfo is never called.
                if(TextUtils.isEmpty(resultToken)){
                    if(callback != null)
                        callback.onFail(getString(R.string.bus_login_invalidate_token));
                }
                else{
                    // The token is not kept anywhere yet. It is attached to the user only after a
                    // profile with auths loads.
                    SupplierApiHolder.current().getUser(resultToken, new HttpCallback<String>() {
                        @Override
                        public void onSuccess(String model2) {
                            //这个返回的是用户的个人信息
                            UserInfo userInfo = SupplierResponseParser.parseUserInfo(model2);
                            // A profile without auths is treated like a parse failure. Nothing is
                            // saved, and UserHolder is not changed.
                            if(userInfo != null &&
                               userInfo.hasAuths()){  //用户信息有意义

                                // The token must be set before setUser and saveUserInfo, so the
                                // held user and the stored user both carry it.
                                userInfo.setToken(resultToken); //设置token

                                UserHolder.setUser(userInfo);  //设置为当前用户

                                SupplierDao.getInstance().saveLogin(loginInfo);  //保存记录下来
                                SupplierDao.getInstance().saveUserInfo(userInfo);
                                if (callback != null)
                                    callback.onSuccess(userInfo);
                            }
                            else{
                                if(callback != null)
                                    callback.onFail(getString(R.string.bus_login_invalidate_userinfo));
                            }
                        }

                        // This inner request has no onFinished override. onFinish reaches the
                        // caller only from the outer login request.
                        @Override
                        public void onError(String errorString) {
                            if(callback != null)
                                callback.onFail(getString(R.string.bus_login_invalidate_userinfo));
                        }
                    });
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
