/*
 * Each function takes a ReadableConfig, asks it for its underlying config through getConfig() and
 * forwards the same arguments to the method of the same name, or to retrieveOption for the
 * defaulting variant. The object keeps no state of its own, so calls need no order.
 */
package configs

import androidx.camera.core.impl.Config
import androidx.camera.core.impl.ReadableConfig
import options.OptionCallback

/**
 * Answers a config's calls from the config that its getConfig() returns.
 */
object ConfigSupport {
    fun listOptions(config: ReadableConfig): Set<*> = config.getConfig().listOptions()

    fun forEachOption(config: ReadableConfig, callback: OptionCallback) = config.getConfig().forEachOption(callback)

    fun getPriorities(config: ReadableConfig, option: Config.Option): Set<*> = config.getConfig().getPriorities(option)

    fun getOptionPriority(config: ReadableConfig, option: Config.Option): Config.OptionPriority =
        config.getConfig().getOptionPriority(option)

    /**
     * The default is passed as retrieveOption's second argument, so an absent option is answered
     * by the underlying config's two-argument form.
     */
    fun retrieveOptionOrDefault(config: ReadableConfig, option: Config.Option, defaultValue: Any?): Any? =
        config.getConfig().retrieveOption(option, defaultValue)

    fun containsOption(config: ReadableConfig, option: Config.Option): Boolean = config.getConfig().containsOption(option)

    /**
     * The priority selects which of the option's stored values is looked up.
     */
    fun retrieveOptionWithPriority(config: ReadableConfig, option: Config.Option, priority: Config.OptionPriority): Any? =
        config.getConfig().retrieveOptionWithPriority(option, priority)

    /**
     * The one-argument form leaves an absent option's outcome to the underlying config.
     */
    fun retrieveOption(config: ReadableConfig, option: Config.Option): Any? = config.getConfig().retrieveOption(option)
}
