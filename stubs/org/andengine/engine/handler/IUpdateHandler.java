// Stand-in for AndEngine's IUpdateHandler: something an entity runs on each of its updates.
package org.andengine.engine.handler;

public interface IUpdateHandler {
    void onUpdate(float pSecondsElapsed);
}
