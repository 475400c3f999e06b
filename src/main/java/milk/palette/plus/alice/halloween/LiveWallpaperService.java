/*
 * Runs the wallpaper: each engine owns a renderer and a GLSurfaceView drawing on the wallpaper's
 * surface, and it feeds the renderer the saved settings, every later change, the horizontal scroll
 * offset and visibility, then frees the textures when destroyed.
 */
package milk.palette.plus.alice.halloween;

import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

public class LiveWallpaperService extends WallpaperService {

	@Override
	public Engine onCreateEngine() {
		return new GLEngine();
	}

	class GLEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener {
		private WallpaperGLSurfaceView mGLView;
		GLRenderer mRenderer;
		private SharedPreferences mPrefs;

		/** A GLSurfaceView that draws on the wallpaper's surface instead of a window of its own. */
		class WallpaperGLSurfaceView extends GLSurfaceView {
			WallpaperGLSurfaceView(Context context) {
				super(context);
			}

			@Override
			public SurfaceHolder getHolder() {
				return getSurfaceHolder();
			}

			void onDestroy() {
				// GLSurfaceView stops its render thread when detached; this view never gets a
				// window, so the engine calls this itself.
				super.onDetachedFromWindow();
			}
		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			mRenderer = new GLRenderer(LiveWallpaperService.this);
			mGLView = new WallpaperGLSurfaceView(LiveWallpaperService.this);
			// setRenderer starts the GL thread and may be called only once, before onPause or
			// onResume.
			mGLView.setRenderer(mRenderer);
			// The file that Settings writes and GLRenderer's free-version limit resets.
			mPrefs = getSharedPreferences("milk.palette.plus.alice.halloween", MODE_PRIVATE);
			// SharedPreferences keeps listeners only weakly; the engine lives as long as the
			// wallpaper, so it stays registered.
			mPrefs.registerOnSharedPreferenceChangeListener(this);
			mRenderer.setPreferences(mPrefs, null);
		}

		@Override
		public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
			mRenderer.setPreferences(prefs, key);
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep,
				float yOffsetStep, int xPixelOffset, int yPixelOffset) {
			mRenderer.setParallax(xOffset);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			if (visible) {
				mGLView.onResume();
			} else {
				mGLView.onPause();
			}
		}

		@Override
		public void onDestroy() {
			// Unregistered first, so settings written after this reach no renderer.
			mPrefs.unregisterOnSharedPreferenceChangeListener(this);
			mGLView.onDestroy();
			TextureManager.deleteAll(Global.gl);
			super.onDestroy();
		}
	}
}
