package com.ai.market.credit.model;

/**
 * Which phone permissions the user has granted: contacts, SMS, call log and location.
 */
public class ReqGradeLevel {
    private boolean ab;
    private boolean sms;
    private boolean call;
    private boolean location;

    public void setAb(boolean ab) {
        this.ab = ab;
    }

    public void setSms(boolean sms) {
        this.sms = sms;
    }

    public void setCall(boolean call) {
        this.call = call;
    }

    public void setLocation(boolean location) {
        this.location = location;
    }
}
