package configs

import androidx.camera.core.impl.G_2
import androidx.camera.core.impl.c_2
import androidx.camera.core.impl.r_2
import options.OptionCallback

/**
 * Answers a config's calls from the config that its r() returns.
 */
object ConfigSupport {
    fun listOptions(config: r_2): Set<*> = config.r().A()

    fun forEachOption(config: r_2, callback: OptionCallback) = config.r().F(callback)

    fun getPriorities(config: r_2, option: c_2): Set<*> = config.r().K(option)

    fun getOptionPriority(config: r_2, option: c_2): G_2 = config.r().V(option)

    fun retrieveOptionOrDefault(config: r_2, option: c_2, defaultValue: Any?): Any? = config.r().W(option, defaultValue)

    fun containsOption(config: r_2, option: c_2): Boolean = config.r().g(option)

    fun retrieveOptionWithPriority(config: r_2, option: c_2, priority: G_2): Any? = config.r().j(option, priority)

    fun retrieveOption(config: r_2, option: c_2): Any? = config.r().z(option)
}
