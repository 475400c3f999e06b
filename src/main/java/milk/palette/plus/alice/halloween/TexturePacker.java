/*
 * Reads an XML asset listing named regions of a packed texture and stores them in one static map
 * keyed by the region's name. Each textureregion start tag supplies src, x, y, width and height,
 * which become a TextureRegion. The map is shared by every caller; loading more files adds to it,
 * and a same-named region replaces the earlier one.
 */
package milk.palette.plus.alice.halloween;

import android.content.Context;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public class TexturePacker {
	/**
	 * Shared static state: every instance and every load fills this same map.
	 */
	public final static HashMap<String,TextureRegion> regionAry=new HashMap<String,TextureRegion>();

	public TexturePacker(){
		// Creating an instance empties the shared map, discarding regions loaded earlier.
		regionAry.clear();
	}
	public static final void loadXmlTextureRegion(Context context, String assetsName){
		// Any failure, such as a missing asset, a missing attribute or a bad number, is thrown on
		// to the caller; regions read before it stay in the map.
		InputStream xmlIs = null;
		try{
			XmlPullParser xml = Xml.newPullParser();
			xmlIs = context.getResources().getAssets().open(assetsName);
			xml.setInput(new InputStreamReader(xmlIs));

			int event=xml.getEventType();
			float x,y;
			int width,height;
			String name;
			while (event!=XmlPullParser.END_DOCUMENT){
				if (event==XmlPullParser.START_TAG && "textureregion".equals(xml.getName())){
					name=xml.getAttributeValue(null, "src");
					// Drops the last four characters of src, so "alice.png" is stored as "alice";
					// a src shorter than four characters throws here.
					name=name.substring(0, name.length()-4);
					x=Float.parseFloat(xml.getAttributeValue(null, "x"));
					y=Float.parseFloat(xml.getAttributeValue(null, "y"));
					width=Integer.parseInt(xml.getAttributeValue(null, "width"));
					height=Integer.parseInt(xml.getAttributeValue(null, "height"));
					regionAry.put(name,new TextureRegion(x,y,width,height));
				}
				event=xml.next();
			}
			
		}catch (Exception e){
			throw new RuntimeException("Cannot load " + assetsName, e);
		}finally{
			// Errors while closing are ignored so they cannot replace an exception already under
			// way.
			if (xmlIs != null) try { xmlIs.close(); } catch (IOException e) {}
		}
	}
}
