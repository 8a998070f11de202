package app.camera.analysis

import android.content.Context
import common.ContextSpec

interface ContextBoundFactory {
    fun apply(context: Context): ContextSpec

    @Throws(Exception::class)
    fun apply(context: Context, spec: ContextSpec): ContextBoundProvider
}
