/*
 * Draws an animated clock scene with OpenGL ES 1.x through the GLSurfaceView.Renderer callbacks.
 * onSurfaceCreated loads three texture atlases and builds every sprite object. onSurfaceChanged
 * derives scale factors from the surface size. onDrawFrame then sets an orthographic projection,
 * calls renderMain to draw the layered sprites back to front, and sleeps for the time FPSManager
 * gives. setPreferences fills the colour, theme, visibility, offset and scale fields that
 * renderMain reads on every frame. freeVersion runs once per frame and rewrites the stored
 * preferences to defaults once 120 hours have passed since limit_start.
 */
package milk.palette.plus.alice.halloween;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.opengl.GLSurfaceView;

import java.util.Calendar;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLRenderer implements GLSurfaceView.Renderer 
{
	/**
	 * Milliseconds in one hour (3,600,000); freeVersion divides elapsed milliseconds by it to get
	 * whole hours.
	 */
	final static int MILLIS_OF_HOUR = 1000 * 60 * 60;

	private   int mWidth;
	/**
	 * Larger surface dimension in pixels; the projection spans maxDisp units on both axes, so the
	 * scene is laid out in a square.
	 */
	private   int maxDisp;
	private   float xOffset;
	/**
	 * dispScale maps the setDisp design space onto maxDisp, and dispScaleX/Y undo the stretch of a
	 * square projection on a non-square viewport. For 1080x1920: dispScale 1920/1024 = 1.875,
	 * dispScaleX 1920/1080 ≈ 1.78, dispScaleY 1.
	 */
	private   float dispScale;
	private   float dispScaleX;
	private   float dispScaleY;
	/**
	 * Horizontal shift of the projection; easingDisp moves dispSlide_now toward dispSlide_end.
	 */
	private   float dispSlide_now;
	private   float dispSlide_end;
	/**
	 * 99 means the orientation has not been read yet; setParallax and onSurfaceChanged replace it
	 * with a Configuration orientation value.
	 */
	private   int mOrient = 99;
	final static  float RADIANS_PER_DEGREE = (float)Math.PI /180.0f;
	private static final  int setDisp = 1024;

	private   Context mContext;
	Random rand = Global.rand;
	private GLObject logo;
	private GLObject deco[] = new GLObject[4];
	private GLObject clock_ring[][] = new GLObject [4][4];
	private GLObject clock_03;
	private GLObject clock_06;
	private GLObject clock_09;
	private GLObject clock_12;
	private GLObject clock_h;
	private GLObject clock_m;
	private GLObject clock_s;
	private GLObject clock_spade;
	private GLObject clock_index;
	private GLObject cloud[] = new GLObject[4];
	private GLObject stage;
	private GLObject stage_bg;
	private GLObject stage_pt;
	private GLObject stage_crack;
	private GLObject rabit[] = new GLObject[17];
	private GLObject alice[] = new GLObject[26];
	private GLObject bat[] = new GLObject[6];
	private GLObject cat_body;
	private GLObject cat_head;
	private GLObject cat_tail;

	/**
	 * Advances 1/30 per frame while animation is on; sprite frames are picked at 20 per timer
	 * unit.
	 */
	float anime_timer = 0.0f;

	private int mColor_index = 0;
	/**
	 * Holds a three-colour palette row after setPreferences; until then all entries are zero.
	 */
	private int mColor[]	= new int[7];
	private int mTheme		= 0;
	private boolean    mSynchronizecolor = false;
	private boolean mOldcolor = false;
	private int mColor_old = 0xffb584fe;
	private boolean mShadowcolor = false;
	private boolean mAnimation = true;
	/**
	 * Layer visibility: 0 logo and cat, 1 rabbit and Alice, 2 hands, 3 numerals, 4 index marks, 5
	 * bezel and corner decoration, 6 clouds, 7 crack.
	 */
	private boolean mObject_flag[] = new boolean [8];
	private float mAdjust = 0.0f;
	private float mScale = 1.0f;
	/**
	 * Start of the 120-hour window that freeVersion checks; set by setPreferences and reset by
	 * freeVersion.
	 */
	long limit_start = 0;
	private FPSManager fpsM;
	private SharedPreferences mPref;

	public GLRenderer( Context context)
	{
		// fpsM.state() is used after each frame as the number of nanoseconds to sleep.
		fpsM = new FPSManager(30);
		mContext = context;
		// freeVersion writes its default values into this preference file.
		mPref = context.getSharedPreferences("milk.palette.plus.alice.halloween", Context.MODE_PRIVATE);

	}

	/**
	 * Loads each region XML just before its PNG into texture slots 0, 1 and 2, then builds each
	 * GLObject from one of the returned texture ids and a region name.
	 */
	private void loadTextures(GL10 gl){
		Resources res = mContext.getResources();

		TexturePacker.loadXmlTextureRegion(mContext, "texture.xml");
		int i = GraphicUtil.loadTextureAssets(gl, res, 0, "texture.png");
		TexturePacker.loadXmlTextureRegion(mContext, "texture2.xml");
		int i2 = GraphicUtil.loadTextureAssets(gl, res, 1, "texture2.png");
		TexturePacker.loadXmlTextureRegion(mContext, "texture3.xml");
		int i3 = GraphicUtil.loadTextureAssets(gl, res, 2, "texture3.png");

		// Offsets that place the four quarter-ring pieces above, right of, below and left of the
		// centre, about 236 to 240 units out.
		float ring_x[] = {0,240.5f,0,-239.5f};
		float ring_y[] = {236.5f,0,-236.5f,0};
		logo = new GLObject( 0, 368, i , "logo" );
		deco[0] = new GLObject( 0, 0, i , "deco" );
		deco[1] = new GLObject( 0, 0, i2 , "deco_fantasy" );
		deco[2] = new GLObject( 0, 0, i2 , "deco_gothic" );
		deco[3] = new GLObject( 0, 0, i , "deco_plaid" );
		for(int i1=0;i1 < 4;i1++) {
			clock_ring[0][i1] = new GLObject( ring_x[i1],ring_y[i1] , i2 , "clock_ring_"+i1);
			clock_ring[1][i1] = new GLObject( ring_x[i1],ring_y[i1] , i2 , "clock_ring_fantasy_"+i1);
			clock_ring[2][i1] = new GLObject( ring_x[i1],ring_y[i1] , i2 , "clock_ring_gothic_"+i1);
			clock_ring[3][i1] = new GLObject( ring_x[i1],ring_y[i1] , i2 , "clock_ring_plaid_"+i1);
		}
		clock_03        = new GLObject( 243,        1 , i , "clock_03");
		clock_06        = new GLObject(   0,     -242 , i , "clock_06");
		clock_09        = new GLObject(-240,   2 , i , "clock_09");
		clock_12        = new GLObject(  -1,      243 , i , "clock_12");
		clock_h         = new GLObject( 0.5f, 65 , i , "clock_h");
		clock_m         = new GLObject(   0,       114.5f , i , "clock_m");
		clock_s         = new GLObject(  -2,       116 , i , "clock_s");
		clock_spade     = new GLObject(   0,   -242 , i , "clock_spade");
		clock_index     = new GLObject(   0,       270 , i , "clock_index");

		float cloud_x[] = {-68,70,-67,76};
		float cloud_y[] = {87,77,-56,-51};
		for(int i1=0;i1 < cloud.length;i1++) {
			cloud[i1] = new GLObject( cloud_x[i1] , cloud_y[i1] , i , "cloud"+i1 );
		}

		stage           = new GLObject(   0,          0 , i , "stage");
		// Built without a position; renderMain sets its position and size before each draw.
		stage_bg = new GLObject(  i3 , "stage_bg" );
		stage_pt        = new GLObject(  -3,         -3 , i , "stage_pt");
		stage_crack     = new GLObject(  i , "stage_crack" );

		cat_tail	= new GLObject( 5,           -45, i3 , "cat_tail");
		cat_body	= new GLObject(10,           430, i3 , "cat_body");
		cat_head	= new GLObject(-1,            17, i3 , "cat_head");

		for(int i1=0;i1 < bat.length;i1++) {
			// Region names are zero-padded to two digits, e.g. bat_00 to bat_05.
			bat[i1] = new GLObject( 0,  0 , i3 , String.format("bat_%1$02d",i1) );
		}
		for(int i1=0;i1 < rabit.length;i1++) {
			rabit[i1] = new GLObject( 15, -211 , i3 , String.format("rabit_%1$02d",i1) );
		}
		for(int i1=0;i1 < alice.length;i1++) {
			alice[i1] = new GLObject( 40, -173 , i3 , String.format("alice_%1$02d",i1) );
		}
	}

	/**
	 * Draw order is back to front, so later layers cover earlier ones.
	 */
	private void renderMain(GL10 gl) {
		Calendar cal = Calendar.getInstance();
		// The condition is always true, so freeVersion runs on every frame.
		if ("free".equals("free")) {
			freeVersion(cal);
		}

		// While animation is off, the timer stays at 0, so every frame index below picks frame 0.
		anime_timer = (mAnimation ? anime_timer + 1.0f/30.0f : 0.0f);

		// The first palette (index 0) uses its second colour for tinting, and the others use their
		// first. The result is replaced by white unless colour synchronisation is on.
		int color = (mColor_index == 0 ? mColor[1]:mColor[0]);
		if (!mSynchronizecolor) color = Color.WHITE;

		// One background region is drawn once per quadrant around the origin, with the signs of
		// width and height set per quadrant.
		float stage_bg_x[] = {-125.0f, -125.0f,  125.0f,  125.0f};
		float stage_bg_y[] = { 125.0f, -125.0f,  125.0f, -125.0f};
		float stage_bg_w[] = {  250.0f,  250.0f, -250.0f, -250.0f};
		float stage_bg_h[] = {  250.0f, -250.0f,  250.0f, -250.0f};

		for(int i1=0;i1<stage_bg_x.length;i1++) {
			this.stage_bg.x     = stage_bg_x[i1];
			this.stage_bg.y     = stage_bg_y[i1];
			this.stage_bg.width = stage_bg_w[i1];
			this.stage_bg.height= stage_bg_h[i1];
			this.draw(gl,this.stage_bg,this.mColor[0]);
		}
		this.draw(gl,this.stage_pt,this.mColor[1]);

		// 回転角は加算前の値を使う
		float r = (mAnimation ? stage.rot++ : 0.0f);

		// Clouds turn by -r, opposite to the stage. Push and pop keep the rotation from reaching
		// later layers.
		if (mObject_flag[6])
		{
			gl.glPushMatrix();
			gl.glRotatef(-r,0.0f,0.0f,1.0f);
			for(int i1=0;i1<cloud.length;i1++) {
				this.draw(gl,this.cloud[i1],this.mColor[2]);
			}
			gl.glPopMatrix();
		}

		gl.glPushMatrix();
		gl.glRotatef(r,0.0f,0.0f,1.0f);
		this.draw(gl,stage);
		gl.glPopMatrix();

		// コウモリ
		f:
		{
			gl.glPushMatrix();
			// Frame index = floor(timer*20) mod 6; after 15 frames the timer is 0.5, giving 10 mod
			// 6 = 4. All four bats share this frame and the same GLObject, so x, y and size are
			// rewritten before each draw.
			int j = (int) Math.floor(anime_timer * 20.0f) % bat.length;

			bat[j].x = -10.0f;
			bat[j].y = -164.0f;
			bat[j].width = 83.5f;
			bat[j].height = 48.1f;
			// Each bat turns with the stage angle r plus its own fixed offset, so the bats orbit
			// with the stage.
			gl.glRotatef(r - 105.0f, 0.0f, 0.0f, 1.0f);
			this.draw(gl, bat[j]);
			gl.glPopMatrix();
		}
		f:
		{
			gl.glPushMatrix();
			int j = (int) Math.floor(anime_timer * 20.0f) % bat.length;

			bat[j].x = -30.0f;
			bat[j].y = -186.0f;
			bat[j].width = 69.6f;
			bat[j].height = 40.1f;
			gl.glRotatef(r - 60.0f, 0.0f, 0.0f, 1.0f);
			this.draw(gl, bat[j]);
			gl.glPopMatrix();
		}
		f:
		{
			gl.glPushMatrix();
			int j = (int) Math.floor(anime_timer * 20.0f) % bat.length;

			bat[j].x = -34.0f;
			bat[j].y = -178.0f;
			bat[j].width = 69.6f;
			bat[j].height = 40.1f;
			gl.glRotatef(r + 135.0f, 0.0f, 0.0f, 1.0f);
			this.draw(gl, bat[j]);
			gl.glPopMatrix();
		}
		f:
		{
			gl.glPushMatrix();
			int j = (int) Math.floor(anime_timer * 20.0f) % bat.length;

			bat[j].x = -14.0f;
			bat[j].y = -150.0f;
			bat[j].width = 95.6f;
			bat[j].height = 55.0f;
			gl.glRotatef(r + 150.0f, 0.0f, 0.0f, 1.0f);
			this.draw(gl, bat[j]);
			gl.glPopMatrix();
		}
		f:
		{
			// アリス
			if (mObject_flag[1]) {
				// Tint at alpha 160. Shadow mode overrides it with opaque black, otherwise
				// old-colour mode uses mColor_old, which has full alpha.
				int c = Color.argb(160, Color.red(color), Color.green(color), Color.blue(color));
				c = (mShadowcolor ? Color.BLACK : (mOldcolor ? mColor_old : c));

				gl.glPushMatrix();
				// The rabbit has 17 frames and Alice 26, both driven by the same timer, so their
				// cycles differ in length.
				int i = (int) Math.floor(anime_timer * 20.0f) % rabit.length;

				gl.glRotatef(-27.5f, 0.0f, 0.0f, 1.0f);
				this.draw(gl, this.rabit[i], c);
				gl.glPopMatrix();

				i = (int) Math.floor(anime_timer * 20.0f) % alice.length;
				gl.glPushMatrix();
				gl.glRotatef(13.3f, 0.0f, 0.0f, 1.0f);
				this.draw(gl, this.alice[i], c);
				gl.glPopMatrix();
			}
		}

		// 160-alpha version of the tint, used for the hands and numerals.
		int r_m = Color.argb(160, Color.red (color), Color.green(color), Color.blue(color));

		// 時計
		f:
		if (mObject_flag[2])
		{
			// HOUR runs 0 to 11. At 3:30:20 the hour hand is 3*30+30*0.5 = 105 degrees and the
			// minute hand is 30*6+20*0.1 = 182; the int cast drops fractions.
			int h = cal.get(Calendar.HOUR);
			int m = cal.get(Calendar.MINUTE);
			int s = cal.get(Calendar.SECOND);
			clock_h.rot = (int)(h * 30 + m * 0.5f);
			clock_m.rot = (int)(m * 6 + s * 0.1f);
			clock_s.rot = s * 6;

			gl.glPushMatrix();
			// Negated because a positive glRotatef angle about +z turns counter-clockwise, and the
			// hands must turn clockwise.
			gl.glRotatef(-clock_h.rot, 0.0f, 0.0f, 1.0f);
			this.draw(gl, clock_h, r_m);
			gl.glPopMatrix();

			gl.glPushMatrix();
			gl.glRotatef(-clock_m.rot, 0.0f, 0.0f, 1.0f);
			this.draw(gl, clock_m, r_m);
			gl.glPopMatrix();

			gl.glPushMatrix();
			gl.glRotatef(-clock_s.rot, 0.0f, 0.0f, 1.0f);
			this.draw(gl, clock_s, r_m);
			gl.glPopMatrix();
		}
		f:
		{
			// 3・6・9・12時の数字
			if (mObject_flag[3])
			{
				draw(gl, clock_03, r_m);
				draw(gl, clock_06, r_m);
				draw(gl, clock_09, r_m);
				draw(gl, clock_12, r_m);
			}
		}

		g:
		{
			if (mObject_flag[5])
			{
				// ベゼル
				for(int i1=0;i1<4;i1++) {
					// mTheme indexes both clock_ring and deco, so it must be 0 to 3.
					this.draw(gl,this.clock_ring[mTheme][i1],color);
					gl.glPushMatrix();
					// Places four spades at the diagonals (45 + 90*i1) and turns them with the
					// stage.
					gl.glRotatef(45.0f+r+(i1)*90,0.0f,0.0f,1.0f);
					this.draw(gl,this.clock_spade,color);
					gl.glPopMatrix();
				}

				// Four signed tiles form one corner block near (-314, 308). The following loops
				// repeat it shifted down by 614, right by 626, and both, to fill the other three
				// corners.
				float deco_x[] = {-451.0f,-451.0f,-176.0f,-176.0f};
				float deco_y[] = {445,        171,    445,  171};
				float deco_w[] = {277,        277,   -277, -277};
				float deco_h[] = {277,       -277,    277, -277};
				for(int i1=0;i1<deco_x.length;i1++) {
					this.deco[mTheme].x      = deco_x[i1];
					this.deco[mTheme].y      = deco_y[i1];
					this.deco[mTheme].width  = deco_w[i1];
					this.deco[mTheme].height = deco_h[i1];
					this.draw(gl,this.deco[mTheme],color);
				}
				for(int i1=0;i1<deco_x.length;i1++) {
					this.deco[mTheme].x      = deco_x[i1];
					this.deco[mTheme].y      = deco_y[i1]-614;
					this.deco[mTheme].width  = deco_w[i1];
					this.deco[mTheme].height = deco_h[i1];
					this.draw(gl,this.deco[mTheme],color);
				}
				for(int i1=0;i1<deco_x.length;i1++) {
					this.deco[mTheme].x      = deco_x[i1]+626;
					this.deco[mTheme].y      = deco_y[i1];
					this.deco[mTheme].width  = deco_w[i1];
					this.deco[mTheme].height = deco_h[i1];
					this.draw(gl,this.deco[mTheme],color);
				}
				for(int i1=0;i1<deco_x.length;i1++) {
					this.deco[mTheme].x      = deco_x[i1]+626;
					this.deco[mTheme].y      = deco_y[i1]-614;
					this.deco[mTheme].width  = deco_w[i1];
					this.deco[mTheme].height = deco_h[i1];
					this.draw(gl,this.deco[mTheme],color);
				}
			}
		}

		h:
		{
			// クロックインデックス
			if (mObject_flag[4])
			{
				// Marks every 30 degrees. Positions 0, 3, 6 and 9 are skipped while the numerals
				// are shown, so marks and numerals do not overlap.
				for(int i1=0;i1<12;i1++)
				{
					gl.glPushMatrix();
					gl.glRotatef(i1 * 30,0.0f,0.0f,1.0f);
					if (i1 % 3 != 0 || !mObject_flag[3])
					
					this.draw(gl,clock_index,color);
					gl.glPopMatrix();
				}
			}
		}
		exit_circle:

		if (mObject_flag[0])
		{
			gl.glPushMatrix();
			// In landscape the logo and cat group move to the corner.
			if (mOrient == Configuration.ORIENTATION_LANDSCAPE) gl.glTranslatef(-477,-390,0);
			draw(gl, logo, color);

			// cat_body.sp serves as a timer. The cat is hidden for 7 units (210 frames). It then
			// fades in 30 alpha per frame, about 9 frames to 255, until 12 units. After that it
			// fades out, and reaching alpha 0 resets sp so the cycle repeats. With animation off,
			// sp stays 0 and the cat never shows.
			cat_body.sp = (mAnimation ? cat_body.sp + 1.0f/30.0f : 0.0f);
			if (cat_body.sp > 7.0f) {
				if (cat_body.sp < 12.0f) {
					if (cat_body.a < 255.0f) cat_body.a += 30.0f;
					if (cat_body.a > 255.0f) cat_body.a = 255.0f;
				} else {
					if (cat_body.a > 0.0f) cat_body.a -= 30.0f;
					if (cat_body.a < 0.0f) { cat_body.a = 0.0f;cat_body.sp = 0.0f; };
				}

				// アルファ合成
				// 猫本体
				gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

				gl.glPushMatrix();
				// Translating to the pivot before rotating makes the tail swing about that point,
				// not about the origin.
				gl.glTranslatef(28, 434, 0);
				// v gains 6 degrees per frame, so the tail swings ±10 degrees over 60 frames; the
				// head below swings ±20.
				cat_tail.rot = getSin((cat_tail.v = cat_tail.v + 6),10,0);
				gl.glRotatef(cat_tail.rot, 0.0f, 0.0f, 1.0f);
				draw(gl, cat_tail, Color.argb((int)cat_body.a,Color.red(color),Color.green(color),Color.blue(color)));
				gl.glPopMatrix();

				draw(gl, cat_body, Color.argb((int)cat_body.a,Color.red(color),Color.green(color),Color.blue(color)));

				gl.glPushMatrix();
				gl.glTranslatef(-28, 418, 0);
				cat_head.rot = getSin((cat_head.v = cat_head.v + 6),20,0);
				gl.glRotatef(cat_head.rot, 0.0f, 0.0f, 1.0f);
				draw(gl, cat_head, Color.argb((int)cat_body.a,Color.red(color),Color.green(color),Color.blue(color)));
				gl.glPopMatrix();

				// Restores the blend mode onDrawFrame sets, so the crack layer starts from it.
				gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
			}
			gl.glPopMatrix();
		}

		if (mObject_flag[7])
		{
			gl.glPushMatrix();
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

			// The crack is always drawn at alpha 160 with straight alpha blending.
			stage_crack.a = 160;
			gl.glTranslatef(6, 91 , 0);
			draw(gl, stage_crack, Color.argb((int)stage_crack.a,Color.red(color),Color.green(color),Color.blue(color)));

			gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
			gl.glPopMatrix();
		}
	}

	@Override
	public void onDrawFrame(GL10 gl) {

		// h2 shifts the view vertically by mAdjust times maxDisp; e.g. 1920*0.02 = 38.4 units.
		float w2 = maxDisp * 0.5f;
		float h2 = maxDisp * mAdjust;

		gl.glClearColor( Color.red (Color.BLACK)/ 255.0f,
				Color.green(Color.BLACK)/ 255.0f,
				Color.blue (Color.BLACK)/ 255.0f, 1.0f);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// Horizontal bounds follow dispSlide_now. Near and far are ±0.5, so flat sprites at z 0
		// stay inside the depth range.
		gl.glOrthof(-w2+dispSlide_now,w2+dispSlide_now,-w2+h2,w2+h2,0.5f, -0.5f);

		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity ();

		// Combines aspect correction, design-to-screen scale and the user scale preference.
		gl.glScalef(this.dispScaleX * dispScale * this.mScale , this.dispScaleY * dispScale * this.mScale , 1);

		// Default blend for sprites with premultiplied colour; layers that fade with alpha switch
		// modes temporarily.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

		renderMain(gl);
		try {
			// Sleeps to hold the frame rate; an interrupt only prints the stack trace.
			TimeUnit.NANOSECONDS.sleep(fpsM.state());
		}
		catch (InterruptedException ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Moves dispSlide_now toward dispSlide_end by scalar times the gap, but at least 1 unit, and
	 * clamps to avoid overshoot. With gap 100 and scalar 0.1 the step is 10; with gap 5 the step
	 * becomes 1.
	 */
	private void easingDisp(float scalar) {
		if (dispSlide_now < dispSlide_end) {
			dispSlide_now = dispSlide_now + (scalar * (dispSlide_end - dispSlide_now) < 1.0f?1.0f:scalar * (dispSlide_end - dispSlide_now));
			if (dispSlide_now > dispSlide_end) dispSlide_now = dispSlide_end;
		} else if(dispSlide_now > dispSlide_end) {
			dispSlide_now = dispSlide_now - (scalar * (dispSlide_now - dispSlide_end) < 1.0f?1.0f:scalar * (dispSlide_now - dispSlide_end));
			if (dispSlide_now < dispSlide_end) dispSlide_now = dispSlide_end;
		}
	}
	
	/**
	 * Returns the current Configuration orientation value, e.g.
	 * Configuration.ORIENTATION_LANDSCAPE.
	 */
	public int getOrientation() {
		return mContext.getResources().getConfiguration().orientation;
	}

	/**
	 * sin関数
	 */
	public float getSin(float r, float m, float a) {
		// r is in degrees; returns sin(r)*m + a.
		return (float)(Math.sin(r * RADIANS_PER_DEGREE) * m + a);
	}

	/**
	 * cos関数
	 */
	public float getCos(float r, float m, float a) {
		return (float)(Math.cos(r * RADIANS_PER_DEGREE) * m + a);
	}

	/**
	 * Draws untinted by passing white.
	 */
	private void draw(GL10 gl,GLObject object) {
		this.draw(gl,object,Color.WHITE);
	}

	private void draw(GL10 gl,GLObject object,int color) {
		GraphicUtil.drawTexture(gl,
				object.x,
				object.y,
				object.width,
				object.height,
				object.texture,
				object.uv,
				color);
	}
	/**
	 * Draws with the given geometry, leaving the object's own position and size unchanged.
	 */
	private void drawColor(GL10 gl,GLObject object,float x, float y, float w,float h, int color) {
		GraphicUtil.drawTexture(gl,
				x,
				y,
				w,
				h,
				object.texture,
				object.uv,
				color);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		mWidth = width;
		// For 1080x1920, maxDisp is 1920.
		maxDisp = Math.max(width, height);

		this.dispScale = (float)maxDisp / setDisp;
		this.dispScaleX = (float)maxDisp / width;
		this.dispScaleY = (float)maxDisp / height;

		// Zero when the width equals maxDisp, as in portrait, because nothing is left to slide.
		this.dispSlide_end = (maxDisp - mWidth) * xOffset * dispScaleX;

		gl.glClearColor( 0,
				0,
				0, 1.0f);
		gl.glViewport(0, 0, width, height);
		// Publishes the GL handle through Global for other code.
		Global.gl = gl;
		// The recorded orientation drives the landscape logo translation and setParallax's change
		// check.
		mOrient = getOrientation();
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {

		loadTextures(gl);

		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_FASTEST);
		gl.glShadeModel(GL10.GL_FLAT);
		// Blending must be on for the glBlendFunc modes set per frame to take effect.
		gl.glEnable(GL10.GL_BLEND);

	}

	/**
	 * On the first call (mOrient 99), sets both slide values to zero and records the orientation.
	 * Later, an orientation change snaps dispSlide_now to dispSlide_end with no slide; otherwise
	 * dispSlide_end is set to zero.
	 */
	public void setParallax(float xo) {
		this.xOffset = 0.0f;
		if (mOrient != 99) {
			if (getOrientation() != mOrient) {
				this.dispSlide_now = this.dispSlide_end;
				mOrient = getOrientation();
			}
			else
			{
				this.dispSlide_end = 0.0f * ((maxDisp - mWidth) * dispScaleX);
			}
		}
		else
		{
			this.dispSlide_now = 0.0f * ((maxDisp - mWidth) * dispScaleX);
			this.dispSlide_end = this.dispSlide_now;
			mOrient = getOrientation();
		}

	}


	/**
	 * color_key indexes seven-row tables, so it must be 0 to 6. theme_key must parse to 0 to 3. A
	 * non-numeric stored string makes parseInt throw NumberFormatException.
	 */
	public void setPreferences(SharedPreferences prefs,String color) {
		limit_start = Calendar.getInstance().getTimeInMillis();
		int colorInt = prefs.getInt("color_key", 0);
		int color_normal[][] = {
				{0xff8000ff,0xff660099,0xff530580},
				{0xffe41256,0xff7a0a2e,0xff680924},
				{0xff0066ff,0xff000066,0xff020246},
				{0xffffff66,0xffff9900,0xffe88c00},
				{0xff009191,0xff004f4f,0xff003e3c},
				{0xffffcccc,0xffff9999,0xfffb898b},
				{0xffff99dd,0xffff66cc,0xfff15bc1}
		};
		// mColor refers to this row of the local table and holds its three colours.
		mColor = color_normal[colorInt];
		mColor_index = colorInt;
		int color_old[] = {
				0xffb584fe,
				0xffe27272,
				0xff5196fe,
				0xfffee16d,
				0xff65c1c1,
				0xffffe5e5,
				0xffffccee
		};
		mColor_old = color_old[colorInt];
		boolean flag[] = new boolean[]{true,true,true,true,true,true,true,true};
		// Layers missing from preferences default to visible.
		for (int j = 0; j < mObject_flag.length; j++) {
			mObject_flag[j] = prefs.getBoolean("object_key" + j, flag[j]);
		}
		mTheme = Integer.parseInt(prefs.getString("theme_key", "0"));

		mSynchronizecolor = prefs.getBoolean("synchronizecolor_key", false);

		mOldcolor = prefs.getBoolean("oldcolor_key", false);

		mShadowcolor = prefs.getBoolean("shadowcolor_key", false);

		mAnimation = prefs.getBoolean("animation_key", true);

		int adjust = Integer.parseInt(prefs.getString("adjust_key", "2"));
		int scale = Integer.parseInt(prefs.getString("scale_key", "3"));

		// Maps the stored index to a vertical shift fraction; unknown values fall back to 0, no
		// shift.
		switch (adjust) {
			case 0: mAdjust = -0.04f;break;
			case 1: mAdjust = -0.02f;break;
			case 2: mAdjust = 0f;break;
			case 3: mAdjust = 0.02f;break;
			case 4: mAdjust = 0.04f;break;
			default: mAdjust = 0f;break;
		}
		// Maps the stored index to a scale factor; unknown values fall back to 1.0.
		switch (scale) {
			case 0: mScale = 0.80f;break;
			case 1: mScale = 0.90f;break;
			case 2: mScale = 0.95f;break;
			case 3: mScale = 1.00f;break;
			case 4: mScale = 1.05f;break;
			case 5: mScale = 1.10f;break;
			case 6: mScale = 1.20f;break;
			default: mScale = 1.00f;break;
		}
	}

	/**
	 * Counts whole hours since limit_start. At 120 or more, or below zero after the clock moves
	 * back, it restarts the window and commits default values. oldcolor_key and shadowcolor_key
	 * are left unchanged. The fields here change only when setPreferences is called again.
	 */
	public void freeVersion(Calendar cal) {
		long now_mills = cal.getTimeInMillis();
		long limit_hour = (now_mills - limit_start) / MILLIS_OF_HOUR;
		if (limit_hour >= 120 || limit_hour < 0) {
			// 有効時間を越えたので各種値をリセットする
			limit_start = now_mills;
			SharedPreferences.Editor ed = mPref.edit();
			ed.putInt("color_key", 0);
			ed.putString("theme_key", "0");
			ed.putBoolean("synchronizecolor_key", false);
			ed.putBoolean("animation_key", true);
			for (int j = 0; j < mObject_flag.length; j++) {
				ed.putBoolean("object_key" + j, true);
			}
			ed.putString("adjust_key", "2");
			ed.putString("scale_key", "3");
			ed.commit();
		}
	}

}
