/*
 * Drives the real Settings screen: it opens the colour and objects dialogs by clicking their list
 * rows, closes them with OK or Cancel, and checks what lands in the shared file the wallpaper
 * reads.
 */
package milk.palette.plus.alice.halloween;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private Settings settings;
	private SharedPreferences prefs;

	@Before
	public void openSettings() {
		// setup() takes the activity through create, start and resume, so its list exists.
		settings = Robolectric.buildActivity(Settings.class).setup().get();
		prefs = settings.getSharedPreferences("milk.palette.plus.alice.halloween", Context.MODE_PRIVATE);
	}

	/** Clicks the preference at this row of the screen and returns the dialog it opens. */
	private AlertDialog open(int row) {
		// The list passes a row click to the preference at that row, which shows its dialog; row 0
		// is the colour dialog and row 2 the objects dialog.
		settings.getListView().performItemClick(null, row, row);
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private void close(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling the main looper runs the dismissal the click posts, so onDialogClosed has saved
		// before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void colourAndObjectsDialogsSaveWhatTheWallpaperReads() {
		AlertDialog colour = open(0);
		// Nothing is saved yet, so the dialog checks radio0.
		assertTrue(((RadioButton) colour.findViewById(R.id.radio0)).isChecked());
		((RadioButton) colour.findViewById(R.id.radio4)).setChecked(true);
		close(colour, DialogInterface.BUTTON_POSITIVE);
		assertEquals(4, prefs.getInt("color_key", -1));

		AlertDialog objects = open(2);
		assertTrue(((CompoundButton) objects.findViewById(R.id.toggle6)).isChecked());
		((CompoundButton) objects.findViewById(R.id.toggle6)).setChecked(false);
		close(objects, DialogInterface.BUTTON_POSITIVE);
		for (int i = 0; i < 8; i++) {
			// The default is the opposite of the expected value, so a missing key also fails.
			assertEquals("object_key" + i, i != 6, prefs.getBoolean("object_key" + i, i == 6));
		}

		// The dialogs show what is saved when they open again.
		assertTrue(((RadioButton) open(0).findViewById(R.id.radio4)).isChecked());
		assertFalse(((CompoundButton) open(2).findViewById(R.id.toggle6)).isChecked());

		// Everything the screen wrote, its list and check box defaults too, has the type the
		// renderer reads.
		new GLRenderer(settings).setPreferences(prefs, null);
	}

	@Test
	public void cancelSavesNothing() {
		AlertDialog colour = open(0);
		((RadioButton) colour.findViewById(R.id.radio5)).setChecked(true);
		close(colour, DialogInterface.BUTTON_NEGATIVE);
		AlertDialog objects = open(2);
		((CompoundButton) objects.findViewById(R.id.toggle1)).setChecked(false);
		close(objects, DialogInterface.BUTTON_NEGATIVE);

		// Cancel writes no key at all, not even defaults.
		assertFalse(prefs.contains("color_key"));
		assertFalse(prefs.contains("object_key1"));
	}
}
