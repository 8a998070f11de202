package callbacks

import android.view.Surface
import java.util.function.Consumer

/**
 * A surface listener whose work is chosen by [kind]; [target] is what it acts on.
 */
class DispatchCallback(val kind: Int, val target: Any?) : Consumer<Surface> {
    override fun accept(surface: Surface) {
        when (kind) {
            2 -> (target as Surface).release()
        }
    }
}
