/*
 * Returns the result of e4_2.f for the PREFS_OS_LANGUAGE key, passing "en" as the third argument.
 */
package app.language;

import androidx.annotation.NonNull;

import com.onesignal.e4_2;

import storage.JsonStringReader;

public final class PrefsLanguageSource implements LanguageSource
{
    public final JsonStringReader context;

    public PrefsLanguageSource(JsonStringReader f)
    {
        context = f;
    }

    @NonNull
    @Override
    public final String getLanguage()
    {
        JsonStringReader reader = context;
        // Calling getClass() on a null reader throws NullPointerException, so a missing reader
        // fails here before the lookup.
        reader.getClass();
        return e4_2.f(
                e4_2.a,
                "PREFS_OS_LANGUAGE",
                "en");
    }
}
