package com.velsavia.baby.component.information.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

/**
 * A top-level category from /api/category; only its channels (child) are kept, each stored as a
 * row of the category table.
 */
public class CategoryBean {
    private List<CategoryChildBean> child = new ArrayList<>();

    public List<CategoryChildBean> getChild() {
        return child;
    }

    public void setChild(List<CategoryChildBean> child) {
        this.child = child;
    }

    /**
     * One channel. index is its place in the channel bar, is_abort 1 marks a channel the user
     * keeps, editable 0 a channel that can't be moved or deleted.
     */
    @DatabaseTable(tableName = "category")
    public static class CategoryChildBean {
        @DatabaseField(id = true)
        private int id;
        @DatabaseField
        private String name;
        @DatabaseField
        private int parent_id;
        @DatabaseField(columnName = "sort_index")
        private int index;
        @DatabaseField
        private int is_abort;
        @DatabaseField
        private int editable = 1;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getParent_id() {
            return parent_id;
        }

        public void setParent_id(int parent_id) {
            this.parent_id = parent_id;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getIs_abort() {
            return is_abort;
        }

        public void setIs_abort(int is_abort) {
            this.is_abort = is_abort;
        }

        public int getEditable() {
            return editable;
        }

        public void setEditable(int editable) {
            this.editable = editable;
        }
    }
}
