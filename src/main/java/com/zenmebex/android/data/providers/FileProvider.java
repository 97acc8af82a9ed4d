/*
 * Creates and relocates image files under the app's external pictures directory and turns them
 * into content URIs. Files are made with File.createTempFile, with a "GD_" plus timestamp prefix,
 * and their URIs come from the androidx FileProvider under one fixed authority. moveFileToPictures
 * renames an existing file onto a newly created temp name, and getImageFileForUri maps a URI's
 * last segment back to a file in that directory.
 */
package com.zenmebex.android.data.providers;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileProvider extends androidx.core.content.FileProvider {

    /**
     * Creates an empty .jpg file first and then returns its content URI, so a caller can hand the
     * URI to another app to write into.
     */
    public static Uri getUriForImageFile(Context context) throws IOException {
        return getUriForFile(context, getTempFileForImage(context));
    }

    public static Uri moveFileToPictures(Context context, Uri uri) throws IOException {
        // The URI's path is treated as a plain file-system path, so this suits file URIs, not
        // content URIs.
        String oldPath = uri.getPath();
        File oldFile = new File(oldPath);
        if (! oldFile.exists()) {
            throw new FileNotFoundException(oldPath);
        }

        // The suffix is everything from the last '.' on, so "/a/b/photo.png" keeps ".png". A path
        // with no '.' makes lastIndexOf return -1, and substring(-1) then throws.
        File newFile = createPicturesTempFile(context, oldPath.substring(oldPath.lastIndexOf('.')));
        // The URI depends only on the new file's path, so it can be built before the move. It is
        // returned only if renameTo succeeds.
        Uri newUri = getUriForFile(context, newFile);
        if (! oldFile.renameTo(newFile)) {
            throw new IOException("Could not move file into provider: " + oldPath);
        }

        return newUri;
    }

    private static File getTempFileForImage(Context context) throws IOException {
        return createPicturesTempFile(context, ".jpg");
    }

    private static Uri getUriForFile(Context context, File file) {
        final String authority = "com.bdoalliance.gd.usaevents.fileprovider";
        // Calls the three-argument static getUriForFile inherited from the androidx FileProvider.
        // The file must sit in a directory that this authority's path configuration covers, or
        // that call fails.
        return FileProvider.getUriForFile(context, authority, file);
    }

    public static File getImageFileForUri(Context context, Uri uri) throws FileNotFoundException {
        File pictureDirectory = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Only the URI's last segment is used as the file name, so any directories in the URI are
        // ignored and the lookup is always in the pictures directory.
        File imageFile = new File(pictureDirectory, uri.getLastPathSegment());

        if (imageFile.exists()) {
            return imageFile;
        } else {
            throw new FileNotFoundException(imageFile.getAbsolutePath());
        }
    }

    private static File createPicturesTempFile(Context context, String suffix) throws IOException {
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        final String timeStamp = dateFormat.format(new Date());
        // The prefix looks like "GD_<yyyyMMdd_HHmmss>_". createTempFile then adds random
        // characters and the suffix, so two calls in the same second still get different names.
        final String imageFileName = "GD" + "_" + timeStamp + "_";
        return createPicturesTempFile(context, imageFileName, suffix);
    }

    private static File createPicturesTempFile(Context context, String prefix, String suffix) throws IOException {
        final File directory = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile creates the empty file on disk immediately and throws IOException if it
        // cannot.
        return File.createTempFile(prefix, suffix, directory);
    }

}
