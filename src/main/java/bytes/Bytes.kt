/*
 * Copies the byte array both on the way in and on the way out, so no caller shares the stored
 * array.
 */
package bytes

/**
 * An immutable sequence of bytes.
 */
class Bytes private constructor(private val data: ByteArray) {
    fun toByteArray(): ByteArray = data.copyOf()

    companion object {
        // A null array fails with NullPointerException at the !! before anything is copied.
        @JvmStatic
        fun copyFrom(bytes: ByteArray?): Bytes = Bytes(bytes!!.copyOf())
    }
}
