package com.torvevo.huairou.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Keeps emoji out of an input box: an emoji typed or pasted is taken out again and the user is
 * told.
 */
public class MyTextWatch implements TextWatcher {

	private final EditText editText;
	private final Context context;
	private boolean editing;

	public MyTextWatch(EditText editText, Context context) {
		this.editText = editText;
		this.context = context;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (editing) {
			return;
		}
		editing = true;
		boolean removed = false;
		for (int i = s.length() - 1; i >= 0; i--) {
			if (isEmoji(s.charAt(i))) {
				s.delete(i, i + 1);
				removed = true;
			}
		}
		editing = false;
		if (removed) {
			Toast.makeText(context, "暂不支持输入表情", Toast.LENGTH_SHORT).show();
			editText.setSelection(s.length());
		}
	}

	/**
	 * Emoji are surrogate pairs or symbols of the dingbat / misc-symbol blocks.
	 */
	private static boolean isEmoji(char c) {
		return Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF);
	}
}
