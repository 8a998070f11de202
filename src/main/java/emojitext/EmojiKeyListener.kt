package emojitext

import android.text.method.KeyListener

/**
 * Forwards every call to [listener].
 */
class EmojiKeyListener(val listener: KeyListener) : KeyListener by listener
