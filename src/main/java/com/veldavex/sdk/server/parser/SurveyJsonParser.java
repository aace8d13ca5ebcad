/*
 * Turns survey server responses into model objects. There are two entry points, parseSurvey and
 * parseOfferSurvey, and each takes either raw text or a JSONObject; the text overload builds the
 * object and delegates. Both first check that the response carries at least one expected key, and
 * if not they raise an OTException built from the server's error fields or a JSONException. They
 * then take exactly one branch by key priority. Questions, whether one object or an array, go into
 * a list. setAnswerType then maps each raw integer answer type onto the AnswerType enum.
 */
package com.veldavex.sdk.server.parser;

import android.text.TextUtils;

import com.veldavex.sdk.exception.ErrorLevel;
import com.veldavex.sdk.exception.OTException;
import com.veldavex.sdk.model.Answer;
import com.veldavex.sdk.model.Questionnaire;
import com.veldavex.sdk.model.Questions;
import com.veldavex.sdk.model.Survey;
import com.veldavex.sdk.model.SurveyEntity;
import com.veldavex.sdk.model.SurveyIntroduction;
import com.veldavex.sdk.model.enums.AnswerType;
import com.veldavex.sdk.server.rest.RestGetOfferIdSurveyIml;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SurveyJsonParser {

    /**
     * Top-level keys whose presence selects the parse branch; KEY_SURVEYS and KEY_INTRO are read
     * only by parseSurvey, while KEY_QUESTIONS and KEY_URL are read by both entry points.
     */
    private static final String KEY_QUESTIONS = "questions";
    private static final String KEY_SURVEYS = "surveys";
    private static final String KEY_INTRO = "intro";
    private static final String KEY_URL = "redirect_url";

    public Questionnaire parseSurvey(String questionnaire) throws JSONException, OTException {
        JSONObject jsonObject = new JSONObject(questionnaire);
        return parseSurvey(jsonObject);
    }

    public Questionnaire parseSurvey(JSONObject questionnaireJson) throws OTException, JSONException {
        // Created up front so setQuestions always receives a list, empty in the surveys and
        // redirect branches, unlike parseOfferSurvey which leaves it null.
        final ArrayList<Questions> questions = new ArrayList<>();
        SurveyEntity surveyEntity = null;
        Questionnaire questionnaire = new Questionnaire();
        // Error precedence when none of the three keys is present: a "Success" status with an
        // error object gives code 1010, else a non-empty error_desc gives 1008, else a
        // JSONException that the REST tasks report as 1007; a missing nested message also surfaces
        // as a JSONException.
        if (!questionnaireJson.has(KEY_QUESTIONS) && !questionnaireJson.has(KEY_SURVEYS) && !questionnaireJson.has(KEY_URL)) {
            String errorMessage = questionnaireJson.optString("error_desc");
            // The nested message is used only when status equals the string "Success"; any other
            // status value falls through to the error_desc check.
            if (questionnaireJson.has("status") && questionnaireJson.has("error") && questionnaireJson.get("status").equals("Success")) {
                JSONObject err = questionnaireJson.getJSONObject("error");
                String message = err.getString("message");
                throw new OTException(1010, message, ErrorLevel.ERROR);
            }else if(!TextUtils.isEmpty(errorMessage)) {
                throw new OTException(1008, errorMessage, ErrorLevel.ERROR);
            }
            throw new JSONException("Invalid JSON response");
        }
        // The branches are exclusive in the order questions, surveys, redirect_url, so a response
        // carrying both questions and surveys yields only the questions.
        if (questionnaireJson.has(KEY_QUESTIONS)) {
            // An intro is read only alongside questions; any of its four fields missing aborts the
            // whole parse with a JSONException.
            if (questionnaireJson.has(KEY_INTRO)) {
                SurveyIntroduction introduction = parseIntro(questionnaireJson.getJSONObject(KEY_INTRO));
                questionnaire.setSurveyIntro(introduction);
            }
            // getString yields the value as text, and re-tokenising it reveals whether questions
            // holds an object or an array; any other kind of value matches neither branch and
            // leaves the list empty.
            Object json = new JSONTokener(questionnaireJson.getString(KEY_QUESTIONS)).nextValue();
            if (json instanceof JSONObject) {
                JSONObject jsonObjectQ = questionnaireJson.getJSONObject(KEY_QUESTIONS);
                parseQuestions(questions, jsonObjectQ);
            } else if (json instanceof JSONArray) {
                JSONArray jsonArrayQuestions = questionnaireJson.getJSONArray(KEY_QUESTIONS);
                parseQuestions(questions, jsonArrayQuestions);
            }

        } else if (questionnaireJson.has(KEY_SURVEYS)) {
            ArrayList<Survey> surveys = new ArrayList<>();
            JSONArray jsonArraySurveys = questionnaireJson.getJSONArray(KEY_SURVEYS);
            // currency and default_icon are required in this branch; either one missing throws a
            // JSONException before any survey is kept.
            String currency = questionnaireJson.getString("currency");
            String iconUrl = questionnaireJson.getString("default_icon");
            // iconUrl serves both as the fallback icon for each entry and as the entity's own
            // icon.
            parseSurveys(surveys,iconUrl, jsonArraySurveys);
            surveyEntity = new SurveyEntity(surveys, currency, iconUrl);
        } else if (questionnaireJson.has(KEY_URL)){
            String url = questionnaireJson.getString(KEY_URL);
            questionnaire.setRedirectUrl(url);
        }
        questionnaire.setQuestions(questions);
        questionnaire.setSurveyEntity(surveyEntity);

        return questionnaire;
    }

    public RestGetOfferIdSurveyIml.SurveyOffer parseOfferSurvey(String questionnaire) throws JSONException, OTException {
        JSONObject jsonObject = new JSONObject(questionnaire);
        return parseOfferSurvey(jsonObject);
    }

    /**
     * Offer variant of parseSurvey that knows only questions and redirect_url; there is no intro
     * or survey list, and the question list stays null unless questions is present.
     */
    public RestGetOfferIdSurveyIml.SurveyOffer parseOfferSurvey(JSONObject questionnaireJson) throws OTException, JSONException {
        ArrayList<Questions> questions = null;
        RestGetOfferIdSurveyIml.SurveyOffer surveyOffer = new RestGetOfferIdSurveyIml.SurveyOffer();

        if (!questionnaireJson.has(KEY_QUESTIONS) && !questionnaireJson.has(KEY_URL)) {
            String errorMessage = questionnaireJson.optString("error_desc");
            // Unlike parseSurvey, no status check is made: any error object holding a message
            // gives 1010, and an error value that is not an object throws a JSONException here.
            if (questionnaireJson.has("error") && questionnaireJson.getJSONObject("error").has("message")) {
                String message = questionnaireJson.getJSONObject("error").getString("message");
                throw new OTException(1010, message, ErrorLevel.ERROR);
            }else if(!TextUtils.isEmpty(errorMessage)) {
                throw new OTException(1008, errorMessage, ErrorLevel.ERROR);
            }
            throw new JSONException("Invalid JSON response");
        }
        if (questionnaireJson.has(KEY_QUESTIONS)) {
            questions = new ArrayList<>();
            Object json = new JSONTokener(questionnaireJson.getString(KEY_QUESTIONS)).nextValue();
            if (json instanceof JSONObject) {
                JSONObject jsonObjectQ = questionnaireJson.getJSONObject(KEY_QUESTIONS);
                parseQuestions(questions, jsonObjectQ);
            } else if (json instanceof JSONArray) {
                JSONArray jsonArrayQuestions = questionnaireJson.getJSONArray(KEY_QUESTIONS);
                parseQuestions(questions, jsonArrayQuestions);
            }
        } else if (questionnaireJson.has(KEY_URL)){
            surveyOffer.setRedirectUrl(questionnaireJson.getString(KEY_URL));
        }
        // Null in the redirect branch, so callers must check the list against the redirect URL
        // rather than assume a list.
        surveyOffer.setQuestionsList(questions);
        return surveyOffer;
    }

    /**
     * Handles questions given as a single object; questionId, questionText and an integer
     * answerType are required, and a missing one throws a JSONException that aborts the caller's
     * parse.
     */
    private void parseQuestions(ArrayList<Questions> questions, JSONObject jsonObjectQ) throws OTException, JSONException {
        String questionId = jsonObjectQ.getString("questionId");
        String questionText = jsonObjectQ.getString("questionText");
        int answerType = jsonObjectQ.getInt("answerType");
        // Choice questions carry an answer array, each element needing answerId and answerText;
        // without it the three-argument constructor is used.
        if (jsonObjectQ.has("answer")) {
            JSONArray answersArray = jsonObjectQ.getJSONArray("answer");
            ArrayList<Answer> answers = new ArrayList<>();
            for (int s = 0; s < answersArray.length(); s++) {
                JSONObject answerJson = answersArray.getJSONObject(s);
                answers.add(new Answer(answerJson.getString("answerId"), answerJson.getString("answerText")));
            }
            questions.add(new Questions(questionId, questionText, answerType, answers));
        } else {
            questions.add(new Questions(questionId, questionText, answerType));
        }
        setAnswerType(questions);
    }

    /**
     * Array form of the same per-question parsing; elements are appended in array order.
     */
    private void parseQuestions(ArrayList<Questions> questions, JSONArray questionsJson) throws OTException, JSONException {
        for (int i = 0; i < questionsJson.length(); i++) {
            JSONObject questionJson = questionsJson.getJSONObject(i);
            String questionId = questionJson.getString("questionId");
            String questionText = questionJson.getString("questionText");
            int answerType = questionJson.getInt("answerType");
            if (questionJson.has("answer")) {
                JSONArray answersArray = questionJson.getJSONArray("answer");
                ArrayList<Answer> answers = new ArrayList<>();
                for (int s = 0; s < answersArray.length(); s++) {
                    JSONObject answerJson = answersArray.getJSONObject(s);
                    answers.add(new Answer(answerJson.getString("answerId"), answerJson.getString("answerText")));
                }
                questions.add(new Questions(questionId, questionText, answerType, answers));
            } else {
                questions.add(new Questions(questionId, questionText, answerType));
            }
            // Runs after every element over the whole list, so earlier questions are mapped again
            // on each pass.
            setAnswerType(questions);
        }
    }

    /**
     * An entry's icon is its "offer_custom_icon", or icon_url ("default_icon") when it has none.
     */
    private void parseSurveys(ArrayList<Survey> surveys, String icon_url,JSONArray surveysJson) throws OTException, JSONException {
        // Each entry requires offer_desc, offer_id, offer_name and payout, with payout kept as
        // text; one missing field throws and discards the whole list.
        for (int i = 0; i < surveysJson.length(); i++) {
            JSONObject survJson = surveysJson.getJSONObject(i);
            String offerDescription = survJson.getString("offer_desc");
            String offerId = survJson.getString("offer_id");
            String offerName = survJson.getString("offer_name");
            String payout = survJson.getString("payout");
            String icon = icon_url;
            if (survJson.has("offer_custom_icon")) {
                icon = survJson.getString("offer_custom_icon");
            }
            surveys.add(new Survey(offerDescription, offerId, offerName, payout, icon));

        }
    }


    /**
     * All four entry fields are mandatory strings.
     */
    private SurveyIntroduction parseIntro(JSONObject introJSON) throws OTException, JSONException {
        String entryText = introJSON.getString("entry_text");
        String entryTitle = introJSON.getString("entry_title");
        String entryBody = introJSON.getString("entry_body");
        String entryFooter = introJSON.getString("entry_footer");
        return new SurveyIntroduction(entryText, entryTitle, entryBody, entryFooter);
    }

    /**
     * Method set AnswerType for questions
     *
     * @param questions - ArrayList of questions
     */
    private void setAnswerType(ArrayList<Questions> questions) {
        // Compares the raw integer from answerType with each enum's value; an integer matching
        // none of the four leaves setType uncalled for that question.
        for (int i = 0; i < questions.size(); i++) {
            Questions question = questions.get(i);
            if (question.getAnswerType() == AnswerType.NUMERIC.getValue()) {
                question.setType(AnswerType.NUMERIC);
            } else if (question.getAnswerType() == AnswerType.MULTI_PUNCH.getValue()) {
                question.setType(AnswerType.MULTI_PUNCH);
            } else if (question.getAnswerType() == AnswerType.SINGLE_PUNCH.getValue()) {
                question.setType(AnswerType.SINGLE_PUNCH);
            } else if (question.getAnswerType() == AnswerType.TEXT.getValue()) {
                question.setType(AnswerType.TEXT);
            }
        }
    }
}
