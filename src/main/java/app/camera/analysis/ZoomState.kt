/*
 * Reports a camera's current zoom ratio, its maximum and minimum, and a linear zoom value.
 */
package app.camera.analysis

interface ZoomState {
    val zoomRatio: Float
    val maxZoomRatio: Float
    val minZoomRatio: Float
    val linearZoom: Float
}
