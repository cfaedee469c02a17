package app.ui;

import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.quasalix.aviatorpobeda.MainActivity;

public final class FileChooserResultHandler implements ActivityResultCallback {
    public final MainActivity activity;

    public FileChooserResultHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        MainActivity mainActivity = this.activity;
        ActivityResult result = (ActivityResult) obj;
        int resultCode = result.h;
        if (resultCode == -1) {
            ValueCallback valueCallback = mainActivity.filePathCallback;
            if (valueCallback != null) {
                valueCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, result.i));
            }
        } else {
            // Results other than OK or cancelled leave the callback pending
            if (resultCode != 0) {
                return;
            }
            ValueCallback valueCallback = mainActivity.filePathCallback;
            if (valueCallback != null) {
                valueCallback.onReceiveValue(null);
            }
        }
        mainActivity.filePathCallback = null;
    }
}
