package emojitext

import android.widget.TextView

/**
 * The emoji helper of [view].
 */
class EmojiTextViewHelper(val view: TextView)
