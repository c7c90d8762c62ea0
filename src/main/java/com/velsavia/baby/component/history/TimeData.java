/*
 * Marks a date header row in the history list, carrying its formatted date text.
 */
package com.velsavia.baby.component.history;

import com.velsavia.baby.component.information.bean.InformationBean;

public class TimeData extends InformationBean.DataBean {
    public String time;

    public TimeData(String time) {
        this.time = time;
    }
}
