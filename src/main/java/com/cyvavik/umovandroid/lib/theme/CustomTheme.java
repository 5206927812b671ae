/*
 * Holds three theme settings and turns the button icon group number into a color int through
 * ContextCompat resource lookups. getColorByButtonGroup reads the group through its getter, so the
 * color always follows the last value given to setButtonsIconsGroup.
 */
package com.cyvavik.umovandroid.lib.theme;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.cyvavik.alpharh.R;

public class CustomTheme {

    private boolean showFieldTypeIcon;
    private int componentsPrimaryColor;
    /**
     * Starts at group 2, so before any setter call getColorByButtonGroup returns the black_1
     * color.
     */
    private int buttonsIconsGroup = 2;

    /**
     * Groups 1 to 3 map to the white_1, black_1 and gray_1 resources; group 0 and any other number
     * fall to the default branch and return 0, which as an ARGB color int is fully transparent.
     */
    public int getColorByButtonGroup(Context context) {
        switch (getButtonsIconsGroup()) {
            default:
            case 0:
                return 0;
            case 1:
                return ContextCompat.getColor(context, R.color.white_1);
            case 2:
                return ContextCompat.getColor(context, R.color.black_1);
            case 3:
                return ContextCompat.getColor(context, R.color.gray_1);
        }
    }

    public int getButtonsIconsGroup() {
        return buttonsIconsGroup;
    }

    public int getComponentsPrimaryColor() {
        return componentsPrimaryColor;
    }

    public boolean isShowFieldTypeIcon() {
        return showFieldTypeIcon;
    }

    public void setButtonsIconsGroup(int buttonsIconsGroup) {
        this.buttonsIconsGroup = buttonsIconsGroup;
    }

    public void setComponentsPrimaryColor(int componentsPrimaryColor) {
        this.componentsPrimaryColor = componentsPrimaryColor;
    }

    public void setShowFieldTypeIcon(boolean showFieldTypeIcon) {
        this.showFieldTypeIcon = showFieldTypeIcon;
    }
}
