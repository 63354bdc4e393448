/*
 * Base fragment for subclasses to extend: it holds an attached flag, a listener with cancel and
 * accept callbacks, and a marker, and its three hooks do nothing until a subclass overrides them.
 */
package app.core;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
    public interface Marker {}
    public interface Listener {
        void onCancel();

        void onAccept();
    }
    public boolean attached = false;
    public Listener listener;
    public Marker marker;

    public void notifyChanged() {

    }

    public void refresh() {

    }

    public void onResult(String result) {

    }
}
