/*
 * Loading dialog built from the host app's custom style and layout, found by name through Res, and
 * not dismissed by touching outside it. setMessage returns the dialog so calls can be chained.
 * Each window focus change restarts the AnimationDrawable background of the loading image, which
 * is where the animation gets started.
 */
package com.selrovan.usersdk;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.TextView;

final class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, Res.getValue("style", "YYHMyProgressDialog"));
        Res.setPkgName(context.getPackageName());
        this.setContentView(Res.getValue("layout", "yyh_dialog_custom"));
        this.setCanceledOnTouchOutside(false);
    }

    public LoadingDialog setMessage(String msg) {
        TextView msgTv = this.findViewById(Res.getValue("id",
                "yyh_dialog_msg"));
        msgTv.setText(msg);
        return this;
    }

    @Override
	public void onWindowFocusChanged(boolean hasFocus) {
        ImageView loadingImageView = this
                .findViewById(Res.getValue("id",
                        "yyh_dialog_loadingImageView"));

        AnimationDrawable animationDrawable = (AnimationDrawable) loadingImageView
                .getBackground();
        animationDrawable.start();
    }
}
