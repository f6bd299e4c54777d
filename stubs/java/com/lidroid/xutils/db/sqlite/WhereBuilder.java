/*
 * Stand-in for xUtils' WhereBuilder (DbUtils), written from its caller BaseDatabase: one condition
 * "column op ?", the value bound as a parameter.
 */
package com.lidroid.xutils.db.sqlite;

public class WhereBuilder {
    public final String column;
    public final String op;
    public final Object value;

    private WhereBuilder(String column, String op, Object value) {
        this.column = column;
        this.op = op;
        this.value = value;
    }

    /** @param op an SQL comparison operator such as "=" */
    public static WhereBuilder b(String column, String op, Object value) {
        return new WhereBuilder(column, op, value);
    }
}
