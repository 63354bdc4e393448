/*
 * Toggles the expandable information section of an InfoView. Each tap shows or hides the
 * information text, switches the label between the expand and collapse strings, and switches the
 * icon between add and minus. The open state is a Boolean tag kept on informationExpandLayout
 * under R.id.view_tag_pressed, read at the start of each tap and flipped at the end.
 */
package player.handlers;

import android.view.View;

import com.mikepenz.community_material_typeface_library.CommunityMaterial;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;

import live.free.tv.player.InfoView;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

public final class InfoExpandClickListener implements View.OnClickListener {
    public final InfoView infoView;

    public InfoExpandClickListener(InfoView infoView) {
        this.infoView = infoView;
    }

    @Override
    public void onClick(View view) {
        final InfoView v = infoView;
        // The tag must already hold a Boolean before the first tap, because a missing tag would
        // fail when unboxed.
        boolean isOpen = (Boolean) v.informationExpandLayout.getTag(R.id.view_tag_pressed);
        if (isOpen) {
            // collapse the information text
            v.informationText.setVisibility(View.GONE);
            String expandStr = v.context.getString(R.string.information_expand);
            TvUtils.setTextOrHide(v.informationExpandText, expandStr);
            TvUtils.setDrawableListener(v.informationExpandIcon, GoogleMaterial.Icon.gmd_add);
        } else {
            // expand the information text
            v.informationText.setVisibility(View.VISIBLE);
            String collapseStr =
                    v.context.getString(R.string.information_collapse);
            TvUtils.setTextOrHide(v.informationExpandText, collapseStr);
            TvUtils.setDrawableListener(v.informationExpandIcon, CommunityMaterial.Icon2.cmd_minus);
        }
        // Stored after the views change, so the next tap takes the opposite branch.
        v.informationExpandLayout.setTag(R.id.view_tag_pressed, !isOpen);
    }
}
