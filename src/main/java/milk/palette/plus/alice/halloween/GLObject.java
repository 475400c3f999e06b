/*
 * Builds a sprite from a named atlas region by looking up the region's pixel rectangle and the
 * atlas's recorded pixel size; both must already be loaded, or the constructor fails on null.
 */
package milk.palette.plus.alice.halloween;

/**
 * A sprite: one atlas region drawn centred on x, y. Its size starts as the region's size in
 * pixels, and uv holds the region's texture coordinates in GraphicUtil.drawTexture's corner order.
 */
public class GLObject {
	public float x;
	public float y;
	public float width;
	public float height;
	public float rot;
	public float sp;
	public float a;
	public float v;
	public int texture;
	public float[] uv;

	public GLObject(int texture, String name) {
		this(0, 0, texture, name);
	}

	public GLObject(float x, float y, int texture, String name) {
		TextureRegion region = TexturePacker.regionAry.get(name);
		int[] size = GraphicUtil.textureSize.get(texture);
		// Pixels become 0 to 1 texture coordinates: a region x of 256 in a 1024-wide atlas gives
		// 0.25.
		float left = region.x / size[0];
		float top = region.y / size[1];
		float right = (region.x + region.width) / size[0];
		float bottom = (region.y + region.height) / size[1];
		this.x = x;
		this.y = y;
		this.width = region.width;
		this.height = region.height;
		this.texture = texture;
		this.uv = new float[]{left, top, right, top, left, bottom, right, bottom};
	}
}
