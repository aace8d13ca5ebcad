/*
 * Feeds JSON strings to SurveyJsonParser and checks the models it builds: questions sent as one
 * object or as an array, the survey list with its icons, a redirect, and the error codes thrown
 * for server errors, plus the same cases for parseOfferSurvey.
 */
package com.veldavex.sdk.server.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.veldavex.sdk.exception.OTException;
import com.veldavex.sdk.model.Questionnaire;
import com.veldavex.sdk.model.Survey;
import com.veldavex.sdk.model.enums.AnswerType;
import com.veldavex.sdk.server.rest.RestGetOfferIdSurveyIml;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SurveyJsonParserTest {
    private final SurveyJsonParser parser = new SurveyJsonParser();

    @Test
    public void parsesQuestionsAsObjectOrArray() throws Exception {
        // A single question object, not an array, still yields a one-entry list; the intro's
        // snake_case keys fill the entry getters.
        Questionnaire one = parser.parseSurvey("{\"questions\":{\"questionId\":\"q1\",\"questionText\":\"Age?\",\"answerType\":1},"
                + "\"intro\":{\"entry_text\":\"t\",\"entry_title\":\"Hello\",\"entry_body\":\"b\",\"entry_footer\":\"f\"}}");
        assertEquals(1, one.getQuestions().size());
        assertEquals(AnswerType.NUMERIC, one.getQuestions().get(0).getType());
        assertEquals("Hello", one.getSurveyIntro().getEntryTitle());

        // An array keeps every question in order, choices included: the second choice of q1 is a2.
        Questionnaire many = parser.parseSurvey("{\"questions\":[{\"questionId\":\"q1\",\"questionText\":\"Pick\",\"answerType\":2,"
                + "\"answer\":[{\"answerId\":\"a1\",\"answerText\":\"A\"},{\"answerId\":\"a2\",\"answerText\":\"B\"}]},"
                + "{\"questionId\":\"q2\",\"questionText\":\"One\",\"answerType\":3,\"answer\":[{\"answerId\":\"b1\",\"answerText\":\"X\"}]},"
                + "{\"questionId\":\"q3\",\"questionText\":\"Say\",\"answerType\":4},"
                + "{\"questionId\":\"q4\",\"questionText\":\"?\",\"answerType\":9}]}");
        assertEquals(4, many.getQuestions().size());
        assertEquals(AnswerType.MULTI_PUNCH, many.getQuestions().get(0).getType());
        assertEquals("a2", many.getQuestions().get(0).getAnswer().get(1).getAnswerId());
        assertEquals(AnswerType.SINGLE_PUNCH, many.getQuestions().get(1).getType());
        assertEquals(AnswerType.TEXT, many.getQuestions().get(2).getType());
        // answerType 9 matches no AnswerType, yet the question is kept, with a null type.
        assertNull(many.getQuestions().get(3).getType());
        // Without survey list keys there is no survey entity.
        assertNull(many.getSurveyEntity());
    }

    @Test
    public void surveyListTakesTheCustomIconElseTheDefault() throws Exception {
        // default_icon fills the icon of each survey that has no offer_custom_icon; S2's own icon
        // wins.
        Questionnaire q = parser.parseSurvey("{\"currency\":\"coins\",\"default_icon\":\"d.png\",\"surveys\":["
                + "{\"offer_desc\":\"d1\",\"offer_id\":\"1\",\"offer_name\":\"S1\",\"payout\":\"5\"},"
                + "{\"offer_desc\":\"d2\",\"offer_id\":\"2\",\"offer_name\":\"S2\",\"payout\":\"6\",\"offer_custom_icon\":\"c.png\"},"
                + "{\"offer_desc\":\"d3\",\"offer_id\":\"3\",\"offer_name\":\"S3\",\"payout\":\"7\"}]}");
        List<Survey> surveys = q.getSurveyEntity().getSurveys();
        assertEquals("coins", q.getSurveyEntity().getCurrency());
        assertEquals("d.png", surveys.get(0).getIconUrl());
        assertEquals("c.png", surveys.get(1).getIconUrl());
        assertEquals("d.png", surveys.get(2).getIconUrl());
        assertEquals("S3", surveys.get(2).getOfferName());
        // Without a questions key the list is empty, not null, which SurveyActivity's isEmpty
        // check relies on.
        assertEquals(0, q.getQuestions().size());
    }

    @Test
    public void redirect() throws Exception {
        assertEquals("https://r.example/x", parser.parseSurvey("{\"redirect_url\":\"https://r.example/x\"}").getRedirectUrl());
    }

    @Test
    public void serverErrors() throws Exception {
        // An error object yields 1010 even beside status "Success"; "Failed" with error_desc
        // yields 1008.
        assertCode(1010, "{\"status\":\"Success\",\"error\":{\"message\":\"closed\"}}");
        assertCode(1008, "{\"status\":\"Failed\",\"error_desc\":\"bad key\"}");
        try {
            // A Failed status with no description is a JSONException, not an OTException.
            parser.parseSurvey("{\"status\":\"Failed\"}");
            fail();
        } catch (JSONException e) {
            assertEquals("Invalid JSON response", e.getMessage());
        }
    }

    /**
     * fail() throws an AssertionError, which the catch does not take, so a parse that returns
     * normally fails the test; a JSONException passes out through the throws clause.
     */
    private void assertCode(int code, String json) throws JSONException {
        try {
            parser.parseSurvey(json);
            fail();
        } catch (OTException e) {
            assertEquals(code, e.getCode());
        }
    }

    @Test
    public void offerSurveyGivesQuestionsOrRedirect() throws Exception {
        // parseOfferSurvey gives questions, or with only redirect_url a null list, and an error
        // object still throws 1010 as parseSurvey does.
        RestGetOfferIdSurveyIml.SurveyOffer questions = parser.parseOfferSurvey(
                "{\"questions\":[{\"questionId\":\"q1\",\"questionText\":\"Say\",\"answerType\":4}]}");
        assertEquals(AnswerType.TEXT, questions.getQuestionsList().get(0).getType());
        RestGetOfferIdSurveyIml.SurveyOffer redirect = parser.parseOfferSurvey("{\"redirect_url\":\"u\"}");
        assertEquals("u", redirect.getRedirectUrl());
        assertNull(redirect.getQuestionsList());
        try {
            parser.parseOfferSurvey("{\"error\":{\"message\":\"gone\"}}");
            fail();
        } catch (OTException e) {
            assertEquals(1010, e.getCode());
        }
    }
}
