/*
 * Stand-in (stubs/): not the real MorphingButton library. A Button whose morph(Params) applies the
 * Params at once, without animation: text, a rounded GradientDrawable background of the colour
 * (colorPressed while pressed), width and height on the layout params, and the icon as the left
 * compound drawable (0 = none). Colours are used exactly as given (ARGB ints).
 */
package com.dd.morphingbutton;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;

public class MorphingButton extends Button {

    public MorphingButton(Context context) {
        super(context);
    }

    public MorphingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MorphingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void morph(Params params) {
        if (params.text != null) {
            setText(params.text);
        }
        if (params.hasColor) {
            StateListDrawable background = new StateListDrawable();
            background.addState(new int[]{android.R.attr.state_pressed},
                    rounded(params.hasColorPressed ? params.colorPressed : params.color, params.cornerRadius));
            background.addState(new int[]{}, rounded(params.color, params.cornerRadius));
            setBackground(background);
        }
        if (params.hasWidth || params.hasHeight) {
            ViewGroup.LayoutParams layout = getLayoutParams();
            if (layout == null) {
                layout = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            if (params.hasWidth) {
                layout.width = params.width;
            }
            if (params.hasHeight) {
                layout.height = params.height;
            }
            setLayoutParams(layout);
        }
        if (params.hasIcon) {
            setCompoundDrawablesWithIntrinsicBounds(params.icon, 0, 0, 0);
        }
    }

    private static GradientDrawable rounded(int color, int cornerRadius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        drawable.setCornerRadius(cornerRadius);
        return drawable;
    }

    /** What morph applies; only the values that were set are applied. */
    public static class Params {
        int duration;
        int cornerRadius;
        int width;
        int height;
        String text;
        int color;
        int colorPressed;
        int icon;
        boolean hasWidth, hasHeight, hasColor, hasColorPressed, hasIcon;

        private Params() {
        }

        public static Params create() {
            return new Params();
        }

        /** Kept for compatibility; this stand-in does not animate. */
        public Params duration(int duration) {
            this.duration = duration;
            return this;
        }

        public Params cornerRadius(int cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public Params width(int width) {
            this.width = width;
            this.hasWidth = true;
            return this;
        }

        public Params height(int height) {
            this.height = height;
            this.hasHeight = true;
            return this;
        }

        public Params text(String text) {
            this.text = text;
            return this;
        }

        public Params color(int color) {
            this.color = color;
            this.hasColor = true;
            return this;
        }

        public Params colorPressed(int colorPressed) {
            this.colorPressed = colorPressed;
            this.hasColorPressed = true;
            return this;
        }

        public Params icon(int icon) {
            this.icon = icon;
            this.hasIcon = true;
            return this;
        }
    }
}
