package com.veldavex.sdk.model;

/**
 * One entry of the offer list.
 */
public class Offer {
    private String name;
    private String callToAction;
    private String imageUrl;

    /**
     * All three values are kept as given, null included.
     */
    public Offer(String name, String callToAction, String imageUrl) {
        this.name = name;
        this.callToAction = callToAction;
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * The name, which the list filter matches.
     */
    @Override
    public String toString() {
        // Changing this changes which offers BaseListAdapter's filter keeps.
        return name;
    }
}
