/*
 * Loads the default survey, with no offer id, on a background AsyncTask and reports a
 * Questionnaire or an error to a Listener. loadSurvey builds the URL and starts the task.
 * doInBackground runs the GET and parseSurvey, wrapping the result or an OTException in
 * CompositionData. onPostExecute then picks onSuccessful or onError by whether an error was
 * stored. The returned Questionnaire may hold questions, a survey entity or a redirect URL,
 * depending on which key the server sent.
 */
package com.veldavex.sdk.server.rest;

import android.os.AsyncTask;

import com.veldavex.sdk.error.ErrorBuilder;
import com.veldavex.sdk.exception.ErrorLevel;
import com.veldavex.sdk.exception.OTException;
import com.veldavex.sdk.model.Questionnaire;
import com.veldavex.sdk.server.parser.SurveyJsonParser;
import com.veldavex.sdk.server.url.ServerUrl;
import com.veldavex.sdk.utils.OTLog;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

public class RestGetSurveyIml extends RestImp {

    public RestGetSurveyIml () {
    }


    /**
     * An OTException can only come from building the URL; the task is started immediately, so the
     * caller gets an already running task.
     */
    public RequestAsyncTask loadSurvey(Listener listener) throws OTException {
        String url = ServerUrl.buildGetSurveyUrl();
        RequestAsyncTask requestAsyncTask = new RequestAsyncTask(listener);
        requestAsyncTask.execute(url);
        return requestAsyncTask;
    }

    public class RequestAsyncTask extends AsyncTask <String, String, RequestAsyncTask.CompositionData> {

        private Listener listener;

        RequestAsyncTask(Listener listener) {
            this.listener = listener;
        }

        @Override
        protected RequestAsyncTask.CompositionData doInBackground(String... urls) {
            RequestAsyncTask.CompositionData compositionData;
            // Same error mapping as the offer request: 1005 unknown host, 1006 timeout, 1007 with
            // the JSON exception's message, parser OTExceptions unchanged, and 1000 after logging
            // for anything else; the order of the catches matters because Exception would absorb
            // the rest.
            try {
                String requestUrl = urls[0];
                // request
                String response = callGetRequestURL(requestUrl);
                // parsing
                SurveyJsonParser surveyJsonParser = new SurveyJsonParser();
                Questionnaire questionnaire = surveyJsonParser.parseSurvey(response);
                compositionData = new RequestAsyncTask.CompositionData(questionnaire);

            } catch (UnknownHostException unknownHostException) {
                OTException error = ErrorBuilder.buildError(1005, "Connection failed. Please check your internet connection.", ErrorLevel.ERROR);
                compositionData = new RequestAsyncTask.CompositionData(error);
            } catch (SocketTimeoutException socketTimeoutException) {
                OTException error = ErrorBuilder.buildError(1006, "Connection closed due to timeout. Please check your internet connection.", ErrorLevel.ERROR);
                compositionData = new RequestAsyncTask.CompositionData(error);
            } catch (JSONException jsonException) {
                OTException error = ErrorBuilder.buildError(1007, jsonException.getMessage(), ErrorLevel.ERROR);
                compositionData = new RequestAsyncTask.CompositionData(error);
            } catch (OTException error) {
                compositionData = new RequestAsyncTask.CompositionData(error);
            } catch (Exception exception) {
                OTLog.d(exception.getMessage());
                OTException error = ErrorBuilder.buildError(1000, "Sorry, something went wrong. We've been notified about this issue and we'll take a look at it shortly.", ErrorLevel.ERROR);
                compositionData = new RequestAsyncTask.CompositionData(error);
            }
            return compositionData;
        }

        @Override
        protected void onPostExecute(RequestAsyncTask.CompositionData compositionData) {
            // A null error means the Questionnaire from parseSurvey is present, since the parser
            // never returns null.
            if (compositionData.getError() == null) {
                listener.onSuccessful(compositionData.getQuestionnaire());
            } else {
                listener.onError(compositionData.getError());
            }
        }

        /**
         * Holds either the questionnaire or the error, never both, depending on the constructor
         * used.
         */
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

    public interface Listener {
        void onSuccessful(Questionnaire questionnaire);
        void onError(OTException error);
    }
}
