/*
 * Callback with a single onClick method that receives the clicked Android View.
 */
package badge;

import android.view.View;

public interface LoginStateListener {
    public void onClick(View view);
}
