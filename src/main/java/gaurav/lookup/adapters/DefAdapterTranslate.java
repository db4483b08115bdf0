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

/**
 * Like DefAdapter, but when toTranslate is set it shows the definition and the examples translated
 * from English to Hindi.
 */
public class DefAdapterTranslate extends RecyclerView.Adapter<DefAdapterTranslate.ViewHolder> {
    /**
     * Filled by the translation thread and read here after each task finishes. Each task replaces
     * it.
     */
    ArrayList<String> traslatedList;
    String tag = "DefAdapterTranslate";

    List<Definition> definitions;
    Context ctx;
    String className;
    boolean toTranslate = false;

    public DefAdapterTranslate(List<Definition> longDefinitions, Context context, String s, Boolean b) {
        definitions = longDefinitions;
        ctx = context;
        className = s;
        toTranslate = b;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView type;
        public TextView defOfWord;
        public TextView ex;

        public ViewHolder(View v) {
            super(v);
            type = (TextView) v.findViewById(R.id.type);
            defOfWord = (TextView) v.findViewById(R.id.def);
            ex = (TextView) v.findViewById(R.id.ex);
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
        // The type must be non-null, because a switch on a null String throws
        // NullPointerException.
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


        if(toTranslate) {

            try {
                ArrayList<String> inpList = new ArrayList<>();
                inpList.add(currentDef.getDEFINITIONS());
                AsyncTaskForTranslate asyncTaskForTranslate = new AsyncTaskForTranslate(inpList);
                // get() waits for the task to finish, so traslatedList is filled before the next
                // line reads it.
                asyncTaskForTranslate.execute().get();

                //Showing the translated definition
                holder.defOfWord.setText(traslatedList.get(0));

                //Translating the usage examples and listing them as bullets
                if(currentDef.getUSAGE()!=null) {
                    String[] temp = currentDef.getUSAGE().split("\\|");
                    ArrayList<String> temp2 = new ArrayList<>();
                    for (String str : temp) {
                        temp2.add(str);
                    }

                    asyncTaskForTranslate = new AsyncTaskForTranslate(temp2);
                    // This second task replaces traslatedList. That is why the definition text
                    // must already be set before this call.
                    asyncTaskForTranslate.execute().get();

                    String tempEx = "";
                    // Strings whose translation failed are missing from the list, so there can be
                    // fewer bullets than examples.
                    for (String str : traslatedList) {
                        tempEx = tempEx + "• " + str + "\n";
                    }
                    holder.ex.setText(tempEx);
                }
                else holder.ex.setText("");
            }catch (Exception e){
                // If nothing came back, get(0) throws and ends up here. The row then keeps
                // whatever text it held before.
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


        ViewHolder vh = new ViewHolder(v);
        return vh;
    }


    /**
     * Translates inpList. The arguments passed to execute() are ignored, and results reach the
     * caller through traslatedList, not through the return value.
     */
    private class AsyncTaskForTranslate extends AsyncTask<ArrayList<String>, String, ArrayList<String>> {
        ArrayList<String> inpList;
        ProgressDialog progressDialog;
        public AsyncTaskForTranslate(ArrayList<String> inpList) {
            this.inpList = inpList;
        }

        @Override
        protected void onPreExecute() {


        }

        @Override
        protected ArrayList<String> doInBackground(ArrayList<String>... params) {
            Log.d(tag, "in doInBG");
            ArrayList<String> output = new ArrayList<>();
            // The work runs on a separate thread that is joined at once. doInBackground returns
            // only after every string has been tried.
            Thread thread = new Thread() {
                @Override
                public void run() {
                    // A new list for each task, so results never mix with those of an earlier
                    // call.
                    traslatedList = new ArrayList<>();
                    for (String str : inpList) {
                        try {
                            Log.d(tag, str);
                            Translate.setKey("YOUR_TRANSLATE_API_KEY");
                            // Strings are translated one at a time. A failed call is logged and
                            // that string is skipped.
                            String ttext = Translate.execute(str, Language.ENGLISH, Language.HINDI);
                            Log.d(tag, ttext);
                            traslatedList.add(ttext);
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
            // Always empty; callers read traslatedList instead.
            return output;
        }

        @Override
        protected void onPostExecute(ArrayList<String> output) {
        }
    }

}
