/*
 * Drives the local gallery content provider end to end through the application's ContentResolver
 * under Robolectric. One test inserts, updates and deletes a row keyed by g_s_id and checks the
 * change notifications in order. The other writes an older-version database file first and checks
 * what a later insert leaves in the table. The titles helper reads only the title column and adds
 * a comma after each value, so an empty table gives an empty string.
 */
package com.syrera.local;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The local gallery provider, reached through its content URI as the manifest declares it. */
@RunWith(RobolectricTestRunner.class)
public class SyreraProviderTest {
    private static final Uri URI = Uri.parse("content://com.ysq.doutu.provider/local_gallery_item");
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void insertQueryUpdateDelete() {
        ContentValues values = new ContentValues();
        values.put("g_s_id", "9");
        values.put("title", "cat");
        // The cursor is opened before the insert, so the assertion below holds only if the
        // provider sets notification on the cursors it returns; told is an array so the anonymous
        // observer can write to it.
        Cursor held = resolver.query(URI, null, null, null, null);
        boolean[] told = new boolean[1];
        held.registerContentObserver(new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                told[0] = true;
            }
        });
        // The first row of a fresh table gets id 1, so insert must return the table URI with /1
        // appended.
        assertEquals(URI + "/1", resolver.insert(URI, values).toString());
        assertTrue("a held cursor hears of the insert", told[0]);
        held.close();
        values.put("title", "dog");
        assertEquals(1, resolver.update(URI, values, "g_s_id=?", new String[]{"9"}));
        assertEquals("dog,", titles());
        assertEquals(1, resolver.delete(URI, "g_s_id=?", new String[]{"9"}));
        assertEquals("", titles());
        String changed = "";
        for (ShadowContentResolver.NotifiedUri n : shadowOf(resolver).getNotifiedUris()) {
            changed += n.uri + " ";
        }
        // The shadow resolver keeps every notifyChange in order: the insert reports the item URI,
        // then update and delete each report the table URI.
        assertEquals(URI + "/1 " + URI + " " + URI + " ", changed);
    }

    @Test
    public void upgradeRecreatesTable() {
        // A version-1 file with only _id and name columns is written at the path the provider's
        // database is opened from, before the provider first touches it.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(RuntimeEnvironment.getApplication().getDatabasePath("syrera.db"), null);
        old.execSQL("CREATE TABLE local_gallery_item (_id INTEGER PRIMARY KEY, name TEXT)");
        old.execSQL("INSERT INTO local_gallery_item (name) VALUES ('old')");
        old.setVersion(1);
        old.close();
        ContentValues values = new ContentValues();
        values.put("title", "new");
        resolver.insert(URI, values);
        // One title proves the old row is gone: had the title column merely been added, the old
        // row would add an extra null entry.
        assertEquals("new,", titles());
    }

    private String titles() {
        String out = "";
        try (Cursor c = resolver.query(URI, new String[]{"title"}, null, null, null)) {
            while (c.moveToNext()) {
                out += c.getString(0) + ",";
            }
        }
        return out;
    }
}
