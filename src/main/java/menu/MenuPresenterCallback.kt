/*
 * Two canHandle overloads: one taking a closing flag and returning nothing, one returning a
 * Boolean.
 */
package menu

interface MenuPresenterCallback {
    fun canHandle(menu: MenuModel?, allMenusAreClosing: Boolean)

    fun canHandle(menu: MenuModel?): Boolean
}
