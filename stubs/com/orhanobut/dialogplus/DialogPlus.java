// Stand-in for DialogPlus in the form the app calls it (no published DialogPlus has this Builder, setDismiss or
// setDialogCancelable): the content sits at the bottom over the activity's content, on a backdrop of the given colour.
package com.orhanobut.dialogplus;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class DialogPlus {

    public enum Gravity {
        BOTTOM
    }

    private final FrameLayout backdrop;
    private final View holderView;
    private final ViewGroup parent;
    private boolean cancelable;

    private DialogPlus(Builder builder) {
        holderView = builder.holder.contentView;
        parent = ((Activity) builder.context).findViewById(android.R.id.content);
        cancelable = builder.cancelable;

        backdrop = new FrameLayout(builder.context);
        backdrop.setBackgroundColor(builder.context.getResources().getColor(builder.backgroundColorResourceId));
        backdrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelable) {
                    dismiss();
                }
            }
        });

        // Taps on the content stay there and never reach the backdrop.
        holderView.setClickable(true);
        backdrop.addView(holderView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM));
    }

    public View getHolderView() {
        return holderView;
    }

    public boolean isShowing() {
        return backdrop.getParent() != null;
    }

    public void show() {
        if (!isShowing()) {
            parent.addView(backdrop, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss() {
        parent.removeView(backdrop);
    }

    public void setDismiss() {
        dismiss();
    }

    public void setDialogCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public static class Builder {
        private final Context context;
        private ViewHolder holder;
        private int backgroundColorResourceId = android.R.color.transparent;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentHolder(ViewHolder holder) {
            this.holder = holder;
            return this;
        }

        public Builder setGravity(Gravity gravity) {
            return this;
        }

        public Builder setBackgroundColorResourceId(int backgroundColorResourceId) {
            this.backgroundColorResourceId = backgroundColorResourceId;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public DialogPlus create() {
            return new DialogPlus(this);
        }
    }
}
