/*
 * Builds a holder that chooses one language source when constructed and exposes the latest
 * constructed instance through the static field.
 */
package app.language;

import com.onesignal.e4_2;

import storage.JsonStringReader;

public final class LanguageHolder
{
    public static LanguageHolder instance;
    public final LanguageSource provider;

    public LanguageHolder(JsonStringReader adLoader)
    {
        instance = this;

        adLoader.getClass();
        // PrefsLanguageSource is used only when e4_2.f gives a non-null result for
        // PREFS_OS_LANGUAGE with null as its third argument; otherwise DeviceLanguageSource is
        // used.
        provider = (e4_2.f(
                e4_2.a,
                "PREFS_OS_LANGUAGE",
                null) != null
                ? new PrefsLanguageSource(adLoader)
                : new DeviceLanguageSource());
    }
}
