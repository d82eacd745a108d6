// Stand-in for AndEngine's TiledTextureRegion: the size of one tile; it holds no pixels.
package org.andengine.opengl.texture.region;

public class TiledTextureRegion implements ITiledTextureRegion {
    private final float tileWidth, tileHeight;

    public TiledTextureRegion(float pTileWidth, float pTileHeight) {
        tileWidth = pTileWidth;
        tileHeight = pTileHeight;
    }

    @Override
    public float getWidth() {
        return tileWidth;
    }

    @Override
    public float getHeight() {
        return tileHeight;
    }
}
