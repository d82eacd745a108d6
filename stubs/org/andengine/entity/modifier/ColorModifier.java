// Stand-in for AndEngine's ColorModifier: moves the entity's red, green and blue linearly.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.adt.color.Color;

public class ColorModifier extends EntityModifier {
    private final Color from, to;

    public ColorModifier(float pDuration, Color pFromColor, Color pToColor) {
        super(pDuration, null);
        from = pFromColor;
        to = pToColor;
    }

    @Override
    protected void onModifierStep(IEntity pItem, float pSeconds, float pPercentage) {
        pItem.setColor(interpolate(from.getRed(), to.getRed(), pPercentage),
                interpolate(from.getGreen(), to.getGreen(), pPercentage),
                interpolate(from.getBlue(), to.getBlue(), pPercentage));
    }
}
