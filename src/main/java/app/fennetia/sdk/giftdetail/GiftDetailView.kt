/*
 * Shows one gift's details as a self-inflating RelativeLayout. The constructor wires the
 * disclaimer and rules buttons by country, then asks GiftDetailControl for the gift. Its callback
 * fills in the name, picture, description, restriction, winners and latest entries. Click handlers
 * go through companion functions that open a web dialog, a delivery form dialog or an external
 * view intent. The delivery dialog can only be reached after a result shows the gift as opened and
 * the current user as a lucky user, because that is the only path that wires its button.
 */
package app.fennetia.sdk.giftdetail

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.fennetia.sdk.FenneTiaSdk
import app.fennetia.sdk.R
import app.fennetia.sdk.Utils
import app.fennetia.sdk.WebViewDialog
import app.fennetia.sdk.logException
import app.fennetia.sdk.delivery.DeliveryControl
import app.fennetia.sdk.delivery.DeliveryView
import app.fennetia.sdk.giftlist.GiftListFragment
import app.fennetia.sdk.results.DeliveryGetResult
import app.fennetia.sdk.results.GiftDetailResult
import app.fennetia.sdk.results.GiftItem

import com.squareup.picasso.Picasso

import com.afollestad.materialdialogs.MaterialDialog

import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView

/**
 * mActivity is internal so the companion's handlers can use it to show dialogs and start
 * activities. mGiftId is the gift requested from GiftDetailControl.
 */
internal class GiftDetailView(internal val mActivity: Activity, private val mGiftId: Int) : RelativeLayout(mActivity) {

    /**
     * The layout must be inflated before any findViewById call here or in the result callback, or
     * those lookups find nothing.
     */
    init {
        View.inflate(mActivity, R.layout.fennetia_fragment_gift_detail, this)

        // For every country except "tw" and "jp", the disclaimer button is wired. For those two,
        // the button and its separating vertical line are both hidden.
        if (FenneTiaSdk.getCountry(mActivity) != "tw" && FenneTiaSdk.getCountry(mActivity) != "jp") {
            findViewById<LinearLayout>(R.id.uiDisclaimerButton).setOnClickListener {
                onDisclaimerButtonClick(this, it)
            }
        } else {
            findViewById<LinearLayout>(R.id.uiDisclaimerButton).visibility = View.GONE
            findViewById<View>(R.id.uiVerticalLine).visibility = View.GONE
        }

        // The rules button is wired for every country, but showGiftRules throws for any country
        // code other than "us", "jp", "tw" or "test".
        findViewById<LinearLayout>(R.id.uiRulesButton).setOnClickListener {
            onRulesButtonClick(this, it)
        }

        // The fetch runs last, so the listeners above are in place before the result fills the
        // views.
        getGiftDetail()
    }

    /**
     * Rebuilds the latest-entries list from result.entries, one inflated row per entry. A null
     * entries list leaves the container empty.
     */
    private fun setupLatestEntries(result: GiftDetailResult) {
        // Clearing first keeps rows from doubling if the result is applied more than once.
        findViewById<LinearLayout>(R.id.uiLatestEntriesContainer).removeAllViews()
        result.entries?.forEachIndexed { index, entryItem ->
            findViewById<LinearLayout>(R.id.uiLatestEntriesContainer).addView(LayoutInflater.from(mActivity).inflate(
                R.layout.fennetia_listitem_gift_detail_data,
                findViewById<LinearLayout>(R.id.uiLatestEntriesContainer),
                false
            ).apply {
                // Rows at even indexes (0, 2, 4, and so on) get the tinted background, so the
                // first row is always tinted.
                if (index % 2 == 0) {
                    setBackgroundColor(ContextCompat.getColor(mActivity, R.color.fennetia_listitem_gift_hunthistory_odd_background))
                }

                findViewById<TextView>(R.id.uiNickname).text = entryItem.user?.nickname
                // A null entry time is passed on as an empty string rather than null.
                findViewById<TextView>(R.id.uiDate).text = Utils.convertTime(entryItem.time.orEmpty())
            })
        }
    }

    /**
     * Shows the winners block and possibly the delivery button only when the gift status equals
     * GiftStatus.OPENED. Otherwise both containers are hidden.
     */
    private fun setupWinnersView(result: GiftDetailResult) {
        if (result.gift.status == GiftListFragment.GiftStatus.OPENED.value) {
            findViewById<LinearLayout>(R.id.uiWinnersContainer).removeAllViews()
            // Winner rows reuse the entry row layout and hide its date field, because only a
            // nickname is shown per winner.
            result.winners?.forEachIndexed { index, winnerItem ->
                findViewById<LinearLayout>(R.id.uiWinnersContainer).addView(LayoutInflater.from(mActivity).inflate(
                    R.layout.fennetia_listitem_gift_detail_data,
                    findViewById<LinearLayout>(R.id.uiWinnersContainer),
                    false
                ).apply {
                    if (index % 2 == 0) {
                        setBackgroundColor(ContextCompat.getColor(mActivity, R.color.fennetia_listitem_gift_hunthistory_odd_background))
                    }

                    findViewById<TextView>(R.id.uiNickname).text = winnerItem.nickname
                    findViewById<TextView>(R.id.uiDate).visibility = View.GONE
                })
            }
            findViewById<LinearLayout>(R.id.uiWinnersInfoContainer).visibility = View.VISIBLE

            // Only a lucky user gets the delivery button. Its click listener captures this result,
            // so the dialog uses the gift id from it.
            if (result.gift.isLuckyUser) {
                findViewById<TextView>(R.id.uiDeliveryButton).setOnClickListener {
                    onDeliveryButtonClick(this, result, it)
                }
                findViewById<LinearLayout>(R.id.uiDeliveryButtonContainer).visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.uiDeliveryButtonContainer).visibility = View.GONE
            }
        } else {
            findViewById<LinearLayout>(R.id.uiWinnersInfoContainer).visibility = View.GONE
            findViewById<LinearLayout>(R.id.uiDeliveryButtonContainer).visibility = View.GONE
        }
    }

    /**
     * Requests the detail for mGiftId and fills the views inside the callback. Nothing is shown
     * from the result until that callback runs.
     */
    private fun getGiftDetail() {
        GiftDetailControl.getResult(mActivity, mGiftId) { result ->
            val gift = result.gift
            findViewById<TextView>(R.id.uiGiftName).text = gift.name

            // Picasso loads the main picture, scaled to fit the image view and center-cropped. The
            // null argument means no load callback is registered.
            Picasso.get()
                .load(gift.mainPicture)
                .fit()
                .centerCrop()
                .into(findViewById<ImageView>(R.id.uiGiftMainPicture), null)

            findViewById<TextView>(R.id.uiProductInformation).setOnClickListener {
                openGiftPage(this, gift, it)
            }

            // If both texts are null, the whole description and restriction container is hidden.
            // If only one is null, just its title and body are hidden, and the other is filled in.
            if (result.description != null || result.restriction != null) {
                if (result.description == null) {
                    findViewById<TextView>(R.id.uiDescriptionTitle).visibility = View.GONE
                    findViewById<TextView>(R.id.uiDescriptionBody).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.uiDescriptionBody).text = result.description
                }

                if (result.restriction == null) {
                    findViewById<TextView>(R.id.uiRestrictionTitle).visibility = View.GONE
                    findViewById<TextView>(R.id.uiRestrictionBody).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.uiRestrictionBody).text = result.restriction
                }
            } else {
                findViewById<LinearLayout>(R.id.uiDescriptionAndRestrictionContainer).visibility = View.GONE
            }

            // Winners are set up before latest entries. The two use separate containers, so
            // neither overwrites the other.
            setupWinnersView(result)
            setupLatestEntries(result)
        }
    }

    companion object {

        @JvmStatic
        fun onRulesButtonClick(detailView: GiftDetailView, clickedView: View) {
            showGiftRules(detailView, clickedView)
        }

        @JvmStatic
        fun onDeliveryButtonClick(detailView: GiftDetailView, result: GiftDetailResult, clickedView: View) {
            showDeliveryDialog(detailView, result, clickedView)
        }

        @JvmStatic
        fun onDisclaimerButtonClick(detailView: GiftDetailView, clickedView: View) {
            showDisclaimer(detailView, clickedView)
        }

        /**
         * Opens the fixed disclaimer page in a WebViewDialog. This is reached only for countries
         * other than "tw" and "jp".
         */
        private fun showDisclaimer(detailView: GiftDetailView, clickedView: View) {
            WebViewDialog.show(
                detailView.mActivity,
                "https://s3.amazonaws.com/free-gifts-zappa/in-app-docs/giveaway-disclaimer.html"
            )
        }

        private fun showGiftRules(detailView: GiftDetailView, clickedView: View) {
            val country = FenneTiaSdk.getCountry(detailView.mActivity)
            // Each known country code maps to its rules page, and "test" uses the same page as
            // "tw". Any other code throws an IllegalStateException at click time.
            val url = when (country) {
                "us" -> "https://s3.amazonaws.com/free-gifts-zappa/in-app-docs/giveaway-rules.html"
                "jp" -> "https://s3-ap-northeast-1.amazonaws.com/free-gifts-jp-zappa/in-app-docs/giveaway-rules.html"
                "tw" -> "https://s3-ap-northeast-1.amazonaws.com/free-gifts-tw-zappa/in-app-docs/giveaway-rules.html"
                "test" -> "https://s3-ap-northeast-1.amazonaws.com/free-gifts-tw-zappa/in-app-docs/giveaway-rules.html"
                else -> throw IllegalStateException("Unknown country: " + country)
            }

            WebViewDialog.show(detailView.mActivity, url)
        }

        /**
         * Builds a dialog around a DeliveryView for the gift. The positive button either closes an
         * already-confirmed delivery, submits a complete form, or shows a message while keeping
         * the dialog open.
         */
        private fun showDeliveryDialog(detailView: GiftDetailView, result: GiftDetailResult, clickedView: View) {
            MaterialDialog(detailView.mActivity).show {
                // Buttons do not close the dialog on their own; each one dismisses it explicitly.
                noAutoDismiss()
                // The custom view is scrollable so that the address form fits on small screens.
                customView(view = DeliveryView(detailView.mActivity, result.gift.id), scrollable = true)
                positiveButton {
                    getCustomView().run {
                        val deliveryView = findViewById<TextView>(R.id.uiStatus).text
                        val emailAddress = findViewById<EditText>(R.id.uiEmailAddress).text.toString()
                        val fullName = findViewById<EditText>(R.id.uiFullName).text.toString()
                        val streetAddress = findViewById<EditText>(R.id.uiAddress).text.toString()
                        val postalCode = findViewById<EditText>(R.id.uiPostalCode).text.toString()
                        val phoneNumber = findViewById<EditText>(R.id.uiPhoneNumber).text.toString()

                        when {
                            // If the status label already shows the CONFIRMED value as text, the
                            // dialog just closes and no update is sent. For example, if
                            // CONFIRMED's value were 2, the label would have to read "2".
                            deliveryView == DeliveryGetResult.DeliveryStatus.CONFIRMED.value.toString() -> dismiss()
                            // All five fields must be non-blank, so a field of only spaces counts
                            // as missing. Otherwise the incomplete-info message is shown and the
                            // dialog stays open.
                            emailAddress.isNotBlank()
                            && fullName.isNotBlank()
                            && streetAddress.isNotBlank()
                            && postalCode.isNotBlank()
                            && phoneNumber.isNotBlank() -> DeliveryControl.update(
                                detailView.mActivity,
                                result.gift.id,
                                emailAddress,
                                fullName,
                                streetAddress,
                                zip = postalCode,
                                phone = phoneNumber
                            ) {
                                // The dialog closes only when DeliveryControl.update calls back.
                                dismiss()
                            }

                            else -> message(R.string.fennetia_dialog_delivery_incomplete_info)
                        }
                    } ?: logException(Exception("CustomView is null"))
                }
                negativeButton {
                    dismiss()
                }
            }
        }

        /**
         * Opens the gift's page link with an ACTION_VIEW intent, leaving the choice of handler to
         * the system.
         */
        private fun openGiftPage(detailView: GiftDetailView, gift: GiftItem, clickedView: View) {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(gift.pageLink)
            }
            detailView.mActivity.startActivity(intent)
        }

    }

}
