/*
 * Sends a chunk-transferred notice to the remote asset-pack service when this remote task runs.
 * execute packs the session id, module name, slice id and chunk number into a Bundle. It then
 * calls notifyChunkTransferred with the context's package name, the default options and a
 * ChunkTransferredCallback built from the context and taskSource.
 */
package oblanex;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

import playcore.RemoteService;
import playcore.RemoteTask;

public final class NotifyChunkTransferredTask extends RemoteTask
{
    public final int sessionId;
    public final String moduleName;
    public final String sliceId;
    public final int chunkNumber;
    public final TaskCompletionSource taskSource;
    public final AssetPackContext manager;

    /**
     * source goes to RemoteTask, while taskSource is handed to the callback and is the one failed
     * on a RemoteException.
     */
    public NotifyChunkTransferredTask(final AssetPackContext manager, final TaskCompletionSource source, final int sessionId, final String moduleName, final String sliceId, final int chunkNumber, final TaskCompletionSource taskSource)
    {
        super(source);
        this.sessionId = sessionId;
        this.moduleName = moduleName;
        this.sliceId = sliceId;
        this.chunkNumber = chunkNumber;
        this.taskSource = taskSource;
        this.manager = manager;
    }

    @Override
    public final void execute()
    {
        try
        {
            // The bound service is read from the context's connection and cast to RemoteService
            // below, so the connection must hold a RemoteService at execution time.
            IInterface service = manager.connection.service;
            String packageName = manager.packageName;
            int sessionId = this.sessionId;
            String moduleName = this.moduleName;
            String sliceId = this.sliceId;
            int chunkNumber = this.chunkNumber;
            Bundle bundle = new Bundle();
            // The keys "session_id", "module_name", "slice_id" and "chunk_number" name the four
            // values in the Bundle sent with the call.
            bundle.putInt("session_id", sessionId);
            bundle.putString("module_name", moduleName);
            bundle.putString("slice_id", sliceId);
            bundle.putInt("chunk_number", chunkNumber);
            ((RemoteService)service).notifyChunkTransferred(packageName, bundle, AssetPackContext.defaultOptions(), new ChunkTransferredCallback(manager, taskSource));
            return;
        }
        catch (RemoteException e)
        {
            // On RemoteException the error is logged and taskSource is failed with it.
            AssetPackContext.LOG.error(e, "notifyChunkTransferred");
            taskSource.trySetException(e);
        }
    }
}
