/*
 * Builds the settings screen: it shows the cached nickname and a vertical list of tappable rows
 * that edit the nickname, open help or terms pages, list gift wins or entries, or compose a
 * support email. onActivityCreated describes each row as a ButtonSetting (label, icon, click
 * lambda), generateButtons inflates one view per setting, and the rows are added to the container
 * with 1dp separators between them. Shared preferences supply the "Nickname", "Username" and "Id"
 * values. The view must already exist, since every step calls requireView.
 */
package app.fennetia.sdk.settings

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.fennetia.sdk.FenneTiaSdk
import app.fennetia.sdk.R
import app.fennetia.sdk.Utils
import app.fennetia.sdk.WebViewDialog
import app.fennetia.sdk.getInt
import app.fennetia.sdk.getSharedPref
import app.fennetia.sdk.getString
import app.fennetia.sdk.logException
import app.fennetia.sdk.giftlist.GiftListType
import app.fennetia.sdk.giftlist.GiftListView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.input.input
import com.squareup.picasso.Picasso
import java.util.Random
import kotlin.math.roundToInt

class SettingsFragment : Fragment() {

  /**
   * The view is inflated without being attached (false), so the fragment manager can attach it;
   * later steps find it through requireView.
   */
  override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?
  ) = inflater.inflate(R.layout.fennetia_fragment_settings, container, false)

  /**
   * If the activity is null, no rows are built and only an exception is logged.
   */
  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    val act = activity
    if (act != null) {
      val uiNickname = requireView().findViewById<TextView>(R.id.uiNickname)
      uiNickname.text = act.getSharedPref().getString("Nickname")
      // Tapping the nickname fills and shows the username label through showUsername.
      uiNickname.setOnClickListener { showUsername(this, act, it) }
      val buttonSettings = listOf(
          ButtonSetting(R.string.fennetia_fragment_settings_edit_nickname,
              R.drawable.fennetia_settings_info) {
            val dialog = MaterialDialog(act)
            dialog.title(R.string.fennetia_fragment_settings_edit_nickname_title)
            dialog.input(hintRes = R.string.fennetia_fragment_settings_edit_nickname_hint) { _, text ->
              ProfileControl.getResult(act, text.toString()) {
                requireView().findViewById<TextView>(R.id.uiNickname).text = it.nickname
                val editor = act.getSharedPref().edit()
                editor.putString("Nickname", it.nickname)
                editor.apply()
              }
            }
            dialog.show()
          },
          ButtonSetting(R.string.fennetia_fragment_settings_faq,
              R.drawable.fennetia_settings_faq) {
            val country = FenneTiaSdk.getCountry(act)
            // The country picks the page; "tw" and "test" share one page, and any other value
            // throws IllegalStateException inside the click handler.
            WebViewDialog.show(act, when (country) {
              "us" -> "https://docs-us.example/in-app-docs/faq_us.html"
              "jp" -> "https://docs-jp.example/in-app-docs/iOS_QA.html"
              "tw", "test" -> "https://docs-tw.example/in-app-docs/iOS_QA.html"
              else -> throw IllegalStateException("Unknown country: $country")
            })
          },
          ButtonSetting(R.string.fennetia_fragment_settings_my_wins,
              R.drawable.fennetia_settings_my_wins) {
            val dialog = MaterialDialog(act)
            dialog.title(R.string.fennetia_fragment_settings_my_wins)
            // A new GiftListView of type WINS is created on every tap, so each dialog gets its own
            // list view.
            dialog.customView(view = GiftListView(act, GiftListType.WINS))
            dialog.positiveButton {
              dialog.dismiss()
            }
            dialog.show()
          },
          ButtonSetting(R.string.fennetia_fragment_settings_my_entries,
              R.drawable.fennetia_settings_my_entries) {
            val dialog = MaterialDialog(act)
            dialog.title(R.string.fennetia_fragment_settings_my_entries)
            // The same dialog as the wins row, but the list is built with GiftListType.ENTRIES.
            dialog.customView(view = GiftListView(act, GiftListType.ENTRIES))
            dialog.positiveButton {
              dialog.dismiss()
            }
            dialog.show()
          },
          ButtonSetting(R.string.fennetia_fragment_settings_tos,
              R.drawable.fennetia_settings_tos) {
            val country = FenneTiaSdk.getCountry(act)
            WebViewDialog.show(act, when (country) {
              "us" -> "https://docs-us.example/in-app-docs/terms_of_use.html"
              "jp" -> "https://docs-jp.example/in-app-docs/terms_of_use.html"
              "tw", "test" -> "https://docs-tw.example/in-app-docs/terms_of_use.html"
              else -> throw IllegalStateException("Unknown country: $country")
            })
          },
          ButtonSetting(R.string.fennetia_fragment_settings_contact_us,
              R.drawable.fennetia_settings_contact_us) {
            val country = FenneTiaSdk.getCountry(act)
            // The same country mapping as the help pages, here choosing the recipient address;
            // unknown countries throw.
            val address = when (country) {
              "us" -> "support-us@mail.example"
              "jp" -> "support-jp@mail.example"
              "tw", "test" -> "support-tw@mail.example"
              else -> throw IllegalStateException("Unknown country: $country")
            }
            // ACTION_SENDTO with a bare "mailto:" URI is only handled by email apps; the recipient
            // goes in EXTRA_EMAIL.
            val emailIntent = Intent(Intent.ACTION_SENDTO)
            emailIntent.data = Uri.parse("mailto:")
            emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(address))
            // For example, app name "Demo", stored Id 42 and random value 1234 give the subject
            // "[Demo Support 42/1234]"; the random part ranges from 0 to 9999.
            emailIntent.putExtra(
                Intent.EXTRA_SUBJECT,
                "[${FenneTiaSdk.getApp(act)} Support " +
                    "${act.getSharedPref().getInt("Id")}/${Random().nextInt(10000)}]"
            )
            // When no app can handle the intent, the tap does nothing, so startActivity never
            // throws ActivityNotFoundException.
            if (emailIntent.resolveActivity(act.packageManager) != null) {
              startActivity(emailIntent)
            }
          }
      )
      // The container is cleared first, so running this method again does not duplicate the rows.
      requireView().findViewById<LinearLayout>(R.id.uiSettingsContainer).removeAllViews()
      generateButtons(act, buttonSettings).forEachIndexed { index, view ->
        if (index > 0) {
          val line = View(act)
          line.layoutParams = ViewGroup.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT,
              Utils.convertDpToPixel(act, 1f).roundToInt()
          )
          line.setBackgroundColor(ContextCompat.getColor(act, R.color.fennetia_separate_line_color))
          requireView().findViewById<LinearLayout>(R.id.uiSettingsContainer).addView(line)
        }
        requireView().findViewById<LinearLayout>(R.id.uiSettingsContainer).addView(view)
      }
    } else {
      logException(Exception("Context is null"))
    }
  }

  companion object {
    @JvmStatic
    fun showUsername(fragment: SettingsFragment, activity: Activity, clickedView: View) {
      // The label is refreshed from "Username" on each click, so it shows the current stored
      // value.
      fragment.requireView().findViewById<TextView>(R.id.uiUsername).text =
          activity.getSharedPref().getString("Username")
      fragment.requireView().findViewById<TextView>(R.id.uiUsername).visibility = View.VISIBLE
    }
  }

  /**
   * Pairs a string resource and a drawable resource with the action run when the row is tapped.
   */
  data class ButtonSetting(
    val textResId: Int,
    val iconResId: Int,
    val action: () -> Unit
  )

  /**
   * Returns one inflated row per setting, in the same order as the list; it does not attach the
   * rows to any parent.
   */
  private fun generateButtons(activity: Activity, buttonSettings: List<ButtonSetting>): List<View> {
    val views = ArrayList<View>()

    buttonSettings.forEach { buttonSetting ->
      val buttonView = activity.layoutInflater.inflate(
          R.layout.fennetia_listitem_settings_button,
          null
      )
      buttonView.isClickable = true
      buttonView.findViewById<TextView>(R.id.uiText).text = activity.getString(buttonSetting.textResId)
      // Picasso loads the drawable resource into the icon; noFade shows it without the fade-in
      // animation, and no completion callback is passed.
      val request = Picasso.get().load(buttonSetting.iconResId)
      request.noFade()
      request.into(buttonView.findViewById<ImageView>(R.id.uiIcon), null)
      buttonView.setOnClickListener { _ -> buttonSetting.action() }
      views.add(buttonView)
    }

    return views
  }
}
