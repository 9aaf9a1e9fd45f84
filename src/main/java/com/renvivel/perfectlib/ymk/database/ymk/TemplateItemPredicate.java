/*
 * A Guava predicate that holds an expected string and passes it, with each input cast to
 * Template.TemplateItem, to SkuJson.ItemJson.ItemInfo.ItemContent.Filters.access$5700 for the
 * answer.
 */
package com.renvivel.perfectlib.ymk.database.ymk;

import com.renvivel.perfectlib.ymk.template.Template;
import com.google.common.base.Predicate;

final class TemplateItemPredicate implements Predicate {
    private final String expected;

    private TemplateItemPredicate(String expected) {
        this.expected = expected;
    }

    public static Predicate of(String expected) {
        return new TemplateItemPredicate(expected);
    }

    @Override
    public boolean apply(Object input) {
        // An input that is not a Template.TemplateItem throws ClassCastException before the helper
        // runs.
        return SkuJson.ItemJson.ItemInfo.ItemContent.Filters.access$5700(expected, (Template.TemplateItem) input);
    }
}
