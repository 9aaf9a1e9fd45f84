package com.renvivel.perfectlib.ymk.template;

/**
 * A file a model item refers to, such as a look's preview image, with the text shown for it: a
 * localized name and, for a color item, its color number.
 */
public final class TemplateFile {

    private final String path;
    private final String value;
    private final String colorNumber;

    /**
     * An item with no file and no text.
     */
    public TemplateFile() {
        this("", "", "");
    }

    public TemplateFile(String path, String value, String colorNumber) {
        this.path = path;
        this.value = value;
        this.colorNumber = colorNumber;
    }

    public String getPath() {
        return path;
    }

    public String getValue() {
        return value;
    }

    public String getColorNumber() {
        return colorNumber;
    }
}
