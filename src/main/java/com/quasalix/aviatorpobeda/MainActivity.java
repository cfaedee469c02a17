/*
 * Starts the app: sets up a WebView whose file inputs open the system chooser, then asks the
 * server at the api_url string for its configuration. The answer goes to ApiConfigCallback, which
 * either loads a page into webView or calls showFallback. A chooser's result returns through
 * onActivityResult, wrapped as an ActivityResult, to FileChooserResultHandler, which answers and
 * clears filePathCallback.
 */
package com.quasalix.aviatorpobeda;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.activity.result.ActivityResult;

import app.ui.ApiConfigCallback;
import app.ui.FileChooserResultHandler;
import okhttp3.OkHttpClient;
import okhttp3.Request;

// launcher: asks the config server for a page to show, or falls back to the game's menu
public class MainActivity extends Activity {
    private static final int FILE_CHOOSER_REQUEST = 1;
    public WebView webView;
    public ValueCallback<Uri[]> filePathCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        webView = findViewById(R.id.webView);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                // Kept so FileChooserResultHandler can hand the chosen files to the page;
                // returning true tells WebView this callback will be answered.
                filePathCallback = callback;
                startActivityForResult(params.createIntent(), FILE_CHOOSER_REQUEST);
                return true;
            }
        });
        Request request = new Request.Builder().url(getString(R.string.api_url)).build();
        // enqueue returns at once; the request runs on OkHttp's own thread and ApiConfigCallback
        // gets the answer later.
        new OkHttpClient().newCall(request).enqueue(new ApiConfigCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the chooser's request code is handled here.
        if (requestCode == FILE_CHOOSER_REQUEST) {
            new FileChooserResultHandler(this).onActivityResult(new ActivityResult(resultCode, data));
        }
    }

    // open the game's menu instead of the page
    public void showFallback() {
        startActivity(new Intent(this, MenuActivity.class));
        // finish removes this launcher, so Back from the menu does not return to it.
        finish();
    }
}
