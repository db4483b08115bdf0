/*
 * Click handler that opens the word screen for the word given at construction, using the stored
 * context rather than the clicked view.
 */
package gaurav.lookup.listeners

import android.content.Context
import android.view.View
import gaurav.lookup.util.RunActivity

class HistoryListItemClickListener(val word:String,val context: Context): View.OnClickListener {

    override fun onClick(v: View?) {
         RunActivity.runWordActivity(context,word)
    }
}
