/*
 * Walks the survey flow screen by screen for a member logged in before each test: list to detail,
 * detail to member fields, fields to QuestionSubjectsActivity, and answers to the thanks dialog.
 * Each step is checked through the intent it starts, and the next screen is then built from that
 * same intent. Extras such as id, qid and multiagent are therefore what carry state from screen to
 * screen. The last addQuestionAnswer request shows the format in which answers are sent, and its
 * absence shows that a submit was blocked.
 */
package com.torvevo.huairou.ui.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.torvevo.huairou.HostsRule;
import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.NewsTestSupport;
import com.torvevo.huairou.ui.survey.dialog.DialogSurveyThanksActivity;
import com.torvevo.huairou.ui.user.UserTestSupport;
import com.torvevo.stubs.hosts.HostsServer.Request;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 23 and 24: find a survey (list, detail) and take it (member fields, subjects, answers, result dialog). */
@RunWith(RobolectricTestRunner.class)
public class SurveyTest {
	@Rule
	public HostsRule hosts = new HostsRule();

	/**
	 * Runs before every test, so every screen here is opened as a logged-in member.
	 */
	@Before
	public void login() {
		UserTestSupport.loggedIn(RuntimeEnvironment.getApplication());
	}

	/**
	 * setup() runs the activity's opening lifecycle through resume before returning the instance.
	 */
	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static Intent intent(Class<?> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen);
	}

	@Test
	public void listShowsSurveysAndOpensTheDetailOfTheTappedOne() throws Exception {
		Activity list = open(SurveyListActivity.class, intent(SurveyListActivity.class));
		RecyclerView rv = list.findViewById(R.id.loadmore_recycler_view);
		// Position 0 is the tapped row, and the intent it starts must carry that survey's id, 31.
		HostsRule.waitFor(() -> NewsTestSupport.shows(rv, "怀柔区民生满意度调查"));
		rv.findViewHolderForAdapterPosition(0).itemView.performClick();
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(SurveyDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(31, next.getIntExtra("id", 0));
	}

	@Test
	public void detailJoinOpensTheMemberFieldsWithIdAndMultiagent() throws Exception {
		Activity detail = open(SurveyDetailActivity.class, intent(SurveyDetailActivity.class).putExtra("id", 31));
		// The participant count text is the sign that the detail response has been applied.
		HostsRule.waitFor(() -> "128人参与".equals(UserTestSupport.text(detail, R.id.tv_survey_detail_number)));
		assertEquals("怀柔区民生满意度调查", UserTestSupport.text(detail, R.id.tv_survey_detail_title));
		UserTestSupport.click(detail, R.id.btn_survey_join);
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(SurveyMemberFieldsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(31, next.getIntExtra("id", 0));
		// The join intent carries the survey id and multiagent set to true. The fields test below
		// opens the same screen without multiagent.
		assertTrue(next.getBooleanExtra("multiagent", false));
	}

	@Test
	public void memberFieldsThenAnswersAreSentAndThanksShows() throws Exception {
		Activity fields = open(SurveyMemberFieldsActivity.class, intent(SurveyMemberFieldsActivity.class).putExtra("id", 31));
		// Waits for both the fields request and the loading layout to hide, so the visibility
		// checks reflect the response: the name row shown, the origin row hidden.
		HostsRule.waitFor(() -> hosts.last("/getCustomMemberFields") != null && !UserTestSupport.shown(fields.findViewById(R.id.loading_layout)));
		assertTrue(UserTestSupport.shown(fields.findViewById(R.id.rel_fields_name)));
		assertFalse(UserTestSupport.shown(fields.findViewById(R.id.rel_field_oragin)));
		UserTestSupport.type(fields, R.id.et_ques_field_name, "小怀");
		UserTestSupport.type(fields, R.id.et_ques_field_phone, "13800000001");
		UserTestSupport.click(fields, R.id.btn_step_two_sure);
		Intent toQuestions = shadowOf(fields).getNextStartedActivity();
		assertEquals(QuestionSubjectsActivity.class.getName(), toQuestions.getComponent().getClassName());
		assertEquals(31, toQuestions.getIntExtra("qid", 0));

		Activity questions = open(QuestionSubjectsActivity.class, toQuestions);
		ViewGroup answers = questions.findViewById(R.id.layout_anwser);
		// Two children means both questions of survey 31 are inflated; the first one holds the
		// option list.
		HostsRule.waitFor(() -> answers.getChildCount() == 2);
		ListView options = answers.getChildAt(0).findViewById(R.id.listview_anwser);
		// Picks the option at position 1, whose sent value, checked below, is 612 under subtopic
		// 61.
		options.performItemClick(null, 1, 1);
		UserTestSupport.click(questions, R.id.tv_submit);
		// The submit is answered asynchronously. peek waits without consuming the started
		// activity, so the get call below still finds it.
		HostsRule.waitFor(() -> shadowOf(questions).peekNextStartedActivity() != null);
		assertEquals(DialogSurveyThanksActivity.class.getName(), shadowOf(questions).getNextStartedActivity().getComponent().getClassName());
		Request req = hosts.last("/addQuestionAnswer");
		assertEquals("31", req.param("questionnaireId"));
		assertEquals("1001", req.param("memberId"));
		// subjectValue is a JSON array of subtopic_id and value pairs, here holding only the
		// answered question. memberInfo is JSON made of the two typed fields.
		assertEquals("[{\"subtopic_id\":61,\"value\":\"612\"}]", req.param("subjectValue"));
		assertEquals("{\"memberName\":\"小怀\",\"memberPhone\":\"13800000001\"}", req.param("memberInfo"));
	}

	@Test
	public void requiredQuestionLeftOpenBlocksTheSubmit() throws Exception {
		Activity questions = open(QuestionSubjectsActivity.class, intent(QuestionSubjectsActivity.class).putExtra("qid", 31));
		ViewGroup answers = questions.findViewById(R.id.layout_anwser);
		HostsRule.waitFor(() -> answers.getChildCount() == 2);
		// No option is picked, so the required question stays open. pass(500) gives any request
		// time to go out before checking that none did.
		UserTestSupport.click(questions, R.id.tv_submit);
		UserTestSupport.pass(500);
		assertNull(hosts.last("/addQuestionAnswer"));
	}

	@Test
	public void pickedSubjectStaysCheckedAndIsSentAsId() throws Exception {
		Activity subjects = open(SurveySubjectSingleActivity.class, intent(SurveySubjectSingleActivity.class).putExtra("id", 31).putExtra("memberInfo", "{}"));
		RadioGroup group = subjects.findViewById(R.id.rg_content_subvey_custom);
		HostsRule.waitFor(() -> group.getChildCount() == 2);
		RadioButton single = group.findViewById(41);
		// Clears the group, then clicks the button while it is marked pressed, as a touch would,
		// so the checked state comes from the click path. The button's view id, 41, is the subject
		// id passed on.
		group.clearCheck();
		single.setPressed(true);
		single.performClick();
		single.setPressed(false);
		assertTrue(single.isChecked());
		UserTestSupport.click(subjects, R.id.btn_step_two_sure);
		Intent next = shadowOf(subjects).getNextStartedActivity();
		assertEquals(QuestionSubjectsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(41, next.getIntExtra("id", 0));
		assertEquals(31, next.getIntExtra("qid", 0));
	}
}
