/*
 * Fetches the survey for one offer id on a background AsyncTask and reports the outcome to a
 * Listener. loadSurvey builds the URL, starts the task and hands it back. doInBackground performs
 * the GET through the inherited callGetRequestURL, parses the body with parseOfferSurvey, and
 * folds every failure into an OTException. That error or the SurveyOffer travels in a
 * CompositionData to onPostExecute, which calls exactly one listener method. SurveyOffer is the
 * result type the parser fills.
 */
package com.veldavex.sdk.server.rest;

import android.os.AsyncTask;

import com.veldavex.sdk.error.ErrorBuilder;
import com.veldavex.sdk.exception.ErrorLevel;
import com.veldavex.sdk.exception.OTException;
import com.veldavex.sdk.model.Questions;
import com.veldavex.sdk.server.parser.SurveyJsonParser;
import com.veldavex.sdk.server.url.ServerUrl;
import com.veldavex.sdk.utils.OTLog;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.json.JSONException;

public class RestGetOfferIdSurveyIml extends RestImp {

    public RestGetOfferIdSurveyIml() {
    }


    /**
     * Any OTException here can only come from building the URL; per AsyncTask rules, execute must
     * be called on the main thread and the returned task cannot be executed again.
     */
    public RequestAsyncTask loadSurvey(Listener listener, String offerid) throws OTException {
        String url = ServerUrl.buildGetSurveyUrl(offerid);
        RequestAsyncTask requestAsyncTask = new RequestAsyncTask(listener);
        requestAsyncTask.execute(url);
        return requestAsyncTask;
    }

    public class RequestAsyncTask extends AsyncTask<String, String, RequestAsyncTask.CompositionData> {

        private Listener listener;

        RequestAsyncTask(Listener listener) {
            this.listener = listener;
        }

        @Override
        protected RequestAsyncTask.CompositionData doInBackground(String... urls) {
            RequestAsyncTask.CompositionData compositionData;
            // Failures map to codes: 1005 unknown host, 1006 timeout, 1007 parse error with the
            // exception's own message, parser OTExceptions (1008 or 1010) passed through
            // unchanged, and 1000 with a logged message for anything else; the specific catches
            // must stay above the generic one.
            try {
                // Only the first URL is used; loadSurvey passes exactly one.
                String requestUrl = urls[0];
                // request
                String response = callGetRequestURL(requestUrl);
                // parsing
                SurveyJsonParser surveyJsonParser = new SurveyJsonParser();
                SurveyOffer surveyOffer = surveyJsonParser.parseOfferSurvey(response);

                compositionData = new RequestAsyncTask.CompositionData(surveyOffer);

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
            // Success is judged solely by a null error; the parser always returns a new
            // SurveyOffer, so the successful value is never null.
            if (compositionData.getError() == null) {
                listener.onSuccessful(compositionData.getSurveyOffer());
            } else {
                listener.onError(compositionData.getError());
            }
        }

        /**
         * Each constructor sets one field and leaves the other null, which is what onPostExecute
         * relies on to choose the listener call.
         */
        class CompositionData {

            private OTException error;

            private SurveyOffer surveyOffer;

            public SurveyOffer getSurveyOffer() {
                return surveyOffer;
            }

            public void setSurveyOffer(SurveyOffer surveyOffer) {
                this.surveyOffer = surveyOffer;
            }

            public CompositionData(SurveyOffer surveyOffer) {
                this.surveyOffer = surveyOffer;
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
        void onSuccessful(SurveyOffer surveyOffer);

        void onError(OTException error);
    }

    /**
     * Filled by parseOfferSurvey with either a redirect URL and a null list, or a question list
     * and a null URL.
     */
    public static class SurveyOffer {
        private String redirectUrl;
        private ArrayList<Questions> questionsList;

        public String getRedirectUrl() {
            return redirectUrl;
        }

        public void setRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
        }

        public SurveyOffer(String redirectUrl, ArrayList<Questions> questionsList) {
            this.redirectUrl = redirectUrl;
            this.questionsList = questionsList;
        }

        public SurveyOffer() {
        }

        public ArrayList<Questions> getQuestionsList() {
            return questionsList;
        }

        public void setQuestionsList(ArrayList<Questions> questionsList) {
            this.questionsList = questionsList;
        }
    }
}
