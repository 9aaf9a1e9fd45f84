package com.torderio.ap.vmo;

/**
 * Ids of the data-binding variables, as DataBinderMapperImpl's InnerBrLookup names them: _all (every
 * property at once) and data.
 */
public class BR {
  public static final int _all = 0;

  public static final int data = 1;
}
