// Stand-in for AndEngine's TiledTextureRegion: tiles of one size; it holds no pixels.
package org.andengine.opengl.texture.region;

public class TiledTextureRegion implements ITiledTextureRegion {
    private final float tileWidth, tileHeight;
    private final int tileCount;

    public TiledTextureRegion(float pTileWidth, float pTileHeight, int pTileCount) {
        tileWidth = pTileWidth;
        tileHeight = pTileHeight;
        tileCount = pTileCount;
    }

    @Override
    public float getWidth() {
        return tileWidth;
    }

    @Override
    public float getHeight() {
        return tileHeight;
    }

    @Override
    public int getTileCount() {
        return tileCount;
    }
}
