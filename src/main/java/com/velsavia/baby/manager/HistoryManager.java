/*
 * Saves a browsed InformationBean.DataBean to the browse history table, stamping it with the
 * current time, and then trims the table back toward 60 rows.
 */
package com.velsavia.baby.manager;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.velsavia.baby.component.db.DataBaseHelper;
import com.velsavia.baby.component.information.bean.InformationBean;
import com.velsavia.baby.utils.TimeUtil;

import java.sql.SQLException;
import java.util.List;

public class HistoryManager {
    public static void saveData(InformationBean.DataBean bean) {
        try {
            // A null bean fails here with a NullPointerException, which the SQLException catch
            // below does not handle.
            Log.d("", "dbg:bean:"+bean.toString());
            Dao<InformationBean.DataBean, Integer> dao =
                    DataBaseHelper.getHelper().getBrowseHistoryDao();
            // The timestamp is set before createOrUpdate, so the later sort by browse_at sees this
            // row with its new time.
            bean.setBrowse_at(TimeUtil.getCurrentTime());
            dao.createOrUpdate(bean);

            // 只保留最近的60条浏览记录
            List<InformationBean.DataBean> mList = dao.queryBuilder().orderBy("browse_at", false).query();
            // Only one row, the last in descending browse_at order, is removed per call; with 62
            // rows, one call leaves 61.
            if (mList.size() > 60) {
                dao.deleteById(mList.get(mList.size() - 1).getId());
            }
        } catch (SQLException e) {
            // The SQLException is printed and swallowed, so callers never learn that a save
            // failed.
            e.printStackTrace();
        }
    }

}
