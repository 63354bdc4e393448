/*
 * Completes a pending task with the chunk file descriptor returned in a service reply, after the
 * base callback has handled the reply.
 */
package oblanex;

import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class ChunkFileDescriptorCallback extends AssetPackCallback {
   public ChunkFileDescriptorCallback(AssetPackContext assetPackContext, TaskCompletionSource taskCompletionSource) {
      super(assetPackContext, taskCompletionSource);
   }

   @Override
   public final void M1(Bundle bundle, Bundle bundle2) throws RemoteException {
      super.M1(bundle, bundle2);
      // getParcelable yields null when the key is absent, so the task may complete with a null
      // descriptor.
      ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor)bundle.getParcelable("chunk_file_descriptor");
      // trySetResult leaves the task unchanged if it has already completed.
      this.c.trySetResult(parcelFileDescriptor);
   }
}
