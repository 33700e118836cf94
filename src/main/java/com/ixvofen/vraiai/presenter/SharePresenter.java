/*
 * Shares a URL with a title and content through ShareSDK to the platform named by type. share
 * fills a ShareParams object differently for each platform. It then sends the result back as
 * Handler messages: what 1 is success, 2 is error and 3 is cancel. setImage must be called before
 * share for an image to be attached.
 */
package com.ixvofen.vraiai.presenter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ixvofen.vraiai.iviews.ShareView;
import com.ixvofen.vraiai.presenter.base.BasePresenter;

import java.util.HashMap;

public class SharePresenter extends BasePresenter {
    private ShareView view;
    /**
     * share switches on this value, so it must not be null. A null String in a switch throws
     * NullPointerException, and an unknown value falls through to the default platform.
     */
    private String type;//[WeChat,WeChatMoment,Weibo,QQ]
    /**
     * The ShareSDK callbacks only post messages here, so any reaction to them runs on whatever
     * thread owns this Handler's looper.
     */
    private Handler handler;//what: 1 == shareSuccess, 2 == shareFailure, 3 == shareCancel
    private String url;
    private String image;

    public SharePresenter(ShareView view, String type, String url, Handler handler) {
        this.view = view;
        this.type = type;
        this.url = url;
        this.handler = handler;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void share(String title, String content) {
        Platform.ShareParams sp = new Platform.ShareParams();
        Platform pf;
        if (title == null)
            title = "";

        // falls back to content when no title text was given
        String text;
        // For example, title "" and content "hello" give text "hello". A non-empty title always
        // wins over content.
        if (TextUtils.isEmpty(title))
            text = content;
        else
            text = title;

        switch (type) {
            case "QQ":
                pf = ShareSDK.getPlatform(view.getContext(), QQ.NAME);
                sp.setText(content);
                sp.setTitle(title);
                sp.setTitleUrl(url); // 标题的超链接
                break;
            case "Weibo":
                pf = ShareSDK.getPlatform(view.getContext(), SinaWeibo.NAME);
                sp.setText(text + " " + url);
                if (!TextUtils.isEmpty(image))
                    sp.setImageUrl(image);
                break;
            case "WeChat":
                pf = ShareSDK.getPlatform(view.getContext(), Wechat.NAME);
                sp.setTitle(title);
                sp.setText(text);
                sp.setUrl(url);
                sp.setShareType(4);
                sp.setImageUrl(image);
                break;
            case "WeChatMoment":
                // For moments, the title goes into the text and the content goes into the title,
                // the reverse of the WeChat case.
                pf = ShareSDK.getPlatform(view.getContext(), WechatMoments.NAME);
                sp.setText(title);
                sp.setTitle(content);
                sp.setUrl(url);
                sp.setShareType(4);
                sp.setImageUrl(image);
                break;
            default:
                // Every other type value shares to the favorites platform with empty ShareParams.
                pf = ShareSDK.getPlatform(view.getContext(), WechatFavorite.NAME);
                break;
        }


        // The listener is set before pf.share so that no callback is missed.
        pf.setPlatformActionListener(new PlatformActionListener() {
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }

            public void onError(Platform platform, int action, Throwable throwable) {
                Message msg = new Message();
                msg.what = 2;
                handler.sendMessage(msg);
                throwable.printStackTrace();
            }

            public void onCancel(Platform platform, int action) {
                Message msg = new Message();
                msg.what = 3;
                handler.sendMessage(msg);
            }
        });
        pf.share(sp);
    }
}
