/*
 * Checks that R's ids resolve to resources of the matching type and name, and that the start
 * screen's entries show their titles and open Settings and the wallpaper chooser.
 */
package milk.palette.plus.alice.halloween;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.preference.Preference;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartViewerTest {

	@Test
	public void everyIdOfRNamesItsResource() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		for (Class<?> type : R.class.getClasses()) {
			for (Field field : type.getFields()) {
				// Every field of every nested R class must be a static int for getInt(null) to
				// read it.
				int id = field.getInt(null);
				// The nested class's simple name, such as id or layout, must be the resource type.
				assertEquals(field.getName(), type.getSimpleName(), res.getResourceTypeName(id));
				assertEquals(field.getName(), res.getResourceEntryName(id));
			}
		}
	}

	@Test
	public void showsItsLinksAndOpensSettingsAndThePreview() {
		StartViewer start = Robolectric.buildActivity(StartViewer.class).setup().get();
		String[] keys = {"preview", "settings", "market", "marketpaid"};
		String[] titles = {"Preview", "Settings", "Store page", "Full version"};
		for (int i = 0; i < keys.length; i++) {
			// Keys and titles are paired by index.
			Preference preference = start.findPreference(keys[i]);
			assertEquals(titles[i], preference.getTitle().toString());
		}
		assertEquals(Intent.ACTION_VIEW, start.findPreference("market").getIntent().getAction());

		// Rows: the first category, preview, settings.
		start.getListView().performItemClick(null, 2, 2);
		// getNextStartedActivity removes the intent it returns, so the next check sees only the
		// preview click's intent.
		assertEquals(Settings.class.getName(),
				shadowOf(start).getNextStartedActivity().getComponent().getClassName());
		start.getListView().performItemClick(null, 1, 1);
		assertEquals("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER",
				shadowOf(start).getNextStartedActivity().getAction());
	}
}
