package com.SE.Droid.BTSJungkook.HDWallpaper;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's MediaStore as an app with legacy storage (it targets 28) sees it: rows found and
 * inserted by their file path, "_data". Robolectric's own fake follows scoped storage and refuses
 * "_data".
 */
public class LegacyMediaStore extends ContentProvider {
    /**
     * A row's _id is its index plus 1; rows are never removed, so ids stay stable.
     */
    private final List<String> paths = new ArrayList<>();

    static void install() {
        // Registered under the real MediaStore authority, in place of Robolectric's own fake.
        Robolectric.setupContentProvider(LegacyMediaStore.class, MediaStore.AUTHORITY);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        paths.add(values.getAsString(MediaStore.MediaColumns.DATA));
        // The returned uri ends in the new id; e.g. the second insert gives .../2.
        return ContentUris.withAppendedId(uri, paths.size());
    }

    /** Answers the app's one query: the _id of the row whose _data is the selection argument. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.MediaColumns._ID});
        // Only selectionArgs[0] is read. An unknown path gives an empty cursor, and a path
        // inserted twice answers with its first row.
        if (paths.contains(selectionArgs[0])) {
            rows.addRow(new Object[]{paths.indexOf(selectionArgs[0]) + 1});
        }
        return rows;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
