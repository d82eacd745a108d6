// Stand-in for AndEngine's TMXObject: an object of a level file, in the file's pixels, y downward.
package org.andengine.extension.tmx;

public class TMXObject {
    private final String type;
    private final int x, y, width, height;

    TMXObject(String pType, int pX, int pY, int pWidth, int pHeight) {
        type = pType;
        x = pX;
        y = pY;
        width = pWidth;
        height = pHeight;
    }

    public String getType() {
        return type;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
