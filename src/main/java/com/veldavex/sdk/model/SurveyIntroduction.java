/*
 * Serializable, read-only set of four introduction texts for a survey: entry text, title, body and
 * footer. The constructor fixes them, since the class has no setters.
 */
package com.veldavex.sdk.model;

import java.io.Serializable;

public class SurveyIntroduction implements Serializable {
    private String entryText;
    private String entryTitle;
    private String entryBody;
    private String entryFooter;

    /**
     * Takes the arguments without checks; a null argument comes back as null from its getter.
     */
    public SurveyIntroduction(String entryText, String entryTitle, String entryBody, String entryFooter) {
        this.entryText = entryText;
        this.entryTitle = entryTitle;
        this.entryBody = entryBody;
        this.entryFooter = entryFooter;
    }

    public String getEntryText() {
        return entryText;
    }

    public String getEntryTitle() {
        return entryTitle;
    }

    public String getEntryBody() {
        return entryBody;
    }

    public String getEntryFooter() {
        return entryFooter;
    }

}
