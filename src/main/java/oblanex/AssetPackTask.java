/*
 * Runs one of two computations chosen by kind. Kind 0 tests a status Bundle against a
 * PackTaskQueue's sessions and returns a Boolean. A missing or unknown session gives true, a
 * session whose stored status is 6 gives false, and otherwise the result is the negation of o3_2.g
 * applied to the stored and incoming status. Any other kind enables two Play asset-pack services
 * in the app's package and returns the PackVerifier from the target provider.
 */
package oblanex;

import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;

import com.onesignal.o3_2;

import packkeys.BundleKeys;

import playcore.ComponentEnabler;
import playcore.Provider;
import playcore.ProviderRef;

public final class AssetPackTask implements LockedOperation, Provider
{
    public final int kind;
    public final Object target;
    public final Object arg;

    @Override
    public final Object compute()
    {
        switch (kind)
        {
        case 0:
            PackTaskQueue target = (PackTaskQueue)this.target;
            Bundle bundle = (Bundle) arg;
            int i = bundle.getInt("session_id");
            boolean flag1 = true;
            // Bundle.getInt returns 0 when "session_id" is absent, so a bundle without a session
            // also counts as true.
            if (i == 0)
            {
                flag1 = true;
            } else
            if (!target.sessions.containsKey(Integer.valueOf(i)))
            {
                flag1 = true;
            } else
            {
                ExtractionSession session = (ExtractionSession)target.sessions.get(Integer.valueOf(i));
                if (session.packState.status == 6)
                {
                    return false;
                }
                // The incoming status is read under the pack-specific key that BundleKeys.keyFor
                // builds from "status" and the bundle's pack name.
                int j = bundle.getInt(BundleKeys.keyFor("status", PackTaskQueue.getPackName(bundle)));
                flag1 = !o3_2.g(session.packState.status, j);
            }
            return Boolean.valueOf(flag1);

        default:
            Object obj = ((ProviderRef)this.target).get();
            Object obj2 = ((ContextHolder) (ProviderRef) this.arg).getContext();
            obj2 = (Context) obj2;
            PackVerifier packVerifier = (PackVerifier)obj;
            // Both service components are enabled on every call of this branch, before the
            // verifier is checked and returned.
            ComponentEnabler.enable(((Context) (obj2)).getPackageManager(), new ComponentName(((Context) (obj2)).getPackageName(), "com.google.android.play.core.assetpacks.AssetPackExtractionService"));
            ComponentEnabler.enable(((Context) (obj2)).getPackageManager(), new ComponentName(((Context) (obj2)).getPackageName(), "com.google.android.play.core.assetpacks.ExtractionForegroundService"));
            // A null verifier from the provider throws NullPointerException here.
            AppUtils.requireNonNull(packVerifier);
            return packVerifier;
        }
    }
    
    public AssetPackTask(int kind, Object target, Object arg)
    {
    	super();
    	this.kind = kind;
    	this.target = target;
    	this.arg = arg;
    }
}
