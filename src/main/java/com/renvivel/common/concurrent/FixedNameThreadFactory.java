/*
 * Gives every thread it creates the same name, so all threads from one factory share that name.
 */
package com.renvivel.common.concurrent;

class FixedNameThreadFactory extends NamedThreadFactory {
    final String name;

    FixedNameThreadFactory(String name) {
        this.name = name;
    }

    @Override
    protected String nextThreadName() {
        return name;
    }
}
