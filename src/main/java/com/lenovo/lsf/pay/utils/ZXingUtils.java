/*
 * Builds QR code bitmaps. createQRImage encodes a string with a UTF-8 hint, trims the white border
 * with deleteWhite and paints each module as an opaque black or white pixel. addLogo then draws a
 * logo, scaled to a fifth of the code's width, over the centre. Empty text, a missing bitmap or an
 * encoding failure gives null or the input unchanged.
 */
package com.lenovo.lsf.pay.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class ZXingUtils {
    public static Bitmap createQRImage(String url, int width, int height) {
        try {
            // Null or empty text gives no image.
            if (url == null || "".equals(url) || url.length() < 1) {
                return null;
            }
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            BitMatrix bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, width, height,
                    hints); // 生成二维码矩阵信息
            // After trimming, the bitmap takes the size of the code's bounding box, so it can be
            // smaller than the requested width and height.
            bitMatrix = deleteWhite(bitMatrix);
            int matrixWidth = bitMatrix.getWidth(); // 二维矩阵的长
            int matrixHeight = bitMatrix.getHeight(); // 二维矩阵的高
            int[] pixels = new int[matrixWidth * matrixHeight]; // 定义数组长度为矩阵高度*矩阵宽度，用于记录矩阵中像素信息
            for (int i = 0; i < matrixHeight; i++) { // 从行开始迭代矩阵
                for (int j = 0; j < matrixWidth; j++) { // 迭代列
                    if (bitMatrix.get(j, i)) { // 如果有黑块点，记录信息
                        // Row-major indexing: matrix cell (j, i) goes to pixels[i * matrixWidth +
                        // j].
                        pixels[i * matrixWidth + j] = 0xff000000; // 记录黑块信息
                    } else {
                        pixels[i * matrixWidth + j] = 0xFFFFFFFF;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(matrixWidth, matrixHeight,
                    Bitmap.Config.ARGB_8888);
            // 通过像素数组生成bitmap
            bitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 二维码去除白边
     */
    private static BitMatrix deleteWhite(BitMatrix matrix) {
        // rec holds left, top, width and height of the set bits. The copy moves that box to the
        // origin, and its size is one larger in each direction than the box.
        int[] rec = matrix.getEnclosingRectangle();
        int resWidth = rec[2] + 1;
        int resHeight = rec[3] + 1;

        BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);
        resMatrix.clear();
        for (int i = 0; i < resWidth; i++) {
            for (int j = 0; j < resHeight; j++) {
                if (matrix.get(i + rec[0], j + rec[1]))
                    resMatrix.set(i, j);
            }
        }
        return resMatrix;
    }

    public static Bitmap addLogo(Bitmap qrBitmap, Bitmap logo) {
        if (qrBitmap == null) {
            return null;
        }
        if (qrBitmap == null || logo == null) {
            return qrBitmap;
        }
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();

        int qrWidth = qrBitmap.getWidth();
        int qrHeight = qrBitmap.getHeight();
        if (qrWidth == 0 || qrHeight == 0) {
            return null;
        }
        if (logoWidth == 0 || logoHeight == 0) {
            return qrBitmap;
        }
        // Makes the logo one fifth of the QR width: a 400 px code with a 100 px logo gives
        // 400/5/100 = 0.8.
        float scaleFactor = qrWidth * 1.0f / 5 / logoWidth;
        Bitmap bitmap = Bitmap.createBitmap(qrWidth, qrHeight,
                Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(qrBitmap, 0, 0, null);
            // Scaling about the centre after the QR is drawn leaves the code untouched and shrinks
            // the logo, which is drawn centred in unscaled coordinates, around that same centre
            // point.
            canvas.scale(scaleFactor, scaleFactor, qrWidth / 2, qrHeight / 2);
            canvas.drawBitmap(logo, (qrWidth - logoWidth) / 2,
                    (qrHeight - logoHeight) / 2, null);
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            bitmap = null;
            e.getStackTrace();
        }
        return bitmap;
    }
}
