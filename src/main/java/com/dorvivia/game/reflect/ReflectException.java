/*
 * Unchecked exception whose four constructors mirror RuntimeException's, so callers need not
 * declare reflection failures.
 */
package com.dorvivia.game.reflect;

public class ReflectException extends RuntimeException {
    public ReflectException() {
        super();
    }
    public ReflectException(final String msg) {
        super(msg);
    }
    public ReflectException(final String msg, final Throwable th) {
        super(msg, th);
    }
    public ReflectException(final Throwable th) {
          super(th);
    }
}
