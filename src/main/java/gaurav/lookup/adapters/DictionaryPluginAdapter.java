/*
 * Shows the dictionary plugins as a reorderable list in which each row can enable or disable its
 * dictionary. Each plugin's enabled state is a boolean preference keyed by its dictID.
 * onBindViewHolder reads it to choose the row's icon and text. The row button's click handler
 * checks the free-version limit, then routes by plugin kind to a handler that ends in toggleDict,
 * which flips that preference and updates the same row. onItemMove, called during a drag, swaps
 * entries in the plugin array in place and records the new order through SettingsProperties.
 */
package gaurav.lookup.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import es.dmoral.toasty.Toasty;

import gaurav.lookup.R;
import gaurav.lookup.constants.DictionaryPluginEnum;
import gaurav.lookup.util.SettingsProperties;
import gaurav.lookup.util.Utilities;

public class DictionaryPluginAdapter extends RecyclerView.Adapter<DictionaryPluginAdapter.ViewHolder>
        implements RecyclerViewAdapterItemHelper {
    private Context context;
    /**
     * Row order. onItemMove swaps its entries, so the caller's array changes too.
     */
    private DictionaryPluginEnum[] dictionaryPlugins;
    private final String TAG = "DictionaryPlugins";
    /**
     * Holds each plugin's enabled flag under its dictID; an unset key reads as disabled.
     */
    private SharedPreferences preferences;
    private byte numOfDictionariesEnabled = 0;

    public DictionaryPluginAdapter(Context context, DictionaryPluginEnum[] dictionaryPlugins)
    {
        this.context = context;
        this.dictionaryPlugins = dictionaryPlugins;
        preferences = SettingsProperties.getPreferences(context);
    }

    @Override
    public boolean onItemMove(int sourcePosition, int dragPosition)
    {
        // Swaps the two entries. With [A, B, C], source 0 and target 1, temp is B and the array
        // becomes [B, A, C]. A longer drag arrives as a series of calls, each with the current and
        // target positions.
        DictionaryPluginEnum temp = dictionaryPlugins[dragPosition];
        dictionaryPlugins[dragPosition] = dictionaryPlugins[sourcePosition];
        dictionaryPlugins[sourcePosition] = temp;

        // Passes the dragged plugin, now at dragPosition, and the one it displaced, now at
        // sourcePosition, so the saved order follows the swap; in the example above these are A
        // and B.
        SettingsProperties.updateDictionaryOrderMap(dictionaryPlugins[dragPosition], temp, context);
        // The move is announced after the array is already swapped, so any rebind reads the new
        // order.
        notifyItemMoved(sourcePosition, dragPosition);

        return true;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recyclerview_item_dictionary_plugin, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        ImageView dictLogo = holder.getDictLogo();
        TextView dictHeading = holder.getDictHeading();
        TextView dictDesc = holder.getDictDesc();
        TextView downloadText = holder.getDownloadText();

        final DictionaryPluginEnum dictPlugin = dictionaryPlugins[position];

        // Dict availability and plugin status
        if (preferences.getBoolean(dictPlugin.getDictID(), false))
        {
            // There are three states. An enabled flag wins. Otherwise, a plugin whose app is not
            // installed offers the Play Store, and any other disabled plugin shows as off. A null
            // package name means no app is needed.
            holder.getDownloadBtn().
                    setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cloud_done_black_24dp));
            downloadText.setText(R.string.plugin_enabled);
        }
        else
        {
            // Check if plugin app is needed to be downloaded first
            if (dictPlugin.getPackageName() != null &&
                    !Utilities.isAppInstalled(dictPlugin.getPackageName(), context))
            {
                holder.getDownloadBtn().
                        setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cloud_download_black_24dp));
                downloadText.setText(R.string.download_from_playstore);
            }
            else
            {
                holder.getDownloadBtn().
                        setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cloud_off_black_24dp));
                downloadText.setText(R.string.plugin_disabled);
            }
        }

        dictHeading.setText(context.getString(dictPlugin.getDictHeading()));
        dictDesc.setText(context.getString(dictPlugin.getDictDesc()));
        dictLogo.setImageDrawable(ContextCompat.getDrawable(context, dictPlugin.getDrawableID()));

        // The handler captures this bind's plugin and holder, and each bind replaces the previous
        // listener, so a recycled row acts on its current plugin.
        holder.getDownloadBtn().setOnClickListener(view -> {
            // If limit crossed, don't let user add any more
            if (SettingsProperties.getCountOfEnabledDictionaries(context) >= context.getResources().
                    getInteger(R.integer.max_free_dicts) && !SettingsProperties.isPaidApp(context))
            {
                // For already enabled one, it should be disable-able
                // Else user cannot have any dictionaries
                if (!preferences.getBoolean(dictPlugin.getDictID(), false))
                {
                    // Reached only when the count is at the limit, the app is not paid and this
                    // plugin is off. Enabling is refused here, while disabling an already enabled
                    // plugin falls through to its handler.
                    Toasty.error(context,
                            "Sorry only 2 dictionaries can be added in free version",
                            Toast.LENGTH_LONG).show();
                    return;
                }
            }

            // Each plugin kind goes to its own handler; an enum value not named in these cases
            // does nothing on click.
            switch (dictPlugin) {
                // Handle livio dictionaries + updates in play store
                case LIVIO_EN:
                case LIVIO_ES:
                case LIVIO_FR:
                case LIVIO_GE:
                case LIVIO_IT:
                case LIVIO_PT:
                case LIVIO_RU:
                    handleLivioDictButton(dictPlugin, holder);
                    break;
                // Web dict buttons
                case WIKIPEDIA:
                case GOOGLE:
                case CAMBRIDGE:
                case VOCABULARY:
                case URBANDICT:
                    handleWebDictButton(dictPlugin, holder);
                    break;
                case WORDNET:
                    handleWordNetDictButton(holder);
                    break;
            }
        });
    }

    @Override
    public int getItemCount() {
        return dictionaryPlugins.length;
    }

    private void handleLivioDictButton(DictionaryPluginEnum dictPlugin, final ViewHolder holder)
    {
        // Installation and enabled state are read at click time, not taken from the bind.
        boolean isLivioDictInstalled = Utilities.isAppInstalled(dictPlugin.getPackageName(), context);
        boolean isEnabled = preferences.getBoolean(dictPlugin.getDictID(), false);

        switch (dictPlugin)
        {
            case LIVIO_EN:
            case LIVIO_ES:
            case LIVIO_FR:
            case LIVIO_GE:
            case LIVIO_IT:
            case LIVIO_PT:
            case LIVIO_RU:
                // Without the app installed, a click only opens its Play Store page and changes no
                // preference; once the app is installed, the click toggles the plugin.
                if (!isLivioDictInstalled)
                {
                    Utilities.openAppInPlayStore(dictPlugin.getPackageName(), context);
                }

                if (isLivioDictInstalled)
                {
                    toggleDict(dictPlugin.getDictID(), isEnabled, holder);
                }

                break;
        }
    }

    private void handleWebDictButton(DictionaryPluginEnum dictPlugin, final ViewHolder holder)
    {
        // Web dictionaries need no install, so a click on one of these five always toggles it.
        boolean isEnabled = preferences.getBoolean(dictPlugin.getDictID(), false);

        switch (dictPlugin)
        {
            case WIKIPEDIA:
            case GOOGLE:
            case CAMBRIDGE:
            case VOCABULARY:
            case URBANDICT:
                toggleDict(dictPlugin.getDictID(), isEnabled, holder);
                break;
        }
    }

    private void handleWordNetDictButton(final ViewHolder holder)
    {
        // Unless Utilities.isPaid is true, WordNet keeps its current state and the click only
        // shows a message.
        if (!Utilities.isPaid(context))
        {
            Toasty.info(context,
                    "Wordnet can't be disabled",
                    Toast.LENGTH_LONG).show();
        }
        else
        {
            String dictId = DictionaryPluginEnum.WORDNET.getDictID();
            boolean isEnabled = preferences.getBoolean(dictId, false);
            toggleDict(dictId, isEnabled, holder);
        }
    }

    /**
     * isEnabled is the state before the click. The icon and text set here match what
     * onBindViewHolder shows for the new state, so the row is correct without a rebind. apply
     * updates the in-memory preferences at once and writes to disk in the background.
     */
    private void toggleDict(String dictId, boolean isEnabled, final ViewHolder holder) {
        if (isEnabled)
        {
            holder.getDownloadBtn()
                    .setImageDrawable(ContextCompat
                            .getDrawable(context, R.drawable.ic_cloud_off_black_24dp));
            preferences.edit().putBoolean(dictId, false).apply();
            holder.getDownloadText().setText(R.string.plugin_disabled);
        }
        else
        {
            holder.getDownloadBtn().setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cloud_done_black_24dp));
            preferences.edit().putBoolean(dictId, true).apply();
            holder.getDownloadText().setText(R.string.plugin_enabled);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        protected ImageView dictLogo;
        protected TextView dictHeading;
        protected TextView dictDesc;
        protected TextView downloadText;
        protected ImageButton downloadBtn;

        /**
         * Views are found once per holder, and the getters hand these cached views to each bind.
         */
        public ViewHolder(View view) {
            super(view);

            dictLogo = view.findViewById(R.id.dict_logo);
            dictHeading = view.findViewById(R.id.dict_heading);
            dictDesc = view.findViewById(R.id.dict_desc);
            downloadText = view.findViewById(R.id.download_dict_message);
            downloadBtn = view.findViewById(R.id.download_dict_btn);
        }

        public ImageView getDictLogo() {
            return dictLogo;
        }

        public TextView getDictHeading() {
            return dictHeading;
        }

        public TextView getDictDesc() {
            return dictDesc;
        }

        public ImageButton getDownloadBtn() {
            return downloadBtn;
        }

        public TextView getDownloadText() {
            return downloadText;
        }
    }
}
