package cameracompat

import android.os.Handler

/**
 * The handler a capture session before API 28 calls back on.
 */
class HandlerParams(val handler: Handler)
