/*
 * Callbacks for a device disconnecting and for its state changing.
 */
package widget

interface DeviceListener {
    fun onDisconnect(value: Int)

    fun onDeviceStateChanged(state: Int)
}
