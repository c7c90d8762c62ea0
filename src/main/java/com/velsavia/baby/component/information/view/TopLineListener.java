/*
 * Callbacks for a top bar: search box position and trial taps.
 */
package com.velsavia.baby.component.information.view;

public interface TopLineListener {

    //更新搜索框的位置
    void updateSearchPos(int pos);

    //试用按钮点击监听
    void onTrialClicked();
}
