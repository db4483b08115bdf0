/*
 * Help screen built on the inherited web view: it sets the headings, then posts a task that
 * enables JavaScript and loads the help page when the view's queue runs it.
 */
package gaurav.lookup.activities;

import android.os.Bundle;

public class HowToUseActivity extends WebviewInfoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeadingText("Help");
        setSubHeadingText("Learn how lookup can help you improve your reading.");
        getWebView().post(() -> {
            getWebView().getSettings().setJavaScriptEnabled(true);
            getWebView().loadUrl("https://dictionary-help.example/html/lookup.html#howTo");
        });
    }
}
