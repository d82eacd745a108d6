// Stand-in for AndEngine's SequenceEntityModifier: runs its modifiers in turn, handing on the time left.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class SequenceEntityModifier implements IEntityModifier {
    private final IEntityModifier[] modifiers;
    private int current;

    /**
     * An empty list finishes at once in this stub; AndEngine's sequence throws instead.
     */
    public SequenceEntityModifier(IEntityModifier... pModifiers) {
        modifiers = pModifiers;
    }

    @Override
    public float onUpdate(float pSecondsElapsed, IEntity pItem) {
        float used = 0;
        while (current < modifiers.length) {
            used += modifiers[current].onUpdate(pSecondsElapsed - used, pItem);
            if (!modifiers[current].isFinished())
                break;
            current++;
        }
        return used;
    }

    @Override
    public boolean isFinished() {
        return current == modifiers.length;
    }

    @Override
    public void reset() {
        current = 0;
        for (IEntityModifier modifier : modifiers)
            modifier.reset();
    }
}
