// Stand-in for AndEngine's TMXTiledMap: a level file's size, object layers and properties; no tiles.
package org.andengine.extension.tmx;

import java.util.ArrayList;

public class TMXTiledMap {
    private final int tileRows, tileHeight;
    private final ArrayList<TMXObjectGroup> objectGroups = new ArrayList<>();
    private final ArrayList<TMXTiledMapProperty> properties = new ArrayList<>();

    TMXTiledMap(int pTileRows, int pTileHeight) {
        tileRows = pTileRows;
        tileHeight = pTileHeight;
    }

    public int getTileRows() {
        return tileRows;
    }

    public int getTileHeight() {
        return tileHeight;
    }

    public ArrayList<TMXObjectGroup> getTMXObjectGroups() {
        return objectGroups;
    }

    public ArrayList<TMXTiledMapProperty> getTMXTiledMapProperties() {
        return properties;
    }
}
