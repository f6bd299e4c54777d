/*
 * Stand-in for xUtils' DbException (DbUtils), under the short name BaseDatabase uses, written from
 * that caller: any failure of a com.a.a.b_2 database call, with the cause attached.
 */
package com.a.a.d;

public class b_2 extends Exception {
    public b_2(Throwable cause) {
        super(cause);
    }
}
