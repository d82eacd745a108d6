/*
 * Stand-in for AndEngine's timed entity modifiers: the listener hears of the start on the first
 * update and of the finish when the duration is up, at once for a duration of 0 or less.
 */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public abstract class EntityModifier implements IEntityModifier {
    private final float duration;
    private final IEntityModifierListener listener;
    private float secondsElapsed;
    private boolean started, finished;

    protected EntityModifier(float pDuration, IEntityModifierListener pListener) {
        duration = pDuration;
        listener = pListener;
    }

    @Override
    public float onUpdate(float pSecondsElapsed, IEntity pItem) {
        if (finished)
            return 0;
        if (!started) {
            started = true;
            if (listener != null)
                listener.onModifierStarted(this, pItem);
        }
        float used = Math.max(0, Math.min(pSecondsElapsed, duration - secondsElapsed));
        secondsElapsed = used < duration - secondsElapsed ? secondsElapsed + used : duration;
        onModifierStep(pItem, used, duration > 0 ? secondsElapsed / duration : 1);
        if (secondsElapsed >= duration) {
            finished = true;
            if (listener != null)
                listener.onModifierFinished(this, pItem);
        }
        return used;
    }

    /** Changes the item for a step of pSeconds, which brings the modifier to pPercentage of its time. */
    protected void onModifierStep(IEntity pItem, float pSeconds, float pPercentage) {
    }

    protected static float interpolate(float pFrom, float pTo, float pPercentage) {
        return pFrom + (pTo - pFrom) * pPercentage;
    }

    @Override
    public boolean isFinished() {
        return finished;
    }

    @Override
    public void reset() {
        secondsElapsed = 0;
        started = false;
        finished = false;
    }
}
