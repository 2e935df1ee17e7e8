package b.a.a.a;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Stand-in for the PhotoView zoom attacher (plain): attaches itself to an ImageView as its touch
 * listener, leaving touches to the view; j() redraws after the picture changes.
 */
public class d implements View.OnTouchListener {
    private final ImageView imageView;

    public d(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(this);
    }

    public void j() {
        imageView.invalidate();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
