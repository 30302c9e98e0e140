/*
 * Builds a solid-colour rectangle with rounded corners from an ARGB colour and a radius in pixels.
 * Each call returns a new drawable, so callers may change it without affecting others.
 */
package com.soldavel.ysaup.custom;

import android.graphics.drawable.GradientDrawable;

/**
 * 代码生成的纯色圆角背景
 */
public class DrawableUtils {

    public static GradientDrawable getGadientDrawabe(int argbColor, float cornerRadiusPx) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(argbColor);
        drawable.setCornerRadius(cornerRadiusPx);
        return drawable;
    }
}
