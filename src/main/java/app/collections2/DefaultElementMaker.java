/*
 * Passes the files, a null directory and the error list through DexInstaller.invokeMethod, which
 * searches the path list's class hierarchy; a missing method ends in IllegalStateException.
 */
package app.collections2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Makes native library path elements through DexPathList.makePathElements(List, File, List),
 * with no optimized directory.
 */
public final class DefaultElementMaker implements ElementMaker {
    @Override
    public final Object[] makeElements(Object pathList, ArrayList<File> files, ArrayList<IOException> suppressed) {
        return (Object[]) DexInstaller.invokeMethod(pathList, "makePathElements",
                new Class<?>[] {List.class, File.class, List.class}, files, null, suppressed);
    }
}
