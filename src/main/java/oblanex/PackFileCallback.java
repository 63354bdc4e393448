/*
 * Passes the context and task source to AssetPackCallback and adds no behaviour of its own.
 */
package oblanex;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class PackFileCallback extends AssetPackCallback {
   public PackFileCallback(AssetPackContext assetPackContext, TaskCompletionSource taskCompletionSource) {
      super(assetPackContext, taskCompletionSource);
   }
}
