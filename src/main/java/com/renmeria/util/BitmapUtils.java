/*
 * Static helpers that read, shrink, recompress and save bitmaps. The decoding helpers first read
 * only the image bounds, derive an inSampleSize from them, and then decode for real.
 * decodeScaledFile ends by stretching to an exact size with scaleBitmap, while scaleCompressed
 * ends in compressBitmap's JPEG quality loop. saveBitmap and decodeFileSized catch their I/O
 * errors and only log them.
 */
package com.renmeria.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {
    /**
     * Saves the bitmap as a JPEG file, replacing any existing file.
     */
    public static void saveBitmap(android.graphics.Bitmap bm, String path) {
        // A null bitmap is skipped silently. Otherwise any existing file is deleted first and the
        // JPEG is written at quality 90, with the stream closed in finally even if compress
        // throws.
        if (bm != null) {
            Log.e("", "保存图片");
            try {
                File f = new File(path);
                if (f.exists()) {
                    f.delete();
                }
                FileOutputStream out = new FileOutputStream(f);
                try {
                    bm.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90,
                            out);
                    out.flush();
                } finally {
                    out.close();
                }
                Log.e("", "已经保存");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static android.graphics.Bitmap decodeScaledFile(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // Bounds-only pass: no pixels are allocated, and only outWidth and outHeight are filled
        // in, each -1 if the file can't be decoded.
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opt);
        opt.inJustDecodeBounds = false;
        int sample = 0;

        // Landscape images compare width with reqHeight, and portrait images compare height with
        // reqWidth. For example, 4000x3000 with reqHeight 800 gives sample 5, which the decoder
        // rounds down to the power of two 4. Square or small images, and unreadable files, get
        // sample 1.
        if (opt.outWidth > opt.outHeight && opt.outWidth > reqHeight) {
            sample = (int) (opt.outWidth / (float) reqHeight);
        } else if (opt.outWidth < opt.outHeight && opt.outHeight > reqWidth) {
            sample = (int) (opt.outHeight / (float) reqWidth);
        } else {
            sample = 1;
        }
        opt.inSampleSize = (sample > 0 ? sample : 1);

        Bitmap bitmap = BitmapFactory.decodeFile(path, opt);
        if (bitmap == null) {
            return null;
        }

        // The decoded bitmap is then stretched to exactly reqWidth x reqHeight, so the aspect
        // ratio is not kept.
        return BitmapUtils.scaleBitmap(bitmap, reqWidth, reqHeight);
    }

    public static Bitmap compressBitmap(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        int quality = 100;
        // Sizes are compared in whole KiB, so the loop runs while the JPEG is 101 KiB or more.
        // Quality goes 100, 90, and so on down to 0, and the loop stops at the first encoding that
        // fits or after quality 0.
        while (baos.toByteArray().length / 1024 > 100 && quality >= 0) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            quality -= 10;
        }

        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
        // The result is a new bitmap decoded from the compressed bytes: it has the same pixel
        // size, with the JPEG loss baked in.
        return BitmapFactory.decodeStream(bais, null, null);
    }

    public static Bitmap scaleCompressed(Bitmap bitmap, int reqWidth, int reqHeight) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        // A first encoding over 1024 KiB is redone at quality 50 before sampling.
        if (baos.toByteArray().length / 1024 > 1024) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        }

        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(bais, null, opt);
        opt.inJustDecodeBounds = false;
        int sample = 1;

        // This uses the same crossed width and height comparison as decodeScaledFile, but there is
        // no final stretch: the bitmap only shrinks by the sample factor.
        if (opt.outWidth > opt.outHeight && opt.outWidth > reqHeight) {
            sample = (int) (opt.outWidth / (float) reqHeight);
        } else if (opt.outWidth < opt.outHeight && opt.outHeight > reqWidth) {
            sample = (int) (opt.outHeight / (float) reqWidth);
        }
        opt.inSampleSize = (sample > 0 ? sample : 1);

        // The bounds pass consumed the first stream, so the real decode needs a fresh stream over
        // the same bytes.
        bais = new ByteArrayInputStream(baos.toByteArray());
        bitmap = BitmapFactory.decodeStream(bais, null, opt);

        return BitmapUtils.compressBitmap(bitmap);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, double reqWidth, double reqHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Width and height scale independently: 400x300 to 200x200 gives factors 0.5 and about
        // 0.667. The true flag turns on bilinear filtering.
        float scaleWidth = (float) reqWidth / (float) width;
        float scaleHeight = (float) reqHeight / (float) height;
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    public static Bitmap decodeFile(String path) {
        return decodeFileSized(path, 1000);
    }

    public static Bitmap decodeFileSized(String path, int size) {
        Bitmap bitmap = null;
        try {
            File f = new File(path);
            BufferedInputStream bis = new BufferedInputStream(
                    new FileInputStream(f));
            int IMAGE_MAX_SIZE = size;

            // Decode image size
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(bis, null, options);
            bis.close();

            int sampleShift = 0;
            // Finds the smallest shift that brings both sides to size or less. For 4000x3000 with
            // size 1000, 4000>>1 is 2000 but 4000>>2 is 1000, so shift 2 gives inSampleSize 4 and
            // about 1000x750.
            while (true) {
                if ((options.outWidth >> sampleShift) > IMAGE_MAX_SIZE
                        || (options.outHeight >> sampleShift) > IMAGE_MAX_SIZE) {
                    sampleShift++;
                } else {
                    break;
                }
            }

            bis = new BufferedInputStream(new FileInputStream(f));
            // Decode with inSampleSize
            options.inSampleSize = (int) Math.pow(2, sampleShift);
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeStream(bis, null, options);
            bis.close();
        } catch (Exception e) {
            // Any exception, including a missing file, is logged and leaves bitmap null.
            Logger.error("revitionImageSize  path=" + path + "图片压缩失败");
        }
        return bitmap;
    }
}
