/*
 * Guava predicate that matches a Template.TemplateGroup whose attr_name equals a fixed name, so
 * item content lookups can find a named text value.
 */
package com.renvivel.perfectlib.ymk.database.ymk.sku;

import com.renvivel.perfectlib.ymk.template.Template;
import com.google.common.base.Predicate;

final class TextNamePredicate implements Predicate<Template.TemplateGroup>
{
    private final String name;

    private TextNamePredicate(String name)
    {
        this.name = name;
    }

    public static Predicate<Template.TemplateGroup> create(String name)
    {
        return new TextNamePredicate(name);
    }

    @Override
    public boolean apply(Template.TemplateGroup input)
    {
        // With a non-null stored name, a group with a null attr_name simply fails the match.
        return this.name.equals(input.attr_name);
    }
}
