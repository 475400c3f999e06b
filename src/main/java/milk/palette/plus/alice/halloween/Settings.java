/*
 * Shows the preference screen loaded from R.xml.settings, reading and storing its values in the
 * shared preferences file named at 138 instead of the default file.
 */
package milk.palette.plus.alice.halloween;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.preference.PreferenceActivity;

@SuppressLint("ExportedPreferenceActivity")
public class Settings extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before addPreferencesFromResource so the inflated preferences bind to this
		// named file.
		getPreferenceManager().setSharedPreferencesName("milk.palette.plus.alice.halloween");
		addPreferencesFromResource(R.xml.settings);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
