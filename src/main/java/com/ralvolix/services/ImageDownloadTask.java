/*
 * Downloads one image on a background thread, writes it as a PNG under the external storage
 * directory and hands it to a shared callback. A caller creates the task with newInstance(url),
 * registers a BitmapCallback with setCallback and executes it. doInBackground fetches the bitmap
 * over HTTP, and onPostExecute saves it and then calls the callback. The callback, the last
 * created task and the last saved file and path are static, so every task shares them and they
 * keep their values after delivery.
 */
package com.ralvolix.services;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.ralvolix.callbacks.BitmapCallback;
import com.loopj.android.http.HttpGet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.impl.client.DefaultHttpClient;

public class ImageDownloadTask extends AsyncTask<String, Void, Bitmap> {
    private String url;
    private static ImageDownloadTask instance;
    private static BitmapCallback callback;

    public static File savedFile;
    public static String savedPath;

    @Override
    protected Bitmap doInBackground(String... params) {
        // The execute arguments are passed along but not used, so the URL always comes from the
        // constructor.
        return loadBitmap(params);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // onPostExecute runs on the main thread, so the disk write in saveBitmap happens there,
        // before the callback fires.
        deliverBitmap(bitmap);
    }

    private ImageDownloadTask(String url) {
        this.url = url;
    }

    public static ImageDownloadTask newInstance(String url) {
        return instance = new ImageDownloadTask(url);
    }

    protected Bitmap loadBitmap(String... params) {
        Bitmap result = null;
        try {
            result = fetchBitmap(url);
        } catch (Exception e) {
            Log.d("ImageDownloader",e.getLocalizedMessage());
            e.printStackTrace();
        }

        return result;
    }

    protected void deliverBitmap(Bitmap bitmap) {
        // Nothing is saved or delivered when the download produced a null bitmap or when no
        // callback is registered. The callback receives the same bitmap that was written to disk.
        if (bitmap != null && callback != null) callback.onBitmapReady(saveBitmap(bitmap));
    }


    /**
     * Returns null on a non-200 status, on a response without a body, or on any exception.
     * Exceptions are logged rather than thrown.
     */
    private Bitmap fetchBitmap(String imageUrl) {
        Bitmap result = null;
        DefaultHttpClient httpclient = new DefaultHttpClient();
        HttpGet get = new HttpGet(imageUrl);
        try {
            HttpResponse response = httpclient.execute(get);

            // Check if server response is valid
            int status = response.getStatusLine().getStatusCode();
            if (status != HttpStatus.SC_OK) {
                Log.d("InstagramDownloader", "Error " + status +
                        " while retrieving bitmap from " + imageUrl);
                return result;
            }

            // Pull content stream from response
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                InputStream inputStream = null;
                try {
                    inputStream = entity.getContent();

                    // Decode image data to a bitmap
                    result = BitmapFactory.decodeStream(inputStream);
                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    // The stream is closed and the entity consumed even when decoding throws,
                    // which releases the connection.
                    entity.consumeContent();
                }
            }
        } catch (Exception e) {
            // Prevent leaking connections if something bad happened on the way
            get.abort();

            Log.e("ImageDownloader", "Something went wrong while"
                    + " retrieving bitmap from " + imageUrl + e.toString());
        }
        return result;
    }

    private Bitmap saveBitmap(Bitmap bitmapImage){
        File folder = new File(Environment.getExternalStorageDirectory()
                .toString() + "/InstaBigProfilePhoto");
        boolean success = false;
        // mkdir creates only the last folder level. success stays false when the folder already
        // exists, so the logged status is false in that case too.
        if (!folder.exists()) {
           success =  folder.mkdir();
        }


        Log.d("TAG","Status : "+success);
        // File names differ only by the millisecond, for example InstaBigProfilePhoto_12345.png
        // when currentTimeMillis returns 12345.
        String fileName = "InstaBigProfilePhoto_"+System.currentTimeMillis()+".png";
        savedFile = new File(folder,fileName);
        if (savedFile.exists()) savedFile.delete();
        // Both static fields are set before the write. Only savedPath is reset when the write
        // fails, while savedFile keeps pointing at the unwritten file.
        ImageDownloadTask.savedPath = savedFile.getPath();


        FileOutputStream fos = null;
        // On a write error savedPath is cleared, so no screen opens on a missing file.
        try {
            fos = new FileOutputStream(savedFile);

            // Use the compress method on the BitMap object to write image to the OutputStream
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);

            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            ImageDownloadTask.savedPath = null;
        }

        // The input bitmap is returned whether or not the write succeeded, so only savedPath tells
        // the two outcomes apart.
        return bitmapImage;
    }

    /**
     * The callback is static, so one callback serves every task and a later call replaces the
     * earlier one.
     */
    public static void setCallback(BitmapCallback callback){
        ImageDownloadTask.callback = callback;
    }


}
