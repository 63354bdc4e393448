/*
 * Gson maps the delivery-address reply onto these fields. Keys in snake_case are bound with
 * SerializedName, and the other fields match their JSON keys by name.
 */
package app.fennetia.sdk.results

import com.google.gson.annotations.SerializedName

// Result holding the shipping address given for a won gift; deliveryItem is null before any is given
class DeliveryGetResult {
    /**
     * The reply's status text, separate from the item's numeric status.
     */
    var status: String? = null

    @SerializedName("shipping_address")
    var deliveryItem: DeliveryItem? = null

    class DeliveryItem {
        /**
         * A plain Int status. DeliveryStatus.CONFIRMED names the value 2.
         */
        var status: Int = 0
        var reply: String? = null

        @SerializedName("full_name")
        var fullName: String? = null

        var phone: String? = null
        var mail: String? = null
        var zip: String? = null

        @SerializedName("street_address")
        var streetAddress: String? = null
    }

    enum class DeliveryStatus(val value: Int) {
        CONFIRMED(2)
    }
}
