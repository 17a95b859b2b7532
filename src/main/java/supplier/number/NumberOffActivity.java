/*
 * Lets the user enter quantities per breed for one route stop (RouteStop) and submit them within
 * that stop's daily counting window. initData reads the stop and the add/modify mode, then fills
 * breeds from the server in modify mode or from a per-user local breed cache in add mode. Rows are
 * edited through the SupView callbacks. Breed choice goes out to NumberTypeActivity and comes back
 * through onActivityResult, using pendingIndex to find the row. After each change, refreshList,
 * updateTotal and bindViews recompute editability, the total and the button states from
 * cotLimit.valid() and isWithinStopWindow. submitCounts saves locally and remotely, then switches
 * to modify mode.
 */
package supplier.number;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import business.supplier.SupplierCotBusiness;
import business.supplier.callback.ResultCallback;

import com.ralsavan.supplier.app.R;

import dcr.widgets.NeverScrollListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import models.supplier.Breed;
import models.supplier.BreedCache;
import models.supplier.BreedDetail;
import models.supplier.CotEntry;
import models.supplier.RouteStop;
import models.supplier.UserHolder;
import models.supplier.db.SupplierDao;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.CustomTitleView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import supplier.adapter.SupCountListAdapter;
import supplier.context.BaseActivity;
import supplier.widgets.SupView;
import ui.dialog.AlertDialog;
import ui.dialog.ConfirmDialog;

@ContentView(R.layout.activity_numberoff)
@CustomTitleView(R.layout.layout_captionview_ex_iv1)
public class NumberOffActivity extends BaseActivity implements SupView.SupViewListener {

    /**
     * Stop being counted; it is required, since initData closes the screen without it. When its
     * valid() returns true, the list is locked against edits and additions.
     */
    private RouteStop cotLimit;
    @ViewInject(R.id.btn_addsup)
    private TextView addButton;
    @ViewInject(R.id.listview_sup)
    private NeverScrollListView supListView;
    @ViewInject(R.id.tv_count)
    private TextView countText;
    @ViewInject(R.id.btn_submit)
    private TextView submitButton;
    @ViewInject(R.id.tv_placename)
    private TextView placeNameText;
    @ViewInject(R.id.tv_date)
    private TextView dateText;
    @ViewInject(R.id.tv_time_limit)
    private TextView timeLimitText;

    private SupCountListAdapter supAdapter;
    /**
     * Rows shown by the adapter; SupCountListAdapter holds this same list object, so it is always
     * cleared and refilled rather than reassigned.
     */
    private List<CotEntry> breeds = new ArrayList<>();
    private SupplierCotBusiness cotService;
    /**
     * Index of the row waiting for a breed from NumberTypeActivity; -1 means no row is waiting.
     */
    private int pendingIndex = -1;
    /**
     * Request code shared by the add and change-breed picker launches and checked in
     * onActivityResult.
     */
    private final int requestCode = 274;
    /**
     * true means a fresh entry with the submit caption; false means existing quantities loaded for
     * modification. It is set to false after a successful save.
     */
    private boolean addMode = true;
    /**
     * Set after any successful save so closeSelf reports RESULT_OK to the caller.
     */
    private boolean submitted;

    /**
     * In add mode the submit button starts disabled and is enabled later by updateTotal. In modify
     * mode both buttons are enabled only when the stop is not valid() and the current time is
     * inside the window.
     */
    private void bindViews() {
        if (addMode) {
            submitButton.setText(getString(R.string.number_submit));
            submitButton.setEnabled(false);
            submitButton.setBackgroundResource(ui.framework.R.drawable.button_selector_blue);
            addButton.setEnabled(true);
        } else {
            submitButton.setText(getString(R.string.number_modify));
            submitButton.setBackgroundResource(ui.framework.R.drawable.button_selector_delete);
            if (cotLimit == null) {
                return;
            }
            submitButton.setEnabled(cotLimit.valid() ? false : isWithinStopWindow());
            addButton.setEnabled(cotLimit.valid() ? false : isWithinStopWindow());
        }
    }

    /**
     * The list is emptied and redrawn before the request so old rows do not stay visible; a
     * failure leaves it empty and shows a toast.
     */
    private void loadCots() {
        breeds.clear();
        refreshList();
        cotService.getCotList(new ResultCallback<List<CotEntry>>() {
            @Override
            public void onSuccess(List<CotEntry> entry) {
                breeds.clear();
                breeds.addAll(entry);
                refreshList();
            }

            @Override
            public void onFail(String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * Steps run in this order: drop rows without a breed, stop if none remain, refuse outside the
     * time window, stamp each row with the stop's date, cache the breed list for this user, then
     * save to the server. The cache is written before the server answers, so it is kept even when
     * saving fails.
     */
    private void submitCounts() {
        removeEmptyBreeds();
        if (!validateBreeds()) {
            return;
        }
        // isWithinStopWindow returns false only when cotLimit is set, so reading its times for the
        // message is covered.
        if (!isWithinStopWindow()) {
            String tip = "<font color=\"#ff9900\">"
                    + cotLimit.getStopCountBTime() + "~"
                    + cotLimit.getStopCountETime() + "</font>";
            new AlertDialog(this, new AlertDialog.OnPositiveListener() {
                @Override
                public void onPositive() {
                }
            }).setTitle(getString(R.string.alert_number_cap))
                    .setContent(getString(R.string.alert_number_submit_outintime, tip))
                    .show();
            return;
        }

        applyDateString();

        // Only code and name are cached, not quantities, so the next add-mode session starts each
        // cached breed at 0.
        List<BreedCache> caches = new ArrayList<>();
        for (CotEntry entry : breeds) {
            BreedCache t = new BreedCache();
            t.setBreedCode(entry.getBreed().getBreedCode());
            t.setBreedNameC(entry.getBreed().getBreedNameC());
            caches.add(t);
        }
        if (UserHolder.getUser() != null) {
            SupplierDao.getInstance().replaceBreeds(caches, UserHolder.getUser().getId());
        }

        // On success the screen switches to modify mode and reloads the saved rows from the
        // server. On failure, retry calls submitCounts again with the same rows, and cancel closes
        // the screen.
        cotService.saveCots(breeds, new ResultCallback<String>() {
            @Override
            public void onSuccess(String entry) {
                submitted = true;
                showDialog(entry);
                addMode = false;
                bindViews();
                loadCots();
            }

            @Override
            public void onFail(String msg) {
                new ConfirmDialog(NumberOffActivity.this, new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onNegative() {
                        closeSelf();
                    }

                    @Override
                    public void onPositive() {
                        submitCounts();
                    }
                }).setTitle(getString(R.string.rep_error_caption))
                        .setContent(getString(R.string.rep_error_content, msg))
                        .setPositiveText(getString(R.string.rep_error_retry))
                        .setNegativeText(getString(R.string.rep_error_cancle)).show();
            }
        });
    }

    /**
     * Every row is sent with the stop's date string; without a stop, the rows keep the date they
     * already had.
     */
    private void applyDateString() {
        if (cotLimit != null) {
            for (CotEntry e : breeds) {
                e.setDateString(cotLimit.getDataString());
            }
        }
    }

    /**
     * Rejects an empty list or any row with an empty breed code. Since submitCounts calls
     * removeEmptyBreeds first, only the empty-list case can fail there.
     */
    private boolean validateBreeds() {
        if (breeds.size() <= 0) {
            return false;
        } else {
            for (CotEntry entry : breeds) {
                if (TextUtils.isEmpty(entry.getBreed().getBreedCode())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Called after every list change. Rows are editable unless the stop is valid() (and always
     * editable with no stop), the adapter's filter flag follows the time window, and the total and
     * submit state are recomputed.
     */
    private void refreshList() {
        removeEmptyBreeds();
        boolean limitedEditable = cotLimit != null ? !cotLimit.valid() : true;
        supAdapter.setEditable(limitedEditable);
        boolean filterEnabled = isWithinStopWindow();
        supAdapter.setFilterEnabled(filterEnabled);
        supAdapter.notifyDataSetChanged();
        updateTotal();
    }

    /**
     * Keeps only rows with a non-empty breed code, in their original order, refilling the same
     * list object; despite its name, removed holds the rows that stay.
     */
    private void removeEmptyBreeds() {
        List<CotEntry> removed = new ArrayList<>();
        for (CotEntry entry : breeds) {
            if (!TextUtils.isEmpty(entry.getBreed().getBreedCode())) {
                removed.add(entry);
            }
        }
        breeds.clear();
        breeds.addAll(removed);
    }

    /**
     * Sums the row quantities; for example, rows of 2, 0 and 5 show 7. With a stop present, submit
     * is enabled only when the stop is not valid() and the clock is inside the window.
     */
    private void updateTotal() {
        int total = 0;
        for (CotEntry entry : breeds) {
            total += entry.getCotQuantity();
        }
        if (cotLimit != null) {
            submitButton.setEnabled(total >= 0 && !cotLimit.valid() && isWithinStopWindow());
        }

        String tip = "<font color=\"#ff9900\">"
                + total + "</font>";
        countText.setText(Html.fromHtml(getString(R.string.sup_breed_count, tip)));
    }

    /**
     * Compares the current minute of the day with the window from parseMinutes; the start is
     * inclusive and the end exclusive. For example, "08:00:00"~"10:00:00" is 480~600: at 09:15
     * (555) the result is true, at 10:00 hEnd is 0 so false, and at 07:59 the start minus now is 1
     * so false. With no stop it always returns true.
     */
    private boolean isWithinStopWindow() {
        if (cotLimit != null) {
            int h = Calendar.getInstance().getTime().getHours();
            int m = Calendar.getInstance().getTime().getMinutes();
            int hStart = parseMinutes(cotLimit.getStopCountBTime());
            int hNow = h * 60 + m;
            int hEnd = parseMinutes(cotLimit.getStopCountETime()) - hNow;
            if (hStart - hNow > 0 || hEnd <= 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * A valid() stop refuses new rows with a notice. Otherwise a row with quantity 0 is appended
     * first, so pendingIndex points at it, and the picker receives every current breed code so it
     * can hide breeds already used.
     */
    @Event(value = {R.id.btn_addsup})
    private void add(View v) {
        if (cotLimit != null && cotLimit.valid()) {
            new AlertDialog(this, new AlertDialog.OnPositiveListener() {
                @Override
                public void onPositive() {
                }
            }).setTitle(getString(R.string.number_addtip_cap))
                    .setContent(getString(R.string.number_addtip_content)).show();
            return;
        }
        CotEntry entry = new CotEntry();
        entry.setCotQuantity(0);
        breeds.add(entry);

        List<String> list = new ArrayList<>();
        for (CotEntry i : breeds) {
            list.add(i.getBreed().getBreedCode());
        }

        pendingIndex = breeds.size() - 1;
        Intent intent = new Intent(this, NumberTypeActivity.class);
        intent.putStringArrayListExtra("LIST_BREED", (ArrayList<String>) list);
        startActivityForResult(intent, requestCode);
    }

    // Converts "HH:mm:ss" to minutes of the day; the seconds part is only validated
    private int parseMinutes(String time) {
        // For example, "08:30:00" gives 8*60+30 = 510. Missing colons or non-numeric parts make
        // substring or parseInt throw, which is logged and returns 0. A bad start therefore reads
        // as midnight, and a bad end makes the window closed.
        int hours = 0, minutes = 0, seconds = 0;
        try {
            int firstColon = time.indexOf(":");
            int secondColon = time.indexOf(":", firstColon + 1);
            String hourText = time.substring(0, firstColon);
            String minuteText = time.substring(firstColon + 1, secondColon);
            String secondText = time.substring(secondColon + 1);
            hours = Integer.parseInt(hourText);
            minutes = Integer.parseInt(minuteText);
            seconds = Integer.parseInt(secondText);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return hours * 60 + minutes;
    }

    /**
     * Always asks for confirmation first, showing the window; only the positive button runs
     * submitCounts.
     */
    @Event(value = {R.id.btn_submit})
    private void submit(View v) {
        String tip = "<font color=\"#ff9900\">"
                + cotLimit.getStopCountBTime() + "~"
                + cotLimit.getStopCountETime() + "</font>";
        new AlertDialog(this, new AlertDialog.OnPositiveListener() {
            @Override
            public void onPositive() {
                submitCounts();
            }
        }).setTitle(getString(R.string.alert_number_cap))
                .setContent(getString(R.string.alert_number_submit, tip))
                .show();
    }

    /**
     * The mode key defaults to add, and a missing stop closes the screen before the service or
     * adapter is created. refreshList runs before bindViews, so the adapter already exists when
     * the buttons are set.
     */
    @Override
    public void initData() {
        setTitle(getString(R.string.cap_number));
        setRightImage(R.mipmap.icon_help);
        addMode = getBooleanParam("MODEL_ADD", true);
        cotLimit = (RouteStop) getSerializableParam("ENTITY_COTLIMIT");
        if (cotLimit == null) {
            closeSelf();
            return;
        }
        cotService = new SupplierCotBusiness(this);
        placeNameText.setText(cotLimit.getStopName());
        dateText.setText(getString(R.string.number_date, cotLimit.getDataString()));
        timeLimitText.setText(getString(R.string.number_time_limit,
                cotLimit.getStopCountBTime(), cotLimit.getStopCountETime()));
        supAdapter = new SupCountListAdapter(this, breeds, this);
        supListView.setAdapter(supAdapter);
        refreshList();
        bindViews();

        if (!addMode) {
            loadCots();
        } else {
            // Add mode pre-fills rows from the breeds cached by the last submitCounts for this
            // user, each at quantity 0; with no user, the list stays empty.
            if (UserHolder.getUser() != null) {
                List<BreedCache> caches = SupplierDao.getInstance().loadBreeds(UserHolder.getUser().getId());
                breeds.clear();
                for (BreedCache t : caches) {
                    CotEntry e = new CotEntry();
                    e.setCotQuantity(0);
                    Breed b = new Breed();
                    b.setBreedCode(t.getBreedCode());
                    b.setBreedNameC(t.getBreedNameC());
                    e.setBreed(b);
                    breeds.add(e);
                }
                refreshList();
            }
        }
    }

    /**
     * The result is applied only when a row is pending. The chosen breed's code and name are
     * written into that row's Breed, then pendingIndex is cleared so a later result cannot
     * overwrite the row. Exceptions, such as a null data intent, are logged and ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == this.requestCode) {
            try {
                BreedDetail b = (BreedDetail) data.getSerializableExtra("ENTITY_BREED");
                if (b != null && pendingIndex >= 0) {
                    breeds.get(pendingIndex).getBreed().setBreedCode(b.getBreedCode());
                    breeds.get(pendingIndex).getBreed().setBreedNameC(b.getBreedNameC());
                    refreshList();
                    pendingIndex = -1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletion is allowed only while the stop is not valid() and the time is inside the window.
     * Rows with a positive cotId get only a notice. Other rows are removed by position after
     * confirmation.
     */
    @Override
    public void onDelete(SupView v, final int position, CotEntry entry) {
        if (cotLimit != null && !cotLimit.valid() && isWithinStopWindow()) {
            if (entry.getCotId() > 0) {
                new AlertDialog(this, new AlertDialog.OnPositiveListener() {
                    @Override
                    public void onPositive() {
                    }
                }).setTitle(getString(R.string.del_tip_cap))
                        .setContent(getString(R.string.del_tip_content)).show();
            } else {
                String name = entry.getBreed().getBreedNameC();
                name = TextUtils.isEmpty(name) ? "" : name;
                new ConfirmDialog(this,
                        new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onNegative() {
                            }

                            @Override
                            public void onPositive() {
                                breeds.remove(position);
                                refreshList();
                            }
                        }).setTitle(getString(R.string.sup_delete_cap))
                        .setContent(getString(R.string.sup_delete_content, name))
                        .setPositiveText(getString(R.string.delete))
                        .show();
            }
        }
    }

    @Override
    public void onNumberChanged(SupView v, int position, CotEntry entry, boolean added) {
        try {
            breeds.get(position).setCotQuantity(entry.getCotQuantity());
            updateTotal();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSelectType(SupView v, int position, CotEntry entry) {
        if (cotLimit != null && !cotLimit.valid() && isWithinStopWindow()) {
            List<String> list = new ArrayList<>();
            for (CotEntry i : breeds) {
                list.add(i.getBreed().getBreedCode());
            }
            pendingIndex = position;
            Intent intent = new Intent(this, NumberTypeActivity.class);
            intent.putStringArrayListExtra("LIST_BREED", (ArrayList<String>) list);
            startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected void onRightIconClick() {
        startActivity(NumberHelperActivity.class);
    }

    /**
     * Sets RESULT_OK with an empty intent only after a successful save, so the caller can tell
     * whether anything was submitted.
     */
    @Override
    public void closeSelf() {
        if(submitted){
            setResult(RESULT_OK, new Intent());
        }
        super.closeSelf();
    }
}
