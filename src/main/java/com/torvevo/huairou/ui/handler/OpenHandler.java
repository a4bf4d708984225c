/*
 * Static entry points that turn app data objects (Content, Channel, Column, Ad, BaoliaoContent and
 * others) into screens: most methods build an Intent with the extras a target activity reads and
 * start it on the given context, and a few show a dialog instead. openContent is the main
 * dispatcher. It branches on the content type and sends video, special, audio, live-room and
 * activity items through getDetailPageTemplate, which asks the server for a style. That style
 * picks a layout variant, or the call falls back to openDefaultDetail. Several actions first pass
 * a login gate (openUserVoteZan, openUserLoginIfNeed or an inline check). The only state they
 * consult is the User login singleton.
 */
package com.torvevo.huairou.ui.handler;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.bean.Ad;
import com.torvevo.huairou.bean.ApplyFormListItem;
import com.torvevo.huairou.bean.Channel;
import com.torvevo.huairou.bean.Column;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.bean.Shareable;
import com.torvevo.huairou.bean.User;
import com.torvevo.huairou.cisapi.CisApi;
import com.torvevo.huairou.listener.CallBack;
import com.torvevo.huairou.styletype.StyleType;
import com.torvevo.huairou.styletype.TemplateStyle;
import com.torvevo.huairou.ui.attention.FindColumnMultListActivity;
import com.torvevo.huairou.ui.audio.AudioDetailActivity;
import com.torvevo.huairou.ui.audio.AudioDetailVerticalActivity;
import com.torvevo.huairou.ui.baoliao.activity.BaoliaoDetailActivity;
import com.torvevo.huairou.ui.baoliao.activity.BaoliaoHomeActivity;
import com.torvevo.huairou.ui.baoliao.bean.BaoliaoContent;
import com.torvevo.huairou.ui.capture.activity.CaptureActivity;
import com.torvevo.huairou.ui.comment.CommentActivity;
import com.torvevo.huairou.ui.comment.CommentEditTextActivity;
import com.torvevo.huairou.ui.comment.CommentPublishDialog;
import com.torvevo.huairou.ui.comment.HtmlCommentActivity;
import com.torvevo.huairou.ui.composite.MultipleColumnListActivity;
import com.torvevo.huairou.ui.composite.MultipleContentListActivity;
import com.torvevo.huairou.ui.dialog.BindPhoneDialog;
import com.torvevo.huairou.ui.dialog.ObtainRaffleDialog;
import com.torvevo.huairou.ui.flashsale.FlashSaleAvtivity;
import com.torvevo.huairou.ui.flashsale.FlashSaleDetailActivity;
import com.torvevo.huairou.ui.flashsale.FlashSaleStoreDetailActivity;
import com.torvevo.huairou.ui.flashsale.bean.FlashSaleContent;
import com.torvevo.huairou.ui.gallery.activity.GalleryDetailActivity;
import com.torvevo.huairou.ui.gallery.activity.ImagesActivity;
import com.torvevo.huairou.ui.huodong.HuodongBlueModelDetailActivity;
import com.torvevo.huairou.ui.huodong.HuodongDetailActivity;
import com.torvevo.huairou.ui.huodong.HuodongDetailRocketActivity;
import com.torvevo.huairou.ui.huodong.HuodongJoinItemDetailActivity;
import com.torvevo.huairou.ui.integral.activity.IntegralMainActivity;
import com.torvevo.huairou.ui.liveroom.LiveRoomActivity;
import com.torvevo.huairou.ui.liveroom.LiveRoomTemplateActivity;
import com.torvevo.huairou.ui.media.MediaDetailActivity;
import com.torvevo.huairou.ui.news.NewsDetailTemplateActivity;
import com.torvevo.huairou.ui.o2o.EcBusinessHomeActivity;
import com.torvevo.huairou.ui.o2o.activity.EcBusinessDetailActivity;
import com.torvevo.huairou.ui.o2o.activity.TuanDetailActivity;
import com.torvevo.huairou.ui.player.VideoAutoPlayActivity;
import com.torvevo.huairou.ui.player.VideoPlayerActivity;
import com.torvevo.huairou.ui.setting.TextSizeSetupDialog;
import com.torvevo.huairou.ui.shake.ShakeActivity;
import com.torvevo.huairou.ui.shake.ShakeListActivity;
import com.torvevo.huairou.ui.shake.WebShakeActivity;
import com.torvevo.huairou.ui.share.ShareActivity;
import com.torvevo.huairou.ui.special.SpecialActivity;
import com.torvevo.huairou.ui.special.SpecialTabActivity;
import com.torvevo.huairou.ui.survey.SurveyDetailActivity;
import com.torvevo.huairou.ui.survey.SurveyListActivity;
import com.torvevo.huairou.ui.television.activity.TVDetailActivity;
import com.torvevo.huairou.ui.user.UserHuodongActivity;
import com.torvevo.huairou.ui.user.UserLoginActivity;
import com.torvevo.huairou.ui.video.activity.VideoDetailActivity;
import com.torvevo.huairou.ui.video.activity.VideoDetailUpDownActivity;
import com.torvevo.huairou.ui.video.activity.VideoTransActivity;
import com.torvevo.huairou.ui.vote.VoteDetailActivity;
import com.torvevo.huairou.ui.vote.VoteListActivity;
import com.torvevo.huairou.ui.web.WebActivity;
import com.torvevo.huairou.ui.web.WebBoxActivity;
import com.torvevo.huairou.ui.web.WebLinkActivity;
import com.torvevo.huairou.utils.JSONObject;
import com.torvevo.huairou.utils.L;
import com.torvevo.huairou.utils.ToastUtils;
import com.youzan.sdk.Callback;
import com.youzan.sdk.YouzanSDK;
import com.youzan.sdk.YouzanUser;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 所有UI相关事件处理都在这里
 */
public class OpenHandler {
    /**
     * Log tag shared by the L.i calls in openContent, openWebLink, openWeb and openWebBox.
     */
    public static final String TAG = "OpenHandler";


    /**
     * 打开Content
     *
     * @param content
     */
    public static void openContent(Context context, Content content) {
        // A null context or content opens nothing, and no play event is recorded either.
        if (context == null || content == null)
            return;
        L.i(TAG, "openContent " + content.getType().label() + " id:" + content.getId());
        // Only news, gallery, vote, ad, survey, link and lottery items open directly. Video,
        // special, audio, live-room and activity items wait for the asynchronous template lookup,
        // so their screen appears only after the server replies.
        if (content.getType() == Content.Type.NEWS) {
            OpenHandler.openNewsDetailActivity(context, content);
        } else if (content.getType() == Content.Type.GALLERY) {
            OpenHandler.openGalleryActivity(context, content);
        } else if (content.getType() == Content.Type.VIDEO) {
            OpenHandler.getDetailPageTemplate(context, content);
        } else if (content.getType() == Content.Type.SPECIAL) {
            OpenHandler.getDetailPageTemplate(context, content);
        } else if (content.getType() == Content.Type.VOTE) {
            // Vote items skip the content object and pass only the id and count id to the vote
            // detail screen.
            OpenHandler.openVoteDetailActivity(context, content.getId(), content.getCountID());
        } else if (content.getType() == Content.Type.AD) {
            // The content id is treated as an ad plugin id here; openAd ignores 0 and otherwise
            // loads the ad before deciding what to open.
            OpenHandler.openAd(context, content.getId());
        } else if (content.getType() == Content.Type.SURVEY) {
            OpenHandler.openSurveyDetailActivity(context, content);
        } else if (content.getType() == Content.Type.AUDIO) {
            OpenHandler.getDetailPageTemplate(context, content);
        } else if (content.getType() == Content.Type.EXPLICIKLINK) {
            // fromFlag 0 makes openWebLink send the content's contentId rather than its id as the
            // link id.
            OpenHandler.openWebLink(context, content, 0);
        } else if (content.getType() == Content.Type.LIVEROOM) {
            OpenHandler.getDetailPageTemplate(context, content);
        } else if (content.getType() == Content.Type.ACTIVITY) {
            OpenHandler.getDetailPageTemplate(context, content);
        } else if (content.getType() == Content.Type.LOTTERY) {
            OpenHandler.openByIdShakeActivity(context, content);
        } else {
            // Unsupported types only get a toast naming the type label and id.
            ToastUtils.showToast("暂不支持打开[" + content.getType().label() + "]类型 id:" + content.getId());
        }
        // Runs after every branch, including the unsupported-type toast, so a play event is posted
        // for any non-null content that reaches this point.
        Api.addPlayDataByContent(content.getRealId(), content.getContentType());
    }

    /**
     * Same dispatch as the two-argument openContent; the only difference is that news items carry
     * isMedia through to the detail screen as the is_media_content extra. Every other type ignores
     * the flag.
     */
    public static void openContent(Context context, Content content, boolean isMedia) {
        if (context == null || content == null)
            return;
        L.i(TAG, "openContent " + content.getType().label() + " id:" + content.getId());
        if (content.getType() == Content.Type.NEWS) {
            OpenHandler.openNewsDetailActivity(context, content, isMedia);
        } else if (content.getType() == Content.Type.GALLERY) {
            OpenHandler.openGalleryActivity(context, content);
        } else if (content.getType() == Content.Type.VIDEO) {
            OpenHandler.getDetailPageTemplate(context, content);
        } else if (content.getType() == Content.Type.SPECIAL) {
            OpenHandler.getDetailPageTemplate(context, content);
        } else if (content.getType() == Content.Type.VOTE) {
            OpenHandler.openVoteDetailActivity(context, content.getId(), content.getCountID());
        } else if (content.getType() == Content.Type.AD) {
            OpenHandler.openAd(context, content.getId());
        } else if (content.getType() == Content.Type.SURVEY) {
            OpenHandler.openSurveyDetailActivity(context, content);
        } else if (content.getType() == Content.Type.AUDIO) {
            OpenHandler.getDetailPageTemplate(context, content);
        } else if (content.getType() == Content.Type.EXPLICIKLINK) {
            OpenHandler.openWebLink(context, content, 0);
        } else if (content.getType() == Content.Type.LIVEROOM) {
            OpenHandler.getDetailPageTemplate(context, content);
        } else if (content.getType() == Content.Type.ACTIVITY) {
            OpenHandler.getDetailPageTemplate(context, content);
        } else if (content.getType() == Content.Type.LOTTERY) {
            OpenHandler.openByIdShakeActivity(context, content);
        } else {
            ToastUtils.showToast("暂不支持打开[" + content.getType().label() + "]类型 id:" + content.getId());
        }
        Api.addPlayDataByContent(content.getRealId(), content.getContentType());
    }

    /**
     * 推送消息--打开内容
     *
     * @param context
     * @param content
     */
    public static void openPushContent(Context context, Content content) {
        // Push messages are not dispatched by type: every non-null pushed content goes to
        // VideoTransActivity with the whole Content object as an extra.
        if (context == null || content == null)
            return;
        openVideoTrans(context, content);

    }


    /**
     * 打开NewsDetailActivity
     *
     * @param context
     * @param content 必须是Type.News类型的Content
     */
    private static void openNewsDetailActivity(Context context, Content content) {
        // Extras read by NewsDetailTemplateActivity: cid, countID, is_special_content and summary.
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as an
        // application context.
        Intent intent = new Intent(context, NewsDetailTemplateActivity.class);
        intent.putExtra("cid", content.getId());
        intent.putExtra("countID", content.getCountID());
        intent.putExtra("is_special_content", content.isSpecialContent());
        intent.putExtra("summary", content.getSummary());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static void openNewsDetailActivity(Context context, Content content, boolean isMedia) {
        Intent intent = new Intent(context, NewsDetailTemplateActivity.class);
        intent.putExtra("cid", content.getId());
        intent.putExtra("countID", content.getCountID());
        intent.putExtra("is_special_content", content.isSpecialContent());
        intent.putExtra("summary", content.getSummary());
        // The only extra that differs from the two-argument overload; it tells the news screen the
        // item came from a media listing.
        intent.putExtra("is_media_content", isMedia);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static void openSpecialActivity(Context context, int cid, int is_theme) {
        Intent intent = null;
        // Style 2 from the template lookup selects the tabbed special layout; 0 (the default path)
        // or any other value selects the plain SpecialActivity. Both receive the id as specialId.
        if (is_theme == 2) {
            intent = new Intent(context, SpecialTabActivity.class);
        } else {
            intent = new Intent(context, SpecialActivity.class);

        }
        intent.putExtra("specialId", cid);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * 动态获取详情页主题 表现形式
     *
     * @param context
     * @param content
     */
    public static void getDetailPageTemplate(final Context context, final Content content) {
        // The callback captures context and content, so both are kept alive until the request
        // finishes.
        if (content == null) {
            return;
        }
        final Content.Type type = content.getType();
        // The lookup is keyed only by the type's numeric value, not by the item, so all items of
        // one type share one detail style.
        Api.getDetailPageTemplate(type.value(), new CallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // JsonParser.getTemplateTheme must return a non-null TemplateStyle here, because
                // getStyle() is called without a null check.
                TemplateStyle templateStyle = JsonParser.getTemplateTheme(s);
                // An empty style string means the server has no template, and the default screen
                // opens instead. This is the same fallback used when the request fails.
                if (!TextUtils.isEmpty(templateStyle.getStyle())) {
                    // StyleType.typeTheme maps the style string to the integer each open method
                    // branches on, for example 1 for the video up/down layout or 2 for the tabbed
                    // special.
                    int styleType = StyleType.typeTheme(templateStyle.getStyle());
                    if (type == Content.Type.ACTIVITY) {
                        openHuodongDetailActivity(context, content, styleType);
                    } else if (type == Content.Type.LOTTERY || type == Content.Type.VOTE) {
                        // 该类型没有模板详情页
                    } else if (type == Content.Type.LIVEROOM) {
                        openLiveRoomActivity(context, content, styleType);
                    } else if (type == Content.Type.NEWS || type == Content.Type.GALLERY) {
                        // 该类型没有模板详情页
                    } else if (type == Content.Type.SPECIAL) {
                        openSpecialActivity(context, content.getId(), styleType);
                    } else if (type == Content.Type.AD) {
                        // 该类型没有模板详情页
                    } else if (type == Content.Type.VIDEO) {
                        openVideoDetailActivity(context, content, styleType);
                    } else if (type == Content.Type.AUDIO) {
                        openAudioDetailActivity(context, content, styleType);
                    }
                } else {
                    // Reached only when the server answered but gave no style.
                    openDefaultDetail(context, content);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Network or parse failure falls back to the default layout, so a template-capable
                // item still opens when the server is unreachable.
                openDefaultDetail(context, content);
            }
        });
    }

    /**
     * 默认详情页
     *
     * @param context
     * @param content
     */
    public static void openDefaultDetail(Context context, Content content) {
        // Opens style 0 of each template-capable type. News and any type not listed open nothing,
        // and content must be non-null because getType() is called directly.
        Content.Type type = content.getType();
        if (type == Content.Type.LIVEROOM) {
            openLiveRoomActivity(context, content, 0);
        } else if (type == Content.Type.SPECIAL) {
            openSpecialActivity(context, content.getId(), 0);
        } else if (type == Content.Type.VIDEO) {
            openVideoDetailActivity(context, content, 0);
        } else if (type == Content.Type.NEWS) {
            // 新闻没有默认详情页
        } else if (type == Content.Type.AUDIO) {
            openAudioDetailActivity(context, content, 0);
        } else if (type == Content.Type.ACTIVITY) {
            openHuodongDetailActivity(context, content, 0);
        }
    }


    /**
     * 打开VideoTransActivity
     *
     * @param context
     * @param content
     */
    public static void openVideoTrans(Context context, Content content) {
        // The whole Content object is passed under "content", so Content must be serializable or
        // parcelable for putExtra to accept it.
        Intent intent = new Intent(context, VideoTransActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

    /**
     * 打开视频详情页
     *
     * @param context
     * @param content 必须是Type.VIDEO类型的Content
     *                is_flag 视频详情页样式 0普通 1上下拉
     */
    public static void openVideoDetailActivity(Context context, Content content, int is_flag) {
        Intent intent = null;
        // Only flag 1 selects the vertical up/down video layout. 0 and any other style value use
        // the standard VideoDetailActivity.
        if (is_flag == 1) {
            intent = new Intent(context, VideoDetailUpDownActivity.class);
        } else {
            intent = new Intent(context, VideoDetailActivity.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("id", content.getId());
        intent.putExtra("countID", content.getCountID());
        intent.putExtra("is_special_content", content.isSpecialContent());
        context.startActivity(intent);
    }

    /**
     * 打开音频播放页面
     *
     * @param context
     * @param is_flag 音频详情页样式 0普通 1上下拉
     */
    public static void openAudioDetailActivity(Context context, Content content, int is_flag) {
        Intent intent;
        // Mirrors the video case: flag 1 selects the vertical audio layout and everything else
        // selects AudioDetailActivity. The extras are the same id, countID and is_special_content.
        if (is_flag == 1) {
            intent = new Intent(context, AudioDetailVerticalActivity.class);
        } else {
            intent = new Intent(context, AudioDetailActivity.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("id", content.getId());
        intent.putExtra("countID", content.getCountID());
        intent.putExtra("is_special_content", content.isSpecialContent());
        context.startActivity(intent);
    }

    /**
     * 打开电视台TVDetailActivity
     *
     * @param context
     * @param info
     */
    public static void openLiveDetailActivity(Context context, Channel info) {
        // Sends both the numeric channel id and the whole Channel object; info must be non-null.
        Intent intent = new Intent(context, TVDetailActivity.class);
        intent.putExtra("channel_id", info.getChannel_id());
        intent.putExtra("channel",info);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openLiveDetailActivity(Context context, Channel info,int sizenum) {
        Intent intent = new Intent(context, TVDetailActivity.class);
        intent.putExtra("channel_id", info.getChannel_id());
        intent.putExtra("channel",info);
        // Identical to the two-argument overload except for the sizenum extra, which the TV detail
        // screen reads.
        intent.putExtra("sizenum",sizenum);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * 打开直播间
     *
     * @param context
     * @param is_flag 直播间样式 0普通 其他为模板样式
     */
    public static void openLiveRoomActivity(Context context, Content content, int is_flag) {
        Intent intent = null;
        // Here 0 is the plain room and any non-zero style selects the template room. The style
        // value is also forwarded as theme_style so the template activity can choose its variant.
        if (is_flag == 0) {
            intent = new Intent(context, LiveRoomActivity.class);
        } else {
            intent = new Intent(context, LiveRoomTemplateActivity.class);
        }
        intent.putExtra("roomId", content.getId());
        intent.putExtra("countID", content.getCountID());
        intent.putExtra("title", content.getTitle());
        intent.putExtra("theme_style",is_flag);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 图集详情Activity
     *
     * @param context
     * @param content 必须是Type.Gallery类型的Content
     */
    private static void openGalleryActivity(Context context, Content content) {
        // The gallery screen reads the id under contentId rather than the cid or id keys used by
        // the other detail screens.
        Intent intent = new Intent(context, GalleryDetailActivity.class);
        intent.putExtra("contentId", content.getId());
        intent.putExtra("countID", content.getCountID());
        intent.putExtra("is_special_content", content.isSpecialContent());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openFindItemActivity(Context context, Integer type) {
        // Unboxes the Integer, so type must be non-null. Codes map to find-page entries: 0 does
        // nothing, 5 and 6 only show a coming-soon toast, and values outside 0 to 9 do nothing.
        int id_type = type;
        if (id_type == 0) {
            return;
        } else if (id_type == 1) {
            // This branch and codes 4, 7, 8 and 9 start without FLAG_ACTIVITY_NEW_TASK, so they
            // need an Activity context; codes 2 and 3 set the flag.
            Intent intent = new Intent(context, EcBusinessHomeActivity.class);
            context.startActivity(intent);
        } else if (id_type == 2) {
            Intent intent = new Intent(context, UserHuodongActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("openFrom", 2);
            context.startActivity(intent);
        } else if (id_type == 3) {
            Intent intent = new Intent(context, ShakeListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (id_type == 4) {
            Intent intent = new Intent(context, IntegralMainActivity.class);
            context.startActivity(intent);
        } else if (id_type == 5) {
            ToastUtils.showToast("敬请期待");
        } else if (id_type == 6) {
            ToastUtils.showToast("敬请期待");
        } else if (id_type == 7) {
            Intent intent = new Intent(context, FlashSaleAvtivity.class);
            context.startActivity(intent);
        } else if (id_type == 8) {
            Intent intent = new Intent(context, VoteListActivity.class);
            context.startActivity(intent);
        } else if (id_type == 9) {
            Intent intent = new Intent(context, SurveyListActivity.class);
            context.startActivity(intent);
        }

    }

    /**
     * 预览大图
     */
    public static void openImagesActivity(Context context, ArrayList<String> urls, int currentIndex) {
        // A null or empty list opens nothing, since the viewer would have no image to show.
        if (urls == null || urls.size() == 0) {
            return;
        }
        // An index at or past the end resets to the first image; for example, with 3 urls and
        // index 5 the viewer opens at 0.
        if (currentIndex >= urls.size()) {
            currentIndex = 0;
        }

        Intent intent = new Intent(context, ImagesActivity.class);
        intent.putExtra("img_urls_array", urls);
        intent.putExtra("current_img_position", currentIndex);
        context.startActivity(intent);
    }


    /**
     * Opens the lottery (shake) screen for a content item. A logged-out user is sent to login with
     * a toast, and the lottery does not open in that case.
     */
    public static void openByIdShakeActivity(Context context, Content info) {
        if (info == null) {
            return;
        }
        if (!User.isAlreadyLogined()) {
            ToastUtils.showToast("请先登录");
            Intent intent = new Intent(context, UserLoginActivity.class);
            context.startActivity(intent);
            return;
        }
        int raffleform = info.getRaffleForm();
        // Raffle forms 0 and 1 use the native shake screen, which also receives title and details.
        // Any other form uses the web-based shake screen, which receives the form number instead.
        if (raffleform == 1 || raffleform == 0) {
            Intent intent = new Intent(context, ShakeActivity.class);
            intent.putExtra("id", info.getId());
            intent.putExtra("title", info.getTitle());
            intent.putExtra("countID", info.getCountID());
            intent.putExtra("detail", info.getDetails());
            // The key is spelled lotteyr_type; the receiving activities must read the same
            // spelling.
            intent.putExtra("lotteyr_type", info.getLottery_type());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, WebShakeActivity.class);
            intent.putExtra("id", info.getId());
            intent.putExtra("countID", info.getCountID());
            intent.putExtra("raffleform", raffleform);
            intent.putExtra("lotteyr_type", info.getLottery_type());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void openCommentActivity(Context context, Content info) {
        if (info == null) {
            return;
        }
        // The whole Content is handed to the HTML comment list under "content".
        Intent comment = new Intent(context, HtmlCommentActivity.class);
        comment.putExtra("content", info);
        context.startActivity(comment);
    }

    public static void openStoreOrderDetailActivity(Context context, String orderId, int productId) {
    }

    /**
     * @param context
     * @param gid     爆料id
     */
    public static void openBaoliaoCommentActivity(Context context, int gid) {
        // Reuses the generic CommentActivity in baoliao mode: isBaoliao true plus the baoliao_id
        // to load.
        Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra("isBaoliao", true);
        intent.putExtra("baoliao_id", gid);
        context.startActivity(intent);
    }


    /**
     * 打开发表评论Activity
     *
     * @param context
     */
    public static void openCommentPublish(Context context, Content info, boolean emojo) {
        // openUserVoteZan already redirects to login or shows the bind-phone dialog, so returning
        // here just stops the editor from opening.
        if (!openUserVoteZan(context)) {
            return;
        }
        Intent comment = new Intent(context, CommentEditTextActivity.class);
        comment.putExtra("content", info);
        // The emojo flag is forwarded as-is for the editor to act on.
        comment.putExtra("emojo", emojo);
        context.startActivity(comment);
    }

    /**
     * 打开发表评论页面
     *
     * @param context
     */
    public static void openCommentPublish(final Context context, Content info, String pid, int position, int flag) {
        if (!openUserVoteZan(context)) {
            return;
        }
        // Reply variant of the editor. Besides the content it carries the parent comment id,
        // position under the key "type", flag under the key "guestSpeechId", and isAddComment
        // true.
        Intent intent = new Intent(context, CommentEditTextActivity.class);
        intent.putExtra("content", info);
        intent.putExtra("parentId", pid);
        intent.putExtra("type", position);
        intent.putExtra("guestSpeechId", flag);
        intent.putExtra("isAddComment", true);
        context.startActivity(intent);
    }

    /**
     * 打开爆料评论弹层
     *
     * @param context
     * @param baoliao_id
     */
    public static void openBaoCommentPublish(Context context, int baoliao_id) {
        if (!openUserVoteZan(context)) {
            return;
        }
        // Baoliao comments use an in-place dialog rather than an activity; setBaoliao_id must
        // precede show() so the dialog knows which item it posts to.
        CommentPublishDialog dialog = new CommentPublishDialog(context);
        dialog.setBaoliao_id(baoliao_id);
        dialog.setBaoliao();
        dialog.show();
    }

    /**
     * 打开评论电视台弹窗
     *
     * @param context
     * @param info
     */
    public static void openTVCommentPublish(Context context, Channel info) {
        if (!openUserVoteZan(context)) {
            return;
        }
        // The same dialog class in channel mode: the channel object and setIsChanel(true) are
        // applied before show().
        CommentPublishDialog dialog = new CommentPublishDialog(context);
        dialog.setChannel(info);
        dialog.setIsChanel(true);
        dialog.show();
    }

    /**
     * 打开中奖弹窗
     *
     * @param context
     * @param mOnClickPositiveListener
     */
    public static void openObtainRaffleDialog(Context context, ObtainRaffleDialog.OnClickPositiveListener mOnClickPositiveListener) {
        // Shows the prize dialog with only a positive-button listener; the close button gets no
        // listener from this method.
        ObtainRaffleDialog dialog = new ObtainRaffleDialog(context);
        dialog.setOnClickPositiveListener(mOnClickPositiveListener);
        dialog.show();
    }

    /**
     * 打开中奖弹窗 带关闭监听
     *
     * @param context
     * @param mOnClickPositiveListener
     * @param mOnClickCloseListener
     */
    public static void openObtainRaffleDialog(Context context, ObtainRaffleDialog.OnClickPositiveListener mOnClickPositiveListener, ObtainRaffleDialog.OnClickCloseListener mOnClickCloseListener) {
        ObtainRaffleDialog dialog = new ObtainRaffleDialog(context);
        // Both listeners are attached before show() so neither button can be pressed without a
        // handler in place.
        dialog.setOnClickCloseListener(mOnClickCloseListener);
        dialog.setOnClickPositiveListener(mOnClickPositiveListener);
        dialog.show();
    }


    /**
     * 打开活动报名弹出框
     * @param context
     * @param msg
     */
    public static void openObtainRaffleDialogFromHuodongSignup(Context context,String msg, DialogInterface.OnCancelListener mOnCancelListener,ObtainRaffleDialog.OnClickPositiveListener onClickPositiveListener, ObtainRaffleDialog.OnClickCloseListener onClickCloseListener) {
        // Reuses the prize dialog for activity sign-up results. It replaces the dialog's message
        // with msg and also reports cancellation, for example from the back key, through
        // mOnCancelListener.
        ObtainRaffleDialog dialog = new ObtainRaffleDialog(context);
        dialog.setOnClickPositiveListener(onClickPositiveListener);
        dialog.setOnClickCloseListener(onClickCloseListener);
        dialog.setOnCancelListener(mOnCancelListener);
        dialog.setMessage(msg);
        dialog.show();
    }

    /**
     * 打开投票详细页
     *
     * @param context
     * @param id
     * @param countId
     */
    public static void openVoteDetailActivity(Context context, int id, int countId) {
        // Started without FLAG_ACTIVITY_NEW_TASK, so the context needs to be an Activity.
        Intent votedetail = new Intent(context, VoteDetailActivity.class);
        votedetail.putExtra("id", id);
        votedetail.putExtra("countID", countId);
        context.startActivity(votedetail);
    }

    /**
     * 打开投票详细页 带抽奖id
     *
     * @param context
     */

    public static void openBindVoteDetailActivity(Context context, int id, int raffleId) {
        // Unlike openVoteDetailActivity, this passes a raffleId and no countID.
        Intent votedetail = new Intent(context, VoteDetailActivity.class);
        votedetail.putExtra("id", id);
        votedetail.putExtra("raffleId", raffleId);
        context.startActivity(votedetail);
    }

    /**
     * 从活动打开投票详细页 带抽奖id
     *
     * @param context
     */

    public static void openVoteDetailActivityFromHuodong(Context context, int id, int raffleId) {
        Intent votedetail = new Intent(context, VoteDetailActivity.class);
        votedetail.putExtra("id", id);
        votedetail.putExtra("raffleId", raffleId);
        // isFromHD is the only addition over openBindVoteDetailActivity; it marks that the vote
        // was reached from an activity page.
        votedetail.putExtra("isFromHD", true);
        context.startActivity(votedetail);
    }


    public static void openAd(Context context, int id) {
        // Id 0 means there is no ad, so no request is made.
        if (id == 0) {
            return;
        }
        loadData(id, context);
    }

    /**
     * Fetches the ad plugin's data and opens whatever it points to: an outside link in
     * WebActivity, an inner link back through openContent, and any other ad type as rich text in
     * WebBoxActivity.
     */
    public static void loadData(final int pluginid, final Context context) {
        Api.getPlAdInfo(pluginid, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    // An empty reply leaves the screen unchanged without opening anything.
                    if (TextUtils.isEmpty(result)) {
                        return;
                    }
                    // The reply is parsed twice: filterData supplies the envelope whose
                    // resultContent must be non-empty, and getPlAdInfo builds the Ad. If either
                    // throws, the catch below swallows it and nothing opens.
                    JSONObject jsonObject = JsonParser.filterData(result);
                    Ad info = JsonParser.getPlAdInfo(result);
                    if (!TextUtils.isEmpty(jsonObject.getString("resultContent"))) {
                        if (info.getType() == Ad.Type.Link) {
                            Intent intent = new Intent(context, WebActivity.class);
                            intent.setData(Uri.parse(info.getLink()));
                            context.startActivity(intent);
                        } else if (info.getType() == Ad.Type.INNER_LINK) {
                            // Inner-link ads re-enter openContent, which also records a play event
                            // for the linked content.
                            OpenHandler.openContent(context, info.getContent());
                        } else {
                            OpenHandler.openWebBox(context, info.getTitle(), info.getAdText());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    public static void openGroupbyActivity(Context context, int id) {
        Intent intent = new Intent(context, TuanDetailActivity.class);
        intent.putExtra("group_id", id);
        context.startActivity(intent);
    }

    public static void openSellerActivity(Context context, int id) {
        Intent intent = new Intent(context, EcBusinessDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    public static void openUserLoginActivity(Context context) {
        Intent intent = new Intent(context, UserLoginActivity.class);
        context.startActivity(intent);
    }


    /**
     * Shows a title and an HTML/rich-text body in WebBoxActivity. The full rich text is written to
     * the log.
     */
    public static void openWebBox(Context context, final String title, final String richText) {
        L.i(TAG, "openWebBox title:" + title + " richText:" + richText);
        Intent intent = new Intent(context, WebBoxActivity.class);
        intent.putExtra(WebBoxActivity.EXTRA_TITLE, title);
        intent.putExtra(WebBoxActivity.EXTRA_RICH_TEXT, richText);
        context.startActivity(intent);
    }


    public static void openMediaDetail(Context context,int id){
        Intent intent=new Intent(context, MediaDetailActivity.class);
        intent.putExtra("id",id);
        context.startActivity(intent);
    }


    public static void openCaptureActivity(Context context, boolean tuanFlag) {
        Intent intent = new Intent(context, CaptureActivity.class);
        intent.putExtra("tuanflag", tuanFlag);
        context.startActivity(intent);
    }

    public static void openVideoPlayer(Context context, String title, String uriString) {
        // Empty or null urls stop here with a toast, so the player never receives an empty uri.
        if (TextUtils.isEmpty(uriString)) {
            ToastUtils.showToast("没有视频播放地址");
            return;
        }
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("uri", uriString);
        // The url goes both in the "uri" extra and as the intent data, so the player can read it
        // either way.
        intent.setData(Uri.parse(uriString));
        context.startActivity(intent);
    }

    /**
     * Opens an outside-link content item in WebLinkActivity. fromFlag decides which ids are sent,
     * and it is also forwarded so the activity can tell where it was opened from.
     */
    public static void openWebLink(Context context, Content info, int fromFlag) {
        if (info == null) {
            ToastUtils.showToast("没有可供打开的链接");
            return;
        }
        L.i(TAG, "openWebLink Id:" + info.getId());
        L.i(TAG, "openWebLink fromFlag:" + fromFlag);
        L.i(TAG, "openWebLink ContentId:" + info.getContentId());
        Intent tv = new Intent(context, WebLinkActivity.class);
        // A non-zero fromFlag sends the item id as EXTRA_ID plus the contentId as EXTRA_cId. With
        // 0, as openContent passes, only the contentId is sent, under EXTRA_ID.
        if (fromFlag != 0) {
            tv.putExtra(WebLinkActivity.EXTRA_ID, info.getId());
            tv.putExtra(WebLinkActivity.EXTRA_cId, info.getContentId());
        } else {
            tv.putExtra(WebLinkActivity.EXTRA_ID, info.getContentId());
        }
        tv.putExtra(WebLinkActivity.EXTRA_fromFlag, fromFlag);
        context.startActivity(tv);
    }

    /**
     * 打开浏览器
     *
     * @param context
     * @param uriString
     */
    public static void openWeb(Activity context, String uriString) {
        // requestCode -1 makes openWeb use a plain startActivity with no result callback.
        OpenHandler.openWeb(context, uriString, -1);
    }

    /**
     * Returns true only when WebActivity was started. A null activity or an empty url returns
     * false, and only the empty url shows a toast.
     */
    public static boolean openWeb(Activity context, String uriString, int requestCode) {
        L.i(TAG, "openWeb url:" + uriString);
        if (context == null)
            return false;
        if (TextUtils.isEmpty(uriString)) {
            ToastUtils.showToast("没有可供打开的链接");
            return false;
        }
        Intent intent = new Intent(context, WebActivity.class);
        intent.setData(Uri.parse(uriString));
        // Any non-negative requestCode routes the page's result back to the calling activity's
        // onActivityResult.
        if (requestCode >= 0) {
            context.startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
        return true;
    }

    /**
     * 打开文字大小设置dialog
     */
    public static void openTextSizeSetupDialog(Context context,
                                               TextSizeSetupDialog.onTextSizeSetupChangeListener mOnTextSizeSetupChangeListener) {
        TextSizeSetupDialog dialog = new TextSizeSetupDialog(context);
        dialog.setOnTextSizeSetupChangeListener(mOnTextSizeSetupChangeListener);
        // Gravity is set before show() so the dialog appears anchored to the bottom.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        dialog.show();
        // After show(), the decor padding is cleared and the window is resized to full width and
        // content height, so the dialog spans the screen edge to edge at the bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    public static void openShareDialog(Context context, Shareable info, int requestCode) {
        Intent intent = new Intent(context, ShareActivity.class);
        // The Shareable is cast to Serializable, so a Shareable that is not serializable throws
        // ClassCastException here. requestCode is not used.
        intent.putExtra("shareable", (Serializable) info);
        context.startActivity(intent);
    }

    /**
     * 打开活动详情页
     *
     * @param context
     * @param content 活动类型的Content
     *                is_flag 活动详情页样式 1、2为模板样式 其他为默认
     */
    private static void openHuodongDetailActivity(Context context, Content content, int is_flag) {
        Intent intent = null;
        // Style 1 opens the rocket layout and style 2 the blue layout; 0 from the default path, or
        // any other value, opens the plain activity detail.
        if (is_flag == 1) {
            intent = new Intent(context, HuodongDetailRocketActivity.class);
        } else if (is_flag == 2) {
            intent = new Intent(context, HuodongBlueModelDetailActivity.class);
        } else {
            intent = new Intent(context, HuodongDetailActivity.class);
        }
        intent.putExtra("activityId", content.getId());
        intent.putExtra("countID", content.getCountID());
        context.startActivity(intent);
    }


    /**
     * 打开爆料详情页
     *
     * @param context
     */
    public static void openBaoliaoDetailActivity(Context context, BaoliaoContent content) {
        Intent intent = new Intent(context, BaoliaoDetailActivity.class);
        // The baoliao detail screen reads the id under BID.
        intent.putExtra("BID", content.getId());
        context.startActivity(intent);
    }

    public static void openHuodongJoinListDetailActivity(Context context,ApplyFormListItem item,int position) {
        Intent intent = new Intent(context, HuodongJoinItemDetailActivity.class);
        // The applicant's form id, status and title plus the list position are sent.
        // comeFromSearch is fixed to false because this entry point is the join list.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("applyFormId",item.getApplyFormId());
        intent.putExtra("applyFormStatus",item.getApplyFormStatus());
        intent.putExtra("applyFormTitle",item.getApplyFormTitle());
        intent.putExtra("position",position);
        intent.putExtra("comeFromSearch",false);
        context.startActivity(intent);
    }


    /**
     * 打开爆料首页
     *
     * @param context
     */
    public static void openBaoliaoHomeDialog(Context context) {
        // BaoliaoHomeActivity is used here as a dialog. It is resized after show() to full width
        // and content height; its window attributes are read only after it is shown.
        BaoliaoHomeActivity dialog = new BaoliaoHomeActivity(context);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }


    /**
     * 打开限时抢购（秒杀）详情
     *
     * @param context Context
     * @param info    FlashSaleContent
     */
    public static void openFlashSales(Context context, FlashSaleContent info) {
        // A null context or item opens nothing.
        if (context == null || info == null) {
            return;
        }
        Intent intent = new Intent(context, FlashSaleDetailActivity.class);
        intent.putExtra("id", info.getId());
        context.startActivity(intent);
    }


    /**
     * 打开抢购门店页面
     *
     * @param context
     * @param sotreId
     */
    public static void openFlashStoreDetail(Context context, String sotreId) {
        // Store ids are strings; an empty or null id opens nothing.
        if (TextUtils.isEmpty(sotreId)) {
            return;
        }
        Intent intent = new Intent(context, FlashSaleStoreDetailActivity.class);
        intent.putExtra("id", sotreId);
        context.startActivity(intent);

    }

    public static void openSurveyDetailActivity(Context context, Content content) {
        // Only the id is sent; content must be non-null.
        Intent intent = new Intent(context, SurveyDetailActivity.class);
        intent.putExtra("id", content.getId());
        context.startActivity(intent);
    }

    public static void openMultipleColumn(Context context, Column column) {
        // The three column openers share this shape: a null column does nothing, and otherwise the
        // whole Column is passed under "column" to a different list activity.
        if (column == null) {
            return;
        }
        Intent intent = null;
        intent = new Intent(context, MultipleColumnListActivity.class);
        intent.putExtra("column", column);
        if (intent != null) {
            context.startActivity(intent);
        }

    }

    public static void openMultipleContent(Context context, Column column) {
        if (column == null) {
            return;
        }
        Intent intent = null;
        // Column-based list of contents, as opposed to the list of sub-columns opened by
        // openMultipleColumn.
        intent = new Intent(context, MultipleContentListActivity.class);
        intent.putExtra("column", column);
        if (intent != null) {
            context.startActivity(intent);
        }

    }

    public static void openFindMultiple(Context context, Column column) {
        if (column == null)
            return;
        Intent intent = null;
        // Find-page variant of the multi-column list.
        intent = new Intent(context, FindColumnMultListActivity.class);
        intent.putExtra("column", column);
        if (intent != null) {
            context.startActivity(intent);
        }

    }

    /**
     * Opens the in-app store for a logged-in user after registering them with YouzanSDK. The
     * user's phone is used as the store user id and telephone, and the username as both nickname
     * and user name.
     */
    public static void openYouZanShangCheng(Context context) {
        User user = User.getInstance();
        if (user.isLogined()) {
            YouzanUser youzanUser = new YouzanUser();
            youzanUser.setUserId(user.getPhone());
            youzanUser.setAvatar(user.getPhotoUrl());
            youzanUser.setNickName(user.getUsername());
            youzanUser.setTelephone(user.getPhone());
            youzanUser.setUserName(user.getUsername());
            // Registration is asynchronous; the store page opens only from the callback, so it
            // loads after the user is registered. The context is cast to Activity, so callers must
            // pass an Activity.
            YouzanSDK.asyncRegisterUser(youzanUser, new Callback() {
                @Override
                public void onCallback() {
                    String shangchengUrl = "https://wap.koudaitong.com/v2/feature/18uofpjs8";
                    openWeb((Activity) context, shangchengUrl);
                }
            });
        }else {
            // Logged-out users go to login instead, and the store is not opened afterwards by this
            // call.
            openUserLoginIfNeed(context);
        }

    }


    /**
     * Starts login only when no user is logged in; otherwise it does nothing.
     */
    public static void openUserLoginIfNeed(Context context) {
        User user = User.getInstance();
        if (!user.isLogined()) {
            Intent intent=new Intent(context, UserLoginActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Asks the server for an outside url by type id and opens it in the web page. An empty url
     * shows a no-link toast, and parse errors are swallowed. As in openYouZanShangCheng, context
     * must be an Activity for the cast.
     */
    public static void getWebUrl(final Context context,int typeid){
        CisApi.getOtherUrl(typeid, new CallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                try {
                    JSONObject result1 = new JSONObject(s);
                    String url = result1.getString("url");
                    if (!TextUtils.isEmpty(url)) {
                        openWeb((Activity) context, url);
                    } else {
                        ToastUtils.showToast("暂无外链地址");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 打开视频自动播放
     *
     * @param context
     * @param title
     * @param uriString
     */
    public static void openAutoVideoPlayer(Context context, String title, String uriString,int width,int height) {
        if (TextUtils.isEmpty(uriString)) {
            ToastUtils.showToast("没有视频播放地址");
            return;
        }
        // Like openVideoPlayer, but it targets the auto-play screen and also passes the video's
        // width and height, presumably for sizing the player view.
        Intent intent = new Intent(context, VideoAutoPlayActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("uri", uriString);
        intent.putExtra("video_width",width);
        intent.putExtra("video_height",height);
        intent.setData(Uri.parse(uriString));
        context.startActivity(intent);
    }

    /**
     * Gate used before posting comments: it returns true only for a logged-in user with a
     * non-empty phone. Otherwise it opens login with a toast, or the bind-phone dialog, and
     * returns false so the caller stops.
     */
    public static boolean openUserVoteZan(Context context){
        User user =User.getInstance();
        if(!user.isLogined()){
            ToastUtils.showToast("请先登录");
            Intent intent = new Intent(context, UserLoginActivity.class);
            context.startActivity(intent);
            return false;
        }
        // A logged-in user without a bound phone is not redirected to login; they only get the
        // bind-phone dialog.
        if(TextUtils.isEmpty(user.getPhone())){
            BindPhoneDialog bindPhoneDialog = new BindPhoneDialog(context);
            bindPhoneDialog.show();
            return false;
        }
        return true;
    }
}
