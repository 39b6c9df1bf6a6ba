// Stand-in for the colour picker library, which no package registry serves: written here from
// the calls that the app makes.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
