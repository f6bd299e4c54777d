/*
 * Stand-in for xUtils' Selector (DbUtils), written from its caller BaseDatabase: the bean class to read,
 * an optional where condition and an optional order.
 */
package com.lidroid.xutils.db.sqlite;

public class Selector {
    public final Class<?> type;
    public WhereBuilder where;
    public String orderBy;
    public boolean desc;

    private Selector(Class<?> type) {
        this.type = type;
    }

    public static Selector from(Class<?> type) {
        return new Selector(type);
    }

    /** Sets the where condition. */
    public Selector where(WhereBuilder where) {
        this.where = where;
        return this;
    }

    /** Orders by column, descending when desc is true. */
    public Selector orderBy(String column, boolean desc) {
        this.orderBy = column;
        this.desc = desc;
        return this;
    }
}
