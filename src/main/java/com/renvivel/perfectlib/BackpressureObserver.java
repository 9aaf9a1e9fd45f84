package com.renvivel.perfectlib;

/**
 * Frame sink placed in front of the encoder's sink that rewrites each frame's timestamp from the
 * encoder's state.
 */
class BackpressureObserver implements com.torletro.clgpuimage.am.d<com.torletro.clgpuimage.am.f> {
  final MakeupCamInternal owner;
  final com.torletro.clgpuimage.am.d<? super com.torletro.clgpuimage.am.f> downstream;

  BackpressureObserver(MakeupCamInternal owner) {
    this.owner = owner;
    // The sink is read once here, so a sink the encoder replaces later is not picked up.
    downstream = owner.videoEncoder.getSink();
  }

  @Override
  public void a(com.torletro.clgpuimage.am.f frame) {
    // The frame keeps its timestamp only while the encoder is ready or has failed; otherwise -1 is passed on.
    long l = (owner.videoEncoder.isReady() || owner.videoEncoder.getErrorOccurred()) ? frame.a() : -1L;
    // Builds a new frame from the incoming one with the chosen timestamp and hands it to the sink
    // held above.
    downstream.a(new com.torletro.clgpuimage.am.f.a(frame).a(l).a());
  }
}
