/*
 * Implements shouldPatch by passing all three arguments unchanged to the CarouselDimens
 * singleton's needsDexFileRecreation and returning its answer.
 */
package oblanex;

import java.io.File;

import app.collections2.CardItem;
import app.iaa.util.CarouselDimens;

/**
 * Accepts a dex file only when DexFile reports that it needs no optimization.
 */
public final class DefaultCallbackFactory implements CardItem {
    @Override
    public final boolean shouldPatch(Object pathList, File dexFile, File optimizedDir) {
        return CarouselDimens.INSTANCE.needsDexFileRecreation(pathList, dexFile, optimizedDir);
    }
}
