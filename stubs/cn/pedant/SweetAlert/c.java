package cn.pedant.SweetAlert;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for the SweetAlert library's dialog: a plain Dialog showing a custom image or, for the
 * progress type, a progress bar, then a title, a content text and the confirm and cancel buttons
 * whose texts are set; a button calls its listener with the dialog, or closes it when none is set.
 */
public class c extends Dialog {
    private static final int PROGRESS_TYPE = 5;

    private final ImageView image;
    private final ProgressBar progressBar;
    private final TextView title;
    private final TextView content;
    private final Button confirmButton;
    private final Button cancelButton;
    private a_2 confirmListener;
    private a_2 cancelListener;

    /** Called with the dialog when its button is tapped. */
    public interface a_2 {
        void a(c dialog);
    }

    /** Colours the progress bar. */
    public class ProgressHelper {
        public void a(int colorId) {
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(getContext().getColor(colorId)));
        }
    }

    public c(Context context) {
        this(context, 0);
    }

    public c(Context context, int type) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        image = add(layout, new ImageView(context));
        progressBar = add(layout, new ProgressBar(context));
        title = add(layout, new TextView(context));
        title.setTextSize(20);
        content = add(layout, new TextView(context));
        confirmButton = add(layout, new Button(context));
        cancelButton = add(layout, new Button(context));
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) confirmListener.a(c.this);
                else dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) cancelListener.a(c.this);
                else cancel();
            }
        });
        setContentView(layout);
        a(type);
    }

    private static <T extends View> T add(LinearLayout layout, T view) {
        view.setVisibility(View.GONE);
        layout.addView(view);
        return view;
    }

    private static void showText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    /** Changes the dialog's type; the progress type shows the progress bar. */
    public void a(int type) {
        progressBar.setVisibility(type == PROGRESS_TYPE ? View.VISIBLE : View.GONE);
    }

    public void a(String text) {
        showText(title, text);
    }

    public void b(String text) {
        showText(content, text);
    }

    public void d(String text) {
        showText(confirmButton, text);
    }

    public void c(String text) {
        showText(cancelButton, text);
    }

    public void b(a_2 listener) {
        confirmListener = listener;
    }

    public void a(a_2 listener) {
        cancelListener = listener;
    }

    public void b(int drawableId) {
        image.setImageResource(drawableId);
        image.setVisibility(View.VISIBLE);
    }

    public ProgressHelper b() {
        return new ProgressHelper();
    }
}
