/*
 * Supplies a SocketImpl for each new socket. It takes one from a wrapped factory, or, when no
 * delegate is given or the delegate returns null, builds a plain Socket while the static Socket
 * factory is cleared and reads a value from it through a reflective Field. The result is passed to
 * com.networkbench.agent.impl.n.a.a. It is then returned as is when the current stack contains
 * java.net.ServerSocket, and wrapped in a otherwise.
 */
package com.networkbench.agent.impl.socket.b;

import com.networkbench.agent.impl.n.c;
import com.networkbench.agent.impl.n.o;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.Socket;
import java.net.SocketImpl;
import java.net.SocketImplFactory;

public class b implements SocketImplFactory {

    private Class<? extends SocketImpl> a_6;
    private SocketImplFactory b;

    public b(Class<? extends SocketImpl> socketImplClass) {
        this.a_6 = socketImplClass;
    }

    public b(SocketImplFactory delegate) {
        this.b = delegate;
    }

    @Override
    public SocketImpl createSocketImpl() {
        SocketImpl origin = null;
        // When a delegate exists its impl is used; a null from it falls through to the reflective
        // path below.
        if (b != null) {
            origin = b.createSocketImpl();
        }

        try {
            if (origin == null) {

                // Locking on Socket.class, the same monitor Socket.setSocketImplFactory
                // synchronizes on, stops concurrent callers from interleaving the clear and the
                // restore of the factory field.
                synchronized (Socket.class) {
                //reset factory
                Field factoryField = o.a(Socket.class, SocketImplFactory.class);
                factoryField.setAccessible(true);
                SocketImplFactory factory = (SocketImplFactory) factoryField.get(null);
                // With the static factory cleared, new Socket() below does not call back into this
                // factory, which would recurse into createSocketImpl.
                factoryField.set(null, null);
                // The finally block restores the saved factory even if building the Socket fails;
                // setSocketImplFactory refuses to run while a factory is already set, so the field
                // must be null first.
                try {
                //获得实现类
                Field delegateField = o.a(Socket.class, SocketImpl.class);
                origin = (SocketImpl) o.a(delegateField, new Socket());
                } finally {
                // restore the previous factory
                Socket.setSocketImplFactory(factory);
                }
                }
            }
        } catch (com.networkbench.agent.impl.n.b | IllegalAccessException | IOException e) {

        }
        // Reached even when the reflective steps threw, in which case origin is still null.
        com.networkbench.agent.impl.n.a.a(origin);
        if (origin != null) {
            // Sockets created from within ServerSocket code get the unwrapped impl.
            if (a()) {
                return origin;
            } else {
                return new a(origin);
            }

        }
        // Null is returned only when neither the delegate nor the reflective path produced an
        // impl.
        return null;
    }

    /**
     * Scans the current thread's stack for a frame whose text contains java.net.ServerSocket and
     * returns true at the first match; an empty stack or an exception gives false.
     */
    private static boolean a() {
        try {
            StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
            if (stackTraceElements != null && stackTraceElements.length > 0) {
                boolean isServer = false;
                for (int i = 0; i < stackTraceElements.length; i++) {
                    if (stackTraceElements[i] != null && stackTraceElements[i].toString().contains("java.net.ServerSocket")) {
                        isServer = true;
                        return isServer;
                    }
                }
                return isServer;
            }
            return false;
        } catch (Exception e) {
            c.d("isServerSocket error", new Object[0]);
        }
        return false;
    }
}
