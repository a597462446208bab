/*
 * Holds a static helper that renders the default splash: a radial green gradient filling the
 * screen, with the drateno_logo image scaled to a width limit and centred over it.
 */
package com.drateno.sdk.game;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.lorbeto.share.android.utils.RR;

public class Drateno4GameUtils {
    /**
     * Builds a screen-sized bitmap with a radial green gradient and drateno_logo centred on it.
     * drateno_logo must be a bitmap image, as it is cast to BitmapDrawable.
     */
    public static final Bitmap createYodo1Splash(Context ctx) {
        //获取当前activity所在的应用
        Resources resources = ctx.getResources();

        Drawable drawable = resources.getDrawable(RR.drawable(ctx, "drateno_logo"));
        Bitmap logoBitmap = ((BitmapDrawable) drawable).getBitmap();

        // 获取屏幕宽高
        int screenWidth = resources.getDisplayMetrics().widthPixels;
        int screenHeight = resources.getDisplayMetrics().heightPixels;
        // Unlike the custom-logo path, the logo is always scaled to the limit, up or down. A
        // 400x100 logo on a 1080x1920 portrait screen becomes 1070x267.
        boolean isHorizontalState = screenWidth > screenHeight;

        // 限定logo宽度
        int maxLogoWidth = isHorizontalState ? screenWidth * 2 / 3 : screenWidth - 10;

        // 获取缩放后的 Bitmap
        logoBitmap = Bitmap.createScaledBitmap(
                logoBitmap,
                maxLogoWidth,
                logoBitmap.getHeight() * maxLogoWidth / logoBitmap.getWidth(),
                true);

        //创建一个新的Bitmap对象
        Bitmap bgBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
        Paint pt = new Paint();
        pt.setAntiAlias(true);

        // 渐变背景
        GradientDrawable gd = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{
                        //渐变起始颜色与终止颜色
                        0xFF345816, 0xFF20370E
                });
        gd.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        gd.setSize(screenWidth, screenHeight);
        gd.setGradientCenter(0.5f, 0.5f);
        // The radius is the shorter screen side, e.g. 1080 px on 1920x1080, measured from the
        // centre set on the line above.
        gd.setGradientRadius(Math.min(screenWidth, screenHeight));

        Canvas canvas = new Canvas(bgBitmap);
        // 背景填充
        gd.setBounds(0, 0, screenWidth, screenHeight);
        // Draws only within the bounds set just above, which cover the whole bitmap.
        gd.draw(canvas);

        //绘制生成的Bitmap-图形上叠加logo
        canvas.drawBitmap(logoBitmap,
                (screenWidth - logoBitmap.getWidth()) / 2,
                (screenHeight - logoBitmap.getHeight()) / 2,
                pt);

        // A new screen-sized bitmap is made on every call; the caller wraps it as the splash
        // background.
        return bgBitmap;
    }
}
