/*
 * DexInstaller.install consults it only for a file not marked verified, and returns false when it
 * answers false.
 */
package app.collections2;

import java.io.File;

/**
 * Tells whether a dex file is ready to be added to the path list without optimizing it first.
 */
public interface CardItem {
    boolean shouldPatch(Object pathList, File dexFile, File optimizedDir);
}
