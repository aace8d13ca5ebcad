package com.veldavex.sdk.model;

import java.io.Serializable;

/**
 * One entry of the survey list; its offer id loads that survey's questions.
 */
public class Survey implements Serializable {
    private String offerDesc;
    /**
     * Becomes the current offer id when the entry is clicked, and loads that survey's questions.
     */
    private String offerId;
    private String offerName;
    /**
     * Kept as the server's text and never parsed as a number.
     */
    private String payout;
    /**
     * Already resolved: the parser puts the default icon here when the entry has none of its own.
     */
    private String iconUrl;

    public Survey(String offerDesc, String offerId, String offerName, String payout, String iconUrl) {
        this.offerDesc = offerDesc;
        this.offerId = offerId;
        this.offerName = offerName;
        this.payout = payout;
        this.iconUrl = iconUrl;
    }

    public String getOfferDesc() {
        return offerDesc;
    }

    public String getOfferId() {
        return offerId;
    }

    public String getOfferName() {
        return offerName;
    }

    public String getPayout() {
        return payout;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * The name, which the list filter matches.
     */
    @Override
    public String toString() {
        return offerName;
    }
}
