/*
 * On a long press, copies the unique UUID from Settings2 into the system clipboard under the label
 * UniqueUUID and shows a confirmation toast.
 */
package app.personal.listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;

import live.free.tv.fragments.PersonalFragment;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import app.settings.Settings2;

public final class PersonalUuidCopyListener implements View.OnLongClickListener {

  public final PersonalFragment fragment;

  @Override
  public final boolean onLongClick(final View view) {
    ((ClipboardManager) fragment.activity.getSystemService("clipboard"))
        .setPrimaryClip(ClipData.newPlainText("UniqueUUID", Settings2.getUniqueUuid(fragment.activity)));
    TvUtils.showToast(0, fragment.activity.getString(R.string.copy_uuid));
    // Returning false reports the long click as not consumed.
    return false;
  }

  public PersonalUuidCopyListener(final PersonalFragment fragment) {
    this.fragment = fragment;
  }

}
