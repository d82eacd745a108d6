// Stand-in for AndEngine's TMXTiledMapProperty: a property of a whole level file.
package org.andengine.extension.tmx;

public class TMXTiledMapProperty {
    private final String name, value;

    TMXTiledMapProperty(String pName, String pValue) {
        name = pName;
        value = pValue;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
