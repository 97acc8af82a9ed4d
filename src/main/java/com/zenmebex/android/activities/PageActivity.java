/*
 * Shows one content page in a web view: the page's feature id comes from the intent, and its HTML
 * body is loaded from PageProvider through a cursor loader. onCreate sets up the layout and web
 * view and then starts the loader. onLoadFinished puts the first matching row's body into the web
 * view and then records the screen view with the tracking strings built here. The web view's own
 * state is saved and restored with the activity's instance state.
 */
package com.zenmebex.android.activities;

import android.database.Cursor;
import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.zenmebex.android.data.providers.PageProvider;
import com.zenmebex.android.databinding.PageViewBinding;
import com.zenmebex.android.util.WebViews;

import java.util.Locale;

public class PageActivity extends FeatureActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    private PageViewBinding binding;

    public PageActivity() {
        super(0L, "pages", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The constructor passes featureId 0, so a zero here means no id has been set yet and it
        // is read from the "feature_id" extra. This runs before super.onCreate, so the base setup
        // and getFeature below see the id from the intent.
        if (featureId == 0L) {
            featureId = getIntent().getLongExtra("feature_id", 0L);
        }
        super.onCreate(savedInstanceState);
        binding = PageViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(getFeature().getLabel());
        WebViews.setupWebView(this, binding.pageBody);
        // The intent extras are passed as loader arguments, but onCreateLoader does not read them;
        // it filters on the featureId field instead.
        getLoaderManagerInstance().initLoader(generateLoaderId(), getIntent().getExtras(), this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The web view saves its own history and state into the same bundle after the activity's
        // state, and onRestoreInstanceState reads it back in the same order.
        binding.pageBody.saveState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        binding.pageBody.restoreState(savedInstanceState);
    }

    @Override
    String getTrackingScreen() {
        return String.format("%s/show", featureType);
    }

    @Override
    String getTrackingTitle() {
        // getTitle returns the feature label set in onCreate, and the format turns that
        // CharSequence into a String.
        return String.format("%s", getTitle());
    }

    @Override
    String getTrackingPath() {
        // Locale.US keeps the digits ASCII whatever the device locale is; gathering 5 and
        // featureId 12 give "/apps/2717/gatherings/5/pages/12".
        return String.format(Locale.US, "/apps/%d/gatherings/%d/pages/%d", 2717,
                getActiveGathering().getId(), featureId);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String[] columns = {
                "_id",
                "body",
        };
        // Selects the rows of the active gathering's pages table whose feature_id equals this
        // activity's featureId, with no sort order.
        return new CursorLoader(
                this,
                PageProvider.getContentUri(getActiveGathering().getId()),
                columns,
                "feature_id = ?",
                new String[] { String.valueOf(featureId) },
                null
        );
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Only the first row is used. If no row matches, the web view is left as it was, but the
        // view is still tracked.
        if (data.moveToFirst()) {
            // Index 1 is "body" because of the order of the projection in onCreateLoader;
            // reordering the columns there would change this value.
            WebViews.displayFragment(this, binding.pageBody, data.getString(1));
        }

        trackView();
    }

    /**
     * The cursor is not kept anywhere, so there is nothing to release when the loader resets.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

}
