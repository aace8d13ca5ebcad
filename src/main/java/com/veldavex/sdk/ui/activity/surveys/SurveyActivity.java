/*
 * Runs rounds of questions: startRound resets the shared AnswersData store and the index,
 * showQuestion puts in the fragment for the question at index, and onNext stores each accepted
 * answer and, after the last one, sends them all with offerId. Server replies come back through
 * the onSuccessful and onError callbacks, which start a new round, show the survey list or open a
 * redirect. questions, index and fragment are set by a round, so onNext needs one to have started.
 */
package com.veldavex.sdk.ui.activity.surveys;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.veldavex.sdk.R;
import com.veldavex.sdk.exception.OTException;
import com.veldavex.sdk.model.AnswerResponse;
import com.veldavex.sdk.model.Questionnaire;
import com.veldavex.sdk.model.Questions;
import com.veldavex.sdk.model.Survey;
import com.veldavex.sdk.model.SurveyEntity;
import com.veldavex.sdk.model.SurveyIntroduction;
import com.veldavex.sdk.server.rest.RestGetOfferIdSurveyIml;
import com.veldavex.sdk.server.rest.RestGetSurveyIml;
import com.veldavex.sdk.server.rest.RestSendSurveysIml;
import com.veldavex.sdk.ui.activity.surveys.answer.AnswersData;
import com.veldavex.sdk.ui.activity.surveys.fragments.BaseFragment;
import com.veldavex.sdk.ui.activity.surveys.fragments.InputFragment;
import com.veldavex.sdk.ui.activity.surveys.fragments.MultiSelectFragment;
import com.veldavex.sdk.ui.activity.surveys.fragments.SwitchGroupFragment;
import com.veldavex.sdk.ui.adapter.SurveyWallAdapter;

import java.util.List;

/**
 * The SDK's survey screen: loads the general survey, asks its questions one at a time, sends the
 * answers and shows what the server answers: more questions, a survey list or a redirect.
 * Clicking a listed survey loads that survey's questions. Errors show as the message.
 */
public class SurveyActivity extends Activity implements RestGetSurveyIml.Listener, RestSendSurveysIml.Listener,
        RestGetOfferIdSurveyIml.Listener, SurveyWallAdapter.OnSurveyClickListener {
    private TextView message;
    private Button next;
    private ListView surveysList;
    private List<Questions> questions;
    private int index;
    /**
     * The shown question's fragment; onNext reads the answer from it.
     */
    private BaseFragment fragment;
    // null for the general survey, else the id of the survey being answered
    private String offerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ot_survey_activity);
        message = (TextView) findViewById(R.id.message);
        next = (Button) findViewById(R.id.next);
        surveysList = (ListView) findViewById(R.id.surveys_list);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNext();
            }
        });
        // A failure raised before any reply arrives is shown the same way as one reported later
        // through onError.
        try {
            new RestGetSurveyIml().loadSurvey(this);
        } catch (OTException e) {
            onError(e);
        }
    }

    /**
     * Clearing first keeps answers of an earlier round out of the next send. The first question is
     * read at once, so the list needs at least one entry.
     */
    private void startRound(List<Questions> questions) {
        AnswersData.getInstance().clear();
        this.questions = questions;
        index = 0;
        surveysList.setVisibility(View.GONE);
        next.setVisibility(View.VISIBLE);
        showQuestion();
    }

    private void showQuestion() {
        Questions question = questions.get(index);
        // NUMERIC and TEXT share InputFragment; its flag is true only for NUMERIC.
        switch (question.getType()) {
            case NUMERIC:
                fragment = InputFragment.create(question, true);
                break;
            case TEXT:
                fragment = InputFragment.create(question, false);
                break;
            case MULTI_PUNCH:
                fragment = MultiSelectFragment.create(question);
                break;
            case SINGLE_PUNCH:
                fragment = SwitchGroupFragment.create(question);
                break;
        }
        getFragmentManager().beginTransaction().replace(R.id.question_container, fragment).commit();
    }

    private void onNext() {
        AnswerResponse answer = fragment.getAnswer();
        // An unanswered question keeps index and fragment as they are and shows a hint, so the
        // same question stays up.
        if (!answer.isAnswered()) {
            message.setText(R.string.ot_answer_required);
            return;
        }
        // Clears the hint or the intro text left by onSuccessful.
        message.setText("");
        AnswersData.getInstance().add(answer);
        // Pre-increment: with three questions, the third answer makes index 3, which is not below
        // 3, so the answers are sent.
        if (++index < questions.size()) {
            showQuestion();
        } else {
            // Hiding the button and removing the last fragment keeps the user from answering again
            // once the send starts.
            next.setVisibility(View.GONE);
            getFragmentManager().beginTransaction().remove(fragment).commit();
            new RestSendSurveysIml().send(AnswersData.getInstance().getAnswerList(), offerId, this);
        }
    }

    @Override
    public void onSuccessful(Questionnaire questionnaire) {
        SurveyEntity surveyEntity = questionnaire.getSurveyEntity();
        // Questions win over a survey list and a list over a redirect; a reply with none of them
        // changes nothing on screen.
        if (!questionnaire.getQuestions().isEmpty()) {
            SurveyIntroduction intro = questionnaire.getSurveyIntro();
            if (intro != null) {
                message.setText(TextUtils.join("\n", new String[]{intro.getEntryTitle(), intro.getEntryText(),
                        intro.getEntryBody(), intro.getEntryFooter()}));
            }
            startRound(questionnaire.getQuestions());
        } else if (surveyEntity != null) {
            // The activity is the click listener, so a tapped row leads to onSurveyClick.
            SurveyWallAdapter adapter = new SurveyWallAdapter(this, this);
            adapter.setCurrencyName(surveyEntity.getCurrency());
            adapter.setItems(surveyEntity.getSurveys());
            surveysList.setAdapter(adapter);
            surveysList.setVisibility(View.VISIBLE);
        } else if (questionnaire.getRedirectUrl() != null) {
            openUrl(questionnaire.getRedirectUrl());
        }
    }

    @Override
    public void onSurveyClick(Survey item) {
        // Kept so the answers of that survey are sent with its id.
        offerId = item.getOfferId();
        try {
            new RestGetOfferIdSurveyIml().loadSurvey(this, offerId);
        } catch (OTException e) {
            onError(e);
        }
    }

    @Override
    public void onSuccessful(RestGetOfferIdSurveyIml.SurveyOffer surveyOffer) {
        // A survey offer carries either questions or, without them, a redirect URL.
        if (surveyOffer.getQuestionsList() != null) {
            startRound(surveyOffer.getQuestionsList());
        } else {
            openUrl(surveyOffer.getRedirectUrl());
        }
    }

    private void openUrl(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public void onError(OTException error) {
        message.setText(error.getMessage());
    }
}
