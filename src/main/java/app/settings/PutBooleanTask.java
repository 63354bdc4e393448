/*
 * Captures one boolean setting at construction so it can be written later, when run puts the pair
 * into the editor that GuidePrefs shares.
 */
package app.settings;

public final class PutBooleanTask implements Runnable {
    public final String key;
    public final boolean value;

    public PutBooleanTask(String key, boolean value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Writes to the shared editor only; nothing here commits or applies it.
     */
    @Override public final void run() {
        GuidePrefs.editor.putBoolean(key, value);
    }
}
