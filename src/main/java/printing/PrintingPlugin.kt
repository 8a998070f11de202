package printing

import io.flutter.plugin.common.MethodChannel

/**
 * The printing plugin, with the channel to the app.
 */
class PrintingPlugin(val channel: MethodChannel)
