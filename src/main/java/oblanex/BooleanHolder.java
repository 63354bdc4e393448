/*
 * Holds one mutable boolean so callers can share and change it.
 */
package oblanex;

public final class BooleanHolder
{
    public boolean enabled;
    
    public BooleanHolder(boolean enabled)
    {
        super();
        this.enabled = enabled;
    }
}
