/*
 * Displays a title and an HTML body taken from the intent extras EXTRA_TITLE and EXTRA_RICH_TEXT.
 * The body is rendered with Html.fromHtml and LinkMovementMethod so its links can be tapped. An
 * empty or missing body leaves the text view as laid out.
 */
package com.torvevo.huairou.ui.web;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Shows a title and a rich text (HTML) body, e.g. the text of an ad.
 */
@ContentView(R.layout.activity_web_box)
public class WebBoxActivity extends BaseActivity {

	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_RICH_TEXT = "richText";

	@ViewInject(R.id.web_title)
	private TextView titleText;
	@ViewInject(R.id.web_box_text)
	private TextView richText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing title extra gives null, which setText shows as empty text.
		titleText.setText(getIntent().getStringExtra(EXTRA_TITLE));
		String text = getIntent().getStringExtra(EXTRA_RICH_TEXT);
		if (!TextUtils.isEmpty(text)) {
			richText.setText(Html.fromHtml(text));
			// Without this movement method the link spans would be drawn but would not respond to
			// taps.
			richText.setMovementMethod(LinkMovementMethod.getInstance());
		}
	}

	@Event(R.id.web_back)
	private void onClickBack(View v) {
		finish();
	}
}
