/*
 * Stand-in for AndEngine's LoopEntityModifier: repeats its modifier the given number of times, or
 * forever without one; its listener hears of the start of the first round and the end of the last.
 */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class LoopEntityModifier implements IEntityModifier {
    private static final int LOOP_FOREVER = -1;
    private final IEntityModifier modifier;
    private final int loopCount;
    private final IEntityModifierListener listener;
    private int loop;
    private boolean started, finished;

    public LoopEntityModifier(IEntityModifier pEntityModifier) {
        this(pEntityModifier, LOOP_FOREVER, null);
    }

    public LoopEntityModifier(IEntityModifier pEntityModifier, int pLoopCount, IEntityModifierListener pListener) {
        modifier = pEntityModifier;
        loopCount = pLoopCount;
        listener = pListener;
    }

    @Override
    public float onUpdate(float pSecondsElapsed, IEntity pItem) {
        if (!started) {
            started = true;
            if (listener != null)
                listener.onModifierStarted(this, pItem);
        }
        float used = 0;
        while (!finished) {
            used += modifier.onUpdate(pSecondsElapsed - used, pItem);
            if (!modifier.isFinished())
                break;
            modifier.reset();
            if (++loop == loopCount) {
                finished = true;
                if (listener != null)
                    listener.onModifierFinished(this, pItem);
            }
        }
        return used;
    }

    @Override
    public boolean isFinished() {
        return finished;
    }

    @Override
    public void reset() {
        loop = 0;
        started = false;
        finished = false;
        modifier.reset();
    }
}
