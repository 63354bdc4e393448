/*
 * Contract for list rows: getView builds or recycles a row for a parent list, and getViewType
 * tells which rows may share views.
 */
package player.handlers;

import android.view.LayoutInflater;
import android.view.View;

import app.core.TvList;

public interface ItemRenderer {
    View getView(LayoutInflater i, View c, TvList p);

    int getViewType();
}
