// Stand-in for AndEngine's SingleValueSpanEntityModifier: sets one value, moved linearly from one end to the other.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public abstract class SingleValueSpanEntityModifier extends EntityModifier {
    private final float from, to;

    protected SingleValueSpanEntityModifier(float pDuration, float pFrom, float pTo, IEntityModifierListener pListener) {
        super(pDuration, pListener);
        from = pFrom;
        to = pTo;
    }

    @Override
    protected void onModifierStep(IEntity pItem, float pSeconds, float pPercentage) {
        onSetValue(pItem, interpolate(from, to, pPercentage));
    }

    protected abstract void onSetValue(IEntity pItem, float pValue);
}
