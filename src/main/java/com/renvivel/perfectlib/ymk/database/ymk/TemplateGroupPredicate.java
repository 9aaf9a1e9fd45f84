/*
 * A Guava predicate that holds an expected string and passes it, with each input cast to
 * Template.TemplateGroup, to SkuJson.ItemJson.ItemInfo.ItemContent.Filters.access$4500 for the
 * answer.
 */
package com.renvivel.perfectlib.ymk.database.ymk;

import com.renvivel.perfectlib.ymk.template.Template;
import com.google.common.base.Predicate;

final class TemplateGroupPredicate implements Predicate {
    private final String expected;

    private TemplateGroupPredicate(String expected) {
        this.expected = expected;
    }

    public static Predicate of(String expected) {
        return new TemplateGroupPredicate(expected);
    }

    @Override
    public boolean apply(Object input) {
        // An input that is not a Template.TemplateGroup throws ClassCastException before the
        // helper runs.
        return SkuJson.ItemJson.ItemInfo.ItemContent.Filters.access$4500(expected, (Template.TemplateGroup) input);
    }
}
