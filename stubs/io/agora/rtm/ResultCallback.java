<<<<<<< HEAD
// Stand-in for the Agora RTM SDK's ResultCallback (io.agora.rtm, not served).
=======
// Stand-in for Agora RTM's ResultCallback (io.agora.rtm:rtm-sdk is not served).
>>>>>>> libs
package io.agora.rtm;

public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFailure(ErrorInfo errorInfo);
}
