/*
 * Reaches the hidden makeDexElements method reflectively through DexInstaller.invokeMethod. It
 * passes the files, the optimized directory and a list that collects IOExceptions met while
 * loading. The result comes back untyped, so it is cast to Object[].
 */
package json;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import app.collections2.ClassLoaderInstaller;
import app.collections2.DexInstaller;

/**
 * Makes the dex elements of a path list through DexPathList.makeDexElements(ArrayList, File,
 * ArrayList), the form of the platform versions before Android 6.
 */
public class JsonStringReader implements ClassLoaderInstaller {
    @Override
    public Object[] makeElements(Object pathList, ArrayList<File> files, File optimizedDir, ArrayList<IOException> suppressed) {
        return (Object[]) DexInstaller.invokeMethod(pathList, "makeDexElements",
                new Class<?>[] {ArrayList.class, File.class, ArrayList.class}, files, optimizedDir, suppressed);
    }
}
