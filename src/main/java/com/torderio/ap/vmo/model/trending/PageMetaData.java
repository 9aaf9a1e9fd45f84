package com.torderio.ap.vmo.model.trending;

/**
 * Base of the paged answers.
 */
public class PageMetaData {
}
