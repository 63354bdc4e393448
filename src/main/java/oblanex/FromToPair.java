/*
 * Pairs two objects with a kind tag. compute always reads both as ProviderRef and builds a
 * PackCoordinator from the storage and the registry, whatever the kind. For kind 1, toString
 * renders a() of each as a JSON object with "from" and "to" keys; other kinds use the default
 * text.
 */
package oblanex;

import org.json.JSONObject;

import playcore.Provider;
import playcore.ProviderRef;

public final class FromToPair implements Provider
{
    public final int kind;
    public final Object first;
    public final Object second;

    public FromToPair(int kind, Object obj, Object obj1)
    {
        super();
        this.kind = kind;
        first = obj;
        second = obj1;
    }

    @Override
    public final Object compute()
    {
        ProviderRef secondRef = (ProviderRef)second;
        Object obj = ((ProviderRef)first).get();
        Object obj1 = secondRef.get();
        return new PackCoordinator((PackStorage)obj, (PackRegistry)obj1);
    }
    
    @Override
    public final String toString()
    {
        switch (kind)
        {
        default:
            return super.toString();

        case 1:
        	JSONObject jsobjson = new JSONObject();
            try
            {
                jsobjson.put("from", ((com.onesignal.y2_2)first).a());
                jsobjson.put("to", ((com.onesignal.y2_2)second).a());
            }
            catch (Throwable throwable)
            {
                // A failure is only printed, so the returned JSON may hold just part of the pair.
                throwable.printStackTrace();
            }
            return jsobjson.toString();
        }
    }
    
}
