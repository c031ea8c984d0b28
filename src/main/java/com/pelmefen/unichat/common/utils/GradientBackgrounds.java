/*
 * Builds translucent gradient backgrounds that fade from fully transparent to one color toward a
 * side chosen by Gravity, and applies them to views. createGradientDrawable fills a color array
 * whose alpha follows a cubic curve and sets the gradient direction from the gravity bits. A
 * ShaderFactory then stretches the gradient to the drawable's size. Results are kept in a
 * ten-entry LruCache keyed on color, steps and gravity. The two setters call it with the black_40
 * color and 8 steps.
 */
package com.pelmefen.unichat.common.utils;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.util.LruCache;
import android.view.Gravity;
import android.view.View;

public class GradientBackgrounds {
  /**
   * A cache hit returns the same Drawable object, so every view given the same color, steps and
   * gravity shares one instance while it stays cached.
   */
  private static final LruCache<Integer, Drawable> drawableCache = new LruCache<Integer, Drawable>(
      10);

  private GradientBackgrounds() {
  }

  public static void setBottomGradientBackground(View versionProvider) {
    // setBackground exists from API 16. Older releases need the deprecated setBackgroundDrawable.
    if (Build.VERSION.SDK_INT >= 16) {
      versionProvider.setBackground(GradientBackgrounds.createGradientDrawable(
          ContextCompat.getColor(versionProvider.getContext(), com.pelmefen.unichat.R.color.black_40),
          8,
          Gravity.BOTTOM));
    } else {
      //noinspection deprecation
      versionProvider.setBackgroundDrawable(GradientBackgrounds.createGradientDrawable(
          ContextCompat.getColor(versionProvider.getContext(), com.pelmefen.unichat.R.color.black_40),
          8,
          Gravity.BOTTOM));
    }
  }

  public static void setTopGradientBackground(View versionProvider) {
    if (Build.VERSION.SDK_INT >= 16) {
      versionProvider.setBackground(GradientBackgrounds.createGradientDrawable(
          ContextCompat.getColor(versionProvider.getContext(), com.pelmefen.unichat.R.color.black_40),
          8,
          Gravity.TOP));
    } else {
      //noinspection deprecation
      versionProvider.setBackgroundDrawable(GradientBackgrounds.createGradientDrawable(
          ContextCompat.getColor(versionProvider.getContext(), com.pelmefen.unichat.R.color.black_40),
          8,
          Gravity.TOP));
    }
  }

  public static Drawable createGradientDrawable(@ColorInt final int color,
      final int steps,
      final int gravity) {
    // Combines the three inputs into one int key using the usual 31 multiplier.
    final int hash = 31 * (31 * color + steps) + gravity;
    Drawable cachedDrawable = GradientBackgrounds.drawableCache.get(hash);
    if (cachedDrawable == null) {
      // Keeps at least two colors, so actualSteps - 1 below is never zero and LinearGradient gets
      // the two or more colors it requires.
      final int actualSteps = Math.max(steps, 2);
      PaintDrawable drawable = new PaintDrawable();
      drawable.setShape(new RectShape());
      final int[] colors = new int[actualSteps];

      final int red = Color.red(color);
      final int green = Color.green(color);
      final int blue = Color.blue(color);
      final int alpha = Color.alpha(color);
      for (int i = 0; i < actualSteps; i++) {
        float fraction = (i * 1.0f) / (actualSteps - 1);
        // Cubing keeps the fade faint near the start. With 8 steps, step 4 has fraction 4/7, which
        // cubed is about 0.19, so it gets 19 percent of the source alpha; the last step gets all
        // of it.
        fraction = (float) Math.pow(fraction, 3);
        colors[i] = Color.argb((int) (NumberUtils.constrain(0, 1.0f, fraction) * alpha), red, green, blue);
      }

      final float[] startPoint = { 0f, 0f }, endPoint = { 0f, 0f };
      // Each axis is set only when the gravity names a side on it. Otherwise both points stay 0 on
      // that axis, and the gradient does not vary along it.
      switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
        case Gravity.LEFT:
          startPoint[0] = 1;
          endPoint[0] = 0;
          break;
        case Gravity.RIGHT:
          startPoint[0] = 0;
          endPoint[0] = 1;
          break;
      }

      switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
        case Gravity.TOP:
          // Start and end are fractions of the size. For TOP, the transparent first color sits at
          // the bottom edge and the opaque last color at the top.
          startPoint[1] = 1;
          endPoint[1] = 0;
          break;
        case Gravity.BOTTOM:
          startPoint[1] = 0;
          endPoint[1] = 1;
          break;
      }

      drawable.setShaderFactory(new ShapeDrawable.ShaderFactory() {
        // Called with the drawable's current size, so the fractional points become pixel
        // coordinates for any view dimensions.
        @Override public Shader resize(int width, int height) {

          return new LinearGradient(startPoint[0] * width,
              startPoint[1] * height,
              endPoint[0] * width,
              endPoint[1] * height,
              colors,
              null,
              Shader.TileMode.CLAMP);
        }
      });

      GradientBackgrounds.drawableCache.put(hash, drawable);
      cachedDrawable = drawable;
    }
    return cachedDrawable;
  }
}
