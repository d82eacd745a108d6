// Stand-in for AndEngine's VertexBufferObjectManager, which keeps vertex buffers: nothing is drawn by the stand-in.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
