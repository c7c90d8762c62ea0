package com.velsavia.baby.component.information.view.channel;

import com.velsavia.baby.component.information.bean.CategoryBean;

import java.util.List;

/**
 * 频道改变监听
 */

public interface ChannelChangeListener {

    //位置改变响应
    void positionChange(int fromPosition, int toPosition, CategoryBean.CategoryChildBean fromEntity, CategoryBean.CategoryChildBean toEntity);

    //删除频道
    void deleteChannel(CategoryBean.CategoryChildBean entity, int position);

    //添加频道
    void addChannel(CategoryBean.CategoryChildBean entity);

    //添加多个频道
    void addChannel(List<CategoryBean.CategoryChildBean> entityList);

    //单击频道响应
    void clickChannel(CategoryBean.CategoryChildBean entity, int position);
}
