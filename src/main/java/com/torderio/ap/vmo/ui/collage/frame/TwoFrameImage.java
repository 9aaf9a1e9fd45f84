package com.torderio.ap.vmo.ui.collage.frame;

import com.torderio.ap.vmo.ui.collage.template.PhotoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The two-photo collage templates. 1 and 3 are taller than wide, 2 and 4 wider than tall (see
 * CollageLayoutHelper): 1 and 4 stack the photos, 2 and 3 put them side by side. Each call gives
 * new cells with no photo in them.
 */
public class TwoFrameImage {

    public List<PhotoItem> getCollage_template_1() {
        return stacked();
    }

    public List<PhotoItem> getCollage_template_2() {
        return sideBySide();
    }

    public List<PhotoItem> getCollage_template_3() {
        return sideBySide();
    }

    public List<PhotoItem> getCollage_template_4() {
        return stacked();
    }

    private static List<PhotoItem> stacked() {
        List<PhotoItem> items = new ArrayList<>();
        items.add(new PhotoItem(0f, 0f, 1f, 0.5f));
        items.add(new PhotoItem(0f, 0.5f, 1f, 1f));
        return items;
    }

    private static List<PhotoItem> sideBySide() {
        List<PhotoItem> items = new ArrayList<>();
        items.add(new PhotoItem(0f, 0f, 0.5f, 1f));
        items.add(new PhotoItem(0.5f, 0f, 1f, 1f));
        return items;
    }
}
