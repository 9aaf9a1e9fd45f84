// Stand-in for RgbColor, a SWIG wrapper type of the makeup engine's native layer (the native
// library is not part of the project): an RGB colour, a plain data holder held in Java fields.
package com.renvivel.perfectlib.jniproxy;

public class RgbColor {
    private int red;
    private int green;
    private int blue;

    public RgbColor() {
    }

    public RgbColor(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public void setRed(int value) {
        red = value;
    }

    public void setGreen(int value) {
        green = value;
    }

    public void setBlue(int value) {
        blue = value;
    }
}
