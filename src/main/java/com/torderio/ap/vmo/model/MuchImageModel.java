package com.torderio.ap.vmo.model;

import java.io.Serializable;

/**
 * A large description image of a SKU detail.
 */
public class MuchImageModel implements Serializable {
}
