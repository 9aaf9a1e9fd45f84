/*
 * Empty Activity subclass that adds no fields or behavior of its own.
 */
package com.teltator.photoselector.ui;

import android.app.Activity;

public class BasePuzzleActivity extends Activity {
}
