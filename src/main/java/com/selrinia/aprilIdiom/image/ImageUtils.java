/*
 * Composes and resizes bitmaps. overlayBitmap draws a base image onto a canvas of fixed size and
 * places a second image near the bottom of it, and scaleBitmap stretches an image to exact pixel
 * sizes with a scale matrix.
 */
package com.selrinia.aprilIdiom.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.DisplayMetrics;

import com.selrinia.aprilIdiom.common.DimenUtils;

public class ImageUtils {

    public static Bitmap overlayBitmap(Bitmap bitmap,Bitmap view){

        if (bitmap==null) return null;

        DisplayMetrics displayMetrics=Resources.getSystem().getDisplayMetrics();

        // The canvas size comes from fixed dp values converted to pixels, so it does not follow
        // the size of the base bitmap.
        int bgWidth=DimenUtils.dpToPx( 617.0F);

        int bgHeight=DimenUtils.dpToPx( 1110.0F);

        Bitmap newBitmap= Bitmap.createBitmap(bgWidth,bgHeight, Bitmap.Config.ARGB_8888);

        Canvas cv = new Canvas(newBitmap);
        cv.drawBitmap(bitmap, 0, 0, null);

        // The overlay position is a fraction of the screen size, not of the canvas: on a 1080x2340
        // screen, left is 194 and top is 1989.
        int left=(int)(displayMetrics.widthPixels*0.18);

        int top=(int)(displayMetrics.heightPixels*0.85);
        /** 绘制水印图片 */
        cv.drawBitmap(view, left, top, null);
        /** 全部绘制完毕，保存 */
        cv.save();
        cv.restore();

        return newBitmap;

    }

    public static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {

        int width = origin.getWidth();

        int height = origin.getHeight();

        Matrix matrix = new Matrix();

        // Each axis scales on its own, so the aspect ratio changes unless the target keeps it:
        // 200x100 to 100x100 gives factors 0.5 and 1.0.
        float scaleWidth = ((float) newWidth) / width;

        float scaleHeight = ((float) newHeight) / height;

        matrix.postScale(scaleWidth, scaleHeight);

        return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
    }

}
