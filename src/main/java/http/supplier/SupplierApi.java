/*
 * Wraps each supplier backend endpoint in one method that builds xUtils RequestParams for a URL
 * from SupplierUrls. It then hands those params and the caller's HttpCallback to
 * HttpHelper.request with GET, POST or PUT. All methods except getUser go through createParams,
 * which reads UserHolder each time a request is built, so the header carries whatever token is
 * held at that moment. The class keeps no fields, and results reach the caller only through the
 * callbacks.
 */
package http.supplier;

import base.http.HttpCallback;
import base.http.HttpHelper;

import com.google.gson.Gson;

import models.supplier.LoginInfo;
import models.supplier.UserHolder;

import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;

public class SupplierApi {

    /**
     * Creates params for the given absolute URL and attaches an Authorization header. The header
     * is added to every request built here, even when its value is empty.
     */
    private RequestParams createParams(String url) {
        RequestParams params = new RequestParams(url);
        // When UserHolder.getUser() returns null, the header is the empty string rather than being
        // left out, so a session with no user sends Authorization with no value. Otherwise the
        // user's token is sent unchanged.
        params.addHeader("Authorization", UserHolder.getUser() != null ? UserHolder.getUser().getToken() : "");
        return params;
    }

    /**
     * Sends json as the raw body of a PUT to the count resource for id. The string is not checked
     * or re-serialised here, so the caller must pass JSON already in the shape the endpoint
     * expects.
     */
    public void updateSupplierCount(int id, String json, HttpCallback<String> httpCallback) {
        RequestParams params = createParams(SupplierUrls.supplierCountByIdUrl(id));
        params.setAsJsonContent(true);
        params.setBodyContent(json);
        HttpHelper.request(HttpMethod.PUT, params, httpCallback);
    }

    /**
     * Sends the stored token with a GET. This method does not clear UserHolder, so any local
     * sign-out has to happen in the callback or elsewhere.
     */
    public void logout(HttpCallback<String> httpCallback) {
        RequestParams params = createParams(SupplierUrls.logoutUrl());
        HttpHelper.request(HttpMethod.GET, params, httpCallback);
    }

    /**
     * Builds its params directly instead of through createParams. The Authorization header
     * therefore carries the authorization argument exactly as given, and any token in UserHolder
     * is ignored.
     */
    public void getUser(String authorization, HttpCallback<String> httpCallback) {
        RequestParams params = new RequestParams(SupplierUrls.userUrl());
        params.addHeader("Authorization", authorization);
        HttpHelper.request(HttpMethod.GET, params, httpCallback);
    }

    /**
     * Serialises loginInfo with a fresh Gson and POSTs it as a JSON body. Because it uses
     * createParams, an Authorization header is sent here too, and it is empty when no user is held
     * yet.
     */
    public void login(LoginInfo loginInfo, HttpCallback<String> httpCallback) {
        RequestParams params = createParams(SupplierUrls.authUrl());
        params.setAsJsonContent(true);
        params.setBodyContent(new Gson().toJson(loginInfo, LoginInfo.class));
        HttpHelper.request(HttpMethod.POST, params, httpCallback);
    }
    /**
     * This is a plain GET with no arguments. Most getters below follow the same two steps and
     * differ only in which URL builder they call.
     */
    public void getCotLimit(HttpCallback<String> httpCallback) {
        RequestParams params = createParams(SupplierUrls.cotLimitUrl());
        HttpHelper.request(HttpMethod.GET, params, httpCallback);
    }

    /**
     * POSTs a caller-built JSON string to the same URL that getSupplierCounts reads with GET. The
     * two methods differ only in HTTP method and body.
     */
    public void postSupplierCounts(String json, HttpCallback<String> httpCallback) {
        RequestParams params = createParams(SupplierUrls.supplierCountsUrl());
        params.setAsJsonContent(true);
        params.setBodyContent(json);
        HttpHelper.request(HttpMethod.POST, params, httpCallback);
    }

    public void getSupCot(HttpCallback<String> httpCallback) {
        RequestParams params = createParams(SupplierUrls.supCotUrl());
        HttpHelper.request(HttpMethod.GET, params, httpCallback);
    }

    /**
     * dateString reaches the query string by plain concatenation in SupplierUrls, so it must
     * already be valid inside a URL query. The other dateString methods below pass their argument
     * the same way.
     */
    public void getTraByDay(String dateString, HttpCallback<String> httpCallback) {
        RequestParams params = createParams(SupplierUrls.traByDayUrl(dateString));
        HttpHelper.request(HttpMethod.GET, params, httpCallback);
    }

    public void getDriverLineInfo(HttpCallback<String> httpCallback) {
        RequestParams params = createParams(SupplierUrls.driverLineInfoUrl());
        HttpHelper.request(HttpMethod.GET, params, httpCallback);
    }

    public void getTraDetail(String dateString, HttpCallback<String> httpCallback) {
        RequestParams params = createParams(SupplierUrls.traDetailUrl(dateString));
        HttpHelper.request(HttpMethod.GET, params, httpCallback);
    }

    public void getComplain(String dateString, HttpCallback<String> httpCallback) {
        RequestParams params = createParams(SupplierUrls.complainUrl(dateString));
        HttpHelper.request(HttpMethod.GET, params, httpCallback);
    }

    public void getSupplierCounts(HttpCallback<String> httpCallback) {
        RequestParams params = createParams(SupplierUrls.supplierCountsUrl());
        HttpHelper.request(HttpMethod.GET, params, httpCallback);
    }

    public void getRestBill( String dateString , HttpCallback<String> httpCallback) {
        RequestParams params = createParams(SupplierUrls.restBillUrl(dateString));
        HttpHelper.request(HttpMethod.GET, params, httpCallback);
    }

    public void getBreeds(HttpCallback<String> httpCallback) {
        RequestParams params = createParams(SupplierUrls.breedsUrl());
        HttpHelper.request(HttpMethod.GET, params, httpCallback);
    }

    /**
     * supplierId becomes the last path segment of the URL rather than a query parameter.
     */
    public void getSupplierVideos(String supplierId, HttpCallback<String> httpCallback) {
        RequestParams params = createParams(SupplierUrls.supplierVideosUrl(supplierId));
        HttpHelper.request(HttpMethod.GET, params, httpCallback);
    }

    public void getRecentThreeTraByDay(HttpCallback<String> httpCallback) {
        RequestParams params = createParams(SupplierUrls.recentThreeTraByDayUrl());
        HttpHelper.request(HttpMethod.GET, params, httpCallback);
    }

    /**
     * breedCode is sent as the breedCode query parameter. A null argument puts the literal text
     * null into the URL, through string concatenation.
     */
    public void getProductQuotations(String breedCode, HttpCallback<String> httpCallback) {
        RequestParams params = createParams(SupplierUrls.productQuotationsUrl(breedCode));
        HttpHelper.request(HttpMethod.GET, params, httpCallback);
    }

    /**
     * Asks for version info for the Android platform only, because the platform name is fixed in
     * the URL path.
     */
    public void getAndroidVersion(HttpCallback<String> httpCallback) {
        RequestParams params = createParams(SupplierUrls.androidVersionUrl());
        HttpHelper.request(HttpMethod.GET, params, httpCallback);
    }

    public void getTransactionSummaryByDay(String dateString, HttpCallback<String> httpCallback) {
        RequestParams params = createParams(SupplierUrls.transactionSummaryByDayUrl(dateString));
        HttpHelper.request(HttpMethod.GET, params, httpCallback);
    }

    public void getHomePageAdv(HttpCallback<String> httpCallback) {
        RequestParams params = createParams(SupplierUrls.homePageAdvUrl());
        HttpHelper.request(HttpMethod.GET, params, httpCallback);
    }

    public void getTransactionDetailByDay(String dateString, HttpCallback<String> httpCallback) {
            RequestParams params = createParams(SupplierUrls.transactionDetailByDayUrl(dateString));
        HttpHelper.request(HttpMethod.GET, params, httpCallback);
    }

    public void getAuthority( HttpCallback<String> httpCallback) {
        RequestParams params = createParams(SupplierUrls.authorityUrl());
        HttpHelper.request(HttpMethod.GET, params, httpCallback);
    }

    public void getTransactionBillByDay( String dateString, HttpCallback<String> httpCallback) {
        RequestParams params = createParams(SupplierUrls.transactionBillByDayUrl(dateString));
        HttpHelper.request(HttpMethod.GET, params, httpCallback);
    }

    public void getNotice( HttpCallback<String> httpCallback) {
        RequestParams params = createParams(SupplierUrls.noticeUrl());
        HttpHelper.request(HttpMethod.GET, params, httpCallback);
    }

    /**
     * productCode is appended as the productCode query parameter, in the same way as breedCode
     * above.
     */
    public void getTransactionQuotation(String productCode, HttpCallback<String> httpCallback) {
        RequestParams params = createParams(SupplierUrls.transactionQuotationUrl(productCode));
        HttpHelper.request(HttpMethod.GET, params, httpCallback);
    }

    public void getPriceIndexs(HttpCallback<String> httpCallback) {
        RequestParams params = createParams(SupplierUrls.priceIndexsUrl());
        HttpHelper.request(HttpMethod.GET, params, httpCallback);
    }

    public void getBreedTransactionQuotations(HttpCallback<String> httpCallback) {
        RequestParams params = createParams(SupplierUrls.breedTransactionQuotationsUrl());
        HttpHelper.request(HttpMethod.GET, params, httpCallback);
    }

    public void getTodayMemberTransaction(HttpCallback<String> httpCallback) {
        RequestParams params = createParams(SupplierUrls.todayMemberTransactionUrl());
        HttpHelper.request(HttpMethod.GET, params, httpCallback);
    }

    public void getMemberBreedTransactionQuotations(HttpCallback<String> httpCallback) {
        RequestParams params = createParams(SupplierUrls.memberBreedTransactionQuotationsUrl());
        HttpHelper.request(HttpMethod.GET, params, httpCallback);
    }

    public void getSupplierHeroList(HttpCallback<String> httpCallback) {
        RequestParams params = createParams(SupplierUrls.supplierHeroListUrl());
        HttpHelper.request(HttpMethod.GET, params, httpCallback);
    }

    public void getRoseHeroList(HttpCallback<String> httpCallback) {
        RequestParams params = createParams(SupplierUrls.roseHeroListUrl());
        HttpHelper.request(HttpMethod.GET, params, httpCallback);
    }

    public void getTransactionDay(HttpCallback<String> httpCallback) {
        RequestParams params = createParams(SupplierUrls.transactionDayUrl());
        HttpHelper.request(HttpMethod.GET, params, httpCallback);
    }

    public void getVipTodayTransaction(HttpCallback<String> httpCallback) {
        RequestParams params = createParams(SupplierUrls.vipTodayTransactionUrl());
        HttpHelper.request(HttpMethod.GET, params, httpCallback);
    }

    public void getTransactionSammaryByMonth(HttpCallback<String> httpCallback) {
        RequestParams params = createParams(SupplierUrls.transactionSammaryByMonthUrl());
        HttpHelper.request(HttpMethod.GET, params, httpCallback);
    }

    /**
     * Like every other method here, it returns nothing and reports its outcome only through
     * httpCallback.
     */
    public void getProduct(HttpCallback<String> httpCallback) {
        RequestParams params = createParams(SupplierUrls.productUrl());
        HttpHelper.request(HttpMethod.GET, params, httpCallback);
    }
}
