/*
 * Picker that lists breeds from BreedListBusiness, hides those whose codes came in as
 * "LIST_BREED", and returns the tapped one as "ENTITY_BREED" with RESULT_OK. initData reads the
 * exclusions, binds the adapter to the breeds list and starts the load; showBreeds filters the
 * loaded breeds and refills that list in place.
 */
package supplier.number;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import business.supplier.BreedListBusiness;
import business.supplier.callback.ResultCallback;

import com.ralsavan.supplier.app.R;

import java.util.ArrayList;
import java.util.List;

import models.supplier.BreedDetail;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import supplier.adapter.BreedListAdapter;
import supplier.context.BaseActivity;

@ContentView(R.layout.activity_number_type)
public class NumberTypeActivity extends BaseActivity {
    @ViewInject(R.id.listview_breed)
    private ListView breedListView;
    private BreedListAdapter breedAdapter;
    private List<BreedDetail> breeds = new ArrayList<>();
    private BreedListBusiness breedService;
    /**
     * Codes to hide; null or empty when the caller passed none, in which case every loaded breed
     * is shown.
     */
    private List<String> selectedBreeds;

    private void loadBreeds() {
        breedService.getBreedList(new ResultCallback<List<BreedDetail>>() {
            @Override
            public void onSuccess(List<BreedDetail> entry) {
                showBreeds(entry);
            }

            @Override
            public void onFail(String msg) {
                // A load failure shows a dialog and leaves the list empty.
                showDialog(msg);
            }
        });
    }

    /**
     * Filters out codes already chosen. For example, a selection of ["A1"] with loaded breeds A1
     * and B2 shows only B2. The result replaces the adapter's list contents in place.
     */
    private void showBreeds(List<BreedDetail> entry) {
        List<BreedDetail> remaining = new ArrayList<>();
        if (selectedBreeds != null && selectedBreeds.size() > 0) {
            for (BreedDetail b : entry) {
                if (!isSelectedBreed(b.getBreedCode())) {
                    remaining.add(b);
                }
            }
        } else {
            remaining.addAll(entry);
        }
        breeds.clear();
        breeds.addAll(remaining);
        breedAdapter.notifyDataSetChanged();
    }

    /**
     * Linear scan over the exclusions; a breed with an empty code is never treated as selected, so
     * it always stays listed.
     */
    private boolean isSelectedBreed(String code) {
        if (selectedBreeds != null && selectedBreeds.size() > 0) {
            for (String breed : selectedBreeds) {
                if (!TextUtils.isEmpty(code) && code.equals(breed)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void initData() {
        setTitle(getString(R.string.cap_number_type));
        selectedBreeds = getIntent().getStringArrayListExtra("LIST_BREED");
        breedService = new BreedListBusiness(this);
        breedAdapter = new BreedListAdapter(this, breeds);
        breedListView.setAdapter(breedAdapter);
        breedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read back from the list view, and only a non-null item returns a
                // result and closes the picker.
                BreedDetail b = (BreedDetail) breedListView.getItemAtPosition(position);
                if (b != null) {
                    Intent intent = new Intent();
                    putSerializableExtra(intent, "ENTITY_BREED", b);
                    setResult(RESULT_OK, intent);
                    closeSelf();
                }
            }
        });
        loadBreeds();
    }
}
