package com.velsavia.baby.component.information.view.channel;

import com.velsavia.baby.component.information.bean.CategoryBean;

import java.util.List;

/**
 * Keeps the channels' index values in step after a drag moved a block of them one place.
 */
public class DataUtils {

    public static void rightStepList(int start, List<CategoryBean.CategoryChildBean> list) {
        for (int i = start; i < list.size(); i++) {
            list.get(i).setIndex(list.get(i).getIndex() + 1);
        }
    }

    public static void leftStepList(int start, List<CategoryBean.CategoryChildBean> list) {
        for (int i = start; i < list.size(); i++) {
            list.get(i).setIndex(list.get(i).getIndex() - 1);
        }
    }
}
