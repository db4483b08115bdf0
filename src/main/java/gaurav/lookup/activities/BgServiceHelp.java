/*
 * Shows a fixed help page on the shared info-screen layout: after the parent's onCreate it fills
 * the heading and subheading, then loads an inline HTML string into the web view. The page covers
 * copy popups, the notification actions, the text-menu route on newer Android and keeping the
 * service alive.
 */
package gaurav.lookup.activities;

import android.os.Bundle;

/**
 * Help page about the background (clipboard) service, shown on the info screen layout.
 */
public class BgServiceHelp extends WebviewInfoActivity {

    private static final String HELP_HTML = "<html><body>"
            + "<h3>What it does</h3>"
            + "<p>Lookup keeps a small background service running while its notification is shown. It watches"
            + " what you copy and opens a popup with the meaning of the copied word, without leaving the app"
            + " you are reading in. It also sends the word of the day notification.</p>"
            + "<h3>The notification</h3>"
            + "<p>Tap <b>Open Look up</b> to open the app, or <b>Close Clippy</b> to stop the service.</p>"
            + "<h3>Android 10 and later</h3>"
            + "<p>Only the app in front may read what you copy, so the popup does not open on copy. Select a"
            + " word and choose <b>Look up</b> from the text menu, or share the text to Lookup.</p>"
            + "<h3>If it stops</h3>"
            + "<p>Some phones end background services to save battery. Turn on <b>Keep service alive</b> in"
            + " Settings and let Lookup run without battery optimization.</p>"
            + "</body></html>";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeadingText("Background service");
        setSubHeadingText("How Lookup shows meanings for the words you copy.");
        // The markup is passed as data with no base URL, so it needs no file or network; the
        // string is plain ASCII, so the UTF-8 label changes nothing for it.
        getWebView().loadDataWithBaseURL(null, HELP_HTML, "text/html", "UTF-8", null);
    }
}
