/*
 * Stand-in for xUtils' DbException (DbUtils), written from its caller BaseDatabase: any failure of a
 * DbUtils database call, with the cause attached.
 */
package com.lidroid.xutils.exception;

public class DbException extends Exception {
    public DbException(Throwable cause) {
        super(cause);
    }
}
