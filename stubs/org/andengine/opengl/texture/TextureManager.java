// Stand-in for AndEngine's TextureManager, which keeps textures: nothing is uploaded by the stand-in.
package org.andengine.opengl.texture;

public class TextureManager {
}
