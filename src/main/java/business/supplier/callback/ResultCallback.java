/*
 * Contract for async results: one success or failure, plus optional finish hook.
 */
package business.supplier.callback;

public abstract class ResultCallback<T> {
    public abstract void onSuccess(T data);

    public abstract void onFail(String errorMsg);

    public void onFinish() {
    }
}
