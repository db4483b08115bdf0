package gaurav.lookup.adapters;

import android.app.ProgressDialog;
import android.content.Context;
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

/**
 * Like DefAdapter, but when toTranslate is set it shows the definition and the examples translated
 * from English to Hindi.
 */
public class DefAdapterTranslate extends RecyclerView.Adapter<DefAdapterTranslate.ViewHolder> {
    String tag = "DefAdapterTranslate";

    List<Definition> definitions;
    Context ctx;
    String className;
    boolean toTranslate = false;

    public DefAdapterTranslate(List<Definition> longDefinitions, Context context, String className, Boolean toTranslate) {
        definitions = longDefinitions;
        ctx = context;
        this.className = className;
        this.toTranslate = toTranslate;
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
        }
    }


    @Override
    public int getItemCount() {
        return definitions.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Definition currentDef = definitions.get(position);


        String type = currentDef.getTYPE();  //Defining the type of the word like v., n., adj.
        // A null type is switched on as "" and leaves the label empty, since a switch on a null
        // String throws NullPointerException.
        switch (StringUtils.defaultString(type)) {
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


        if(toTranslate) {

            try {
                ArrayList<String> inpList = new ArrayList<>();
                inpList.add(currentDef.getDEFINITIONS());
                // The row shows its own text until the translations come, and keeps it if one
                // fails.
                holder.defOfWord.setText(currentDef.getDEFINITIONS());
                holder.ex.setText("");
                // The tasks run in the background; each shows its translation only if the row
                // still holds this position by then.
                AsyncTaskForTranslate asyncTaskForTranslate = new AsyncTaskForTranslate(inpList, translated -> {
                    //Showing the translated definition
                    if (!translated.isEmpty() && holder.getBindingAdapterPosition() == position)
                        holder.defOfWord.setText(translated.get(0));
                });
                asyncTaskForTranslate.execute();

                //Translating the usage examples and listing them as bullets
                if(currentDef.getUSAGE()!=null) {
                    String[] temp = currentDef.getUSAGE().split("\\|");
                    ArrayList<String> examples = new ArrayList<>();
                    for (String str : temp) {
                        examples.add(str);
                    }

                    asyncTaskForTranslate = new AsyncTaskForTranslate(examples, translated -> {
                        String tempEx = "";
                        // Strings whose translation failed are missing from the list, so there can
                        // be fewer bullets than examples.
                        for (String str : translated) {
                            tempEx = tempEx + "• " + str + "\n";
                        }
                        if (holder.getBindingAdapterPosition() == position)
                            holder.ex.setText(tempEx);
                    });
                    asyncTaskForTranslate.execute();
                }
                else holder.ex.setText("");
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        else{

            holder.defOfWord.setText(currentDef.getDEFINITIONS());
            if(currentDef.getUSAGE()!=null) {
                String[] temp = currentDef.getUSAGE().split("\\|");
                String tempDef = "";
                for (String str : temp) {
                    tempDef = tempDef + "• " + str + "\n";

                }
                holder.ex.setText(tempDef);
            }
            else holder.ex.setText("");

        }

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        boolean isDark = ctx.getSharedPreferences("lookup_pref", Context.MODE_PRIVATE).getBoolean("isDark",false);
        final View v;
        // The dark row layout is used only for the PopupWord caller. Other screens always get the
        // light layout.
        if(isDark && className.equals("PopupWord")){
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.deflistelem_dark, parent, false);
        }
        else{
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.deflistelem, parent, false);
        }


        return new ViewHolder(v);
    }


    /**
     * Translates inpList. The arguments passed to execute() are ignored, and the translations reach
     * the caller through onTranslated, on the UI thread.
     */
    private class AsyncTaskForTranslate extends AsyncTask<ArrayList<String>, String, ArrayList<String>> {
        ArrayList<String> inpList;
        Consumer<ArrayList<String>> onTranslated;
        ProgressDialog progressDialog;
        public AsyncTaskForTranslate(ArrayList<String> inpList, Consumer<ArrayList<String>> onTranslated) {
            this.inpList = inpList;
            this.onTranslated = onTranslated;
        }

        @Override
        protected void onPreExecute() {


        }

        @Override
        protected ArrayList<String> doInBackground(ArrayList<String>... params) {
            Log.d(tag, "in doInBG");
            ArrayList<String> output = new ArrayList<>();
            // A new list for each task, so results never mix with those of another call. The work
            // runs on a separate thread that is joined at once. doInBackground returns only after
            // every string has been tried.
            Thread thread = new Thread() {
                @Override
                public void run() {
                    for (String str : inpList) {
                        try {
                            Log.d(tag, str);
                            Translate.setKey("YOUR_TRANSLATE_API_KEY");
                            // Strings are translated one at a time. A failed call is logged and
                            // that string is skipped.
                            String translatedText = Translate.execute(str, Language.ENGLISH, Language.HINDI);
                            Log.d(tag, translatedText);
                            output.add(translatedText);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            };

            thread.start();
            try {
                thread.join();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The list the thread filled.
            return output;
        }

        @Override
        protected void onPostExecute(ArrayList<String> output) {
            onTranslated.accept(output);
        }
    }

}
