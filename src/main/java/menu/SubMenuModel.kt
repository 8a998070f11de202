package menu

/**
 * A menu opened from [item] of [parentMenu].
 */
class SubMenuModel(val parentMenu: MenuModel, val item: MenuItemModel?) : MenuModel() {
    override fun rootMenu(): MenuModel = parentMenu.rootMenu()
}
