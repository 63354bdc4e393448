/*
 * A single call, given the loader and the set of files to act on.
 */
package app.collections2;

import java.io.File;
import java.util.HashSet;

/**
 * Adds the directories of native library files to a class loader.
 */
public interface SplitDexHook {
    void installSecondaryDexes(ClassLoader loader, HashSet<File> nativeLibraryFiles);
}
