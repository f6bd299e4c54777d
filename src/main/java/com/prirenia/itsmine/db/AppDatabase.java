/*
 * Adds nothing of its own and passes the context and database name straight to the BaseDatabase
 * constructor.
 */
package com.prirenia.itsmine.db;

import android.content.Context;

public class AppDatabase extends BaseDatabase {
    public AppDatabase(Context context, String dbName) {
        super(context, dbName);
    }
}
