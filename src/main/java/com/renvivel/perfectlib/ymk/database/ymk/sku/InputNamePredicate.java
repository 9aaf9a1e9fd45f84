/*
 * Guava predicate that matches a Template.TemplateItem whose attr_name equals a fixed name, so
 * item content lookups can find a named slider input.
 */
package com.renvivel.perfectlib.ymk.database.ymk.sku;

import com.renvivel.perfectlib.ymk.template.Template;
import com.google.common.base.Predicate;

final class InputNamePredicate implements Predicate<Template.TemplateItem>
{
    private final String name;

    private InputNamePredicate(String name)
    {
        this.name = name;
    }

    public static Predicate<Template.TemplateItem> create(String name)
    {
        return new InputNamePredicate(name);
    }

    @Override
    public boolean apply(Template.TemplateItem input)
    {
        // With a non-null stored name, an input with a null attr_name simply fails the match.
        return this.name.equals(input.attr_name);
    }
}
