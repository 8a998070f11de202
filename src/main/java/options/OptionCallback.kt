package options

import androidx.camera.core.impl.c_2

fun interface OptionCallback {
    fun onOption(option: c_2)
}
