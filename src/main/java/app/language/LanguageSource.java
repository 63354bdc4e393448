/*
 * Supplies the current language as a string that must never be null.
 */
package app.language;

import androidx.annotation.NonNull;

public interface LanguageSource
{
    @NonNull
    String getLanguage();
}
