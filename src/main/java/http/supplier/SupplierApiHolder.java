/*
 * Hands each thread its own SupplierApi, built lazily on that thread's first call to current()
 * when initialValue delegates to create.
 */
package http.supplier;

public class SupplierApiHolder {

    // One SupplierApi instance per thread.
    private static ThreadLocal<SupplierApi> instance = new ThreadLocal<SupplierApi>() {
        protected SupplierApi create() {
            return new SupplierApi();
        }

        @Override
        protected SupplierApi initialValue() {
            return this.create();
        }
    };

    public static SupplierApi current() {
        return instance.get();
    }
}
