/*
 * Renders a word's definitions in a RecyclerView, one row per Definition showing its part of
 * speech, its text and its usage examples. ViewHolder is an inner class so it can reach the
 * adapter's context and apply the user's font size once, when a row is created. onBindViewHolder
 * then fills the three views from the definition at that position.
 */
package gaurav.lookup.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gaurav.lookup.R;
import gaurav.lookup.models.Definition;
import gaurav.lookup.util.Utilities;

import java.util.ArrayList;
import java.util.List;

public class DefinitionAdapter extends RecyclerView.Adapter<DefinitionAdapter.ViewHolder> {
    private List<Definition> definitions;
    private Context ctx;

    public DefinitionAdapter(List<Definition> definitions, Context ctx) {
        this.definitions = definitions;
        this.ctx = ctx;
    }

    @Override
    public int getItemCount() {
        return definitions.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        StringBuilder stringBuilderActual = new StringBuilder();

        Definition def = definitions.get(position);

        // A null entry returns before any view is set, so the row keeps whatever a previous bind
        // left in it.
        if (def == null)
        {
            return;
        }

        String type = def.getTYPE();

        if (type != null)
        {
            // Known parts of speech map to short labels; for example, "adjective" shows as "adj.".
            // Any other type is shown as it is, and a null type clears the label.
            switch (type) {
                case "verb":
                    holder.type.setText("verb");
                    break;
                case "noun":
                    holder.type.setText("noun");
                    break;
                case "adjective":
                    holder.type.setText("adj.");
                    break;
                case "adverb":
                    holder.type.setText("adv.");
                    break;
                case "adjective satellite":
                    holder.type.setText("sat.");
                    break;
                default:
                    holder.type.setText(type);
                    break;
            }
        }
        else
        {
            holder.type.setText("");
        }

        holder.defOfWord.setText(def.getDEFINITIONS());

        if (def.getUSAGE() == null)
        {
            holder.ex.setText("");
            return;
        }
        // Examples are stored in one string separated by pipe characters, escaped here because
        // split takes a regex. "run fast|run away" gives two lines, each led by a bullet. split
        // drops trailing empty parts, so "run fast|" gives only one.
        String[] strings = def.getUSAGE().split("\\|");

            for (String string : strings) {
                stringBuilderActual.append("\u2022 ").append(string).append("\n");
            }

            holder.ex.setText(stringBuilderActual.toString());
    }

    @Override
    public DefinitionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.deflistelem, parent, false);

        return new ViewHolder(itemView);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView type;
        public TextView defOfWord;
        public TextView ex;

        public ViewHolder(View itemView) {
            super(itemView);

            type = itemView.findViewById(R.id.type);
            defOfWord = itemView.findViewById(R.id.def);
            ex = itemView.findViewById(R.id.ex);

            ArrayList<TextView> textViews = new ArrayList<>();
            textViews.add(type);
            textViews.add(defOfWord);
            textViews.add(ex);

            // Only these three views get the font size setting, once per holder.
            Utilities.setFontSize(ctx, textViews);
        }
    }
}
