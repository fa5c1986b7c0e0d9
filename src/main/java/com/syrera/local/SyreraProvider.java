/*
 * Serves the single local_gallery_item table as a ContentProvider: a URI is matched to code 1, the
 * code is mapped to a table name, and that name is passed to SQLiteDatabase calls on a database
 * opened by the helper. Insert, update and delete notify observers of the URI, and query cursors
 * watch that same URI, so open cursors learn of writes. Batches run inside one transaction.
 */
package com.syrera.local;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.syrera.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;

public class SyreraProvider extends ContentProvider {

    /**
     * A URI that matches no pattern yields NO_MATCH (-1), which has no entry in tableNames, so the
     * table name lookup gives null.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    private static final HashMap<Integer, String> tableNames;

    static{
        // Only the bare local_gallery_item path is registered, with no id wildcard.
        uriMatcher.addURI("com.ysq.doutu.provider", "local_gallery_item", 1);

        tableNames = new HashMap<Integer, String>();
        tableNames.put(1, "local_gallery_item");
    }

    private SQLiteOpenHelper dbHelper;

    @Override
    public ContentProviderResult[] applyBatch(
            ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        // super.applyBatch calls this provider's insert, update and delete on the same thread, and
        // they reuse this helper's database, so they join the transaction opened here; if any of
        // them throws, setTransactionSuccessful is skipped and endTransaction rolls every
        // operation back.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentProviderResult[] results = null;
        db.beginTransaction();
        try {
            results = super.applyBatch(operations);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            // The exception is rethrown after logging, so the caller still sees the failure.
            throw e;
        } finally {
            db.endTransaction();
        }
        return results;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        final int match = uriMatcher.match(uri);
        final String tableName = tableNames.get(match);
        Logger.info("WallPaperChangeProvider", "delete match="+match+" tableName="+tableName);

        int count = db.delete(tableName, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        final int match = uriMatcher.match(uri);
        return "vnd.android.cursor.dir/" + tableNames.get(match);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        final int match = uriMatcher.match(uri);
        final String tableName = tableNames.get(match);

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long insertId = db.insert(tableName, null, values);

        Uri insertUri = null;
        // db.insert returns -1 on failure, and then no URI is built, no change is notified and
        // null is returned. For row id 7 the result is the request URI with /7 appended.
        if(insertId != -1){
            insertUri = ContentUris.withAppendedId(uri, insertId);
            getContext().getContentResolver().notifyChange(insertUri, null);
        }

        return insertUri;
    }

    @Override
    public boolean onCreate() {
        // Only constructs the helper; the database file is opened or created on the first
        // get*Database call.
        dbHelper = new SyreraDbHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

        int match = uriMatcher.match(uri);
        queryBuilder.setTables(tableNames.get(match));

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        // Registers the cursor for change notifications on the request URI, which the notifyChange
        // calls in the write methods trigger.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        final int match = uriMatcher.match(uri);
        final String tableName = tableNames.get(match);

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = db.update(tableName, values, selection, selectionArgs);

        Logger.info("WallPaperChangeProvider", "update count: " + count + " url " + uri);
        getContext().getContentResolver().notifyChange(uri, null);

        return count;
    }

}
