package menu

open class MenuModel {
    var closed = false

    /**
     * The menu at the top of this menu's chain.
     */
    open fun rootMenu(): MenuModel = this

    fun close(allMenusAreClosing: Boolean) {
        closed = true
    }
}
