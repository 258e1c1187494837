package com.valsaro.pets.fragment;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager passes position relative to the current page: 0 is centred, -1 is one page to the
 * left, 1 is one page to the right.
 */
public class CarouselPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.5f;
    private static final float MAX_SCALE = 1.0f;
    private static final float MIN_FADE = 0.5f;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();

        // Apply alpha, translation, depth and scale depending on the position
        if (position < -1) { // The view is far-off
            view.setAlpha(MIN_FADE);
        } else if (position < 0) { // The view is moving away to the left
            // At position -0.5, alpha = 1 + (-0.5 * 0.5) = 0.75, and it falls to MIN_FADE at -1,
            // so there is no jump into the far-off branch.
            float alphaFactor = 1 + (position * (1 - MIN_FADE));
            view.setAlpha(alphaFactor);
            // The translation is positive for left pages, so they are pulled toward the centre; at
            // -0.5 it shifts right by 0.315 page widths.
            view.setTranslationX(-pageWidth * position * 0.63f);
            // Side pages get Z = -|position| in both branches, so the focused page at Z 0 draws
            // above its neighbours.
            ViewCompat.setTranslationZ(view, position);

            // At position -0.5 the scale is 0.5 + 0.5 * 0.5 = 0.75, reaching MIN_SCALE at ±1.
            float scaleFactor = MIN_SCALE + (1 - Math.abs(position)) * (MAX_SCALE - MIN_SCALE);
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        } else if (position == 0) { // The view is currently in focus
            // MAX_SCALE is 1.0, so the page is fully opaque here.
            view.setAlpha(MAX_SCALE);
            view.setTranslationX(0);
            view.setScaleX(MAX_SCALE);
            ViewCompat.setTranslationZ(view, 0);
            view.setScaleY(MAX_SCALE);
        } else if (position <= 1) { // The view is moving away to the right
            float alphaFactor = 1 - (position * (1 - MIN_FADE));
            ViewCompat.setTranslationZ(view, -position);
            view.setAlpha(alphaFactor);
            view.setTranslationX(pageWidth * -position * 0.63f);

            float scaleFactor = MIN_SCALE + (1 - Math.abs(position)) * (MAX_SCALE - MIN_SCALE);
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        } else { // The view is far-off
            // Far-off pages only get their alpha set; translation, scale and Z keep the values
            // from the last call.
            view.setAlpha(MIN_FADE);
        }
    }
}
