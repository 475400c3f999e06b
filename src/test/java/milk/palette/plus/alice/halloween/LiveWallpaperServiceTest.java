/*
 * Runs a real engine under Robolectric, with a shadow that counts GLSurfaceView pauses and a
 * RecordingGL handed to the renderer by hand, then reads frames back from the recorded calls.
 * Sprites are told apart by their drawn size, and their rotation and colour come from the last
 * glRotatef and glColor4f before the draw.
 */
package milk.palette.plus.alice.halloween;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.opengl.GLSurfaceView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLSurfaceView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LiveWallpaperServiceTest.PauseRecordingGLSurfaceView.class)
public class LiveWallpaperServiceTest {
	/** Robolectric's GLSurfaceView ignores onPause and onResume; this one counts them. */
	@Implements(GLSurfaceView.class)
	public static class PauseRecordingGLSurfaceView extends ShadowGLSurfaceView {
		/**
		 * Static, so the test can read the counts without the shadow instance; they are reset
		 * where a test counts them.
		 */
		static int paused, resumed;

		@Implementation
		protected void onPause() {
			paused++;
		}

		@Implementation
		protected void onResume() {
			resumed++;
		}
	}

	private LiveWallpaperService.GLEngine engine;
	private GLRenderer renderer;
	private RecordingGL gl;
	private SharedPreferences prefs;

	@Before
	public void startWallpaper() {
		LiveWallpaperService service = Robolectric.setupService(LiveWallpaperService.class);
		prefs = service.getSharedPreferences("milk.palette.plus.alice.halloween", Context.MODE_PRIVATE);
		engine = (LiveWallpaperService.GLEngine) service.onCreateEngine();
		// onCreateEngine alone does not call onCreate, so the test calls it, as the system would.
		engine.onCreate(engine.getSurfaceHolder());
		renderer = engine.mRenderer;
		// The GL thread's part: there is no EGL here, so the test hands the renderer its GL.
		gl = new RecordingGL();
		renderer.onSurfaceCreated(gl.gl, null);
		// Sets up a portrait 1080 x 1920 surface; onSurfaceChanged also stores this GL in Global
		// for onDestroy to free.
		renderer.onSurfaceChanged(gl.gl, 1080, 1920);
	}

	@After
	public void stopWallpaper() {
		engine.onDestroy();
	}

	private List<RecordingGL.Call> frame() {
		gl.calls.clear();
		renderer.onDrawFrame(gl.gl);
		return gl.calls;
	}

	/** The colour of the next frame's background, stage_bg (250 x 250 in the atlas). */
	private int background() {
		float[] draw = draws(frame(), 250, 250).get(0);
		// Channels are scaled back to 0 to 255; 0.502 x 255 rounds to 128, which is 0x80.
		return Color.rgb(Math.round(draw[1] * 255), Math.round(draw[2] * 255), Math.round(draw[3] * 255));
	}

	/** The draws of sprites of this size, each with the last rotation and colour before it. */
	private static List<float[]> draws(List<RecordingGL.Call> calls, float width, float height) {
		List<float[]> found = new ArrayList<float[]>();
		// Stays NaN until a glRotatef is seen, and NaN equals nothing, so an unrotated sprite
		// cannot pass a hand check.
		float rotation = Float.NaN, red = 0, green = 0, blue = 0;
		for (RecordingGL.Call c : calls) {
			if (c.name.equals("glRotatef")) rotation = (Float) c.args[0];
			if (c.name.equals("glColor4f")) {
				red = (Float) c.args[0];
				green = (Float) c.args[1];
				blue = (Float) c.args[2];
			}
			// Width is top-right x minus top-left x and height is top-left y minus bottom-left y,
			// both taken as absolute values so mirrored sprites match.
			if (c.name.equals("glDrawArrays") && Math.abs(Math.abs(c.vertices[2] - c.vertices[0]) - width) < 0.01f
					&& Math.abs(Math.abs(c.vertices[1] - c.vertices[5]) - height) < 0.01f) {
				found.add(new float[]{rotation, red, green, blue});
			}
		}
		return found;
	}

	private static boolean called(List<RecordingGL.Call> calls, String name, Object... args) {
		for (RecordingGL.Call c : calls) {
			// Arrays.equals compares boxed values, so expected arguments must have the same types,
			// such as Float -477f rather than Integer -477.
			if (c.name.equals(name) && Arrays.equals(c.args, args)) return true;
		}
		return false;
	}

	@Test
	public void drawsTheAtlasesAndTheHandsAtTheCurrentTime() {
		// Reading the time on both sides lets a second tick during the frame without failing the
		// test.
		Calendar before = Calendar.getInstance();
		List<RecordingGL.Call> calls = frame();
		Calendar after = Calendar.getInstance();

		// RecordingGL names textures 1, 2, 3 in load order, so each loaded atlas must be bound in
		// the frame.
		for (int texture = 1; texture <= 3; texture++) {
			assertTrue("texture " + texture, called(calls, "glBindTexture", GL10.GL_TEXTURE_2D, texture));
		}
		// clock_h is 20 x 150, clock_m 14 x 240, clock_s 6 x 260 in the atlas.
		float hour = draws(calls, 20, 150).get(0)[0];
		float minute = draws(calls, 14, 240).get(0)[0];
		float second = draws(calls, 6, 260).get(0)[0];
		// glRotatef turns counter-clockwise for positive angles, so each hand is expected at its
		// negated angle.
		assertTrue(hour == -handAngles(before)[0] || hour == -handAngles(after)[0]);
		assertTrue(minute == -handAngles(before)[1] || minute == -handAngles(after)[1]);
		assertTrue(second == -handAngles(before)[2] || second == -handAngles(after)[2]);
	}

	private static float[] handAngles(Calendar cal) {
		int h = cal.get(Calendar.HOUR), m = cal.get(Calendar.MINUTE), s = cal.get(Calendar.SECOND);
		// Calendar.HOUR runs 0 to 11; at 10:15:45 this gives 307 (307.5 truncated), 94 (94.5
		// truncated) and 270.
		return new float[]{(int) (h * 30 + m * 0.5f), (int) (m * 6 + s * 0.1f), s * 6};
	}

	@Test
	public void aChangedPreferenceReachesTheNextFrame() {
		// The background is tinted by the colour's main shade, purple by default.
		assertEquals(0xff8000ff, background());
		assertEquals(1, draws(frame(), 20, 150).size());

		// On the main thread, commit writes synchronously and calls the engine's listener before
		// returning, so the next frame sees both changes.
		prefs.edit().putInt("color_key", 2).putBoolean("object_key2", false).commit();

		assertEquals(0, draws(frame(), 20, 150).size());
		assertEquals(0xff0066ff, background());
	}

	@Test
	public void landscapeMovesTheLogoGroup() {
		engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, 0, 0);
		assertFalse(called(frame(), "glTranslatef", -477f, -390f, 0f));

		RuntimeEnvironment.setQualifiers("land");
		// Switches the configuration and the surface size to landscape before the offset is sent
		// again.
		renderer.onSurfaceChanged(gl.gl, 1920, 1080);
		engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, 0, 0);
		assertTrue(called(frame(), "glTranslatef", -477f, -390f, 0f));
	}

	@Test
	public void visibilityPausesAndResumesAndDestroyFreesTheTextures() {
		PauseRecordingGLSurfaceView.paused = PauseRecordingGLSurfaceView.resumed = 0;
		engine.onVisibilityChanged(false);
		assertEquals(1, PauseRecordingGLSurfaceView.paused);
		engine.onVisibilityChanged(true);
		assertEquals(1, PauseRecordingGLSurfaceView.resumed);

		gl.calls.clear();
		engine.onDestroy();
		List<Integer> deleted = new ArrayList<Integer>();
		for (RecordingGL.Call c : gl.calls) {
			if (c.name.equals("glDeleteTextures")) deleted.add(((int[]) c.args[1])[0]);
		}
		deleted.sort(null);
		assertEquals(List.of(1, 2, 3), deleted);
		// Settings written after the wallpaper has gone reach no renderer.
		prefs.edit().putInt("color_key", 3).commit();
		// The frame is still drawn by hand, but the old purple background shows the change never
		// arrived.
		assertEquals(0xff8000ff, background());
	}

	@Test
	public void theFreeVersionResetsSettingsAppliedMoreThan120HoursAgo() {
		prefs.edit().putInt("color_key", 3).putString("theme_key", "2").commit();
		// Moving limit_start back makes the settings 119 hours old, still inside the 120-hour
		// allowance.
		renderer.limit_start -= 119L * GLRenderer.MILLIS_OF_HOUR;
		assertEquals(0xffffff66, background());
		assertEquals(3, prefs.getInt("color_key", -1));

		renderer.limit_start -= 2L * GLRenderer.MILLIS_OF_HOUR;
		// At 121 hours, this frame resets the saved colour and theme.
		frame();
		assertEquals(0, prefs.getInt("color_key", -1));
		assertEquals("0", prefs.getString("theme_key", null));
		assertEquals(0xff8000ff, background());

		// A clock set back before the last apply resets too.
		prefs.edit().putInt("color_key", 3).commit();
		// Puts the last apply 24 hours after now, as a clock set back would.
		renderer.limit_start += 24L * GLRenderer.MILLIS_OF_HOUR;
		frame();
		assertEquals(0, prefs.getInt("color_key", -1));
	}
}
