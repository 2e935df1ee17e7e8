/*
 * Receives the bitmap that ImageDownloadTask delivers after downloading and saving an image.
 */
package com.ralvolix.callbacks;

import android.graphics.Bitmap;

public interface BitmapCallback {
    public void onBitmapReady(Bitmap result);
}
