/*
 * Renders a URL as a 400 by 400 black-on-white QR code bitmap. It encodes the URL with ZXing's
 * QRCodeWriter, then copies each module of the resulting BitMatrix into an ARGB pixel array.
 */
package com.selrinia.aprilIdiom.utils.qrcode;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public class QrCodeUtils {

    private static final int SIZE = 400;

    /**
     * A black on white QR code of the url, or null when it can't be encoded.
     */
    public static Bitmap createQrCode(String url) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, SIZE, SIZE);
            int[] pixels = new int[SIZE * SIZE];
            for (int y = 0; y < SIZE; y++) {
                for (int x = 0; x < SIZE; x++) {
                    // Pixels are stored row by row, so point (x, y) lands at index y * 400 + x;
                    // for example x = 3, y = 2 goes to index 803 of the 160000.
                    pixels[y * SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            return null;
        }
    }
}
