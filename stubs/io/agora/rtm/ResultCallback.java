// Stand-in for Agora RTM's ResultCallback (io.agora.rtm:rtm-sdk is not served).
package io.agora.rtm;

public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFailure(ErrorInfo errorInfo);
}
