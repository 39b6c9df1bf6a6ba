// Stand-in for the colour picker library, which no package registry serves: written here from
// the calls that the app makes.
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
