package com.renvivel.perfectlib.ymk.database.ymk.types;

/**
 * What a downloaded template file holds. Stored by name in MakeupTemplateFileInfo.
 */
public enum TemplateType {
    LOOKS
}
