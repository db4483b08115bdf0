/*
 * Promotes the paid version of the app with a toolbar title that may announce a sale, a list of
 * feature lines and a button that opens the paid app's store page. getContentView returns null, so
 * the layout is set here after super.onCreate. A PROMO_PERC extra changes the title. The feature
 * list is a fixed set of four AdvertInfoLine items shown through AdvtListAdapter.
 */
package gaurav.lookup.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import gaurav.lookup.R;
import gaurav.lookup.adapters.AdvtListAdapter;
import gaurav.lookup.models.AdvertInfoLine;

import java.util.Arrays;
import java.util.List;

public class BuyMeV2 extends BaseActivity {

    protected boolean isDark = false;
    protected RecyclerView advtRecyclerView;
    protected RecyclerView.Adapter advtListAdapter;
    protected RecyclerView.LayoutManager layoutManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_me_v2);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getIntent() != null) {
            CharSequence promoPercentage = getIntent().getCharSequenceExtra("PROMO_PERC");
            if (promoPercentage != null) {
                // The extra is inserted as given, so it must carry its own unit; for example,
                // "30%" gives "Sale! Upto 30% off!".
                setTitle("Sale! Upto " + promoPercentage + " off!");
            } else {
                setTitle(R.string.buy_heading);
            }
        } else {
            setTitle(R.string.buy_heading);
        }
        setupRecyclerView();

        FloatingActionButton floatingActionButton = findViewById(R.id.buy_fab);
        floatingActionButton.setOnClickListener(view -> {
            // The suffix is appended with no separator, so a package named "a.b" targets "a.bpro".
            final String appPackageName = getApplicationContext().getPackageName() + "pro";
            try {
                // The market scheme opens the store app; when no activity can handle it, the same
                // id is opened on the store's web page instead.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        });



    }


    @Override
    protected Integer getContentView() {
        return null;
    }

    @Override
    protected void runAfterSetContentView() {

    }

    private void setupRecyclerView() {
        advtRecyclerView = findViewById(R.id.advtRecyclerView);
        layoutManager = new LinearLayoutManager(getApplicationContext());
        advtListAdapter = new AdvtListAdapter(this, getAllInfoLines());
        advtRecyclerView.setAdapter(advtListAdapter);
        advtRecyclerView.setLayoutManager(layoutManager);
        // Nested scrolling is turned off so the list moves with its scrolling parent rather than
        // scrolling on its own.
        advtRecyclerView.setNestedScrollingEnabled(false);
    }

    private List<AdvertInfoLine> getAllInfoLines() {
        AdvertInfoLine line1 = new AdvertInfoLine(this, R.string.advt_no_ads, R.drawable.ic_road_ad);
        AdvertInfoLine line2 = new AdvertInfoLine(this, R.string.advt_dicts, R.drawable.ic_library_books_black_24dp);
        AdvertInfoLine line3 = new AdvertInfoLine(this, R.string.advt_cloud_sync, R.drawable.ic_drive);
        AdvertInfoLine line4 = new AdvertInfoLine(this, R.string.advt_notes, R.drawable.ic_notebook);

        // Arrays.asList returns a fixed-size list in the order written, and that is the order
        // passed to the adapter.
        return Arrays.asList(line1, line2, line3, line4);

    }
}
