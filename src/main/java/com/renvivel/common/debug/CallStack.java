/*
 * A Throwable subclass whose construction captures the current stack trace, with a reassuring
 * default message.
 */
package com.renvivel.common.debug;

public class CallStack extends Throwable {
    public CallStack() {
        this("Don't panic. This is a call stack for reference.");
    }

    public CallStack(String message) {
        super(message);
    }
}
