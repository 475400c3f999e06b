/*
 * Keeps a process-wide map from a resource id to a GL texture name, so textures can later be freed
 * one at a time or all at once.
 */
package milk.palette.plus.alice.halloween;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public class TextureManager {
	private static Map<Integer, Integer> mTextures = new Hashtable<Integer, Integer>();
	
	public static final void addTexture(int resId, int resourceTexture){
		mTextures.put(resId, resourceTexture);
	}
	public static final void deleteTexture(GL10 gl, int resId){
		if(mTextures.containsKey(resId)){
			// Ids that were never added are ignored, and removal keeps a repeat call from deleting
			// the same name twice.
			gl.glDeleteTextures(1, new int[]{mTextures.get(resId)}, 0);
			mTextures.remove(resId);
		}
	}
	public static final void deleteAll(GL10 gl){
		// Iterates a copy of the keys because deleteTexture removes entries from the live map.
		for(int resId:new ArrayList<Integer>(mTextures.keySet())){
			deleteTexture(gl, resId);
		}
	}
}
