/*
 * Binds a list of Definition objects to deflistelem rows, one per row, showing a short
 * part-of-speech label, the definition text and the usage examples as bullets. The constructor
 * stores the context and the dark-mode flag in static fields. The static ViewHolder reads them to
 * tint text and set font sizes when each row is created, so every adapter instance shares the
 * values of the most recently constructed one.
 */
package gaurav.lookup.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gaurav.lookup.R;
import gaurav.lookup.models.Definition;
import gaurav.lookup.util.SettingsProperties;
import gaurav.lookup.util.Utilities;

import java.util.ArrayList;
import java.util.List;

public class DefAdapter extends RecyclerView.Adapter<DefAdapter.ViewHolder> {

    /**
     * Backing list, held by reference and not copied; its size decides the row count.
     */
    List<Definition> definitions;
    /**
     * Static so that the static ViewHolder, which has no outer adapter instance, can reach
     * resources and the font settings.
     */
    static Context ctx;
    String className;
    SettingsProperties settingsProperties;
    private String type;
    static SharedPreferences sharedPreferences;
    /**
     * Read once in the constructor; a later change to the preference reaches only rows created
     * after another adapter is constructed.
     */
    static boolean isDark;

    public DefAdapter(List<Definition> longDefinitions, Context ctx, String className) {
        definitions = longDefinitions;
        DefAdapter.ctx = ctx;
        this.className = className;
        sharedPreferences = SettingsProperties.getPreferences(ctx);
        isDark = sharedPreferences.getBoolean("isDark",false);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView type;
        public TextView defOfWord;
        public TextView ex;

        public ViewHolder(View v) {
            super(v);
            type = v.findViewById(R.id.type);
            defOfWord = v.findViewById(R.id.def);
            ex = v.findViewById(R.id.ex);

            // In dark mode only the type and definition are tinted gray; the example text keeps
            // its layout color.
            if(isDark){
                int color = ctx.getResources().getColor(R.color.darker_gray);
                type.setTextColor(color);
                defOfWord.setTextColor(color);
            }

            ArrayList<TextView> txtViewsToSetFontSize = new ArrayList<>();

            txtViewsToSetFontSize.add(type);
            txtViewsToSetFontSize.add(defOfWord);
            txtViewsToSetFontSize.add(ex);
            Utilities.setFontSize(ctx, txtViewsToSetFontSize);
        }
    }


    @Override
    public int getItemCount() {
        return definitions.size();
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Definition currentDef = definitions.get(position);

        String type = currentDef.getTYPE();

        // Full part-of-speech names become short labels, and any other value is shown as it
        // stands. A null type clears the label so a recycled row shows no stale text.
        if (type != null) {
            switch (type) {
                case "adjective":
                    holder.type.setText("adj.");
                    break;
                case "adjective satellite":
                    holder.type.setText("sat.");
                    break;
                case "adverb":
                    holder.type.setText("adv.");
                    break;
                case "noun":
                    holder.type.setText("noun");
                    break;
                case "verb":
                    holder.type.setText("verb");
                    break;
                default:
                    holder.type.setText(type);
                    break;
            }
        } else {

            holder.type.setText("");
        }

        holder.defOfWord.setText(currentDef.getDEFINITIONS());
        if (currentDef.getUSAGE() != null) {
            // The usage field joins several examples with '|', which is escaped because split
            // takes a regex. For example "run fast|run away" becomes "• run fast\n• run away\n",
            // one bullet line each, with a trailing newline.
            String[] temp = currentDef.getUSAGE().split("\\|");
            String tempDef = "";
            for (String str : temp) {
                tempDef = tempDef + "• " + str + "\n";

            }
            holder.ex.setText(tempDef);
        }
        else holder.ex.setText("");
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.deflistelem, parent, false);

        return new ViewHolder(v);
    }
}
