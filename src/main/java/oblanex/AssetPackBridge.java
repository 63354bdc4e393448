/*
 * Declares asynchronous calls to an asset-pack service. requestTransfer and syncPacks return a
 * Play services Task, while the others report status, errors or a transferred chunk, or remove
 * packs or clear states, with no result.
 */
package oblanex;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.List;

public abstract interface AssetPackBridge
{
    public abstract Task requestTransfer(final int sessionId, final int chunkNumber, final String moduleName, final String sliceId);
    public abstract Task syncPacks(HashMap packs);;
    public abstract void removePacks(List packNames);
    public abstract void notifyState(final int status);;
    public abstract void notifyError(final int errorCode, final String message);;
    public abstract void clearStates();
    public abstract void notifyChunkTransferred(final int sessionId, final int chunkNumber, final String moduleName, final String sliceId);;
}
