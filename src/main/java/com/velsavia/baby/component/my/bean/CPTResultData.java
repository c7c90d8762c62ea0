/*
 * Wraps one status string. isSuccess is true only when that string equals "1", so the empty
 * default counts as failure.
 */
package com.velsavia.baby.component.my.bean;

public class CPTResultData {

    private String is_status = "";

    public String getIs_status() {
        return is_status;
    }

    public void setIs_status(String is_status) {
        this.is_status = is_status;
    }

    public boolean isSuccess() {
        return is_status.equals("1");
    }

}
