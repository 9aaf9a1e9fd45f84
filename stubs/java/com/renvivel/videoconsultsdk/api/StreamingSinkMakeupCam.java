// Stand-in for StreamingSinkMakeupCam of the video consultation SDK com.renvivel.videoconsultsdk
// (not part of the project): the sink a capture source streams its frames to. A plain stand-in; the
// code only passes it on.
package com.renvivel.videoconsultsdk.api;

public interface StreamingSinkMakeupCam {
}
