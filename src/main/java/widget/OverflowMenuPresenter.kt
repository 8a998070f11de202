/*
 * Holds a menu together with an optional presenter callback for it.
 */
package widget

import menu.MenuModel
import menu.MenuPresenterCallback

class OverflowMenuPresenter(val menu: MenuModel, val callback: MenuPresenterCallback?)
