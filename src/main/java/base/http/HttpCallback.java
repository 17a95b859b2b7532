/*
 * Callers subclass it once per request; onFinished is the only method with a default, an empty
 * body, so overriding it is optional.
 */
package base.http;

/**
 * The result of one HTTP request: onSuccess with the body, or onError with the server's error
 * text (or the failure's message); onFinished comes last either way.
 */
public abstract class HttpCallback<T> {

    public abstract void onSuccess(T model);

    public abstract void onError(String errorString);

    public void onFinished() {
    }
}
