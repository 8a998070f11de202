/*
 * Lets a menu schedule, and later cancel, delayed hover callbacks for a given menu and item.
 */
package widget

import menu.MenuItemModel
import menu.MenuModel

interface MenuHoverListener {
    fun scheduleDelayedCallback(menu: MenuModel?, item: MenuItemModel?)

    fun cancelCallbacks(menu: MenuModel?, item: MenuItemModel?)
}
