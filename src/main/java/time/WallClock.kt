package time

/**
 * The wall clock; [kind] is the kind of its holder.
 */
class WallClock(val kind: Int) {
    fun getTime(): Long = System.currentTimeMillis()
}
