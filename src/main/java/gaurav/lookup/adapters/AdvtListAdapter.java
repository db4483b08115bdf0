/*
 * Displays a list of AdvertInfoLine items in a RecyclerView, each row an icon and a line of text.
 * The list and context are kept from construction. onCreateViewHolder inflates a row and caches
 * its two views in ViewHolder, and onBindViewHolder fills them from the item at that position.
 */
package gaurav.lookup.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import gaurav.lookup.R;
import gaurav.lookup.models.AdvertInfoLine;
import gaurav.lookup.util.SettingsProperties;

import java.util.List;

public class AdvtListAdapter extends RecyclerView.Adapter<AdvtListAdapter.ViewHolder> {
    private Context context;
    private List<AdvertInfoLine> advertInfoLines;
    private final String TAG = "AdvtListAdapter";
    private SharedPreferences preferences;

    public AdvtListAdapter(Context context, List<AdvertInfoLine> advertInfoLines)
    {
        this.context = context;
        this.advertInfoLines = advertInfoLines;
        preferences = SettingsProperties.getPreferences(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recyclerview_item_advt, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ImageView advertLogo = holder.advertLogo;
        TextView advertInfo = holder.advertInfo;

        // The list is read live on each bind and by getItemCount, so after it changes this adapter
        // must be notified before the rows show the change.
        AdvertInfoLine advertInfoLine = advertInfoLines.get(position);

        // getDrawableID must be a drawable resource id; ContextCompat.getDrawable resolves it
        // against the adapter's context.
        advertLogo.setImageDrawable(ContextCompat.getDrawable(context, advertInfoLine.getDrawableID()));
        advertInfo.setText(advertInfoLine.getInfo());
    }



    @Override
    public int getItemCount() {
        return advertInfoLines.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        protected ImageView advertLogo;
        protected TextView advertInfo;

        public ViewHolder(View view)
        {
            super(view);
            // The views are looked up once per holder, so each bind reuses them without another
            // findViewById.
            advertLogo = view.findViewById(R.id.advt_logo);
            advertInfo = view.findViewById(R.id.advt_info);
        }
    }
}
