package app.camera.analysis

import android.content.Context
import common.ContextSpec

interface ContextBoundFactory {
    fun a(context: Context): ContextSpec

    @Throws(Exception::class)
    fun b(context: Context, spec: ContextSpec): ContextBoundProvider
}
