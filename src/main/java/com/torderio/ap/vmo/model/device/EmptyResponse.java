package com.torderio.ap.vmo.model.device;

/**
 * An answer whose body the app does not read.
 */
public class EmptyResponse {
}
