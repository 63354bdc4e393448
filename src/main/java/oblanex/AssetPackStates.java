/*
 * Holds a total byte count and a map of pack name to AssetPackState, with equality, hashing and
 * text defined over just those two fields.
 */
package oblanex;

import com.google.android.play.core.assetpacks.AssetPackState;

import java.util.HashMap;
import java.util.Map;

public final class AssetPackStates extends PackStates
{
    public final long totalBytes;
    public final Map packStates;

    
    @Override
    public final boolean equals(Object obj)
    {
        if (obj == this)
            return true;
        // Any PackStates can be equal to this, not only this class, when getTotalBytes and
        // getPackStates match.
        if (obj instanceof PackStates)
        {
            PackStates states = (PackStates)obj;
            if ((states.getTotalBytes() == totalBytes) && packStates.equals(states.getPackStates()))
                return true;
        }
        return false;
    }

    
    public AssetPackStates(long totalBytes, HashMap packStates)
    {
        this.totalBytes = totalBytes;
        // The map is stored as given, so later changes by the caller show through.
        this.packStates = packStates;
    }

    
    @Override
    public final Map<String, AssetPackState> getPackStates()
    {
        return packStates;
    }

    @Override
    public final long getTotalBytes()
    {
        return totalBytes;
    }

    @Override
    public final int hashCode()
    {
        long l = totalBytes;
        // Folds the 64-bit total into 32 bits by XOR of its halves, mixes in a constant and
        // multiplies by 1000003, then XORs with the map's hash.
        return packStates.hashCode() ^ ((int)(l >>> 32 ^ l) ^ 0xf4243) * 1000003;
    }

    @Override
    public final String toString()
    {
        long l = getTotalBytes();
        String s = packStates.toString();
        
        return (new StringBuilder(94 + String.valueOf(s).length())).append("AssetPackStates{totalBytes=").append(l).append(", packStates=").append(s).append("}").toString();
    }
}
