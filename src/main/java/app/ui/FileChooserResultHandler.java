/*
 * Receives the result of the file-picker activity opened for a WebView file chooser and hands it
 * to the activity's pending filePathCallback. A successful pick passes the parsed URIs, and a
 * cancel passes null so the page's chooser can finish. After either of these, the callback is
 * cleared so that it answers at most once.
 */
package app.ui;

import android.app.Activity;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.quasalix.aviatorpobeda.MainActivity;

public final class FileChooserResultHandler implements ActivityResultCallback<ActivityResult> {
    public final MainActivity activity;

    public FileChooserResultHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        MainActivity mainActivity = this.activity;
        int resultCode = result.getResultCode();
        if (resultCode == Activity.RESULT_OK) {
            ValueCallback valueCallback = mainActivity.filePathCallback;
            if (valueCallback != null) {
                // parseResult turns the returned Intent into the Uri array that the WebView
                // callback expects.
                valueCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, result.getData()));
            }
        } else {
            // Results other than OK or cancelled leave the callback pending
            if (resultCode != Activity.RESULT_CANCELED) {
                return;
            }
            ValueCallback valueCallback = mainActivity.filePathCallback;
            if (valueCallback != null) {
                valueCallback.onReceiveValue(null);
            }
        }
        // Clearing the field stops a later result from calling a callback that has already
        // received its value.
        mainActivity.filePathCallback = null;
    }
}
