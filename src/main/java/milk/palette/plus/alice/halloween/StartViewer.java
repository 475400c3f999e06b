/*
 * Shows the preference screen from R.xml.start; no preferences file name is set, so its values use
 * the default shared preferences.
 */
package milk.palette.plus.alice.halloween;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.preference.PreferenceActivity;

@SuppressLint("ExportedPreferenceActivity")
public class StartViewer extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.start);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
