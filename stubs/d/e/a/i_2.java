// Stand-in for a rating-dialog library that no registry serves: asks for a rating; one at or above the
// threshold opens the store page, one below it asks for a suggestion and hands it to the listener.
package d.e.a;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

public class i_2 extends Dialog {
    public final a_2 builder;
    public final LinearLayout layout;

    public i_2(a_2 builder) {
        super(builder.context);
        this.builder = builder;
        layout = new LinearLayout(builder.context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);
        ImageView icon = new ImageView(builder.context);
        icon.setImageDrawable(builder.v);
        layout.addView(icon);
        addText(builder.b);
        RatingBar ratingBar = new RatingBar(builder.context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1f);
        ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> rated(rating));
        layout.addView(ratingBar);
        addButton(builder.c, builder.j).setOnClickListener(v -> dismiss());
        addButton(builder.d_4, builder.k).setOnClickListener(v -> dismiss());
        setContentView(layout);
    }

    public void rated(float rating) {
        if (rating >= builder.x) {
            dismiss();
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(builder.e)));
            return;
        }
        layout.removeAllViews();
        addText(builder.f);
        EditText suggestion = new EditText(builder.context);
        suggestion.setHint(builder.i);
        layout.addView(suggestion);
        addButton(builder.g, builder.j).setOnClickListener(v -> {
            dismiss();
            builder.t.a(suggestion.getText().toString());
        });
        addButton(builder.h, builder.k).setOnClickListener(v -> dismiss());
    }

    public void addText(String text) {
        TextView title = new TextView(builder.context);
        title.setText(text);
        title.setTextColor(builder.context.getColor(builder.l));
        layout.addView(title);
    }

    public Button addButton(String text, int color) {
        Button button = new Button(builder.context);
        button.setText(text);
        button.setTextColor(builder.context.getColor(color));
        layout.addView(button);
        return button;
    }

    // The builder: icon v, threshold x, title b and its colour l, buttons c and d_4 (colours j and k),
    // store page e, feedback form title f, hint i, submit g, cancel h, feedback listener t
    public static class a_2 {
        public final Context context;
        public Drawable v;
        public float x;
        public String b, c, d_4, e, f, g, h, i;
        public int j, k, l;
        public a_3 t;

        public a_2(Context context) {
            this.context = context;
        }

        public i_2 a() {
            return new i_2(this);
        }

        public interface a_3 {
            void a(String suggestion);
        }
    }
}
