/*
 * Pairs an activation value with an id, both as strings. The only constructor requires both
 * values.
 */
package com.prilanor.rocketagentapp.models;

public class BBPSResponse {
    /**
     * The activation state is text, not a boolean, so callers compare strings.
     */
    private String bbpsActivated;
    private String bbpsId;

    public BBPSResponse(String bbpsActivated, String bbpsId) {
        this.bbpsActivated = bbpsActivated;
        this.bbpsId = bbpsId;
    }

    public String getBbpsActivated() {
        return bbpsActivated;
    }

    public void setBbpsActivated(String bbpsActivated) {
        this.bbpsActivated = bbpsActivated;
    }

    public String getBbpsId() {
        return bbpsId;
    }

    public void setBbpsId(String bbpsId) {
        this.bbpsId = bbpsId;
    }
}
