/*
 * Drives SurveyActivity end to end against TestServer: three queued replies answer, in order, the
 * first survey load, the post of the answers and the load of a survey picked from the list shown
 * afterwards. The test answers both questions through the UI, then checks the posted data, the
 * list row and the offer id in the third request.
 */
package com.veldavex.sdk.ui.activity.surveys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.veldavex.sdk.R;
import com.veldavex.sdk.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SurveyActivityTest {
    @Rule
    public final TestServer server = new TestServer();

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void answersTheSurveyThenOpensAListedOne() throws Exception {
        // Request 0 gets a text question and a single-choice question with one answer; the second
        // reply answers the POST of request 1 with the survey list; the third is the survey for
        // offer 5.
        server.replies.add("{\"questions\":[{\"questionId\":\"q1\",\"questionText\":\"Name?\",\"answerType\":4},"
                + "{\"questionId\":\"q2\",\"questionText\":\"Pick\",\"answerType\":3,\"answer\":[{\"answerId\":\"a1\",\"answerText\":\"A\"}]}]}");
        server.replies.add("{\"currency\":\"coins\",\"default_icon\":\"\",\"surveys\":"
                + "[{\"offer_desc\":\"d\",\"offer_id\":\"5\",\"offer_name\":\"Food\",\"payout\":\"3\"}]}");
        server.replies.add("{\"questions\":{\"questionId\":\"q9\",\"questionText\":\"Age?\",\"answerType\":1}}");
        SurveyActivity activity = Robolectric.buildActivity(SurveyActivity.class).setup().get();
        TestServer.await(() -> activity.findViewById(R.id.input_answer_edit) != null);
        assertEquals("Name?", text(activity.getWindow().getDecorView(), R.id.input_question_txt));

        View next = activity.findViewById(R.id.next);
        next.performClick();
        // Clicking next with the text box empty shows a prompt instead of moving on.
        assertEquals("Please answer the question.", text(activity.getWindow().getDecorView(), R.id.message));
        ((EditText) activity.findViewById(R.id.input_answer_edit)).setText("Ann");
        next.performClick();
        TestServer.await(() -> activity.findViewById(R.id.radio_group) != null);
        // No radio button is touched; the posted data still expects a1, the choice selected from
        // the start.
        next.performClick();

        ListView surveys = activity.findViewById(R.id.surveys_list);
        TestServer.await(() -> surveys.getAdapter() != null);
        assertTrue(server.requests.get(1), server.requests.get(1).contains("{\"q1\":[\"Ann\"], \"q2\":[\"a1\"]}"));
        View row = surveys.getAdapter().getView(0, null, surveys);
        assertEquals("Food", text(row, R.id.name));
        assertEquals("coins", text(row, R.id.currency_name));

        row.performClick();
        // Clicking the row must load offer 5's survey and show its question in the text input.
        TestServer.await(() -> activity.findViewById(R.id.input_answer_edit) != null);
        assertEquals("Age?", text(activity.getWindow().getDecorView(), R.id.input_question_txt));
        assertTrue(server.requests.get(2), server.requests.get(2).startsWith("GET /survey?app_id=app&secret_key=secret+key&user_id=user&offer_id=5 "));
    }
}
