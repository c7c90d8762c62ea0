package com.velsavia.baby.component.bean;

/**
 * One of the user's trial orders (an applied trial, or a trial share received), with the trial it
 * is for. status 10: the review is written; status 5: the shared trial is claimed.
 */
public class TrialOrderBean {
    private int id;
    private int status;
    private TrialBean trial;

    public int getId() { return id; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public TrialBean getTrial() { return trial; }

    public boolean isCommentFinish() {
        return status == 10;
    }

    public boolean isShareOrderFinish() {
        return status == 5;
    }
}
