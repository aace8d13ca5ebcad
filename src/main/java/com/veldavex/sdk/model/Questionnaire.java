/*
 * Mutable holder that bundles a survey's question list, its survey entity, its introduction texts
 * and a redirect URL, each filled through its own setter.
 */
package com.veldavex.sdk.model;

import java.util.ArrayList;

/**
 * No constructor is declared, so every field is null until its setter runs.
 */
public class Questionnaire {
    private ArrayList<Questions> questions;
    private SurveyEntity surveyEntity;
    private SurveyIntroduction surveyIntro;
    private String redirectUrl;

    public ArrayList<Questions> getQuestions() {
        return questions;
    }

    /**
     * Stores the given list by reference, so later changes to it show through getQuestions.
     */
    public void setQuestions(ArrayList<Questions> questions) {
        this.questions = questions;
    }

    public SurveyEntity getSurveyEntity() {
        return surveyEntity;
    }

    public void setSurveyEntity(SurveyEntity surveyEntity) {
        this.surveyEntity = surveyEntity;
    }

    public SurveyIntroduction getSurveyIntro() {
        return surveyIntro;
    }

    public void setSurveyIntro(SurveyIntroduction surveyIntro) {
        this.surveyIntro = surveyIntro;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }
}
