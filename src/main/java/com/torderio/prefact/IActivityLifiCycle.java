/*
 * Lets an object react to start and stop of its host.
 */
package com.torderio.prefact;

public interface IActivityLifiCycle {
    void onStart();
    void onStop();
}
