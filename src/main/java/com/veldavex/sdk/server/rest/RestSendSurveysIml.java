/*
 * Submits a respondent's answers for an offer as a multipart POST and parses the reply into a
 * Questionnaire, which may hold further questions, a survey list or a redirect URL. send stores
 * the offer id on the instance and starts a task. In the background, the task builds the answers'
 * JSON text, posts it as one form field, and parses the first response string with parseSurvey.
 * The outcome goes to a Listener through CompositionData. The error mapping here differs from the
 * GET tasks.
 */
package com.veldavex.sdk.server.rest;

import android.os.AsyncTask;

import com.veldavex.sdk.error.ErrorBuilder;
import com.veldavex.sdk.exception.ErrorLevel;
import com.veldavex.sdk.exception.OTException;
import com.veldavex.sdk.model.AnswerResponse;
import com.veldavex.sdk.model.Questionnaire;
import com.veldavex.sdk.model.enums.AnswerType;
import com.veldavex.sdk.server.MultipartUtility;
import com.veldavex.sdk.server.parser.SurveyJsonParser;
import com.veldavex.sdk.server.url.ServerUrl;
import com.veldavex.sdk.utils.OTLog;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RestSendSurveysIml extends RestImp {
    /**
     * Read by the task when doInBackground runs, not captured when the task is created.
     */
    public String offerId;

    public RestSendSurveysIml() {
    }

    public RequestAsyncTask send(List<AnswerResponse> answerList, String offerId, Listener listener) {
        this.offerId = offerId;
        RequestAsyncTask requestAsyncTask = new RequestAsyncTask(listener);
        requestAsyncTask.execute(answerList);
        return requestAsyncTask;
    }

    public class RequestAsyncTask extends AsyncTask<List<AnswerResponse>, String, RequestAsyncTask.CompositionData> {
        private static final int MAX_IMAGE_SIZE = 1200;
        private Listener listener;

        public RequestAsyncTask(Listener listener) {
            this.listener = listener;
        }

        @Override
        protected CompositionData doInBackground(List<AnswerResponse>... params) {
            CompositionData compositionData;
            // Passed to MultipartUtility as the form encoding.
            final String charset = "UTF-8";
            try {
                // build Multipart params request
                List<AnswerResponse> answerList = params[0];
                String param = buildMultipartParams(answerList);
                // build multipart request
                // send request
                String requestUrl = ServerUrl.buildSendSurveysUrl(offerId);
                MultipartUtility multipart = new MultipartUtility(requestUrl, charset);
                // All answers travel as JSON text in the single form field "data".
                multipart.addFormField("data", param);
                List<String> response = multipart.finish();
                // A null or empty reply throws a message-less Exception, which the generic catch
                // reports as 1010 with the fallback text.
                if(response == null || response.isEmpty()) {
                    throw new Exception();
                }
                // parsing
                SurveyJsonParser surveyJsonParser = new SurveyJsonParser();
                // Only the first string of the response list is parsed.
                Questionnaire questionnaire = surveyJsonParser.parseSurvey(response.get(0));
                compositionData = new CompositionData(questionnaire);

            } catch (UnknownHostException unknownHostException) {
                OTException error = ErrorBuilder.buildError(1005, "Connection failed. Please check your internet connection.", ErrorLevel.ERROR);
                compositionData = new CompositionData(error);
            } catch (SocketTimeoutException socketTimeoutException) {
                OTException error = ErrorBuilder.buildError(1006, "Connection closed due to timeout. Please check your internet connection.", ErrorLevel.ERROR);
                compositionData = new CompositionData(error);
            } catch (JSONException jsonException) {
                OTException error = ErrorBuilder.buildError(1007, "The request did not succeed, unable to parse the response", ErrorLevel.ERROR);
                compositionData = new CompositionData(error);
            } catch (Exception exception) {
                OTLog.d(exception.getMessage());
                String errorMessage = exception.getMessage();
                if (errorMessage == null) {
                    errorMessage = "Sorry, something went wrong. We've been notified about this issue and we'll take a look at it shortly.";
                }
                OTException error = ErrorBuilder.buildError(1010, errorMessage, ErrorLevel.ERROR);
                compositionData = new CompositionData(error);
            }
            return compositionData;
        }

        @Override
        protected void onPostExecute(CompositionData compositionData) {
            if (compositionData.getError() == null) {
                listener.onSuccessful(compositionData.getQuestionnaire());
            } else {
                listener.onError(compositionData.getError());
            }
        }

        class CompositionData {

            private OTException error;

            private Questionnaire questionnaire;

            public CompositionData(Questionnaire questionnaire) {
                this.questionnaire = questionnaire;
            }

            public Questionnaire getQuestionnaire() {
                return questionnaire;
            }

            public void setQuestionnaire(Questionnaire questionnaire) {
                this.questionnaire = questionnaire;
            }

            public void setError(OTException error) {
                this.error = error;
            }

            public CompositionData(OTException error) {
                this.error = error;
            }

            public OTException getError() {
                return error;
            }

        }
    }

    /**
     * Hand-builds a JSON object mapping each question id to an array of answer strings.
     * Multi-punch questions contribute all their answers; every other type contributes its single
     * answer. For example, a multi-punch question "7" with answers 2 and 5, followed by text
     * question "9" answered "hi", produces {"7":["2","5"], "9":["hi"]}. The closing brace is
     * appended after the last entry; an empty list gives {}.
     */
    private String buildMultipartParams(List<AnswerResponse> list){
        String respAnswer = "{";
        for (int i = 0; i < list.size(); i++) {
            AnswerResponse answer = list.get(i);
            // Multi-punch answers come from getAnswers(); an empty list gives "[]" for that
            // question.
            if (answer.getAnswerType() == AnswerType.MULTI_PUNCH) {
                String arrayOfAnswers = "";
                for (int j = 0; j < answer.getAnswers().size(); j++) {
                    // quote escapes the value and wraps it in double quotes; the question id, by
                    // contrast, is inserted unescaped.
                    String quotedAnswer = JSONObject.quote(String.valueOf(answer.getAnswers().get(j)));
                    // A comma goes after every element except the last, e.g. answers 2 and 5 give
                    // "2","5".
                    if (j + 1 != answer.getAnswers().size()) {
                        quotedAnswer = quotedAnswer + ",";
                    }
                    arrayOfAnswers = arrayOfAnswers  + quotedAnswer;
                }
                respAnswer = respAnswer + "\"" + answer.getQuestionId() + "\":[" + arrayOfAnswers + "]";
            } else {
                respAnswer = respAnswer + "\"" + answer.getQuestionId() + "\":[" + JSONObject.quote(String.valueOf(answer.getAnswer())) + "]";
            }
            // Each entry is followed by ", " except the last, which closes the object.
            if (i + 1 == list.size()) {
                respAnswer = respAnswer + "}";
            } else {
                respAnswer = respAnswer + ", ";
            }
        }
        // The closing brace is added only inside the loop, so an empty list would otherwise return
        // an unclosed "{".
        return list.isEmpty() ? "{}" : respAnswer;
    }

    public interface Listener {
        void onSuccessful(Questionnaire questionnaire);
        void onError(OTException error);
    }
}
