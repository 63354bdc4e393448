/*
 * Adapts a lambda to TextWatcher by calling it with the full current text on every change, while
 * the before and after hooks do nothing.
 */
package app.ui.text

import android.text.Editable
import android.text.TextWatcher

class CallbackTextWatcher(callback: (CharSequence) -> Unit) : TextWatcher{
    val callback: (CharSequence) -> Unit = callback

    override fun afterTextChanged(s: Editable) {

    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        callback.invoke(s)
    }

}
