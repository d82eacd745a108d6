// Stand-in for AndEngine's Scene: an Entity that hands touches to the touch areas under them.
package org.andengine.entity.scene;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;

import java.util.ArrayList;

public class Scene extends Entity {
    private final ArrayList<ITouchArea> touchAreas = new ArrayList<>();

    public Scene() {
        super(0, 0, 0, 0);
    }

    public void registerTouchArea(ITouchArea pTouchArea) {
        touchAreas.add(pTouchArea);
    }

    /** The last registered area under the touch that takes it; false when none does. */
    public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
        float x = pSceneTouchEvent.getX(), y = pSceneTouchEvent.getY();
        for (int i = touchAreas.size() - 1; i >= 0; i--)
            if (touchAreas.get(i).contains(x, y) && touchAreas.get(i).onAreaTouched(pSceneTouchEvent, x, y))
                return true;
        return false;
    }
}
