/*
 * Returns the absolute URL strings that SupplierApi requests, each from a static method so callers
 * need no instance. Every URL shares one scheme, host and port, and the paths fall under a few
 * prefixes: supplier/count, supplier/supply, supplierVip, supplierMember, public and a few others.
 * Builders that take an argument join it by plain string concatenation, with no encoding or null
 * check. The argument goes either as a final path segment or as the only query parameter.
 */
package http.supplier;

public class SupplierUrls {
    public static String authUrl() {
        return "https://api.supplier.example:8092/auth";
    }

    /**
     * The int id is appended as a path segment, so id 42 gives a URL ending in supplierCounts/42.
     * A negative id keeps its minus sign, so -1 gives supplierCounts/-1.
     */
    public static String supplierCountByIdUrl(int id) {
        return "https://api.supplier.example:8092/supplier/count/v1/supplierCounts/" + id;
    }

    /**
     * dateString is placed after dateString= exactly as given, so it must already be URL-safe.
     * Passing null yields the text dateString=null.
     */
    public static String traByDayUrl(String dateString) {
        return "https://api.supplier.example:8092/supplier/supply/v1/getTraByDay?dateString=" + dateString;
    }

    public static String userUrl() {
        return "https://api.supplier.example:8092/user";
    }

    public static String traDetailUrl(String dateString) {
        return "https://api.supplier.example:8092/supplier/supply/v1/getTraDetail?dateString=" + dateString;
    }

    public static String logoutUrl() {
        return "https://api.supplier.example:8092/supplier/logout";
    }

    public static String complainUrl(String dateString) {
        return "https://api.supplier.example:8092/supplier/supply/v1/getComplain?dateString=" + dateString;
    }

    public static String cotLimitUrl() {
        return "https://api.supplier.example:8092/supplier/count/v1/getCotLimit";
    }

    public static String restBillUrl(String dateString) {
        return "https://api.supplier.example:8092/supplier/supply/v1/getRestBill?dateString=" + dateString;
    }

    public static String supCotUrl() {
        return "https://api.supplier.example:8092/supplier/count/v1/getSupCot";
    }

    /**
     * supplierId is used as the last path segment. A value containing a slash would be read as
     * further path levels.
     */
    public static String supplierVideosUrl(String supplierId) {
        return "https://api.supplier.example:8092/supplier/supplierVideo/v1/getSupplierVideos/" + supplierId;
    }

    public static String driverLineInfoUrl() {
        return "https://api.supplier.example:8092/supplier/count/v1/getDriverLineInfo";
    }

    /**
     * Backs SupplierApi.getProductQuotations. The path ends in getProductTransactionQuotations
     * under supplierMember, with breedCode as the only query parameter.
     */
    public static String productQuotationsUrl(String breedCode) {
        return "https://api.supplier.example:8092/supplierMember/v1/getProductTransactionQuotations?breedCode=" + breedCode;
    }

    /**
     * SupplierApi uses this URL for both the GET of getSupplierCounts and the POST of
     * postSupplierCounts. supplierCountByIdUrl extends the same path with an id segment for the
     * PUT.
     */
    public static String supplierCountsUrl() {
        return "https://api.supplier.example:8092/supplier/count/v1/supplierCounts";
    }

    public static String transactionSummaryByDayUrl(String dateString) {
        return "https://api.supplier.example:8092/supplierVip/v1/getTransactionSummaryByDay?dateString=" + dateString;
    }

    public static String breedsUrl() {
        return "https://api.supplier.example:8092/supplier/breed/v1/getBreeds";
    }

    public static String transactionDetailByDayUrl(String dateString) {
        return "https://api.supplier.example:8092/supplierVip/v1/getTransactionDetailByDay?dateString=" + dateString;
    }

    public static String recentThreeTraByDayUrl() {
        return "https://api.supplier.example:8092/supplier/supply/v1/getRecentThreeTraByDay";
    }

    public static String transactionBillByDayUrl(String dateString) {
        return "https://api.supplier.example:8092/supplierVip/v1/getTransactionBillByDay?dateString=" + dateString;
    }
    /**
     * The platform name is fixed in the path, so only Android version info can be requested
     * through this builder.
     */
    public static String androidVersionUrl() {
        return "https://api.supplier.example:8092/version/v1/info/Android";
    }

    public static String transactionQuotationUrl(String productCode) {
        return "https://api.supplier.example:8092/supplierVip/v1/getTransactionQuotation?productCode=" + productCode;
    }

    public static String authorityUrl() {
        return "https://api.supplier.example:8092/supplier/v1/getAuthority";
    }

    public static String homePageAdvUrl() {
        return "https://api.supplier.example:8092/public/v1/getHomePageAdv";
    }

    public static String noticeUrl() {
        return "https://api.supplier.example:8092/public/v1/getNotice";
    }

    public static String priceIndexsUrl() {
        return "https://api.supplier.example:8092/public/v1/getPriceIndexs";
    }

    public static String breedTransactionQuotationsUrl() {
        return "https://api.supplier.example:8092/public/v1/getBreedTransactionQuotations";
    }

    public static String todayMemberTransactionUrl() {
        return "https://api.supplier.example:8092/supplierMember/v1/getTodayTransaction";
    }

    public static String memberBreedTransactionQuotationsUrl() {
        return "https://api.supplier.example:8092/supplierMember/v1/getBreedTransactionQuotations";
    }

    public static String supplierHeroListUrl() {
        return "https://api.supplier.example:8092/supplierMember/v1/getSupplierHeroList";
    }

    public static String roseHeroListUrl() {
        return "https://api.supplier.example:8092/supplierMember/v1/getRoseHeroList";
    }

    public static String transactionDayUrl() {
        return "https://api.supplier.example:8092/supplierVip/v1/getTransactionDay";
    }

    /**
     * This URL and todayMemberTransactionUrl both end in getTodayTransaction. They sit under
     * different prefixes, supplierVip and supplierMember, so they reach different endpoints.
     */
    public static String vipTodayTransactionUrl() {
        return "https://api.supplier.example:8092/supplierVip/v1/getTodayTransaction";
    }

    /**
     * The Sammary spelling is part of the path that is sent. Changing it here changes which
     * endpoint is requested, and the SupplierApi method of the same name would then call that new
     * path.
     */
    public static String transactionSammaryByMonthUrl() {
        return "https://api.supplier.example:8092/supplierVip/v1/getTransactionSammaryByMonth";
    }

    public static String productUrl() {
        return "https://api.supplier.example:8092/supplierVip/v1/getProduct";
    }
}
