/*
 * Stand-in (stubs/), not the MorphingButton library: a Button whose morph(Params) takes on the
 * text, colour (colorPressed while pressed), corner radius, size and icon it is given, at once and
 * without animation. Colours are used as given.
 */
package com.dd.morphingbutton;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;

public class MorphingButton extends Button {
    public MorphingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Applies every value at once and never reads duration, whereas the library's morph animates
     * the change over duration milliseconds.
     */
    public void morph(Params params) {
        setText(params.text);
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, shape(params.colorPressed, params.cornerRadius));
        background.addState(new int[]{}, shape(params.color, params.cornerRadius));
        setBackground(background);
        ViewGroup.LayoutParams layout = getLayoutParams();
        layout.width = params.width;
        layout.height = params.height;
        setLayoutParams(layout);
        setCompoundDrawablesWithIntrinsicBounds(params.icon, 0, 0, 0);
    }

    private static GradientDrawable shape(int color, int cornerRadius) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(cornerRadius);
        return shape;
    }

    public static class Params {
        int duration, cornerRadius, width, height, color, colorPressed, icon;
        String text;

        public static Params create() {
            return new Params();
        }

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
            return this;
        }

        public Params height(int height) {
            this.height = height;
            return this;
        }

        public Params text(String text) {
            this.text = text;
            return this;
        }

        public Params color(int color) {
            this.color = color;
            return this;
        }

        public Params colorPressed(int colorPressed) {
            this.colorPressed = colorPressed;
            return this;
        }

        public Params icon(int icon) {
            this.icon = icon;
            return this;
        }
    }
}
