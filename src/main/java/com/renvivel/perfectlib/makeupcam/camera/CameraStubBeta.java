/*
 * Empty class: it declares no fields, methods or behavior.
 */
package com.renvivel.perfectlib.makeupcam.camera;

class CameraStubBeta {
}
