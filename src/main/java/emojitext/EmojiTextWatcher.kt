/*
 * Processes the changed text at once when EmojiManager reports a successful load; otherwise the
 * first change registers a single init callback, which processes the field's whole editable text
 * if loading succeeded.
 */
package emojitext

import android.text.Editable
import android.text.Spannable
import android.text.TextWatcher
import android.widget.EditText
import emoji.EmojiManager

/**
 * Marks the emoji typed into [editText] while [enabled]. Text typed before emoji are loaded is
 * processed once they are, through [initCallback].
 */
class EmojiTextWatcher(val editText: EditText) : TextWatcher {
    var enabled = true
    var initCallback: EmojiManager.InitCallback? = null

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // While disabled, a change is neither processed nor queued for later.
        if (!enabled) {
            return
        }
        val manager = EmojiManager.get()
        if (manager.getLoadState() == EmojiManager.LOAD_STATE_SUCCEEDED) {
            manager.process(s as Spannable)
        } else if (initCallback == null) {
            // The callback reads the load state when it runs, not when it was registered.
            val callback = EmojiManager.InitCallback { processTextOnEnable(editText, manager.getLoadState()) }
            initCallback = callback
            manager.registerInitCallback(callback)
        }
    }

    override fun afterTextChanged(s: Editable) {}

    companion object {
        @JvmStatic
        fun processTextOnEnable(editText: EditText, loadState: Int) {
            // Any other load state leaves the text unprocessed.
            if (loadState == EmojiManager.LOAD_STATE_SUCCEEDED) {
                EmojiManager.get().process(editText.editableText)
            }
        }
    }
}
