/*
 * Sends a pack map to the remote asset-pack service when this remote task runs. execute converts
 * packs through AssetPackContext.toBundleList and calls syncPacks with the package name and a
 * SessionStatesCallback built from the context and source. A RemoteException is logged and fails
 * source wrapped in a RuntimeException, whereas NotifyChunkTransferredTask fails with the
 * exception itself.
 */
package oblanex;

import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashMap;
import java.util.Map;

import playcore.RemoteService;
import playcore.RemoteTask;

public final class SyncPacksCallTask extends RemoteTask
{
    public final AssetPackContext manager;
    public final Map packs;
    public final TaskCompletionSource source;

    /**
     * The first TaskCompletionSource goes to RemoteTask, while source2 is stored as source, which
     * is the one handed to the callback and failed on error.
     */
    public SyncPacksCallTask(final AssetPackContext manager, final TaskCompletionSource source, final HashMap packs, final TaskCompletionSource source2)
    {
    	super(source);
        this.packs = packs;
        this.source = source2;
        this.manager = manager;
    }

    @Override
    public final void execute()
    {
        final AssetPackContext manager = this.manager;
        final TaskCompletionSource source = this.source;
        try
        {
            ((RemoteService)manager.connection.service).syncPacks(manager.packageName, AssetPackContext.toBundleList(packs), new SessionStatesCallback(manager, source));
        }
        catch (RemoteException e)
        {
        	AssetPackContext.LOG.error(e, "syncPacks");
            source.trySetException(new RuntimeException(e));
        }
    }
}
