/*
 * Creates the event store's two SQLite tables the first time a database is opened at version 1.
 * onUpgrade is empty, so a database already at version 1 keeps the schema it was created with.
 */
package storage

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * Opens the event store's database, creating its tables.
 */
class SchemaManager(context: Context, name: String?) : SQLiteOpenHelper(context, name, null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, " +
                "priority INTEGER NOT NULL, extras BLOB)"
        )
        // Rows point at transport_contexts only through context_id. No foreign key is declared, so
        // SQLite never checks that the referenced context exists.
        db.execSQL(
            "CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL, " +
                "timestamp_ms INTEGER NOT NULL)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
}
