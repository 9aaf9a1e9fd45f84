/*
 * Names four makeup modes; toString returns each constant's declared name unchanged.
 */
package com.torderio.ap.vmo.model.track;

public enum MakeupMode {
  PhotoMakeup, Camera, Collage, Video;

  @Override
  public String toString() {
    return super.toString();
  }
}
