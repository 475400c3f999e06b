/*
 * Process-wide statics: one shared Random and the current GL, seen by every engine the service
 * creates.
 */
package milk.palette.plus.alice.halloween;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class Global {
	public static Random rand = new Random();
	/**
	 * The GL of the running surface, set by GLRenderer.onSurfaceChanged and used to free the
	 * textures when the wallpaper goes away.
	 */
	public static GL10 gl;
}
