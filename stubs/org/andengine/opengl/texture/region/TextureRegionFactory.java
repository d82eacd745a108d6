// Stand-in for AndEngine's TextureRegionFactory: cuts a texture into tiles of equal size.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.bitmap.AssetBitmapTexture;

public class TextureRegionFactory {
    public static ITiledTextureRegion extractTiledFromTexture(AssetBitmapTexture pTexture, int pTileColumns, int pTileRows) {
        return new TiledTextureRegion(pTexture.getWidth() / (float) pTileColumns, pTexture.getHeight() / (float) pTileRows);
    }
}
