/*
 * Runs the page screen under Robolectric against feature 5 of gathering 12, which setUp stores. It
 * checks the title, the body loaded into the WebView, the logged tracking line, that WebView
 * history survives a recreate, and that tapped links leave the WebView. launch waits for the
 * tracking log before any assertion, since the tests treat that line as the sign that loading has
 * finished.
 */
package com.zenmebex.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import com.zenmebex.android.R;
import com.zenmebex.android.data.GatheringDatabase;
import com.zenmebex.android.data.providers.PageProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PageActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // commit returns once the value is written, before the activity reads it.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("active_gathering_id", 12L).commit();
        ContentValues feature = new ContentValues();
        feature.put("_id", 5L);
        feature.put("label", "Welcome");
        // Written straight into gathering_12.db, the file the activity's onCreate queries for the
        // feature label.
        GatheringDatabase.get(context, 12L).insert("features", null, feature);
    }

    private ActivityController<PageActivity> launch() throws InterruptedException {
        Intent intent = new Intent(context, PageActivity.class).putExtra("feature_id", 5L);
        ActivityController<PageActivity> controller = Robolectric.buildActivity(PageActivity.class, intent).setup();
        // Up to 200 rounds of 10 ms, about two seconds, until the FeatureActivity tag shows a log
        // line. Each round idles the main looper so results posted to it are delivered.
        for (int i = 0; i < 200 && ShadowLog.getLogsForTag("FeatureActivity").isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return controller;
    }

    private static WebView pageBody(ActivityController<PageActivity> controller) {
        return controller.get().findViewById(R.id.page_body);
    }

    @Test
    public void showsThePageBodyAndTracksTheViewAndKeepsTheWebViewStateOnRecreate() throws Exception {
        ContentValues page = new ContentValues();
        page.put("feature_id", 5L);
        // The accented character checks that non-ASCII text reaches the WebView unchanged.
        page.put("body", "<p>Héllo</p>");
        context.getContentResolver().insert(PageProvider.getContentUri(12L), page);

        ActivityController<PageActivity> controller = launch();

        assertEquals("Welcome", controller.get().getTitle());
        assertEquals("<p>Héllo</p>", shadowOf(pageBody(controller)).getLastLoadDataWithBaseURL().data);
        // The title comes from the feature label, and the path from gathering 12 and feature 5.
        assertEquals("screen=pages/show title=Welcome path=/apps/2717/gatherings/12/pages/5",
                ShadowLog.getLogsForTag("FeatureActivity").get(0).msg);

        // pushEntryToHistory is a shadow call that fakes a visited page, so the check after
        // recreate passes only if the WebView's history is restored.
        shadowOf(pageBody(controller)).pushEntryToHistory("https://example.com/visited");
        controller.recreate();
        assertEquals("https://example.com/visited", pageBody(controller).copyBackForwardList().getCurrentItem().getUrl());
    }

    @Test
    public void leavesTheWebViewBlankForAFeatureWithoutPageAndStillTracks() throws Exception {
        ActivityController<PageActivity> controller = launch();

        // With no page row, loadDataWithBaseURL is never called, yet the view is still tracked.
        assertNull(shadowOf(pageBody(controller)).getLastLoadDataWithBaseURL());
        assertEquals("screen=pages/show title=Welcome path=/apps/2717/gatherings/12/pages/5",
                ShadowLog.getLogsForTag("FeatureActivity").get(0).msg);
    }

    @Test
    public void opensATappedLinkOutsideTheWebView() throws Exception {
        ActivityController<PageActivity> controller = launch();
        WebView webView = pageBody(controller);

        // Calls the installed client directly, as a tap would; true means the WebView does not
        // load the link.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://example.com/map"));
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://example.com/map", started.getDataString());
    }
}
