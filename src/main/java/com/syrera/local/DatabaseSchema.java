/*
 * Produces the SQL strings that create and drop the local_gallery_item table; the database helper
 * runs both when the database is first opened and when its version is raised.
 */
package com.syrera.local;

public class DatabaseSchema {

    public static String createTableSql() {
        StringBuilder sb = new StringBuilder();

        sb.append("CREATE TABLE local_gallery_item (");
        // INTEGER PRIMARY KEY makes _id SQLite's rowid alias, so the id returned by an insert is
        // this column's value.
        sb.append("_id INTEGER PRIMARY KEY,");
        sb.append("g_s_id TEXT, ");
        sb.append("title TEXT, ");
        sb.append("catid TEXT, ");
        sb.append("thumb TEXT, ");
        sb.append( "listorder TEXT, ");
        sb.append( "type INTEGER, ");
        sb.append( "width TEXT, ");
        sb.append( "height TEXT, ");
        sb.append( "extra_1 TEXT, ");
        sb.append( "extra_2 TEXT");
        sb.append( " );");

        return sb.toString();
    }

    public static String dropTableSql(){
        StringBuilder sb = new StringBuilder();
        sb.append("DROP TABLE IF EXISTS local_gallery_item");
        return sb.toString();
    }
}
