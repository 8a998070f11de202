package app.camera.analysis

import android.content.Context
import common.ContextSpec

/**
 * What a [ContextBoundFactory] makes for a context and its spec.
 */
open class ContextBoundProvider(val context: Context, val spec: ContextSpec)
