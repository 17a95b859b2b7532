/*
 * Base fragment that injects its views with xUtils and then hands off to the subclass's initViews.
 * Injection happens while the view is created or, failing that, once the view exists. It also
 * offers intent-extra helpers, a toast, DialogManager's timed popup, and a trimmed string reader
 * for the hosting activity's intent. The public paging fields start at page 1 with 10 items.
 */
package ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.Serializable;

import org.xutils.x;

import ui.dialog.DialogManager;

public abstract class FrameworkFragment extends Fragment {

    public int pageSize = 10;

    public int pageIndex = 1;

    public int loadState = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Marks injection as done, so onViewCreated does not inject a second time.
        viewInjected = true;
        return x.view().inject(this, inflater, container);
    }

    private boolean viewInjected = false;

    public void putSerializable(Intent intent, String key, Serializable value) {
        // Each helper wraps one value in a fresh Bundle and merges it in with putExtras, so extras
        // under other keys remain and the same key is overwritten.
        Bundle bundle = new Bundle();
        bundle.putSerializable(key, value);
        intent.putExtras(bundle);
    }

    public void putString(Intent intent, String key, String value) {
        Bundle bundle = new Bundle();
        // A null string is stored as empty, so readers get an empty string instead of null.
        bundle.putString(key, value == null ? "" : value);
        intent.putExtras(bundle);
    }

    public void putBoolean(Intent intent, String key, boolean value) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(key, value);
        intent.putExtras(bundle);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injects only when onCreateView did not; initViews always runs afterwards.
        if (!viewInjected) {
            x.view().inject(this, this.getView());
        }
        initViews();
    }

    public abstract void initViews();

    public void showToast(String msg) {
        Toast.makeText(this.getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows DialogManager's timed popup, which closes after one or two seconds depending on
     * message length.
     */
    public void showLoading(String msg) {
        DialogManager.getInstance().show(this.getActivity(), msg);
    }

    public String getStringExtra(String key) {
        // Reads the activity's launch intent, not the fragment's arguments; a missing bundle or
        // key gives an empty string, and a present value is trimmed.
        Bundle mBundle = this.getActivity().getIntent().getExtras();
        String v = "";
        if (mBundle != null && mBundle.containsKey(key)) {
            v = mBundle.getString(key, "").trim();
            if (TextUtils.isEmpty(v) || v == null)
                return "";
        }
        return v;
    }
}
