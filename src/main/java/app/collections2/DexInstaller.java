/*
 * Works on the pathList object held by a class loader, found by field name through reflection, and
 * changes its arrays through ArrayFieldWriter. install looks for the file among the existing dex
 * elements, consults the verifier, asks the given ClassLoaderInstaller for new elements and
 * appends them after the existing ones. clearDexes does the same for native library directories.
 * findField and invokeMethod search the target's class and then its superclasses, and every
 * reflection failure ends in IllegalStateException.
 */
package app.collections2;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Adds split dex files and native library directories to a class loader's path list.
 */
public final class DexInstaller {

    /**
     * The loader's class or one of its superclasses must declare a field named pathList; otherwise
     * findField throws IllegalStateException.
     */
    public static Object pathList(ClassLoader loader) {
        return get(loader, findField(loader, "pathList"));
    }

    /**
     * Appends dexFile to the dex elements. A file that one of the elements already holds in its
     * elementFileField ("path" or "zip") counts as installed; an unverified file is added only
     * when verifier accepts it.
     */
    public static boolean install(ClassLoader loader, File dexFile, File optimizedDir, boolean verified,
            ClassLoaderInstaller elementMaker, String elementFileField, CardItem verifier) {
        Object pathList = pathList(loader);
        ArrayFieldWriter<Object> dexElements =
                new ArrayFieldWriter<>(pathList, findField(pathList, "dexElements"), Object.class);
        // Each element is checked through the named field; an element without that field makes
        // findField throw instead of being skipped.
        for (Object element : dexElements.read()) {
            if (dexFile.equals(get(element, findField(element, elementFileField)))) {
                return true;
            }
        }
        // The verifier is consulted only for unverified files, so it may be null when verified is
        // true.
        if (!verified && !verifier.shouldPatch(pathList, dexFile, optimizedDir)) {
            return false;
        }
        ArrayList<IOException> suppressed = new ArrayList<>();
        Object[] elements = elementMaker.makeElements(pathList,
                new ArrayList<>(Collections.singleton(dexFile)), optimizedDir, suppressed);
        // Any reported failure stops the install before the array changes, with each IOException
        // attached as suppressed, so the path list stays as it was.
        if (!suppressed.isEmpty()) {
            RuntimeException e = new RuntimeException("DexPathList.makeDexElement failed");
            for (IOException error : suppressed) {
                e.addSuppressed(error);
            }
            throw e;
        }
        // New elements go after the existing ones, so classes found in earlier elements still win
        // lookups.
        dexElements.write(Arrays.asList(elements));
        return true;
    }

    /**
     * Appends the parent directories of the native library files that the loader does not list
     * yet to its native library directories.
     */
    public static void clearDexes(ClassLoader loader, Set<?> nativeLibraryFiles) {
        // A null or empty set returns before the class loader is touched.
        if (nativeLibraryFiles == null || nativeLibraryFiles.isEmpty()) {
            return;
        }
        // A HashSet keeps each directory once; for example, two libraries in one folder add that
        // folder once.
        HashSet<File> directories = new HashSet<>();
        for (Object file : nativeLibraryFiles) {
            directories.add(((File) file).getParentFile());
        }
        Object pathList = pathList(loader);
        ArrayFieldWriter<File> nativeLibraryDirectories =
                new ArrayFieldWriter<>(pathList, findField(pathList, "nativeLibraryDirectories"), File.class);
        // The lock makes the read, the filter and the write one step with respect to other
        // clearDexes calls, so two callers cannot both append the same directory.
        synchronized (DexInstaller.class) {
            directories.removeAll(Arrays.asList(nativeLibraryDirectories.read()));
            nativeLibraryDirectories.write(directories);
        }
    }

    public static Object invokeMethod(Object target, String name, Class<?>[] parameterTypes, Object... args) {
        // The first class up the hierarchy that declares the method with exactly these parameter
        // types is used, made accessible even when private; an exception thrown by the method
        // itself is rethrown as IllegalStateException.
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Method method = type.getDeclaredMethod(name, parameterTypes);
                method.setAccessible(true);
                return method.invoke(target, args);
            } catch (NoSuchMethodException e) {
                // Looked up again in the superclass.
            } catch (Exception e) {
                throw new IllegalStateException("Failed to call " + name, e);
            }
        }
        throw new IllegalStateException("No method " + name + " in " + target.getClass().getName());
    }

    /**
     * Searches upward from the runtime class so that fields declared by a superclass are found,
     * and makes the first match accessible.
     */
    public static Field findField(Object target, String name) {
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // Looked up again in the superclass.
            }
        }
        throw new IllegalStateException("No field " + name + " in " + target.getClass().getName());
    }

    private static Object get(Object target, Field field) {
        try {
            return field.get(target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Failed to read field " + field.getName(), e);
        }
    }
}
