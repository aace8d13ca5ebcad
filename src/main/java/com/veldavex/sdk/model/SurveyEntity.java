/*
 * Serializable record of a survey list plus the currency string and icon link that go with it; the
 * constructor sets all three, and setters can change them later.
 */
package com.veldavex.sdk.model;

import java.io.Serializable;
import java.util.List;

public class SurveyEntity implements Serializable {

    private String currency;
    private String iconLink;
    /**
     * Package-private, unlike the other fields, so classes in this package can read it directly.
     */
    List<Survey> surveys;

    /**
     * Keeps the list reference as given, without making a copy.
     */
    public SurveyEntity(List<Survey> surveys, String currency, String iconLink) {
        this.surveys = surveys;
        this.currency = currency;
        this.iconLink = iconLink;
    }

    public List<Survey> getSurveys() {
        return surveys;
    }

    public void setSurveys(List<Survey> surveys) {
        this.surveys = surveys;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getIconLink() {
        return iconLink;
    }

    public void setIconLink(String iconLink) {
        this.iconLink = iconLink;
    }

}
