/*
 * Open EditText subclass that adds no behaviour of its own.
 */
package widget

import android.content.Context
import android.widget.EditText

open class CompatEditText(context: Context) : EditText(context)
