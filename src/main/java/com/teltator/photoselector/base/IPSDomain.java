package com.teltator.photoselector.base;

import java.util.List;

/**
 * A source of selector items (folders or photos), read from the MediaStore.
 */
public interface IPSDomain<T> {

    List<T> getItems();
}
