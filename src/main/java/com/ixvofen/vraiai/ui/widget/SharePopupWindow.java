/*
 * Side popup that offers share targets for one piece of content; xUtils ViewUtils.inject binds the
 * @OnClick methods to the buttons of the inflated layout. Callers set the URL, title, description
 * and image first. Each target button then starts ShareActivity with those values and a type name,
 * while the copy button puts the URL on the clipboard. While the popup is shown the host
 * activity's window is dimmed, and the dismiss listener restores it.
 */
package com.ixvofen.vraiai.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.ClipboardManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ixvofen.vraiai.R;
import com.ixvofen.vraiai.ui.activities.ShareActivity;

public class SharePopupWindow extends PopupWindow {

    private String url;
    private String image;
    private String description;
    private String title;
    private Activity context;

    public SharePopupWindow(Activity context) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.widget_share_popup, null);
        // Binds the @OnClick methods below to the views inside this inflated layout.
        ViewUtils.inject(this, view);
        setContentView(view);
        setWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, context.getResources().getDisplayMetrics()));
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.background_popup));
        // Being focusable with a background drawable lets the back key and outside touches dismiss
        // the popup, which then runs the dismiss listener.
        setFocusable(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = SharePopupWindow.this.context.getWindow().getAttributes();
                params.alpha = 1f;
                SharePopupWindow.this.context.getWindow().setAttributes(params);
            }
        });
    }

    public void setContent(String url, String description, String title) {
        this.url = url;
        this.description = description;
        this.title = title;
    }

    public void setImage(String url) {
        image = url;
    }

    @Override
    public void showAtLocation(View v, int gravity, int x, int y) {
        super.showAtLocation(v, gravity, x, y);
        WindowManager.LayoutParams params = context.getWindow().getAttributes();
        params.alpha = 0.55f;
        context.getWindow().setAttributes(params);
    }

    @OnClick(R.id.share_wechat)
    public void share_wechat(View v) {
        context.startActivity(newContentIntent("WeChat"));
        dismiss();
    }

    @OnClick(R.id.share_qq)
    public void share_qq(View v) {
        context.startActivity(newContentIntent("QQ"));
        dismiss();
    }

    @OnClick(R.id.share_weibo)
    public void share_weibo(View v) {
        context.startActivity(newContentIntent("Weibo"));
        dismiss();
    }

    @OnClick(R.id.share_wechatMoment)
    public void share_wechatMoment(View v) {
        context.startActivity(newContentIntent("WeChatMoment"));
        dismiss();
    }

    @OnClick(R.id.share_copy)
    public void share_copy(View v) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(url);
        YToast.showToast(context, "分享地址已复制", Toast.LENGTH_LONG);
    }

    /**
     * Any value not set beforehand is sent as a null extra.
     */
    private Intent newContentIntent(String type) {
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra("EXTRA_SHARE_DESCRIPTION", description);
        intent.putExtra("EXTRA_SHARE_TITLE", title);
        intent.putExtra("EXTRA_SHARE_URL", url);
        intent.putExtra("EXTRA_SHARE_TYPE", type);
        intent.putExtra("EXTRA_SHARE_IMAGE", image);
        return intent;
    }


}
