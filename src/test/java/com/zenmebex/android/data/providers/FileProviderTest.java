/*
 * Checks the FileProvider helpers. A new image URI maps back to an empty .jpg in the external
 * pictures directory, named GD_ followed by eight digits, six digits and a number. Moving a cached
 * file there deletes the source and keeps its extension. A missing source or an unknown URI throws
 * FileNotFoundException.
 */
package com.zenmebex.android.data.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;

@RunWith(RobolectricTestRunner.class)
public class FileProviderTest {

    private final Context context = RuntimeEnvironment.getApplication();

    // One test: androidx's FileProvider caches its roots for the JVM, and each test has its own directories.
    @Test
    public void createsMovesAndFindsPicturesInThePicturesDirectory() throws Exception {
        Uri uri = FileProvider.getUriForImageFile(context);

        assertEquals("com.bdoalliance.gd.usaevents.fileprovider", uri.getAuthority());
        File file = FileProvider.getImageFileForUri(context, uri);
        assertEquals(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), file.getParentFile());
        assertTrue(file.getName().matches("GD_\\d{8}_\\d{6}_\\d+\\.jpg"));
        assertEquals(0, file.length());

        File old = new File(context.getCacheDir(), "shot.png");
        assertTrue(old.createNewFile());
        // The moved file lands beside the first one, in the same pictures directory.
        File moved = FileProvider.getImageFileForUri(context, FileProvider.moveFileToPictures(context, Uri.fromFile(old)));
        assertFalse(old.exists());
        assertEquals(file.getParentFile(), moved.getParentFile());
        assertTrue(moved.getName().endsWith(".png"));

        // old was removed by the move above, so a second move finds no file.
        assertThrows(FileNotFoundException.class, () -> FileProvider.moveFileToPictures(context, Uri.fromFile(old)));
        assertThrows(FileNotFoundException.class,
                () -> FileProvider.getImageFileForUri(context, Uri.parse("content://x/pictures/missing.jpg")));
    }
}
