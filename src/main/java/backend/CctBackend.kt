package backend

import app.runtime.ComponentHolder

/**
 * The event upload backend: [encoder] holds the JSON encoder config of request bodies.
 */
class CctBackend(val encoder: ComponentHolder, val readTimeout: Int)
