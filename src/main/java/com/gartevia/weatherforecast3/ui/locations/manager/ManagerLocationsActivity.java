/*
 * Keeps a hand-built list of address rows that showAddresses clears and inflates again from the
 * repository whenever the stored addresses change. The add dialog searches famous cities as the
 * user types and keeps two parallel lists that its adapter reads. Picking a result saves a new
 * Address built from that city. Both adding and deleting go through onAddressesChanged, which sets
 * the plain result and then rebuilds the rows.
 */
package com.gartevia.weatherforecast3.ui.locations.manager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.gartevia.weatherforecast3.ui.dialog.ItemAddressAdapter;
import com.obralix.weathersdk.WeatherSdk;
import com.obralix.weathersdk.models.Address;
import com.obralix.weathersdk.models.FamousCity;
import com.obralix.weathersdk.repository.WeatherRepository;
import com.weather.forecast.app.protest.freeradar.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the stored addresses, the current one first. Adds a famous city picked from a search and
 * fetches its forecast, deletes addresses, and hands a tapped address back to the drawer with
 * ADDRESS_ID and ON_CLICK_ADDRESS. After any change the result without ON_CLICK_ADDRESS asks for a
 * refresh.
 */
public class ManagerLocationsActivity extends AppCompatActivity {

    /**
     * The repository is taken once from the SDK singleton and backs every read and write on this
     * screen.
     */
    private final WeatherRepository repository = WeatherSdk.getInstance().getRepository();
    /**
     * results and resultNames stay in step: the name at a position belongs to the city at the same
     * position. That is how a picked row maps back to its city in addCity.
     */
    private final List<FamousCity> results = new ArrayList<>();
    private final List<String> resultNames = new ArrayList<>();
    private LinearLayout llAddresses;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_locations);
        llAddresses = findViewById(R.id.ll_addresses);
        findViewById(R.id.tv_add_location).setOnClickListener(v -> showSearchDialog());
        showAddresses();
    }

    private void showAddresses() {
        // Rows are rebuilt from scratch, so an added or deleted address appears without tracking
        // single rows.
        llAddresses.removeAllViews();
        for (Address address : repository.getActiveAddresses()) {
            View row = getLayoutInflater().inflate(R.layout.item_location, llAddresses, false);
            TextView tvName = row.findViewById(R.id.tv_address_name);
            // An address with an empty name is shown under the current-location label.
            tvName.setText(TextUtils.isEmpty(address.getAddressName())
                    ? getString(R.string.lbl_current_location) : address.getAddressName());
            row.setOnClickListener(v -> {
                setResult(RESULT_OK, new Intent().putExtra("ADDRESS_ID", (long) address.getId())
                        .putExtra("ON_CLICK_ADDRESS", true));
                finish();
            });
            View delete = row.findViewById(R.id.tv_delete);
            // The current address gets no delete button, so it can't be removed from this screen.
            delete.setVisibility(address.getIsCurrentAddress() ? View.GONE : View.VISIBLE);
            delete.setOnClickListener(v -> {
                repository.deleteAddress(address);
                onAddressesChanged();
            });
            llAddresses.addView(row);
        }
    }

    private void showSearchDialog() {
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title(R.string.lbl_add_location)
                .customView(R.layout.dialog_search_location, false)
                .build();
        View view = dialog.getCustomView();
        RecyclerView rvResults = view.findViewById(R.id.rv_search_results);
        rvResults.setLayoutManager(new LinearLayoutManager(this));
        rvResults.setAdapter(new ItemAddressAdapter(this, resultNames, dialog,
                (d, itemView, position, text) -> addCity(results.get(position))));
        // Opens the dialog with empty lists, clearing any results left over from an earlier
        // search.
        search("");
        EditText etSearch = view.findViewById(R.id.et_search);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Input made only of whitespace trims to an empty key and so clears the results.
                search(s.toString().trim());
                // The lists are refilled in place, then the adapter is told to redraw.
                rvResults.getAdapter().notifyDataSetChanged();
            }
        });
        dialog.show();
    }

    /**
     * An empty key finds nothing (the repository would match every city).
     */
    private void search(String key) {
        results.clear();
        resultNames.clear();
        if (!key.isEmpty()) {
            results.addAll(repository.searchFamousCities(key));
        }
        for (FamousCity city : results) {
            resultNames.add(city.getAddress_name());
        }
    }

    private void addCity(FamousCity city) {
        // Duplicates are found by address name: picking a city that is already stored only shows a
        // toast and changes nothing.
        if (repository.getAddressByName(city.getAddress_name()) != null) {
            Toast.makeText(this, getString(R.string.msg_location_exists, city.getAddress_name()),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        Address address = new Address();
        address.setAddressName(city.getAddress_name());
        address.setCountry(city.getCountry());
        address.setLatitude(city.getLatitude());
        address.setLongitude(city.getLongitude());
        // Only the name, country and coordinates are set; every other field of the Address keeps
        // its default.
        repository.saveAddress(address);
        onAddressesChanged();
    }

    private void onAddressesChanged() {
        // A later tap on a row replaces this result with one that names the tapped address.
        setResult(RESULT_OK, new Intent());
        showAddresses();
    }
}
