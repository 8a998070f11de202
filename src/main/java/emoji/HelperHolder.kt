package emoji

import android.hardware.camera2.CameraCaptureSession
import cameracompat.HandlerParams
import emojitext.EmojiTextWatcher
import widget.CompatEditText

/**
 * Holds the helper of a capture session before API 28, or of an edit text's emoji.
 */
class HelperHolder private constructor(val target: Any, val params: HandlerParams?) {
    var delegate: Any? = null

    constructor(session: CameraCaptureSession, params: HandlerParams) : this(session as Any, params)

    /**
     * Installs an [EmojiTextWatcher] on the field.
     */
    constructor(editText: CompatEditText) : this(editText as Any, null) {
        val watcher = EmojiTextWatcher(editText)
        editText.addTextChangedListener(watcher)
        delegate = watcher
    }
}
