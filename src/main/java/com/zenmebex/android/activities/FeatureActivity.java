/*
 * Base for screens that show one feature of the active gathering. onCreate reads the feature's
 * label from the features table of that gathering's database. Subclasses name the screen, title
 * and path that trackView writes to the log. The active gathering is read from the default shared
 * preferences on every call rather than cached, and the loader id comes from the feature id.
 */
package com.zenmebex.android.activities;

import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.activity.ComponentActivity;
import androidx.loader.app.LoaderManager;

import com.zenmebex.android.data.Feature;
import com.zenmebex.android.data.Gathering;
import com.zenmebex.android.data.GatheringDatabase;

/**
 * A screen that shows one feature of the active gathering and tracks each view of it.
 */
public abstract class FeatureActivity extends ComponentActivity {

    private static final String TAG = "FeatureActivity";

    long featureId;
    final String featureType;
    // Nothing reads it yet.
    final boolean featureFlag;

    private Feature feature;

    FeatureActivity(long featureId, String featureType, boolean featureFlag) {
        this.featureId = featureId;
        this.featureType = featureType;
        this.featureFlag = featureFlag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // featureId must already hold the wanted row id when this runs. With no matching row the
        // label is null rather than an error, and the try block closes the cursor.
        try (Cursor cursor = GatheringDatabase.get(this, getActiveGathering().getId()).query("features",
                new String[] { "label" }, "_id = ?", new String[] { String.valueOf(featureId) }, null, null, null)) {
            feature = new Feature(cursor.moveToFirst() ? cursor.getString(0) : null);
        }
    }

    Feature getFeature() {
        return feature;
    }

    Gathering getActiveGathering() {
        // With no stored preference the id is 0, which opens gathering_0.db.
        return new Gathering(PreferenceManager.getDefaultSharedPreferences(this).getLong("active_gathering_id", 0L));
    }

    LoaderManager getLoaderManagerInstance() {
        return LoaderManager.getInstance(this);
    }

    int generateLoaderId() {
        return (int) featureId;
    }

    abstract String getTrackingScreen();

    abstract String getTrackingTitle();

    abstract String getTrackingPath();

    void trackView() {
        Log.i(TAG, "screen=" + getTrackingScreen() + " title=" + getTrackingTitle() + " path=" + getTrackingPath());
    }
}
