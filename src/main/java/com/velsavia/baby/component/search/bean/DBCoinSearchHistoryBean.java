package com.velsavia.baby.component.search.bean;

import com.j256.ormlite.table.DatabaseTable;

/**
 * One stored coin search keyword, kept in its own table apart from the article search history.
 */
@DatabaseTable(tableName = "tb_coin_search_history")
public class DBCoinSearchHistoryBean extends DBSearchHistoryBean {
}
