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

/**
 * Shows each Definition as a row; when toTranslate is set, the definition and its examples are
 * shown translated from English to Hindi instead of the stored text.
 */
public class DefinitionTranslateAdapter extends RecyclerView.Adapter<DefinitionTranslateAdapter.ViewHolder> {
    List<Definition>definitions;
    Context ctx;
    String className;
    boolean toTranslate=false;
    ArrayList<String>traslatedList;
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView type,defOfWord,ex;
        public ViewHolder(View v) {
            super(v);
            type=(TextView)v.findViewById(R.id.type);
            defOfWord=(TextView)v.findViewById(R.id.def);
            ex=(TextView)v.findViewById(R.id.ex);
        }
    }
    public DefinitionTranslateAdapter(List<Definition> definitions,Context ctx,String className,Boolean b) {
        this.definitions=definitions;
        this.ctx=ctx;
        this.className=className;
        this.toTranslate=b;
    }

    String tag="DefinitionTranslateAdapter";
    @Override
    public int getItemCount() {
        return definitions.size();
    }
    private class AsyncTaskForTranslate extends AsyncTask<ArrayList<String>,String,ArrayList<String>> {
        ProgressDialog progressDialog;
        ArrayList<String> inpList;
        public AsyncTaskForTranslate(ArrayList<String> in) {
            this.inpList = in;
        }
        @Override
        protected void onPreExecute() {
        }
        @Override
        protected ArrayList<String> doInBackground(final ArrayList<String>... args) {
            Log.d(tag,"in doInBG");
            final ArrayList<String> res=new ArrayList<>();
            // Translation runs on its own thread; results are collected into traslatedList
            Thread sep=new Thread() {
                @Override
                public void run() {
                    // The list is replaced on every run, so it only ever holds the strings from
                    // the most recent task; onBindViewHolder reads it straight after get()
                    // returns.
                    traslatedList=new ArrayList<String>();
                    // A string whose translation throws is skipped, so the list can be shorter
                    // than inpList and its positions no longer line up with the input.
                    for(String s:inpList) {
                        try {
                            Log.d(tag, s);
                            Translate.setKey("YOUR_YANDEX_API_KEY");
                            String translatedText = Translate.execute(s, Language.ENGLISH, Language.HINDI);
                            Log.d(tag, translatedText);
                            traslatedList.add(translatedText);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
            sep.start();
            try {
                // Waiting here keeps the task from completing until every string has been tried,
                // so get() in onBindViewHolder returns only after traslatedList is filled.
                sep.join();
            }catch (Exception e) {
                e.printStackTrace();
            }
            // This list stays empty; the translations are read from traslatedList.
            return res;
        }
        @Override
        protected void onPostExecute(ArrayList<String> result) {
        }
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Definition definition=definitions.get(position);
        switch (definition.getTYPE()) {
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
                // get() blocks until the task completes; if nothing was translated, get(0) throws
                // and the catch below leaves the row's earlier text in place.
                new AsyncTaskForTranslate(arrayList).execute(new ArrayList[0]).get();
                holder.defOfWord.setText(traslatedList.get(0));
                if (definition.getUSAGE() == null)
                    holder.ex.setText("");
                else {
                    // Examples are stored separated by '|', which has to be escaped because split
                    // takes a regex; "a|b" becomes "• a\n• b\n".
                    String ex[] = definition.getUSAGE().split("\\|");
                    String example = "";
                    ArrayList<String> toList = new ArrayList<>();
                    for (String s : ex
                            ) {
                        toList.add(s);
                    }
                    new AsyncTaskForTranslate(toList).execute(new ArrayList[0]).get();
                    for (String s1 : traslatedList
                            ) {
                        example += "• " + s1 + "\n";
                    }
                    holder.ex.setText(example);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {
            holder.defOfWord.setText(definition.getDEFINITIONS());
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
        SharedPreferences pref=ctx.getSharedPreferences("lookup_pref",Context.MODE_PRIVATE);
        View v;
        // The dark layout is used only when the isDark preference is set and the adapter belongs
        // to PopupWord.
        if(pref.getBoolean("isDark",false)&&className.equals("PopupWord")) {
            v= LayoutInflater.from(parent.getContext()).inflate(R.layout.deflistelem_dark,parent,false);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.deflistelem, parent, false);
        }
        return new ViewHolder(v);
    }
}
