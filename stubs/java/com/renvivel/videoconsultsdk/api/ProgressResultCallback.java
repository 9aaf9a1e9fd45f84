// Stand-in for ProgressResultCallback of the video consultation SDK com.renvivel.videoconsultsdk
// (not part of the project): the callback through which the SDK's makeup source answers a
// consultation request. A plain stand-in: the interface with the calls the makeup source makes.
package com.renvivel.videoconsultsdk.api;

public interface ProgressResultCallback<R, E> {

    void complete();

    void complete(R result);

    void error(E error);

    void updateProgress(float progress);
}
