package menu

/**
 * A menu that a cascading popup shows.
 */
class CascadingMenuInfo(val menu: MenuModel)
