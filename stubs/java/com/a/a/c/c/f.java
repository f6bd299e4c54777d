/*
 * Stand-in for xUtils' Selector (DbUtils), under the short name BaseDatabase uses, written from that
 * caller: the bean class to read, an optional where condition and an optional order.
 */
package com.a.a.c.c;

public class f {
    public final Class<?> type;
    public i where;
    public String orderBy;
    public boolean desc;

    private f(Class<?> type) {
        this.type = type;
    }

    public static f a(Class<?> type) {
        return new f(type);
    }

    /** Sets the where condition. */
    public f a(i where) {
        this.where = where;
        return this;
    }

    /** Orders by column, descending when desc is true. */
    public f a(String column, boolean desc) {
        this.orderBy = column;
        this.desc = desc;
        return this;
    }
}
