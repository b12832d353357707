// Stand-in for DialogPlus's ViewHolder in the form the app calls it (no published DialogPlus has that form): holds the dialog's content view.
package com.orhanobut.dialogplus;

import android.view.View;

public class ViewHolder {
    final View contentView;

    public ViewHolder(View contentView) {
        this.contentView = contentView;
    }
}
