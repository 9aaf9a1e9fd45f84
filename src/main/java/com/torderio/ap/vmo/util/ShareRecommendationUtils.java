/*
 * Declares an empty public class with no fields or methods.
 */
package com.torderio.ap.vmo.util;

public class ShareRecommendationUtils {


}
