/*
 * A single-method callback with no arguments and no result.
 */
package ui.loading;

public interface PostTask {
    void post();
}
