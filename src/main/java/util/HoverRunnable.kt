package util

import menu.CascadingMenuInfo
import menu.MenuItemModel
import menu.MenuModel
import widget.MenuHoverListener

/**
 * Runs when the pointer has rested on [item] of [menu]: closes the menu shown after it.
 */
class HoverRunnable(
    val listener: MenuHoverListener,
    val nextInfo: CascadingMenuInfo?,
    val item: MenuItemModel?,
    val menu: MenuModel?,
) : Runnable {
    override fun run() {
        nextInfo?.menu?.close(false)
    }
}
