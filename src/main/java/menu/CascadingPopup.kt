package menu

import android.os.Handler

/**
 * A popup showing a chain of menus, the first one first; hover callbacks are posted on [handler].
 */
class CascadingPopup(val handler: Handler) {
    val showingMenus = ArrayList<CascadingMenuInfo>()
}
