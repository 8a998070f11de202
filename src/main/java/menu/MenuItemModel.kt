/*
 * An empty class with no state or behaviour, used as a submenu's item.
 */
package menu

class MenuItemModel
