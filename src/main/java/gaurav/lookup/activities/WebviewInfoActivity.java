/*
 * Reusable screen that shows a heading, a sub-heading and a WebView with a back button. On each
 * page start it injects a stylesheet taken from DefinitionFragmentUtil. Subclasses fill the
 * headings through the protected setters and load content through getWebView.
 */
package gaurav.lookup.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import gaurav.lookup.R;
import gaurav.lookup.ui.fragments.definition.tabs.util.DefinitionFragmentUtil;

public class WebviewInfoActivity extends BaseActivity {

    protected Button cancel;
    protected TextView heading;
    protected TextView subHeading;
    protected WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the layout itself, since getContentView returns null for this class.
        setContentView(R.layout.webview_info_activity_layout);
        cancel = findViewById(R.id.back_button);
        heading = findViewById(R.id.main_heading);
        subHeading = findViewById(R.id.sub_heading);
        webView = findViewById(R.id.content_webview);
        webView.setWebViewClient(new WebViewClient() {
            // Runs on every page start. The CSS is Base64-encoded with NO_WRAP, so the encoded
            // text has no line breaks and no quotes that could end the JavaScript string early.
            // The page decodes it with atob and appends a style element to the head.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                try {
                    String css = Base64.encodeToString(DefinitionFragmentUtil.getCSSForGoogle(WebviewInfoActivity.this
                            .getApplicationContext()), Base64.NO_WRAP);
                    webView.loadUrl("javascript:(function() {var parent = document.getElementsByTagName('head').item(0);"
                            + "var style = document.createElement('style');" +
                            "style.type = 'text/css';" +
                            "style.innerHTML = window.atob('" + css + "');" +
                            "parent.appendChild(style)" +
                            "})()");
                } catch (Exception e) {
                    // If encoding or injection fails, the failure is logged and the page loads
                    // without the added style.
                    Log.d("WebviewInfoActivity", "Failed to setup CSS");
                }
                super.onPageStarted(view, url, favicon);
            }
        });
        cancel.setText(R.string.button_back);
        // Back only finishes this activity.
        cancel.setOnClickListener(view -> finish());
    }

    /**
     * Public so callers can load content into the web view.
     */
    public WebView getWebView() {

        return webView;
    }

    protected void setHeadingText(String headingText) {
        heading.setText(headingText);
    }

    protected void setSubHeadingText(String subHeadingText) {
        subHeading.setText(subHeadingText);
    }

    @Override
    protected Integer getContentView() {
        return null;
    }

    @Override
    protected void runAfterSetContentView() {
    }
}
