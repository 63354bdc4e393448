/*
 * Two calls on one class loader: install adds a dex file and returns a boolean, and clearDexes
 * works on a set of entries.
 */
package app.collections2;

import java.io.File;
import java.util.HashSet;

/**
 * Adds split dex files and native libraries to a class loader.
 */
public interface HelpLinkSpan {
    boolean install(ClassLoader loader, File dexFile, File optimizedDir, boolean verified);

    void clearDexes(ClassLoader loader, HashSet<Object> nativeLibraryFiles);
}
