// Stand-in for AndEngine's ITiledTextureRegion: a region cut into tiles of one size, which it reports.
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {
}
