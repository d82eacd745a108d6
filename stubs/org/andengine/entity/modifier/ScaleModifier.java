// Stand-in for AndEngine's ScaleModifier: moves the entity's x and y scale linearly.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class ScaleModifier extends EntityModifier {
    private final float fromScaleX, toScaleX, fromScaleY, toScaleY;

    public ScaleModifier(float pDuration, float pFromScaleX, float pToScaleX, float pFromScaleY, float pToScaleY) {
        super(pDuration, null);
        fromScaleX = pFromScaleX;
        toScaleX = pToScaleX;
        fromScaleY = pFromScaleY;
        toScaleY = pToScaleY;
    }

    @Override
    protected void onModifierStep(IEntity pItem, float pSeconds, float pPercentage) {
        pItem.setScaleX(interpolate(fromScaleX, toScaleX, pPercentage));
        pItem.setScaleY(interpolate(fromScaleY, toScaleY, pPercentage));
    }
}
