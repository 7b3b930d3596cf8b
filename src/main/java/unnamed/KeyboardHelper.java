/*
 * Drives an on-screen numeric keyboard that types into one registered EditText instead of the
 * system keyboard. The constructor binds the keyboard layout to the host's KeyboardView and sets
 * itself as the key listener. registerEditText must follow, since onKey writes to that field.
 * Focus, click and touch on the field show the view and close the system input method; losing
 * focus or the cancel key hides it again.
 */
package unnamed;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import su.am.am.additivesfood.R;

/**
 * The custom numeric keyboard (res/xml/keyboard) in a KeyboardView of the host's layout. A
 * registered field shows it on focus, click and touch and keeps the system keyboard shut.
 */
public class KeyboardHelper implements KeyboardView.OnKeyboardActionListener, View.OnFocusChangeListener,
		View.OnClickListener, View.OnTouchListener {
	public Activity hostActivity;
	public KeyboardView keyboardView;
	/**
	 * Only the last registered field is kept; earlier ones still show the keyboard, but keys go
	 * here.
	 */
	private EditText editText;

	public KeyboardHelper(Activity hostActivity, int keyboardViewId) {
		this.hostActivity = hostActivity;
		// The host's content view must already hold this id, or findViewById returns null and the
		// next line throws.
		keyboardView = (KeyboardView) hostActivity.findViewById(keyboardViewId);
		keyboardView.setKeyboard(new Keyboard(hostActivity, R.xml.keyboard));
		keyboardView.setPreviewEnabled(false);
		keyboardView.setOnKeyboardActionListener(this);
	}

	public void registerEditText(int id) {
		editText = (EditText) hostActivity.findViewById(id);
		editText.setOnFocusChangeListener(this);
		editText.setOnClickListener(this);
		editText.setOnTouchListener(this);
	}

	private void showKeyboard(View v) {
		keyboardView.setVisibility(View.VISIBLE);
		keyboardView.setEnabled(true);
		InputMethodManager imm = (InputMethodManager) hostActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		// Closes a system keyboard the field's focus may have opened, using that view's window
		// token.
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	public void hideKeyboard() {
		keyboardView.setVisibility(View.GONE);
		keyboardView.setEnabled(false);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) showKeyboard(v);
		else hideKeyboard();
	}

	@Override
	public void onClick(View v) {
		showKeyboard(v);
	}

	/** Places the cursor with the input type off, so that the system keyboard stays shut. */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		EditText field = (EditText) v;
		int inputType = field.getInputType();
		field.setInputType(InputType.TYPE_NULL);
		field.onTouchEvent(event);
		field.setInputType(inputType);
		return true;
	}

	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		Editable text = editText.getText();
		// A field with no cursor reports -1; clamped to 0, a typed key then goes to the start.
		int start = Math.max(editText.getSelectionStart(), 0);
		if (primaryCode == Keyboard.KEYCODE_CANCEL) hideKeyboard();
		else if (primaryCode == Keyboard.KEYCODE_DELETE) {
			// At position 0 there is nothing before the cursor to remove.
			if (start > 0) text.delete(start - 1, start);
		} else text.insert(start, Character.toString((char) primaryCode));
	}

	@Override
	public void onPress(int primaryCode) {}

	@Override
	public void onRelease(int primaryCode) {}

	@Override
	public void onText(CharSequence text) {}

	@Override
	public void swipeLeft() {}

	@Override
	public void swipeRight() {}

	@Override
	public void swipeDown() {}

	@Override
	public void swipeUp() {}
}
