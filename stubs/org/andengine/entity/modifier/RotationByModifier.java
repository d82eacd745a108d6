// Stand-in for AndEngine's RotationByModifier: turns the entity by the given degrees over its duration.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class RotationByModifier extends EntityModifier {
    private final float degreesPerSecond;

    public RotationByModifier(float pDuration, float pRotation) {
        super(pDuration, null);
        degreesPerSecond = pRotation / pDuration;
    }

    @Override
    protected void onModifierStep(IEntity pItem, float pSeconds, float pPercentage) {
        pItem.setRotation(pItem.getRotation() + degreesPerSecond * pSeconds);
    }
}
