/*
 * Loads, saves, rotates, downsamples and crops bitmaps for photo handling. loadSampledBitmap calls
 * sampleBitmapToFile, which decodes the file at a reduced sample size. compressBitmap, reached
 * through compressBitmapToPath, then rotates the bitmap by the file's EXIF orientation, re-encodes
 * it as JPEG at quality 100, writes it to the target path and decodes it again. saveBitmap writes
 * a JPEG either to a given path or to a timestamped file on external storage. Errors are printed
 * and show up as null or partly processed results, not as exceptions.
 */
package com.jaldario.user.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.GregorianCalendar;

public class ImageUtils {

    public static final int MAX_WIDTH = 480;
    public static final int MAX_HEIGHT = 800;
    public static final int COMPRESS_MAX_WIDTH = 500;

    /**
     * Returns null when the uri cannot be opened or the stream does not decode; a stream that was
     * opened is always closed.
     */
    public static Bitmap loadBitmapFromUri(Context context, Uri uri) {
        Bitmap imageBitmap = null;
        InputStream uriInputStream = null;
        try {
            uriInputStream = context.getContentResolver().openInputStream(uri);
            imageBitmap = BitmapFactory.decodeStream(uriInputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (uriInputStream != null) {
                try {
                    uriInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return imageBitmap;
    }

    /**
     * Used as the file name in saveBitmap, so two saves within the same millisecond target the
     * same file.
     */
    public static long currentTimeMillis() {
        GregorianCalendar calendar = new GregorianCalendar();
        return calendar.getTimeInMillis();
    }

    /**
     * 将bitmap保存至SD卡
     */
    public static File saveBitmap(Bitmap bitmap) {
        return saveBitmap(bitmap, null);
    }

    public static File saveBitmap(Bitmap bitmap, String path) {
        File file;
        //如果路径为空则在SD卡上保存文件
        if (TextUtils.isEmpty(path)) {
            // The result is <external storage>/Shop/<millis>.jpg; mkdirs creates the Shop folder
            // and any missing parents.
            file = new File(Environment.getExternalStorageDirectory(), "/Shop/" + currentTimeMillis() + ".jpg");
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
        } else {
            file = new File(path);
        }
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The File is returned even when the write failed, so the return value alone does not show
        // success.
        return file;
    }

    /**
     * 直接将bitmap压缩至源文件目录
     */
    public static Bitmap compressBitmapToPath(Bitmap originalBitmap, String path) {
        return compressBitmapToPath(originalBitmap, path, path);
    }

    /**
     * 将bitmap压缩至特定目录
     */
    public static Bitmap compressBitmapToPath(Bitmap originalBitmap, String originalPath, String compressedPath) {
        return compressBitmap(originalBitmap, COMPRESS_MAX_WIDTH, originalPath, compressedPath);
    }

    /**
     * 按照exif信息旋转bitmap后以JPEG写入文件<br/>
     */
    public static Bitmap compressBitmap(Bitmap bitmap, int maxWidth, String originalPath, String compressedPath) {
        // The rotation comes from originalPath, not compressedPath, so the source photo's EXIF
        // data decides the angle.
        int rotation = readExifRotation(originalPath);
        bitmap = rotateBitmap(bitmap, rotation);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        //压缩质量变成100
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        // This stream is read only when originalPath is empty; in that case nothing is written and
        // the rotated JPEG is decoded straight from memory.
        ByteArrayInputStream inputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
        //压缩文件
        if (!TextUtils.isEmpty(originalPath)) {
            FileOutputStream fileOutputStream = null;
            try {
                String destPath;
                // compressedPath takes priority when set, so compressBitmapToPath(bitmap, path)
                // overwrites the source file itself.
                if (!TextUtils.isEmpty(compressedPath)) {
                    destPath = compressedPath;
                } else {
                    destPath = originalPath;
                }
                fileOutputStream = new FileOutputStream(destPath);
                fileOutputStream.write(byteArrayOutputStream.toByteArray());
                fileOutputStream.flush();
                // Decoding the written file returns a fresh bitmap; if the write fails, the
                // rotated in-memory bitmap is returned instead.
                return BitmapFactory.decodeFile(destPath);
            } catch (IOException e) {
                e.printStackTrace();
                return bitmap;
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            return BitmapFactory.decodeStream(inputStream);
        }
    }

    public static Bitmap loadSampledBitmap(String path) {
        return loadSampledBitmap(path, MAX_WIDTH, MAX_HEIGHT);
    }

    /**
     * 加载压缩的bitmap
     */
    public static Bitmap loadSampledBitmap(String path, int maxWidth, int maxHeight) {
        return sampleBitmapToFile(path, path, maxWidth, maxHeight);
    }

    /**
     * 按照需求对bitmap进行initSampling
     */
    public static Bitmap sampleBitmapToFile(String bitmapPath, String compressPath, int reqWidth, int reqHeight) {
        //读取原始bitmap信息
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The bounds-only decode fills outWidth and outHeight without allocating pixels; the flag
        // is cleared before the real decode.
        BitmapFactory.decodeFile(bitmapPath, options);
        options.inJustDecodeBounds = false;
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;
        int reqWdith = reqWidth, reqHeight1 = reqHeight;
        //按最大宽高计算采样率
        if (width > height && width > reqWdith) {
            inSampleSize = width / reqWdith;
        } else if (width < height && height > reqHeight1) {
            inSampleSize = height / reqHeight1;
        }
        if (inSampleSize <= 0) {
            inSampleSize = 1;
        }
        //开始压缩bitmap
        options.inSampleSize = inSampleSize;
        // The decoder uses inSampleSize as a power of two and rounds down, so a value of 3 behaves
        // like 2.
        Bitmap bitmap = BitmapFactory.decodeFile(bitmapPath, options);
        //建立文件夹
        File parentFile = new File(compressPath);
        // mkdir creates only the immediate parent directory, not any missing ancestors.
        if (!parentFile.getParentFile().exists()) {
            parentFile.getParentFile().mkdir();
        }
        try {
            parentFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // bitmapPath is passed as the EXIF source and compressPath as the destination, so a
        // downsampled copy with the source photo's rotation applied is written to compressPath.
        Bitmap sampledBitmap = compressBitmapToPath(bitmap, bitmapPath, compressPath);
        return sampledBitmap;
    }

    /**
     * 读取照片exif信息中的旋转角度<br/>
     *
     * @param path 照片路径
     * @return 角度
     */
    public static int readExifRotation(String path) {
        int rotate = 0;
        ExifInterface exif;
        try {
            exif = new ExifInterface(path);
            // 读取图片中相机方向信息
            int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations map to angles; every other orientation value,
            // including the mirrored ones, and any read failure give 0.
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                default:
                    rotate = 0;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotate;
    }

    /**
     * 旋转bitmap至正常角度<br/>
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int rotation) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        if (bitmap != null) {
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }

    /**
     * 裁剪bitmap
     *
     * @param origin  原图
     * @param ratio_x 比例X
     * @param ratio_y 比例Y
     */
    public static Bitmap centerCrop(Bitmap origin, int ratio_x, int ratio_y, boolean isRecycled) {

        if (origin == null) {
            return null;
        }
        Bitmap target = null;
        try {
            int width = origin.getWidth();
            int height = origin.getHeight();
            int cropWidth;
            int cropHeight;
            int targetX;
            int targetY;
            // Example: a landscape 400x300 image with ratio 1:1 gives product 400. Since 300 is
            // not above 400, cropWidth = 1*300/1 = 300 and cropHeight = 300, and targetX =
            // (400-300)/2 = 50 centres the crop horizontally.
            if (width > height) {
                int product = width * ratio_y;
                if (height > product / ratio_x) {
                    cropWidth = width;
                    cropHeight = product / ratio_x;
                    targetY = (height - cropHeight) / 2;
                    targetX = 0;
                } else {
                    cropWidth = ratio_x * height / ratio_y;
                    cropHeight = height;
                    targetX = (width - cropWidth) / 2;
                    targetY = 0;
                }
            } else {
                int product = height * ratio_y;
                // Portrait or square input keeps the full width when the band fits. For example,
                // 300x400 at 1:1 gives cropHeight 300 and targetY (400-300)/2 = 50.
                if (width <= product / ratio_x) {
                    cropWidth = width;
                    cropHeight = ratio_x * width / ratio_y;
                    targetY = (height - cropHeight) / 2;
                    targetX = 0;
                } else {
                    cropWidth = product / ratio_x;
                    cropHeight = height;
                    targetX = (width - cropWidth) / 2;
                    targetY = 0;
                }
            }
            target = Bitmap.createBitmap(origin, targetX, targetY, cropWidth, cropHeight, null, false);
            // The source is recycled only when requested and when createBitmap returned a
            // different object, so a crop covering the whole image does not recycle the bitmap it
            // returns.
            if (isRecycled && origin != null && !origin.equals(target) && !origin.isRecycled()) {
                origin.recycle();
            }
        } catch (Exception ex) {
            // 出错时返回已得到的结果
        }

        // Any exception, such as division by zero from a ratio of 0, leaves target null, or leaves
        // the crop if it was already made.
        return target;

    }

}
