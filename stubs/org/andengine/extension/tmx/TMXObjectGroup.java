// Stand-in for AndEngine's TMXObjectGroup: the objects of one object layer.
package org.andengine.extension.tmx;

import java.util.ArrayList;

public class TMXObjectGroup {
    private final ArrayList<TMXObject> objects = new ArrayList<>();

    public ArrayList<TMXObject> getTMXObjects() {
        return objects;
    }
}
