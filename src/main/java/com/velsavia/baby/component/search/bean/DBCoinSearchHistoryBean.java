package com.velsavia.baby.component.search.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One stored coin search keyword, kept in its own table apart from the article search history.
 */
@DatabaseTable(tableName = "tb_coin_search_history")
public class DBCoinSearchHistoryBean {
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
        if (!(o instanceof DBCoinSearchHistoryBean)) return false;
        String other = ((DBCoinSearchHistoryBean) o).key;
        return key == null ? other == null : key.equals(other);
    }

    @Override
    public int hashCode() {
        return key == null ? 0 : key.hashCode();
    }
}
