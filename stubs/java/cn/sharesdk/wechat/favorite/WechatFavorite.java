/* Stand-in for ShareSDK (not served by any registry): the platform's name. */
package cn.sharesdk.wechat.favorite;

public class WechatFavorite {
    public static final String NAME = "WechatFavorite";
}
