/*
 * Backs a settings dialog of eight toggles, each saved as its own boolean under this preference's
 * key plus the toggle's index; cancel writes nothing.
 */
package milk.palette.plus.alice.halloween;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

/**
 * The objects dialog (layout list_object): one toggle per object, saved as the booleans key0 to
 * key7 that GLRenderer.setPreferences reads into mObject_flag. Objects are shown by default.
 */
public class ObjectListPreference extends DialogPreference {
	private static final int[] TOGGLE = {R.id.toggle0, R.id.toggle1, R.id.toggle2, R.id.toggle3,
			R.id.toggle4, R.id.toggle5, R.id.toggle6, R.id.toggle7};
	private View mView;

	public ObjectListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);
		mView = view;
		for (int i = 0; i < TOGGLE.length; i++) {
			((CompoundButton) view.findViewById(TOGGLE[i]))
					.setChecked(getSharedPreferences().getBoolean(getKey() + i, true));
		}
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		if (!positiveResult) return;
		SharedPreferences.Editor ed = getEditor();
		for (int i = 0; i < TOGGLE.length; i++) {
			// All eight are written, changed or not, so after one OK every key exists.
			ed.putBoolean(getKey() + i, ((CompoundButton) mView.findViewById(TOGGLE[i])).isChecked());
		}
		// apply updates memory at once and writes the file in the background.
		ed.apply();
	}
}
