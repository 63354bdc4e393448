/*
 * A list row that builds or rebinds its own view and reports its view type.
 */
package infoitem;

import android.view.LayoutInflater;
import android.view.View;

public interface InfoItem
{
    View getView(LayoutInflater inflater, View convertView);

    int getViewType();
}
