package storage

import android.database.Cursor
import model.TransportContext

object CursorMappers {
    /**
     * Rows of _id, backend_name, priority and extras as transport contexts.
     */
    @JvmField
    val TRANSPORT_CONTEXTS: (Cursor) -> List<TransportContext> = { cursor ->
        val contexts = ArrayList<TransportContext>()
        while (cursor.moveToNext()) {
            contexts.add(TransportContext(cursor.getLong(0), cursor.getString(1), cursor.getInt(2), cursor.getBlob(3)))
        }
        contexts
    }
}
