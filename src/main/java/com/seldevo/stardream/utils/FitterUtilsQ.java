/*
 * Turns a content Uri or a Bitmap into a JPEG file in the app's external Pictures directory.
 * getBitmapFromUri decodes a Uri, getByteFromBitmap compresses a Bitmap to JPEG bytes, and
 * getFileFromByte writes bytes to a file named by DateUtils.stamp(). getFileToUri does all three
 * steps inline but names its file with a random number. A null Uri or Bitmap and any caught
 * IOException give a null result instead of a file.
 */
package com.seldevo.stardream.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FitterUtilsQ {
    public static Bitmap getBitmapFromUri(Context context, Uri imageUri) {
        if (imageUri == null) {
            return null;
        }
        try {
            return MediaStore.Images.Media.getBitmap(context.getContentResolver(), imageUri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    public static byte[] getByteFromBitmap(Bitmap b) {
        if (b == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 keeps the most detail but gives the largest output, and any transparency is
        // dropped because JPEG has no alpha channel.
        b.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        return baos.toByteArray();
    }

    public static File getFileFromByte(byte[] bytes, Context mContext) {
        OutputStream outputStream = null;
        String path = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                .getAbsolutePath();
        Log.e("文件路径", path + "");
        // The name is the second-resolution stamp with no extension, so two writes within the same
        // second go to the same file and the later one overwrites it.
        File file = new File(path + File.separator
                + DateUtils.stamp());
        Log.e("File文件路径", file.getPath() + "");
        try {
            outputStream = new FileOutputStream(file);
            outputStream.write(bytes);
            outputStream.flush();
        } catch (IOException io) {
            // An IOException from opening, writing or flushing closes the stream if it was opened
            // and returns null; a file already created by the open stays on disk.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                }
            }
            return null;
        } catch (Throwable t) {
            // without an open stream the failure is passed on
            if (outputStream == null) {
                throw t;
            }
            // Any other error after the stream opened, such as a NullPointerException from null
            // bytes, is handled the same way and returns null.
            try {
                outputStream.close();
            } catch (IOException e) {
            }
            return null;
        }
        try {
            // A failure while closing is ignored, so the file is still returned once the write and
            // flush have succeeded.
            outputStream.close();
        } catch (IOException io) {
        }
        return file;
    }

    public static File getFileToUri(Context context, Uri imageUri) {
        if (imageUri == null) {
            return null;
        }
        try {
            // Decodes the full-size image into memory; an IOException here skips the write and
            // reaches the outer handler.
            Bitmap b = MediaStore.Images.Media.getBitmap(context.getContentResolver(), imageUri);
            if (b == null) {
                return null;
            }


            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            b.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] bytes = baos.toByteArray();


            OutputStream outputStream = null;
            String path = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                    .getAbsolutePath();
            Log.e("文件路径", path + "");
            // The name is a random double in [1, 11), for example "7.3481...jpg", so it is not
            // guaranteed to be unique.
            File file = new File(path + File.separator
                    + (1 + 10 * Math.random()) + ".jpg");
            try {
                outputStream = new FileOutputStream(file);
                outputStream.write(bytes);
                outputStream.flush();
                Log.e("File文件路径", file.getPath() + "");
            } catch (IOException io) {
                return null;
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                        Log.e("走了1....", "----");
                    } catch (IOException io) {
                        Log.e("走了2....", "----");
                    }
                }
            }
            return file;


        } catch (IOException e) {
            // Reached only when reading the Uri fails, because write failures already return null
            // from the inner block.
            e.printStackTrace();
            Log.e("走了3....", "----");
        }
        return null;
    }


}
