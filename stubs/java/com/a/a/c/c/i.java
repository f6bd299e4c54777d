/*
 * Stand-in for xUtils' WhereBuilder (DbUtils), under the short name BaseDatabase uses, written from
 * that caller: one condition "column op ?", the value bound as a parameter.
 */
package com.a.a.c.c;

public class i {
    public final String column;
    public final String op;
    public final Object value;

    private i(String column, String op, Object value) {
        this.column = column;
        this.op = op;
        this.value = value;
    }

    /** @param op an SQL comparison operator such as "=" */
    public static i a(String column, String op, Object value) {
        return new i(column, op, value);
    }
}
