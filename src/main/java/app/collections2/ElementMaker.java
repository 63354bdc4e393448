/*
 * A single-method contract: from the path list and the files, return the element array, with
 * IOExceptions collected in the supplied list.
 */
package app.collections2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Builds the path elements of a class loader's path list for the native library directories;
 * each failure is added to suppressed instead of thrown.
 */
public interface ElementMaker {
    Object[] makeElements(Object pathList, ArrayList<File> files, ArrayList<IOException> suppressed);
}
