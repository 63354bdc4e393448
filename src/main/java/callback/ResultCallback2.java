/*
 * Callback for a task: progress messages, completion, or failure with a message.
 */
package callback;

public interface ResultCallback2 {
    public void onProgress(String message);
    public void onComplete();
    public void onFailure(String message);
}
