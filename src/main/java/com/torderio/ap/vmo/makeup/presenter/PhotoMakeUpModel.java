package com.torderio.ap.vmo.makeup.presenter;

/**
 * State of the photo makeup editor.
 */
public class PhotoMakeUpModel {
}
