/*
 * Supplies the Cast framework with options naming its receiver application id, and returns null
 * instead of additional session providers.
 */
package live.free.tv_us.cast;

import android.content.Context;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;

import java.util.List;

public class CastOptionsProvider
        implements OptionsProvider
{
    public CastOptions getCastOptions(Context paramContext)
    {
        return new CastOptions.Builder().setReceiverApplicationId("YOUR_CAST_RECEIVER_APP_ID").build();
    }
    
    public List<SessionProvider> getAdditionalSessionProviders(Context paramContext)
    {
        return null;
    }
}
