/*
 * Takes one Config.Option per call; ConfigSupport.forEachOption hands it to the underlying config.
 */
package options

import androidx.camera.core.impl.Config

fun interface OptionCallback {
    fun onOption(option: Config.Option)
}
