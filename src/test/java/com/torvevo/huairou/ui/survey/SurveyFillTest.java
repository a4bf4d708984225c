/*
 * Checks a fill-in question of QuestionSubjectsActivity for a logged-in member. The question's
 * title must yield one input box per blank, a blank at the very end included. A link tapped inside
 * the question's WebView must start WebActivity instead of loading in place.
 */
package com.torvevo.huairou.ui.survey;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.torvevo.huairou.HostsRule;
import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.user.UserTestSupport;
import com.torvevo.huairou.ui.web.WebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 24, a fill-in question: a box for each blank of its title, and a link in its text. */
@RunWith(RobolectricTestRunner.class)
public class SurveyFillTest {
	@Rule
	public HostsRule hosts = new HostsRule("hosts-survey-fill", "hosts");

	@Test
	public void aBlankAtTheEndGetsItsBoxAndALinkOpensAsItsOwnWebPage() throws Exception {
		UserTestSupport.loggedIn(RuntimeEnvironment.getApplication());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionSubjectsActivity.class).putExtra("qid", 32);
		Activity questions = Robolectric.buildActivity(QuestionSubjectsActivity.class, intent).setup().get();
		ViewGroup answers = questions.findViewById(R.id.layout_anwser);
		// One child means the single question of questionnaire 32 has been inflated.
		HostsRule.waitFor(() -> answers.getChildCount() == 1);
		// "怀柔的<BLOCK>和<BLOCK>": two blanks, the second at the very end
		assertEquals(2, ((ViewGroup) answers.findViewById(R.id.layout_ques_fill)).getChildCount());

		WebView text = answers.findViewById(R.id.web_qus_fill);
		String loaded = shadowOf(text).getLastLoadedUrl();
		// Calls the WebView client's override directly, as a tapped link would. The last loaded
		// URL staying the same shows the view did not navigate, and the link must instead travel
		// as the data of the started intent.
		shadowOf(text).getWebViewClient().shouldOverrideUrlLoading(text, "http://app.example/share/yssmzc.txt");
		assertEquals(loaded, shadowOf(text).getLastLoadedUrl());
		Intent next = shadowOf(questions).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("http://app.example/share/yssmzc.txt", next.getDataString());
	}
}
