// Stand-in for AndEngine's DelayModifier: changes nothing, but tells its listener.
package org.andengine.entity.modifier;

public class DelayModifier extends EntityModifier {
    public DelayModifier(float pDuration, IEntityModifierListener pListener) {
        super(pDuration, pListener);
    }
}
