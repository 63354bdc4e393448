/*
 * Shows a gift's shipping address and delivery status in an inflated form layout. Creating it with
 * a gift id fetches the stored address through DeliveryControl and fills the fields when the
 * response arrives on the main thread, and a confirmed delivery locks those fields against
 * editing.
 */
package app.fennetia.sdk.delivery

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.fennetia.sdk.R
import app.fennetia.sdk.logException
import app.fennetia.sdk.results.DeliveryGetResult.DeliveryStatus

class DeliveryView: LinearLayout {
    constructor(ctx: Context) : super(
        ctx
    ) {
        View.inflate(ctx, R.layout.fennetia_fragment_delivery, this)
    }

    /**
     * Delegates to the one-argument constructor first, so the layout is inflated before the
     * callback looks up its views.
     */
    constructor (ctx: Context, giftId: Int) : this(ctx) {
        DeliveryControl.getResult(
            context = ctx,
            giftId = giftId
        ) {
            // The trailing lambda is processResult, so any exception thrown here is caught and
            // logged by getResult.
            it.deliveryItem?.let { result ->
                findViewById<TextView>(R.id.uiStatus).text = result.status.toString()
                with (findViewById<TextView>(R.id.uiResponse)) {
                    // The reply row is hidden when the server sent no reply text, which covers
                    // null, empty and whitespace-only values.
                    if (result.reply.isNullOrBlank()) {
                        visibility = View.GONE
                    } else {
                        text = result.reply
                        visibility = View.VISIBLE
                    }
                }
                findViewById<EditText>(R.id.uiFullName).setText(result.fullName)
                findViewById<EditText>(R.id.uiPhoneNumber).setText(result.phone)
                findViewById<EditText>(R.id.uiEmailAddress).setText(result.mail)
                findViewById<EditText>(R.id.uiPostalCode).setText(result.zip)
                findViewById<EditText>(R.id.uiAddress).setText(result.streetAddress)
                // Fields are only disabled here and never re-enabled, so a status other than
                // confirmed leaves them as the layout defines them.
                if (result.status == DeliveryStatus.CONFIRMED.value) {
                    findViewById<EditText>(R.id.uiFullName).isEnabled = false
                    findViewById<EditText>(R.id.uiPhoneNumber).isEnabled = false
                    findViewById<EditText>(R.id.uiEmailAddress).isEnabled = false
                    findViewById<EditText>(R.id.uiPostalCode).isEnabled = false
                    findViewById<EditText>(R.id.uiAddress).isEnabled = false
                }
            } ?: logException(Exception("DeliveryItem is null"))
        }
    }
}
