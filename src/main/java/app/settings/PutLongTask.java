/*
 * Puts one long under a key into GuidePrefs' shared editor when run; nothing here commits or
 * applies it.
 */
package app.settings;

public final class PutLongTask implements Runnable {
    public final String key;
    public final long value;

    public PutLongTask(String key, long value) {
        this.key = key;
        this.value = value;
    }

    @Override public final void run() {
        GuidePrefs.editor.putLong(key, value);
    }
}
