/*
 * Backs a settings dialog of seven radio buttons: on open it checks the button at the saved int,
 * which is 0 when nothing is saved, and on OK it saves the index of the checked button.
 */
package milk.palette.plus.alice.halloween;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;

/**
 * The colour dialog (layout list_color): saves the index of the checked radio button as an int,
 * the colour row that GLRenderer.setPreferences reads from color_key.
 */
public class ColorListPreference extends DialogPreference {
	private static final int[] RADIO = {R.id.radio0, R.id.radio1, R.id.radio2, R.id.radio3,
			R.id.radio4, R.id.radio5, R.id.radio6};
	private View mView;

	public ColorListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);
		// Kept because onDialogClosed gets no view but must read the buttons.
		mView = view;
		((RadioButton) view.findViewById(RADIO[getPersistedInt(0)])).setChecked(true);
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		if (!positiveResult) return;
		for (int i = 0; i < RADIO.length; i++) {
			// If several buttons are checked, the highest index is saved; if none is checked, the
			// old value stays.
			if (((RadioButton) mView.findViewById(RADIO[i])).isChecked()) persistInt(i);
		}
	}
}
