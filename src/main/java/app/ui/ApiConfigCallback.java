/*
 * Handles the result of an asynchronous OkHttp request. A transport failure or a non-2xx status
 * makes the activity show its fallback. A 2xx response body is saved to preferences under "api_q"
 * with a "zTime" timestamp, then loaded as a URL in the activity's WebView. The load is posted
 * with runOnUiThread because OkHttp runs enqueued callbacks on a background thread.
 */
package app.ui;

import android.app.Activity;

import com.quasalix.aviatorpobeda.MainActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;
import prefs.AppPreferences;

public final class ApiConfigCallback implements Callback {
    public final MainActivity activity;

    public ApiConfigCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        this.activity.showFallback();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        int code = response.code();
        // Only statuses 200 to 299 count as success, so a 304 or 404 shows the fallback and stores
        // nothing.
        if (!(200 <= code && code < 300)) {
            this.activity.showFallback();
            return;
        }
        ResponseBody body = response.body();
        String str;
        // A missing body and a null string both become an empty string, which is still stored and
        // passed on to the WebView.
        if (body != null) {
            str = body.string();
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
