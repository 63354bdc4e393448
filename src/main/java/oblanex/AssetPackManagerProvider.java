/*
 * Builds an AssetPackManager from a context and three providers that yield its storage, verifier
 * and extractor collaborators.
 */
package oblanex;

import android.content.Context;

public final class AssetPackManagerProvider implements y2.Provider {
   public final y2.ProviderRef contextProvider;
   public final y2.ProviderRef storageProvider;
   public final y2.ProviderRef downloaderProvider;
   public final y2.ProviderRef extractorProvider;

   @Override
   public final Object a() {
         // The constructor accepts only a ContextHolder for this slot, so this cast matches the
         // stored type. A new manager is constructed on every call to a().
         Context context = ((ContextHolder)this.contextProvider).b();
         return new AssetPackManager(context, (PackStorage)this.storageProvider.a(), (PackVerifier)this.downloaderProvider.a(), (PackExtractor)this.extractorProvider.a());
   }
   public AssetPackManagerProvider(ContextHolder contextHolder, y2.Provider provider, y2.Provider provider2, y2.Provider provider3) {
   this.contextProvider = contextHolder;
   this.storageProvider = provider;
   this.downloaderProvider = provider2;
   this.extractorProvider = provider3;
}
}
