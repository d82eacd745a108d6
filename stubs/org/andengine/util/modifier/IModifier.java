// Stand-in for AndEngine's IModifier: a change to an item that runs over time.
package org.andengine.util.modifier;

public interface IModifier<T> {
    /** Runs for at most pSecondsElapsed and returns the seconds it used; less once it finishes. */
    float onUpdate(float pSecondsElapsed, T pItem);

    boolean isFinished();

    /** Makes it ready to run again from its start. */
    void reset();
}
