/*
 * Reports either finished initialization or the Throwable that caused it to fail.
 */
package com.torderio.prefact;

public interface InitialCallback
{
    void onInitialized();

    void onFailure(Throwable t);
}
