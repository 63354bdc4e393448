/*
 * DexInstaller.install passes a one-file list, throws when suppressed is not empty, and appends
 * the returned elements after the existing dexElements.
 */
package app.collections2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Builds the dex elements of a class loader's path list for dex files, optimized into
 * optimizedDir; each failure is added to suppressed instead of thrown.
 */
public interface ClassLoaderInstaller {
    Object[] makeElements(Object pathList, ArrayList<File> files, File optimizedDir, ArrayList<IOException> suppressed);
}
