package app.camera.analysis

/**
 * The analysis use case's state that a frame is analysed with.
 */
class AnalysisUseCase(val attached: Boolean, val skipRotation: Boolean, val relativeRotation: Int)
