/*
 * Turns a list of session bundles into the list of values taken from pack states whose status is
 * active, then completes the task with that list. Each bundle is processed on its own. The pack
 * states in a bundle are built into a map, and only one of them is checked.
 */
package oblanex;

import android.os.Bundle;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.assetpacks.AssetPackState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SessionStatesCallback extends AssetPackCallback {
   public final AssetPackContext context;

   @Override
   public final void T(ArrayList bundles) {
      super.T(bundles);
      ArrayList result = new ArrayList();

      for (Bundle bundle : (ArrayList<Bundle>) bundles) {
         PackRegistry registry = this.context.registry;
         // A single dimens object is shared by every pack state built from this bundle.
         b9.CarouselDimens dimens = new b9.CarouselDimens();
         List<String> packNames = bundle.getStringArrayList("pack_names");
         HashMap packStates = new HashMap();

         for (String packName : packNames) {
            AssetPackState packState = AssetPackState.c(bundle, packName, registry, this.context.config, dimens);
            packStates.put(packName, packState);
         }
         // Only the first value from the HashMap iterator is used. When a bundle lists several
         // packs, HashMap does not define which one that is.
         AssetPackState state = (AssetPackState)(new AssetPackStates(bundle.getLong("total_bytes_to_download"), packStates)).packStates.values().iterator().next();
         if (state == null) {
            AssetPackContext.logger.b("onGetSessionStates: Bundle contained no pack.", new Object[0]);
         }

         int status = state.h();
         boolean active;
         // Statuses 1, 2, 3, 7 and 9 count as active; any other value, such as 4, leaves the state
         // out of the result.
         if (status != 1 && status != 7 && status != 2 && status != 9 && status != 3) {
            active = false;
         } else {
            active = true;
         }

         if (active) {
            result.add(state.g());
         }
      }

      // The list may be empty if no bundle held an active state.
      this.c.trySetResult(result);
   }

   public SessionStatesCallback(AssetPackContext assetPackContext, TaskCompletionSource taskCompletionSource) {
      super(assetPackContext, taskCompletionSource);
      this.context = assetPackContext;
   }
}
