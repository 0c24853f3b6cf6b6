/*
 * A predicate over navigation destinations that is true when the destination's entry key is absent
 * from the owning controller's stateMap. Both kinds run the same test.
 */
package unnamed;

public final class MissingKeyPredicate
        implements ValueMapper

{
    public final byte kind;
    public final NavControllerState owner;


    public MissingKeyPredicate(NavControllerState owner, byte kind)
    {
    	this.kind = kind;
        this.owner = owner;
    }
    
    @Override
    public final Object apply(Object destination)
    {
    	NavControllerState  controller = owner;
    	byte kind = this.kind;
    	
    	switch(kind) {
    	case 0:
    		// The cast needs a NavDestination; the result is boxed, and a key already in stateMap
    		// gives false.
    		return !controller.stateMap.containsKey(((NavDestination)destination).entry.key);

    	default:
    		return !controller.stateMap.containsKey(((NavDestination)destination).entry.key);
    	}
    }
}
