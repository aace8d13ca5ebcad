/*
 * Exercises the three REST calls against the TestServer rule: each test queues a body on
 * server.replies, starts a call with this class as listener, waits in awaitReport until a callback
 * fills result or error, then checks the parsed model and the raw request text kept in
 * server.requests. The listener methods only store what they receive, and the test thread reads
 * those fields after the wait.
 */
package com.veldavex.sdk.server.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.veldavex.sdk.OTSurveySettings;
import com.veldavex.sdk.TestServer;
import com.veldavex.sdk.exception.OTException;
import com.veldavex.sdk.model.AnswerResponse;
import com.veldavex.sdk.model.Questionnaire;
import com.veldavex.sdk.model.enums.AnswerType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RestTest implements RestGetSurveyIml.Listener, RestGetOfferIdSurveyIml.Listener, RestSendSurveysIml.Listener {
    private static final String QUESTION = "{\"questions\":{\"questionId\":\"q1\",\"questionText\":\"Say\",\"answerType\":4}}";
    @Rule
    public final TestServer server = new TestServer();
    /**
     * Typed as Object because the two onSuccessful overloads deliver a Questionnaire or a
     * SurveyOffer; each test casts it to the type its call should produce.
     */
    private Object result;
    private OTException error;

    @Override
    public void onSuccessful(Questionnaire questionnaire) {
        result = questionnaire;
    }

    @Override
    public void onSuccessful(RestGetOfferIdSurveyIml.SurveyOffer surveyOffer) {
        result = surveyOffer;
    }

    @Override
    public void onError(OTException error) {
        this.error = error;
    }

    /**
     * Waits until either callback has stored something, so it depends on both fields being null
     * when the call starts; each test gets a fresh instance, which holds for the first call.
     */
    private void awaitReport() throws InterruptedException {
        TestServer.await(() -> result != null || error != null);
    }

    @Test
    public void loadsTheSurvey() throws Exception {
        server.replies.add(QUESTION);
        new RestGetSurveyIml().loadSurvey(this);
        awaitReport();
        assertEquals("q1", ((Questionnaire) result).getQuestions().get(0).getQuestionId());
        // The space in the secret key must arrive as a plus sign, and the trailing space ends the
        // request target, so any extra query parameter fails the match.
        assertTrue(server.requests.get(0), server.requests.get(0).startsWith("GET /survey?app_id=app&secret_key=secret+key&user_id=user "));
    }

    @Test
    public void loadsAnOfferSurvey() throws Exception {
        server.replies.add(QUESTION);
        new RestGetOfferIdSurveyIml().loadSurvey(this, "7");
        awaitReport();
        assertEquals("Say", ((RestGetOfferIdSurveyIml.SurveyOffer) result).getQuestionsList().get(0).getQuestionText());
        assertTrue(server.requests.get(0).startsWith("GET /survey?app_id=app&secret_key=secret+key&user_id=user&offer_id=7 "));
    }

    @Test
    public void sendsTheAnswers() throws Exception {
        AnswerResponse multi = new AnswerResponse("q1", AnswerType.MULTI_PUNCH);
        multi.setAnswers(Arrays.asList("a1", "a3"));
        AnswerResponse text = new AnswerResponse("q2", AnswerType.TEXT);
        text.setAnswer("say \"hi\"");
        // The reply has a second line after the JSON object; the test expects the redirect URL
        // read despite that trailing text.
        server.replies.add("{\"redirect_url\":\"https://done.example/\"}\nsecond line");
        new RestSendSurveysIml().send(Arrays.asList(multi, text), "7", this);
        awaitReport();
        assertEquals("https://done.example/", ((Questionnaire) result).getRedirectUrl());
        String request = server.requests.get(0);
        assertTrue(request, request.startsWith("POST /survey/answers?app_id=app&secret_key=secret+key&user_id=user&offer_id=7 "));
        // The multipart data field must key each answer by question id, wrap even the single text
        // answer in an array, escape its quotes and separate entries with a comma and a space.
        assertTrue(request, request.contains("name=\"data\"")
                && request.contains("{\"q1\":[\"a1\",\"a3\"], \"q2\":[\"say \\\"hi\\\"\"]}"));
    }

    @Test
    public void errorsReachTheListener() throws Exception {
        server.status = 400;
        server.replies.add("{\"status\":\"Failed\",\"error_desc\":\"bad key\"}");
        new RestGetSurveyIml().loadSurvey(this);
        awaitReport();
        assertEquals(1008, error.getCode());
        assertEquals("bad key", error.getMessage());

        // Cleared so the next awaitReport waits for the second call instead of returning on the
        // 1008 error already stored.
        error = null;
        server.status = 200;
        server.replies.add("not json");
        new RestSendSurveysIml().send(Arrays.asList(new AnswerResponse("q", AnswerType.TEXT)), null, this);
        awaitReport();
        assertEquals(1007, error.getCode());
    }

    @Test
    public void urlsNeedTheSettings() throws Exception {
        // A null secret key makes loadSurvey throw 1001 at call time, while send reports 1010
        // through the listener; the empty request log shows neither call reached the server.
        OTSurveySettings.getInstance().configInit("app", null, "user");
        try {
            new RestGetSurveyIml().loadSurvey(this);
            fail();
        } catch (OTException e) {
            assertEquals(1001, e.getCode());
        }
        new RestSendSurveysIml().send(Arrays.asList(new AnswerResponse("q", AnswerType.TEXT)), null, this);
        awaitReport();
        assertEquals(1010, error.getCode());
        assertTrue(server.requests.isEmpty());
    }
}
