package storage

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import time.WallClock
import timing.UptimeClock

/**
 * The store of events waiting for upload, in the database that [schemaManager] opens.
 */
class EventStore(
    val wallClock: WallClock,
    val uptimeClock: UptimeClock,
    val config: StoreConfig,
    private val schemaManager: SchemaManager,
) {
    fun getDatabase(): SQLiteDatabase = schemaManager.writableDatabase

    companion object {
        /**
         * Maps the cursor, then closes it.
         */
        @JvmStatic
        fun <T> tryWithCursor(cursor: Cursor, mapper: (Cursor) -> T): T = cursor.use(mapper)
    }
}
