// Stand-in for AndEngine's ITouchArea; the stand-in hands onAreaTouched the touch's scene coordinates.
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

public interface ITouchArea {
    boolean contains(float pX, float pY);

    boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pX, float pY);
}
