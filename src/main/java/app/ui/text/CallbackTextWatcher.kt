package app.ui.text

import android.text.Editable
import android.text.TextWatcher
import app.core.PropertyRef

class CallbackTextWatcher(callback: PropertyRef) : TextWatcher{
    val callback: (CharSequence) -> Unit = callback

    override fun afterTextChanged(s: Editable) {

    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    /**
     * This runs on every edit with the full current text. The other two hooks do nothing.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        callback.invoke(s)
    }

}
