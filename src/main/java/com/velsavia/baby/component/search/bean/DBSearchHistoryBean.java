package com.velsavia.baby.component.search.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One stored article search keyword. Two entries are equal when their keys are equal, so the
 * presenter's duplicate check works on the keyword alone.
 */
@DatabaseTable(tableName = "tb_search_history")
public class DBSearchHistoryBean {
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = "key")
    private String key;

    public int getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DBSearchHistoryBean)) return false;
        String other = ((DBSearchHistoryBean) o).key;
        return key == null ? other == null : key.equals(other);
    }

    @Override
    public int hashCode() {
        return key == null ? 0 : key.hashCode();
    }
}
