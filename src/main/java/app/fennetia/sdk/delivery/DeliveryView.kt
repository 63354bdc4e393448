package app.fennetia.sdk.delivery

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import app.fennetia.sdk.R
import app.fennetia.sdk.logException
import app.fennetia.sdk.results.DeliveryGetResult.DeliveryStatus
import kotlinx.android.synthetic.main.fortunebox_fragment_delivery.view.*

class DeliveryView: LinearLayout {
    constructor(ctx: Context) : super(
        ctx
    ) {
        View.inflate(ctx, R.layout.fennetia_fragment_delivery, this)
    }

    // Starts the fetch as soon as the view is built; the result fills the views later on the main
    // thread.
    constructor (ctx: Context, giftId: Int) : this(ctx) {
        DeliveryControl.getResult(
            context = ctx,
            giftId = giftId
        ) {
            // A reply without a delivery item only logs an error and leaves the inflated layout
            // unchanged.
            it.deliveryItem?.let { result ->
                uiStatus.text = result.status.toString()
                with (uiResponse) {
                    // Null and whitespace-only replies both hide the response view instead of
                    // showing a blank line.
                    if (result.reply.isNullOrBlank()) {
                        visibility = View.GONE
                    } else {
                        text = result.reply
                        visibility = View.VISIBLE
                    }
                }
                uiFullName.setText(result.fullName)
                uiPhoneNumber.setText(result.phone)
                uiEmailAddress.setText(result.mail)
                uiPostalCode.setText(result.zip)
                uiAddress.setText(result.streetAddress)
                // Once the status equals the confirmed value, the fields are filled in but
                // disabled so they can't be edited.
                if (result.status == DeliveryStatus.CONFIRMED.value) {
                    uiFullName.isEnabled = false
                    uiPhoneNumber.isEnabled = false
                    uiEmailAddress.isEnabled = false
                    uiPostalCode.isEnabled = false
                    uiAddress.isEnabled = false
                }
            } ?: logException(this, Exception("DeliveryItem is null"))
        }
    }
}
