/*
 * Gives each page of the main screen typed access to the MainActivity that hosts it and to that
 * activity's Config. Pages implement ClientProxyListener to receive proxy responses.
 */
package app.draritra.vlive.ui.main.fragments;

import androidx.fragment.app.Fragment;

import app.draritra.vlive.Config;
import app.draritra.vlive.protocol.ClientProxyListener;
import app.draritra.vlive.ui.main.MainActivity;

/**
 * Base of the pages of the live-rooms main screen; a page registers with the proxy itself when it
 * wants responses.
 */
public abstract class AbstractFragment extends Fragment implements ClientProxyListener {

    public MainActivity getContainer() {
        // getActivity is null before attach and after detach, so config() then throws. A host
        // other than MainActivity fails the cast.
        return (MainActivity) getActivity();
    }

    public Config config() {
        return getContainer().config();
    }
}
