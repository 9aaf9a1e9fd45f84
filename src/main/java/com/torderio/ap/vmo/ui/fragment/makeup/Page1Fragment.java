/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.torderio.ap.vmo.ui.fragment.makeup;

public class Page1Fragment {
}
