/*
 * Robolectric tests of MainActivity against a MockWebServer on port 8765; they expect api_url to
 * name /config on that server. They check that a page address in the body is loaded and saved as
 * api_q with a positive zTime, that a 300 code or a dead server leads to MenuActivity, and that
 * chooser results reach the page's callback through FileChooserResultHandler. A shadow replaces
 * FileChooserParams.parseResult.
 */
package com.quasalix.aviatorpobeda;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.activity.result.ActivityResult;

import java.util.ArrayList;
import java.util.List;

import app.ui.FileChooserResultHandler;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import prefs.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.ShadowFileChooserParams.class)
public class MainActivityTest {
    /**
     * Served as the config body; the activity must load exactly this address.
     */
    private static final String PAGE = "http://localhost:8765/page";
    // the config server at the api_url address
    private final MockWebServer server = new MockWebServer();
    private final List<Uri[]> received = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // A fixed port, because the activity calls the fixed api_url address.
        server.start(8765);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /**
     * The body must be queued before launching, because onCreate sends the request.
     */
    private MainActivity pageShown() throws Exception {
        server.enqueue(new MockResponse().setBody(PAGE));
        return Start.launch();
    }

    @Test
    public void showsThePageTheConfigServerNames() throws Exception {
        MainActivity activity = pageShown();
        // takeRequest gives the first request received, so this checks the method and path of the
        // config call.
        assertEquals("GET /config HTTP/1.1", server.takeRequest().getRequestLine());
        assertEquals(PAGE, shadowOf(activity.webView).getLastLoadedUrl());
        SharedPreferences preferences = AppPreferences.get(activity);
        assertEquals(PAGE, preferences.getString("api_q", null));
        // Only checked as positive, so any real time passes.
        assertTrue(preferences.getLong("zTime", 0) > 0);
        // No activity was started: the page was shown instead of the menu.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void fallsBackToTheMenuOnAnyOtherCodeOrNoConnection() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(300));
        assertMenuShown(Start.launch());
        // With the server down the connection fails, and that must also fall back.
        server.shutdown();
        assertMenuShown(Start.launch());
    }

    private static void assertMenuShown(MainActivity activity) {
        assertEquals(MenuActivity.class.getName(), Start.landing(activity));
        assertNull(shadowOf(activity.webView).getLastLoadedUrl());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageFileInputGetsTheChosenFiles() throws Exception {
        MainActivity activity = pageShown();
        Intent chooser = new Intent(Intent.ACTION_GET_CONTENT);
        WebChromeClient chromeClient = shadowOf(activity.webView).getWebChromeClient();
        // received::add acts as the page's ValueCallback, so each delivered array lands in
        // received; true means the activity took the chooser.
        assertTrue(chromeClient.onShowFileChooser(activity.webView, received::add, new ChooserParams(chooser)));
        assertSame(chooser, shadowOf(activity).getNextStartedActivityForResult().intent);
        Uri file = Uri.parse("content://files/1");
        // receiveResult finds the request code used with this intent and calls onActivityResult
        // with it, so FILE_CHOOSER_REQUEST is matched.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, received.get(0));
        // Cleared once answered.
        assertNull(activity.filePathCallback);
    }

    @Test
    public void cancelledChoiceGivesNoFilesAndOtherCodesLeaveItPending() throws Exception {
        MainActivity activity = pageShown();
        ValueCallback<Uri[]> callback = received::add;
        activity.filePathCallback = callback;
        // RESULT_FIRST_USER is neither OK nor cancel: nothing is delivered and the callback stays
        // waiting.
        new FileChooserResultHandler(activity).onActivityResult(new ActivityResult(Activity.RESULT_FIRST_USER, null));
        assertTrue(received.isEmpty());
        assertSame(callback, activity.filePathCallback);
        // Cancel delivers null to the page and clears the callback.
        new FileChooserResultHandler(activity).onActivityResult(new ActivityResult(Activity.RESULT_CANCELED, null));
        assertEquals(1, received.size());
        assertNull(received.get(0));
        assertNull(activity.filePathCallback);
    }

    /**
     * Fixed chooser answers; createIntent returns the given intent, so the test can compare the
     * started intent by identity.
     */
    private static final class ChooserParams extends WebChromeClient.FileChooserParams {
        private final Intent intent;

        ChooserParams(Intent intent) {
            this.intent = intent;
        }

        @Override
        public Intent createIntent() {
            return intent;
        }

        @Override
        public int getMode() {
            return MODE_OPEN;
        }

        @Override
        public String[] getAcceptTypes() {
            return new String[]{"*/*"};
        }

        @Override
        public boolean isCaptureEnabled() {
            return false;
        }

        @Override
        public CharSequence getTitle() {
            return null;
        }

        @Override
        public String getFilenameHint() {
            return null;
        }
    }

    // Robolectric has no WebView provider to parse a chooser's result; this reads the one file it names
    @Implements(WebChromeClient.FileChooserParams.class)
    public static class ShadowFileChooserParams {
        @Implementation
        protected static Uri[] parseResult(int resultCode, Intent data) {
            return resultCode == Activity.RESULT_OK ? new Uri[]{data.getData()} : null;
        }
    }
}
