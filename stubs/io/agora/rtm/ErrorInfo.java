// Stand-in for the Agora RTM SDK's ErrorInfo (io.agora.rtm, not served): why a call failed.
package io.agora.rtm;

public class ErrorInfo {
    private final String errorDescription;

    public ErrorInfo(int errorCode, String errorDescription) {
        // Only toString exposes these, not the SDK's getErrorCode and getErrorDescription.
        this.errorDescription = errorCode + ": " + errorDescription;
    }

    @Override
    public String toString() {
        return errorDescription;
    }
}
