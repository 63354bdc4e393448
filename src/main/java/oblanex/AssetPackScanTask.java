/*
 * Scans installed pack directories and reports what it finds through the asset-pack bridge. run
 * takes the bridge and the storage from the owning PackVerifier. It maps each pack name to a
 * PackLocation when the pack path has an assets directory, then reduces that to a name-to-version
 * map and passes it to syncPacks. The resulting Task's success goes to a ConfigFactory bound to
 * the storage and its failure to a NoOpCallback, each on an executor from the verifier.
 */
package oblanex;

import com.google.android.gms.tasks.Task;

import helpers.NoOpCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.Executor;

import playcore.Logger;

public final class AssetPackScanTask implements Runnable
{

    public final PackVerifier owner;
    
    public AssetPackScanTask(PackVerifier owner)
    {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void run()
    {
        PackVerifier packVerifier = owner;
        AssetPackBridge assetPackBridge = (AssetPackBridge)packVerifier.bridgeProvider.get();
        PackStorage packStorage = packVerifier.storage;
        Logger logger = PackStorage.LOG;
        HashMap hashmap;
        HashMap hashmap1;
        File file;
        PackLocation location;
        String s;
        String s2;
        File file2;
        Task task;
        hashmap1 = new HashMap();
        try
        {
            // An IOException, for example from getCanonicalPath, ends the whole scan loop. Packs
            // found before it are still synced.
            for (Iterator iterator = ((ArrayList) packStorage.listPackDirs()).iterator(); iterator.hasNext();)
            {
                file = (File)iterator.next();
                s2 = packStorage.getPackPath(file.getName());
                if (s2 == null)
                {
                    location = null;
                } else
                {
                    file2 = new File(s2, "assets");
                    // A pack without an assets subdirectory is logged and left out of the sync.
                    if (file2.isDirectory())
                    {
                        s = file2.getCanonicalPath();
                        location = new PackLocation(0, s2, s);
                    } else
                    {
                        logger.warn("Failed to find assets directory: %s", file2);
                        location = null;
                    }
                }
                if (location != null)
                {
                    hashmap1.put(file.getName(), location);
                }
            }

        }
        catch (IOException ioexception)
        {
        	logger.warn("Could not process directory while scanning installed packs: %s", ioexception);
        }
        // Only the names carry over; the locations serve just to decide which packs count as
        // installed.
        hashmap = new HashMap();
        for (Iterator iterator1 = hashmap1.keySet().iterator(); iterator1.hasNext();)
        {
        	String packName = (String)iterator1.next();
            hashmap.put(packName, packStorage.getPackVersion(packName));
        }

        task = assetPackBridge.syncPacks(hashmap);
        // Each listener gets its executor from a separate call to the verifier's executor
        // provider.
        task.addOnSuccessListener(((Executor)packVerifier.executorProvider.get()), new ConfigFactory(packStorage, 2)).addOnFailureListener(((Executor)packVerifier.executorProvider.get()), new NoOpCallback());
    }
}
