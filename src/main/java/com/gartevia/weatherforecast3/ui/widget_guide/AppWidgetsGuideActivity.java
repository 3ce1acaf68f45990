/*
 * Builds a two-row list from a fixed array of title strings, and a tap on a row adds the matching
 * fragment over the whole window through showScreen, recording it on the back stack. The toolbar's
 * navigation button and the system back key both go through onBackPressed, so either one removes
 * that fragment before leaving the activity. A banner ad goes into its own container once the list
 * is set up.
 */
package com.gartevia.weatherforecast3.ui.widget_guide;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gartevia.weatherforecast3.utils.ads.AdLoader;
import com.google.android.gms.ads.AdListener;
import com.weather.forecast.app.protest.freeradar.R;

/**
 * Lists the widgets guide and the widget opacity screen; a picked one is shown over the list and
 * back returns to it.
 */
public class AppWidgetsGuideActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_app_widgets)
    RecyclerView rvAppWidgets;
    @BindView(R.id.fr_ads_container)
    FrameLayout frAdsContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_widgets_guide);
        // Binding must come after setContentView, since the annotated fields are looked up in the
        // inflated layout; the toolbar is used on the next line.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // Row order matters: the click handler below maps position 0 to the widgets guide and any
        // other position to the opacity screen.
        final int[] titles = {R.string.lbl_widgets_guide, R.string.lbl_widget_opacity};
        rvAppWidgets.setLayoutManager(new LinearLayoutManager(this));
        rvAppWidgets.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // ViewHolder is abstract, so an empty anonymous subclass wraps the platform's
                // single-TextView row, which onBindViewHolder casts back to TextView.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_list_item_1, parent, false)) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(titles[position]);
                // The position is read at click time rather than taken from the bind, so a holder
                // reused for another row opens the right screen.
                holder.itemView.setOnClickListener(v -> showScreen(holder.getAdapterPosition() == 0
                        ? AppWidgetsGuideFragment.newInstance() : ChangeOpacityFragment.newInstance()));
            }

            @Override
            public int getItemCount() {
                return titles.length;
            }
        });
        frAdsContainer.addView(AdLoader.loadBannerAd(this, new AdListener() { }));
    }

    private void showScreen(Fragment fragment) {
        // Adding rather than replacing leaves the list underneath; with the back stack entry, back
        // removes the fragment and shows the list again.
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment)
                .addToBackStack(null).commit();
    }
}
