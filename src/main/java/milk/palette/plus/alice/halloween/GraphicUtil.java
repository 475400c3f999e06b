/*
 * Loads PNG assets as GL textures and records each one's pixel size, then draws tinted, textured
 * quads through two reused buffers; loading must finish before a GLObject on that texture is
 * built.
 */
package milk.palette.plus.alice.halloween;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.opengl.GLUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Hashtable;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public class GraphicUtil {
	/** Pixel width and height of each loaded texture, by its GL name. */
	static final Map<Integer, int[]> textureSize = new Hashtable<Integer, int[]>();
	/**
	 * Every drawTexture call writes into these, so drawing must stay on one thread.
	 */
	private static final FloatBuffer vertices = floatBuffer();
	private static final FloatBuffer coords = floatBuffer();

	private static FloatBuffer floatBuffer() {
		// Holds 8 floats of 4 bytes each, the x, y of four corners, in direct native-order memory
		// as GL pointers require.
		return ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	}

	/**
	 * Makes a GL texture of a PNG in assets and registers it with TextureManager under id.
	 * Returns the texture's GL name.
	 */
	public static final int loadTextureAssets(GL10 gl, Resources res, int id, String assetsName) {
		Bitmap bitmap;
		try (InputStream is = res.getAssets().open(assetsName)) {
			bitmap = BitmapFactory.decodeStream(is);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		int[] textures = new int[1];
		gl.glGenTextures(1, textures, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		textureSize.put(textures[0], new int[]{bitmap.getWidth(), bitmap.getHeight()});
		bitmap.recycle();
		TextureManager.addTexture(id, textures[0]);
		return textures[0];
	}

	/**
	 * Draws one textured quad centred on x, y (y up), tinted by the ARGB color. A negative width
	 * or height mirrors it. uv holds the texture coordinates of the top-left, top-right,
	 * bottom-left and bottom-right corners.
	 */
	public static final void drawTexture(GL10 gl, float x, float y, float width, float height,
			int texture, float[] uv, int color) {
		float w = width / 2, h = height / 2;
		// Corners go top-left, top-right, bottom-left, bottom-right so the strip's two triangles
		// cover the quad; x 125, y -125 and size 250 give (0, 0), (250, 0), (0, -250), (250,
		// -250).
		vertices.put(0, x - w).put(1, y + h).put(2, x + w).put(3, y + h)
				.put(4, x - w).put(5, y - h).put(6, x + w).put(7, y - h);
		// put advances the position to 8 and position(0) rewinds it for GL to read; uv must hold
		// exactly 8 floats, since more overflows the buffer and fewer leave the previous sprite's
		// coordinates.
		coords.put(uv).position(0);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);
		// Channels are scaled to 0 to 1; under GL's default modulate mode, white 0xffffffff leaves
		// the texture unchanged.
		gl.glColor4f(Color.red(color) / 255.0f, Color.green(color) / 255.0f,
				Color.blue(color) / 255.0f, Color.alpha(color) / 255.0f);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertices);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, coords);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}
}
