/*
 * Opens the ShareSDK one-key share panel for a feed. showShare builds the feed page link and the
 * first image's URL, initializes the SDK with the given context, then sets a callback that fills
 * each platform's share fields just before sending and a listener that only logs the outcome.
 */
package com.pelmefen.unichat.presentation.share;

import timber.log.Timber;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.pelmefen.unichat.AppConstants;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.common.utils.CommonUtils;
import com.pelmefen.unichat.model.entities.Feed;

import java.util.HashMap;

public enum  ShareHelper {

    INSTANCE;


    public void showShare(final Context context,final Feed feed) {
        // Example: an id of 42 gives websiteUrl followed by wx.html?unichatid=42.
        final String feedUrl = AppConstants.websiteUrl + "wx.html?unichatid=" + feed.getId();
        // Takes the first image, so the feed must have at least one image or get(0) throws before
        // the panel opens.
        final String imageUrl = CommonUtils.getImageUrlWithDefaultWidth(feed.getImages().get(0).getName());
        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // Sina Weibo gets only text, with the link embedded in it; platforms other than
                // Weibo, WeChat, Moments, QQ and QZone keep the panel's default parameters.
                if (platform.getName().equals(SinaWeibo.NAME)) {
                    paramsToShare.setText("有趣的#Unichat#发现了好玩的东东，快来跟我一起摇摆吧！" + feedUrl + "（分享自@快照Unichat)");
                } else if (platform.getName().equals(Wechat.NAME) || platform.getName().equals(WechatMoments.NAME)) {

                    // WeChat and Moments send a web page card built from the title, text, image
                    // and feed link.
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    paramsToShare.setTitle("城会玩，跟着我一起摇摆！躁起来吧");
                    paramsToShare.setText("城会玩，跟着我一起摇摆！躁起来吧");
                    paramsToShare.setImageUrl(imageUrl);
                    paramsToShare.setUrl(feedUrl);

                } else if (platform.getName().equals(QZone.NAME) || platform.getName().equals(QQ.NAME)) {

                    // QQ and QZone use the app name as both title and site, with the feed link as
                    // both title link and site link.
                    paramsToShare.setTitle(context.getString(R.string.app_name));
                    paramsToShare.setTitleUrl(feedUrl);
                    paramsToShare.setText("城会玩，跟着我一起摇摆！躁起来吧");
                    paramsToShare.setImageUrl(imageUrl);
                    paramsToShare.setSite(context.getString(R.string.app_name));
                    paramsToShare.setSiteUrl(feedUrl);

                }
                Timber.d("ShareContentCustomizeCallback  onShare platform " + platform.getName() + " , paramsToShare : " + paramsToShare);

            }
        });
        // Share results are only logged; cancel, success and error change no state.
        oks.setCallback(new PlatformActionListener() {

            @Override
            public void onCancel(Platform arg0, int arg1) {
                Timber.d("PlatformActionListener onCancel " + arg0.getName() + " " + arg1);
            }

            @Override
            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                // 分享成功的回调
                Timber.d("PlatformActionListener onComplete " + arg0.getName());
            }

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                Timber.d("PlatformActionListener onError " + arg0.getName() + " " + arg2.getMessage());
                // 分享失败的回调
            }
        });

        // 启动分享
        oks.show(context);

    }

}
