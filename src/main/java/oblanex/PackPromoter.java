/*
 * Promotion fails fast: a missing source folder or a failed rename throws PackException with the
 * request's code before any task is scheduled. Only after a successful move are the follow-up
 * steps run.
 */
package oblanex;

import java.io.File;
import java.util.concurrent.Executor;

/*
 * Moves a pack's files from its source version folder to its target version folder, then schedules cleanup and notifies listeners.
 */
public final class PackPromoter {
   public final PackStorage storage;
   public final y2.LazyProvider listenerProvider;
   public final PackTaskQueue taskQueue;
   public final y2.LazyProvider executorProvider;
   public final PackRegistry registry;

   public final void promote(PackMoveRequest request) {
      long sessionId = request.sessionId;
      PackStorage storage = this.storage;
      String packName = request.message;
      int sourceVersion = request.sourceVersion;
      // The storage method maps a pack name, version and session id to a folder. The same method
      // gives the target folder below, with the target version.
      File packFile = storage.i(packName, sourceVersion, sessionId);
      if (!packFile.exists()) {
         throw new PackException(String.format("Cannot find pack files to promote for pack %s at %s", request.message, packFile.getAbsolutePath()), request.code);
      } else {
         int targetVersion = request.targetVersion;
         File parentFile = storage.i(request.message, targetVersion, sessionId);
         // The target path is created before the rename is attempted.
         parentFile.mkdirs();
         // renameTo reports failure by returning false instead of throwing, so the failure is
         // turned into a PackException here.
         if (!packFile.renameTo(parentFile)) {
            throw new PackException(String.format("Cannot promote pack %s from %s to %s", request.message, packFile.getAbsolutePath(), parentFile.getAbsolutePath()), request.code);
         } else {
            ((Executor)this.executorProvider.a()).execute(new PackMoveTask(1, this, request));
            PackTaskQueue queue = this.taskQueue;
            String queuedPackName = request.message;
            
            // Forces a NullPointerException if the queue is null, before the task is built.
            queue.getClass();
            // The cleanup task receives the target version, the version the files now live under.
            queue.b(new PackCleanupTask(queue, queuedPackName, targetVersion, sessionId));
            this.registry.a(request.message);
            ((AssetPackBridge)this.listenerProvider.a()).notifyError(request.code, request.message);
         }
      }
   }

   public PackPromoter(PackStorage storage, y2.LazyProvider listenerProvider, PackTaskQueue taskQueue, y2.LazyProvider executorProvider, PackRegistry registry) {
      this.storage = storage;
      this.listenerProvider = listenerProvider;
      this.taskQueue = taskQueue;
      this.executorProvider = executorProvider;
      this.registry = registry;
   }
}
