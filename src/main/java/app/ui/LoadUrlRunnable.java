/*
 * Loads a given string as a URL in the activity's WebView, and is posted with runOnUiThread
 * because WebView calls must run on the UI thread.
 */
package app.ui;

import android.webkit.WebView;

import com.quasalix.aviatorpobeda.MainActivity;

public final class LoadUrlRunnable implements Runnable {
    public final MainActivity activity;
    public final String url;

    public LoadUrlRunnable(MainActivity activity, String data) {
        this.activity = activity;
        this.url = data;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        String url = this.url;
        WebView webView = mainActivity.webView;
        // If the WebView field is still null, the string is dropped and no retry happens.
        if (webView != null) {
            webView.loadUrl(url);
        }
    }
}
