package app.ui;

import android.app.Activity;

import com.quasalix.aviatorpobeda.MainActivity;

import java.io.IOException;

import charsets.CharsetDetector;
import http.HttpCall;
import http.HttpCallback;
import http.HttpResponse;
import http.HttpResponseBody;
import prefs.AppPreferences;
import resources.Closeables;
import stream.BufferedInput;

public final class ApiConfigCallback implements HttpCallback {
    public final MainActivity activity;

    public ApiConfigCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onFailure(HttpCall call, IOException e) {
        this.activity.showFallback();
    }

    @Override
    public void onResponse(HttpCall call, HttpResponse response) throws IOException {
        int code = response.code;
        if (!(200 <= code && code < 300)) {
            this.activity.showFallback();
            return;
        }
        HttpResponseBody body = response.body;
        String str;
        if (body != null) {
            BufferedInput source = body.source();
            try {
                str = source.readString(CharsetDetector.detectBom(source, body.charset()));
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    Closeables.close(source, th);
                }
            }
            Closeables.close(source, null);
            if (str == null) {
                str = "";
            }
        } else {
            str = "";
        }
        Activity context = this.activity;
        AppPreferences.get(context.getApplicationContext()).edit().putString("api_q", str).apply();
        long currentTimeMillis = System.currentTimeMillis();
        AppPreferences.get(context.getApplicationContext()).edit().putLong("zTime", currentTimeMillis).apply();
        MainActivity mainActivity = this.activity;
        mainActivity.runOnUiThread(new LoadUrlRunnable(mainActivity, str));
    }
}
