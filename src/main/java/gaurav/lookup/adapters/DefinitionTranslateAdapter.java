/*
 * A RecyclerView adapter that shows a list of Definition rows, each with a short part-of-speech
 * label, the definition text and bulleted usage examples taken from a "|"-separated string. When
 * toTranslate is set, binding a row starts background tasks that translate the definition and the
 * examples from English to Hindi and write the results back on the UI thread. A result is only
 * shown if the holder still holds that position. onCreateViewHolder picks a dark row layout from a
 * stored preference, but only when className is "PopupWord".
 */
package gaurav.lookup.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gaurav.lookup.R;
import gaurav.lookup.com.rmtheis.yandtran.language.Language;
import gaurav.lookup.com.rmtheis.yandtran.translate.Translate;
import gaurav.lookup.models.Definition;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.apache.commons.lang3.StringUtils;

public class DefinitionTranslateAdapter extends RecyclerView.Adapter<DefinitionTranslateAdapter.ViewHolder> {
    /**
     * Read by getItemCount and onBindViewHolder, so it is indexed by adapter position.
     */
    List<Definition>definitions;
    Context ctx;
    /**
     * Compared with "PopupWord" in onCreateViewHolder, where calling equals on a null value would
     * throw.
     */
    String className;
    boolean toTranslate=false;
    /**
     * Looks up the three TextViews once per inflated row, so both row layouts need views with the
     * ids type, def and ex.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView type,defOfWord,ex;
        public ViewHolder(View v) {
            super(v);
            type=v.findViewById(R.id.type);
            defOfWord=v.findViewById(R.id.def);
            ex=v.findViewById(R.id.ex);
        }
    }
    public DefinitionTranslateAdapter(List<Definition> definitions,Context ctx,String className,Boolean toTranslate) {
        this.definitions=definitions;
        this.ctx=ctx;
        this.className=className;
        // A null Boolean passed here throws NullPointerException when it is unboxed into the
        // primitive field.
        this.toTranslate=toTranslate;
    }

    String tag="DefinitionTranslateAdapter";
    @Override
    public int getItemCount() {
        return definitions.size();
    }
    /**
     * Translates inpList in the background and hands the translations to onTranslated on the UI
     * thread.
     */
    private class AsyncTaskForTranslate extends AsyncTask<ArrayList<String>,String,ArrayList<String>> {
        ProgressDialog progressDialog;
        ArrayList<String> inpList;
        Consumer<ArrayList<String>> onTranslated;
        public AsyncTaskForTranslate(ArrayList<String> in, Consumer<ArrayList<String>> onTranslated) {
            this.inpList = in;
            this.onTranslated = onTranslated;
        }
        @Override
        protected void onPreExecute() {
        }
        @Override
        protected ArrayList<String> doInBackground(final ArrayList<String>... args) {
            Log.d(tag,"in doInBG");
            final ArrayList<String> res=new ArrayList<>();
            // Translation runs on its own thread; each task collects its results into its own list, res
            Thread thread=new Thread() {
                @Override
                public void run() {
                    for(String s:inpList) {
                        // A string whose translation throws is skipped, so res can be shorter than
                        // inpList. For example, three examples with the middle one failing yield
                        // two translations.
                        try {
                            Log.d(tag, s);
                            Translate.setKey("YOUR_YANDEX_API_KEY");
                            // The key is set before each call, and every string goes from ENGLISH
                            // to HINDI.
                            String translatedText = Translate.execute(s, Language.ENGLISH, Language.HINDI);
                            Log.d(tag, translatedText);
                            res.add(translatedText);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
            thread.start();
            try {
                // Waiting here keeps the task from completing until every string has been tried,
                // so onTranslated gets the filled list.
                thread.join();
            }catch (Exception e) {
                e.printStackTrace();
            }
            // The list the thread filled.
            return res;
        }
        @Override
        protected void onPostExecute(ArrayList<String> result) {
            // AsyncTask runs this on the UI thread, so the callback may update views directly.
            onTranslated.accept(result);
        }
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Definition definition=definitions.get(position);
        // A null type is switched on as "" and leaves the label empty.
        switch (StringUtils.defaultString(definition.getTYPE())) {
            // Known types map to fixed labels, for example "adjective" becomes "adj.", and any
            // other value is shown unchanged.
            case "noun":
                holder.type.setText("noun");
                break;
            case "verb":
                holder.type.setText("verb");
                break;
            case "adjective":
                holder.type.setText("adj.");
                break;
            case "adjective satellite":
                holder.type.setText("sat.");
                break;
            case "adverb":
                holder.type.setText("adv.");
                break;
            default:
                holder.type.setText(definition.getTYPE());
        }
        if(toTranslate) {
            try {
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add(definition.getDEFINITIONS());
                // The row shows its own text until the translations come, and keeps it if one
                // fails; a translation is shown only if the row still holds this position.
                holder.defOfWord.setText(definition.getDEFINITIONS());
                // Clears an example left over from a recycled row before the translation arrives.
                holder.ex.setText("");
                // The definition is translated in its own task, separate from the examples.
                new AsyncTaskForTranslate(arrayList, translated -> {
                    if (!translated.isEmpty() && holder.getBindingAdapterPosition() == position)
                        holder.defOfWord.setText(translated.get(0));
                }).execute(new ArrayList[0]);
                if (definition.getUSAGE() == null)
                    holder.ex.setText("");
                else {
                    // The pipe is escaped because split takes a regex, so "a|b" gives ["a","b"].
                    String ex[] = definition.getUSAGE().split("\\|");
                    ArrayList<String> toList = new ArrayList<>();
                    for (String s : ex
                            ) {
                        toList.add(s);
                    }
                    // All examples go through one task and are joined as bullet lines, so two
                    // translations x and y give "• x\n• y\n".
                    new AsyncTaskForTranslate(toList, translated -> {
                        String example = "";
                        for (String translation : translated
                                ) {
                            example += "• " + translation + "\n";
                        }
                        if (holder.getBindingAdapterPosition() == position)
                            holder.ex.setText(example);
                    }).execute(new ArrayList[0]);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {
            holder.defOfWord.setText(definition.getDEFINITIONS());
            // A null usage must still clear the view, because a recycled holder would otherwise
            // show the previous row's examples.
            if (definition.getUSAGE() == null)
                holder.ex.setText("");
        else {
                String ex[] = definition.getUSAGE().split("\\|");
                String example = "";
                for (String s : ex
                        ) {
                    example += "• " + s + "\n";
                }

                holder.ex.setText(example);
            }
        }
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The preference is read each time a row is created, so a change to isDark affects only
        // rows inflated afterwards.
        SharedPreferences pref=ctx.getSharedPreferences("lookup_pref",Context.MODE_PRIVATE);
        View v;
        // The dark layout needs both the isDark flag and a className of "PopupWord". In every
        // other case the plain layout is used.
        if(pref.getBoolean("isDark",false)&&className.equals("PopupWord")) {
            v= LayoutInflater.from(parent.getContext()).inflate(R.layout.deflistelem_dark,parent,false);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.deflistelem, parent, false);
        }
        return new ViewHolder(v);
    }
}
