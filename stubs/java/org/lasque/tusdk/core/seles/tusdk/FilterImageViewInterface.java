// Stand-in for the TuSDK library's org.lasque.tusdk.core.seles.tusdk.FilterImageViewInterface (the
// TuSDK is not served by the registry): the view that shows the filtered image.
package org.lasque.tusdk.core.seles.tusdk;

public interface FilterImageViewInterface {

    void setImageBackgroundColor(int color);
}
