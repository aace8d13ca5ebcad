/*
 * Checks each question fragment on its own: show attaches it to a bare activity's content view,
 * question builds a three-answer question of a given type, and choice picks the n-th child button
 * of a layout so tests can tick options. Each test then reads getAnswer to see which ids or text
 * the fragment reports.
 */
package com.veldavex.sdk.ui.activity.surveys.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.veldavex.sdk.R;
import com.veldavex.sdk.model.Answer;
import com.veldavex.sdk.model.AnswerResponse;
import com.veldavex.sdk.model.Questions;
import com.veldavex.sdk.model.enums.AnswerType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FragmentsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private void show(BaseFragment fragment) {
        // commitNow makes the views exist before the next findViewById; a plain commit runs later,
        // leaving those lookups null.
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    private static Questions question(AnswerType type, String id) {
        // Answer ids a1 to a3 pair with labels One to Three, so a checked box at index 2 should
        // report a3.
        Questions question = new Questions(id, "Which?", type.getValue(), new ArrayList<>(Arrays.asList(
                new Answer("a1", "One"), new Answer("a2", "Two"), new Answer("a3", "Three"))));
        question.setType(type);
        return question;
    }

    private CompoundButton choice(int group, int index) {
        return (CompoundButton) ((ViewGroup) activity.findViewById(group)).getChildAt(index);
    }

    @Test
    public void inputTakesNumbersAndRefusesAnEmptyAnswer() {
        InputFragment fragment = InputFragment.create(question(AnswerType.NUMERIC, "q"), true);
        show(fragment);
        EditText edit = activity.findViewById(R.id.input_answer_edit);
        assertEquals(InputType.TYPE_CLASS_NUMBER, edit.getInputType());
        assertEquals("Which?", ((TextView) activity.findViewById(R.id.input_question_txt)).getText().toString());
        // Whitespace alone does not count as an answer, and an accepted answer is trimmed, so " 42
        // " is reported as 42.
        edit.setText("  ");
        assertFalse(fragment.getAnswer().isAnswered());
        edit.setText(" 42 ");
        AnswerResponse answer = fragment.getAnswer();
        assertTrue(answer.isAnswered());
        assertEquals("42", answer.getAnswer());
    }

    @Test
    public void multiSelectGivesTheCheckedBoxes() {
        MultiSelectFragment fragment = MultiSelectFragment.create(question(AnswerType.MULTI_PUNCH, "q"));
        show(fragment);
        // Before any box is checked the answer is unanswered; ids then come back in layout order,
        // a1 and a3.
        assertFalse(fragment.getAnswer().isAnswered());
        choice(R.id.checkbox_layout, 0).setChecked(true);
        choice(R.id.checkbox_layout, 2).setChecked(true);
        assertEquals("Three", choice(R.id.checkbox_layout, 2).getText().toString());
        AnswerResponse answer = fragment.getAnswer();
        assertTrue(answer.isAnswered());
        assertEquals(Arrays.asList("a1", "a3"), answer.getAnswers());
    }

    @Test
    public void switchGroupGivesTheChosenButton() {
        SwitchGroupFragment fragment = SwitchGroupFragment.create(question(AnswerType.SINGLE_PUNCH, "q"));
        show(fragment);
        // The first radio button is selected from the start, so an untouched group already answers
        // a1; clicking index 1 moves the single selection to a2.
        assertEquals("a1", fragment.getAnswer().getAnswer());
        choice(R.id.radio_group, 1).performClick();
        assertFalse(choice(R.id.radio_group, 0).isChecked());
        assertEquals("a2", fragment.getAnswer().getAnswer());
    }

    @Test
    public void eachFragmentAnswersItsOwnQuestion() {
        BaseFragment[] fragments = {InputFragment.create(question(AnswerType.TEXT, "q1"), false),
                MultiSelectFragment.create(question(AnswerType.MULTI_PUNCH, "q2")),
                SwitchGroupFragment.create(question(AnswerType.SINGLE_PUNCH, "q3"))};
        // These later create calls, made before any fragment is shown, check that creating a new
        // fragment does not change the question an earlier one was built with.
        InputFragment.create(question(AnswerType.TEXT, "later"), false);
        MultiSelectFragment.create(question(AnswerType.MULTI_PUNCH, "later"));
        SwitchGroupFragment.create(question(AnswerType.SINGLE_PUNCH, "later"));
        for (int i = 0; i < fragments.length; i++) {
            show(fragments[i]);
            assertEquals("q" + (i + 1), fragments[i].getAnswer().getQuestionId());
        }
    }
}
