/*
 * Wraps the asynchronous xUtils request so that callers deal with one string HttpCallback. A
 * success forwards the body. Failures and cancellations both arrive as onError text, and
 * onFinished is passed on after either outcome.
 */
package base.http;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/** Sends requests through xUtils and hands the answer to an HttpCallback on the main thread. */
public class HttpHelper {

    /**
     * Returns the xUtils Cancelable so the caller can stop the request; the callback must not be
     * null, because every outcome calls it.
     */
    public static Callback.Cancelable request(HttpMethod method, RequestParams params, final HttpCallback<String> callback) {
        return x.http().request(method, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                String message = ex.getMessage();
                // For an HTTP status error the response body, when there is one, replaces the
                // exception message; for example, a 400 answer carrying an error body reaches the
                // caller as that body text.
                if (ex instanceof HttpException && ((HttpException) ex).getResult() != null) {
                    message = ((HttpException) ex).getResult();
                }
                callback.onError(message);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                // A cancellation is reported through onError, so the callback alone cannot tell it
                // apart from a failed request.
                callback.onError(cex.getMessage());
            }

            @Override
            public void onFinished() {
                callback.onFinished();
            }
        });
    }
}
