/*
 * Checks a sprite's size, its texture coordinates and a mirrored draw through RecordingGL, and
 * checks that FPSManager waits nothing after an overrun.
 */
package milk.palette.plus.alice.halloween;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GraphicsTest {

	@Test
	public void aSpriteTakesItsRegionAndMirrorsOnANegativeSize() {
		Context context = RuntimeEnvironment.getApplication();
		RecordingGL gl = new RecordingGL();
		TexturePacker.loadXmlTextureRegion(context, "texture3.xml");
		// The id 2 goes to TextureManager; the returned GL name is RecordingGL's first, 1.
		int texture = GraphicUtil.loadTextureAssets(gl.gl, context.getResources(), 2, "texture3.png");
		TextureRegion region = TexturePacker.regionAry.get("stage_bg");

		GLObject bg = new GLObject(texture, "stage_bg");
		assertEquals(region.width, bg.width, 0);
		assertEquals(region.height, bg.height, 0);
		// 1024 must match texture3.png's pixel size as loaded.
		float left = region.x / 1024, top = region.y / 1024;
		float right = (region.x + region.width) / 1024, bottom = (region.y + region.height) / 1024;
		assertArrayEquals(new float[]{left, top, right, top, left, bottom, right, bottom}, bg.uv, 1e-6f);

		// Centred on (125, -125), flipped on both axes: the top-left corner is drawn bottom right.
		GraphicUtil.drawTexture(gl.gl, 125, -125, -250, -250, bg.texture, bg.uv, 0xffffffff);
		RecordingGL.Call draw = gl.calls.get(gl.calls.size() - 1);
		// With w = h = -125, the first corner is (125 + 125, -125 - 125) = (250, -250).
		assertArrayEquals(new float[]{250, -250, 0, -250, 250, 0, 0, 0}, draw.vertices, 0);
	}

	@Test
	public void framesArePacedToTheRate() throws InterruptedException {
		FPSManager fps = new FPSManager(30);
		Thread.sleep(50);
		// 50 ms outruns a 33.3 ms frame, so nothing is left; the next call, made at once, gets
		// almost the whole frame.
		assertEquals(0, fps.state());
		long left = fps.state();
		assertTrue(left > 0 && left <= 1000000000L / 30);
	}
}
