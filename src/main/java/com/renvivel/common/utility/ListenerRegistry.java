package com.renvivel.common.utility;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listeners grouped by their listener interface. dispatch visits every listener of one interface,
 * on the calling thread, in the order they were added; adding or removing during a dispatch does
 * not affect that dispatch.
 */
public final class ListenerRegistry {

    /** Marks a listener interface. */
    public interface Listener {
    }

    public interface Visitor<L extends Listener> {
        void visit(L listener);
    }

    private final Map<Class<?>, List<Listener>> listeners = new ConcurrentHashMap<>();

    public <L extends Listener> void add(Class<L> type, L listener) {
        List<Listener> list = listeners.get(type);
        if (list == null) {
            synchronized (listeners) {
                list = listeners.get(type);
                if (list == null) {
                    list = new CopyOnWriteArrayList<>();
                    listeners.put(type, list);
                }
            }
        }
        list.add(type.cast(listener));
    }

    public <L extends Listener> void remove(Class<L> type, L listener) {
        final List<Listener> list = listeners.get(type);
        if (list != null) {
            list.remove(listener);
        }
    }

    public <L extends Listener> void dispatch(Class<L> type, Visitor<? super L> visitor) {
        final List<Listener> list = listeners.get(type);
        if (list == null) {
            return;
        }
        for (Listener listener : list) {
            visitor.visit(type.cast(listener));
        }
    }
}
