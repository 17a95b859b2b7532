/*
 * Subclasses receive one Android context at construction and keep it for their lifetime; getString
 * forwards resource lookups to that context.
 */
package base.business;

import android.content.Context;

/** The base of the business classes: the context they work in and its strings. */
public class BaseBusiness {
    protected final Context context;

    public BaseBusiness(Context context) {
        this.context = context;
    }

    public String getString(int resId) {
        return context.getString(resId);
    }
}
