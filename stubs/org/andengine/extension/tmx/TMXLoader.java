/*
 * Stand-in for AndEngine's TMXLoader: reads a level file's size, object layers and the map's own
 * properties; it leaves tiles and object properties out.
 */
package org.andengine.extension.tmx;

import android.content.res.AssetManager;
import android.util.Xml;

import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

public class TMXLoader {
    private final AssetManager assetManager;

    public TMXLoader(AssetManager pAssetManager, TextureManager pTextureManager, VertexBufferObjectManager pVertexBufferObjectManager) {
        assetManager = pAssetManager;
    }

    public TMXTiledMap loadFromAsset(String pAssetPath) throws TMXLoadException {
        try (InputStream in = assetManager.open(pAssetPath)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            TMXTiledMap map = null;
            boolean inObject = false;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.END_TAG && parser.getName().equals("object"))
                    inObject = false;
                if (event != XmlPullParser.START_TAG)
                    continue;
                switch (parser.getName()) {
                    case "map":
                        map = new TMXTiledMap(number(parser, "height"), number(parser, "tileheight"));
                        break;
                    case "objectgroup":
                        map.getTMXObjectGroups().add(new TMXObjectGroup());
                        break;
                    case "object":
                        inObject = true;
                        map.getTMXObjectGroups().get(map.getTMXObjectGroups().size() - 1).getTMXObjects().add(new TMXObject(parser.getAttributeValue(null, "type"),
                                number(parser, "x"), number(parser, "y"), number(parser, "width"), number(parser, "height")));
                        break;
                    // In this stub a property of a tileset, layer or object group also lands among
                    // the map's properties. AndEngine's loader keeps only the map's own properties
                    // there.
                    case "property":
                        if (!inObject)
                            map.getTMXTiledMapProperties().add(new TMXTiledMapProperty(parser.getAttributeValue(null, "name"), parser.getAttributeValue(null, "value")));
                        break;
                }
            }
            return map;
        } catch (IOException | XmlPullParserException e) {
            throw new TMXLoadException(e);
        }
    }

    private static int number(XmlPullParser pParser, String pAttribute) {
        String value = pParser.getAttributeValue(null, pAttribute);
        return value == null ? 0 : Integer.parseInt(value);
    }
}
