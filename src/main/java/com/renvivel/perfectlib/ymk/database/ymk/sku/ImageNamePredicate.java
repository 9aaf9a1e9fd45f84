/*
 * Guava predicate that matches a Template.SkuImage whose attr_name equals a fixed name, so item
 * content lookups can pick one named image such as a thumbnail.
 */
package com.renvivel.perfectlib.ymk.database.ymk.sku;

import com.renvivel.perfectlib.ymk.template.Template;
import com.google.common.base.Predicate;

final class ImageNamePredicate implements Predicate<Template.SkuImage>
{
    private final String name;

    private ImageNamePredicate(String name)
    {
        this.name = name;
    }

    public static Predicate<Template.SkuImage> create(String name)
    {
        return new ImageNamePredicate(name);
    }

    @Override
    public boolean apply(Template.SkuImage image)
    {
        // With a non-null stored name, an image with a null attr_name simply fails the match.
        return this.name.equals(image.attr_name);
    }
}
