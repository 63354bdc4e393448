/*
 * A boolean check of a dex file against a path list, and a boolean install into a loader.
 */
package app.collections2;

import java.io.File;

/**
 * Checks and installs one extracted split dex file.
 */
public interface SplitLoaderHook {
    boolean needsDexFileRecreation(Object pathList, File dexFile, File optimizedDir);

    boolean installExtractedDex(ClassLoader loader, File dexFile, File optimizedDir, boolean verified);
}
