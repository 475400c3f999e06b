/*
 * Immutable pixel rectangle; x and y are floats, so GLObject's (x + width) / size divides without
 * integer truncation.
 */
package milk.palette.plus.alice.halloween;

/**
 * One region of a texture atlas, in pixels from the atlas's top-left corner.
 */
public class TextureRegion {
	public final float x;
	public final float y;
	public final int width;
	public final int height;

	public TextureRegion(float x, float y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
