/*
 * Runs a live room screen: it reads the room id, stats id, title and theme style from the
 * launching intent, fetches the room info, then themes the header, builds tabs from the returned
 * tab pages and gives the stream to the video player. Messages from the websocket service arrive
 * in getMessage and are parsed in show, which scrolls them as danmaku, records the member's own
 * likes and queues gift animations. Flower, reward and like actions pass a login check, dialogs
 * and API calls, then announce themselves over the websocket. A handler refetches the counters
 * every REFRESH_TIME ms until onDestroy.
 */
package com.torvevo.huairou.ui.liveroom;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.torvevo.huairou.R;
import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.bean.Ad;
import com.torvevo.huairou.bean.Comment;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.bean.User;
import com.torvevo.huairou.common.ConfigKeep;
import com.torvevo.huairou.db.AnthorTopDao;
import com.torvevo.huairou.listener.CallBack;
import com.torvevo.huairou.listener.SimplePageChangeListener;
import com.torvevo.huairou.location.LocationService;
import com.torvevo.huairou.styletype.StyleType;
import com.torvevo.huairou.ui.baoliao.bean.MyFile;
import com.torvevo.huairou.ui.base.CallbackInterface;
import com.torvevo.huairou.ui.bili.BiliDanmukuParser;
import com.torvevo.huairou.ui.bili.MyViewHolder;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.huairou.ui.handler.ShakeChanceHandler;
import com.torvevo.huairou.ui.handler.TopHandler;
import com.torvevo.huairou.ui.liveroom.adapter.LiveCameraPositionAdapter;
import com.torvevo.huairou.ui.liveroom.bean.AnthorTop;
import com.torvevo.huairou.ui.liveroom.bean.Barrage;
import com.torvevo.huairou.ui.liveroom.bean.Flower;
import com.torvevo.huairou.ui.liveroom.bean.Reward;
import com.torvevo.huairou.ui.liveroom.bullet.BulletInfo;
import com.torvevo.huairou.ui.liveroom.bullet.BulletReceiver;
import com.torvevo.huairou.ui.liveroom.bullet.WSBaseActivity;
import com.torvevo.huairou.ui.liveroom.bullet.WSBulletInfo;
import com.torvevo.huairou.ui.liveroom.bullet.WebSocketService;
import com.torvevo.huairou.ui.liveroom.bullet.gift.AnimMessage;
import com.torvevo.huairou.ui.liveroom.bullet.gift.LPAnimationManager;
import com.torvevo.huairou.ui.liveroom.dialog.BulletPublishActivity;
import com.torvevo.huairou.ui.liveroom.dialog.BulletPublishFragment;
import com.torvevo.huairou.ui.liveroom.dialog.DialogLiveInfoActivity;
import com.torvevo.huairou.ui.liveroom.dialog.FlowerDialog;
import com.torvevo.huairou.ui.liveroom.dialog.RewardDialog;
import com.torvevo.huairou.ui.liveroom.dialog.RewardPayDialog;
import com.torvevo.huairou.ui.liveroom.handler.BulletHandler;
import com.torvevo.huairou.ui.liveroom.handler.PayHandler;
import com.torvevo.huairou.ui.player.VideoPlayer;
import com.torvevo.huairou.utils.AudioRecorder;
import com.torvevo.huairou.utils.GlideUtils;
import com.torvevo.huairou.utils.ImageLoaderInterface;
import com.torvevo.huairou.utils.JSONObject;
import com.torvevo.huairou.utils.ToastUtils;
import com.torvevo.huairou.utils.Utils;
import com.torvevo.huairou.utils.ViewUtils;
import com.torvevo.huairou.view.HorizontalListView;
import com.torvevo.huairou.view.RatioImageView;
import com.torvevo.huairou.wxapi.WXPayEntryActivity;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.loader.android.DanmakuLoaderFactory;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.AndroidDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.ViewCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.parser.IDataSource;
import master.flame.danmaku.ui.widget.DanmakuView;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The room info arrives asynchronously, and content stays null until getLiveroomInfo succeeds.
 * zanClick, showCommentDailog, onClick and the tab adapter read content without checking it, so
 * they depend on that response having arrived. The activity implements the tab fragment's comment
 * listener, the player's progress listener, the bullet fragment's data callback and its own
 * ViewPager page listener.
 */
@ContentView(R.layout.activity_live_room_template)
public class LiveRoomTemplateActivity extends WSBaseActivity implements LiveRoomTabTemplateFragment.CommentListener, VideoPlayer.OnPlayProgressListener, BulletPublishFragment.DialogFragmentDataImp, ViewPager.OnPageChangeListener {


    /**
     * Request code used by showbulletPubDialog when it starts the bullet publishing screen.
     * onActivityResult matches on it before reading the typed message.
     */
    public static final int BULLET_INTENT = 100;
    // 视频布局
    @ViewInject(R.id.video_player)
    public VideoPlayer player;
    // 弹幕布局
    @ViewInject(R.id.frm_danmaku)
    public FrameLayout danmaku;

    @ViewInject(R.id.ad_item_view)
    public RelativeLayout item_View;
    @ViewInject(R.id.ad_convenientBanner)
    public ConvenientBanner convenientBanner;
    /**
     * Copied from the room content in setFloatButton. A bindRaffleId above zero makes the lottery
     * button visible, and openShake uses both values to build the lottery content it opens.
     */
    int bindRaffleId;
    int bindRaffleForm;
    @ViewInject(R.id.bind_lottery)
    private ImageView bind_lottery;
    @ViewInject(R.id.bind_vote)
    private ImageView bind_vote;
    @ViewInject(R.id.base_title)
    private TextView tvTitle;
    @ViewInject(R.id.base_iv_back)
    private ImageView ivBack;
    @ViewInject(R.id.tv_in_liveroom)
    private String filePath;
    @ViewInject(R.id.live_room_bottom_layout)
    public LinearLayout live_room_bottom_layout;
    @ViewInject(R.id.btn_share)
    private ImageView btn_share;
    @ViewInject(R.id.btn_comment_publish)
    private TextView btn_comment_publish;
    @ViewInject(R.id.btn_voice)
    private TextView btn_voice;
    @ViewInject(R.id.btn_add_voice)
    private ImageView btn_add_voice;
    @ViewInject(R.id.tv_in_liveroom)
    private TextView tvInLiveRoom;
    @ViewInject(R.id.iv_live_backerb_bg)
    private ImageView ivBackersBg;
    @ViewInject(R.id.loading_layout)
    private RelativeLayout loading_layout;
    @ViewInject(R.id.camera_position_choice_iv)
    private ImageView cameraPositionIv;
    @ViewInject(R.id.iv_camera)
    private ImageView camera;
    @ViewInject(R.id.choice_position_rl)
    private RelativeLayout relativeLayout;
    @ViewInject(R.id.position_detail)
    private HorizontalListView cameraListView;
    /**
     * Created only once the room info has loaded, with the content's stream list, so clicks on the
     * camera list map directly to getPlayStreamInfo positions.
     */
    private LiveCameraPositionAdapter adapter;
    /**
     * Tracks whether the camera position list is shown. It starts true, so the first tap on the
     * toggle hides the list.
     */
    private boolean isVisible = true;

    @ViewInject(R.id.show_liveroom_layout)
    private RelativeLayout showLayoutLiveRoom;
    @ViewInject(R.id.show_backers_layout)
    private LinearLayout showLayoutBackers;
    @ViewInject(R.id.live_room_view_pager)
    private ViewPager viewPager;
    @ViewInject(R.id.live_room_tab_layout)
    private TabLayout tabLayoutLiveRoom;

    /**
     * Built after the room info arrives, because getCount and getPageTitle read content's tab
     * pages.
     */
    private TabLivePagerAdapter mTabLiveAddapter;
    /**
     * Lazily created and reused by sort for every "sort" broadcast; only its action is ever set.
     */
    Intent intent;
    @ViewInject(R.id.iv_sort)
    public ImageView sortImage;
    /**
     * Both values are stored in seconds by onPlayProgress, not in the milliseconds the player
     * reports.
     */
    private int currentPostion;
    private int duationTotal;

    /**
     * Set from the "title" extra, which may be null when the extra is missing, and shown in the
     * title bar by initviewBackers.
     */
    private String title = "";

    // 直播间头部控件
    @ViewInject(R.id.flowler_style1)
    private TextView flowler_style1;
    @ViewInject(R.id.money_style1)
    private TextView money_style1;
    @ViewInject(R.id.join_num1)
    private TextView join_num1;

    /**
     * The header exists in three layouts, one per theme. btnVisiableStyle shows only the one
     * matching styleType, while getRewardLogByliveroomId writes the same counters into all three
     * so any of them is current.
     */
    @ViewInject(R.id.top_style1)
    private RelativeLayout top_style1;
    @ViewInject(R.id.zan_style1)
    private TextView zan_style1;

    @ViewInject(R.id.top_style2)
    private RelativeLayout top_style2;

    @ViewInject(R.id.flowler_style2)
    private TextView flowler_style2;
    @ViewInject(R.id.money_style2)
    private TextView money_style2;
    @ViewInject(R.id.zan_style2)
    private TextView zan_style2;
    @ViewInject(R.id.join_num2)
    private TextView join_num2;

    @ViewInject(R.id.flowler_style3)
    private TextView flowler_style3;
    @ViewInject(R.id.money_style3)
    private TextView money_style3;
    @ViewInject(R.id.zan_style3)
    private TextView zan_style3;
    @ViewInject(R.id.join_num3)
    private TextView join_num3;
    @ViewInject(R.id.top_style3)
    private RelativeLayout top_style3;

    // 录音时间
    @ViewInject(R.id.time_text)
    private TextView time_text;
    /**
     * Set to the image view last tapped to open a comment's video.
     */
    private ImageView ivVoid;

    // 直播间id
    private int liveroomId;
    // 直播间统计id
    private int countId;

    // 弹幕相关控件
    private DanmakuContext mContext;
    /**
     * Parser prepared by initDanmaku from the bundled raw resource and passed to the danmaku view.
     */
    private BaseDanmakuParser mParser;
    /**
     * Flipped by the player's bullet switch. It controls whether the danmaku frame is visible and
     * whether gift and reward animations are played; text bullets are added either way. It starts
     * false, so the frame begins hidden.
     */
    public boolean switchDanmu = false;

    @ViewInject(R.id.sv_danmaku)
    private DanmakuView vod_bulletView;
    //随机颜色（这里暂时只设置了3组颜色）
    private int[] mTextColor = {0xffffa8e2, 0xffffd156, 0xffadffdc};

    // 内容详情页
    private Content content;
    // 弹幕
    private BulletHandler bulletHandler;
    // 支付
    private PayHandler payHandler;
    // 自动播放
    private boolean mAutoPlay = false;
    /**
     * mAutoPlay holds the live-play flag from the latest room info, and autoPlay holds what
     * onResume should do. onPause sets autoPlay to whether the player was playing, and onResume
     * forces it true when the room is live.
     */
    private boolean autoPlay = false;

    /**
     * Receives a like record when a like bullet from the current user comes back over the
     * websocket.
     */
    private AnthorTopDao anthorTopDao;
    // 花
    private Flower addFlower;
    // 打赏
    private Reward addReward;
    // 微信支付
    private static final String WXPAY = "WeChat";
    // 支付宝支付
    private static final String ZFBPAY = "Alipay";
    /**
     * True while in landscape. setDialogSize uses it to pick the dialog width, and it is passed to
     * the player's bullet view.
     */
    private boolean isFullScreen;

    // 微信支付后回调的支付类型
    public final static String WXPAY_TYPE_FLOWER = "flower";
    /**
     * Passed to WXPayEntryActivity.setPayType before a WXPAY payment starts, and to
     * showRewardPayDialog, where it decides whether the amount comes from addFlower or addReward.
     */
    public final static String WXPAY_TYPE_REWARD = "reward";

    /**
     * Touch heights for the voice button: y1 is taken on press, y2 on move and release. A drag
     * upward makes y1 - y2 positive and is treated as a cancel gesture.
     */
    private float y1 = 0, y2 = 0;
    // 录音
    private AudioRecorder recorder;
    private Animation myAnimationIn;
    private RewardDialog rewardDialog;
    private RewardPayDialog rewardPayDialog;
    private FlowerDialog flowerDialog;
    /**
     * Counters read from the reward log response and written to every header variant and to the
     * player's buttons.
     */
    private int donationTimes;
    private int topTimes;
    private int flowerTimes;
    private int viewTimes;
    /**
     * Theme number 1, 2 or 3. It starts from the "theme_style" extra and is replaced by the server
     * template's style when that maps to 1, 2 or 3.
     */
    private int styleType;
    private Resources res;
    private Intent websocketServiceIntent;
    /**
     * Holds only the "live_" prefix until findview appends the room id. For room 42 the subscribed
     * topic is "live_42". onNewIntent rebuilds it from the prefix rather than appending again.
     */
    private String topic = "live_";
    /**
     * 百度定位
     */
    private BDLocation mbdLocation;
    private static final int VOICE_CODE = 24;
    private AudioManager mAudioManager;

    //     The tab titles.
    private static final String[] tabTitles = {"直播间", "     聊天室    ", "直播介绍"};
    LiveRoomTabTemplateFragment liveRoomTabFragment;
    /**
     * Supplies a fresh TopItemHolder for each banner page; setup passes it to the banner together
     * with the ad list.
     */
    private CBViewHolderCreator<TopItemHolder> cbViewHolderCreator = new CBViewHolderCreator<TopItemHolder>() {
        @Override
        public TopItemHolder createHolder() {
            return new TopItemHolder();
        }
    };
    /**
     * Refresh interval in milliseconds: 10000 means the counters are refetched every ten seconds.
     */
    private int REFRESH_TIME = 10000;

    /**
     * initInetnt must run before findview, because findview builds the websocket topic from
     * liveroomId. initDanmaku runs before any bullet can arrive, since addDanmaku reads mContext.
     * The counters are fetched once right away, and the repeating refresh begins only after the
     * first interval.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for the whole activity window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initInetnt(getIntent());
        findview();
        loadDate();
        getRewardLogByliveroomId();
        initview();
        initviewBackers();
        initDanmaku();
        handle();
        handler.postDelayed(runnable, REFRESH_TIME);

    }

    /**
     * 每隔10秒更新一下打赏等统计数据
     */

    private boolean isTrue = false;
    Handler handler = new Handler();
    /**
     * The runnable posts itself again before doing the fetch. If getRewardLogByliveroomId throws,
     * the next run is still scheduled, so the cycle continues until onDestroy removes the
     * callbacks.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            try {
                handler.postDelayed(this, REFRESH_TIME);
                getRewardLogByliveroomId();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * A new intent reuses this activity for another room. The extras are read again, the topic is
     * rebuilt as "live_" plus the new id and subscribed, and the room info is reloaded. The
     * periodic refresh reads liveroomId on each run, so it moves to the new room on its next tick.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initInetnt(intent);
        topic = "live_" + liveroomId;
        bulletHandler.subscribe(topic);
        loadDate();

    }

    /**
     * Holds the chat fragment most recently created by the tab adapter for a tab of type 2.
     */
    LiveRoomCommentFragment commentFragment = null;

    /**
     * Missing extras default to 0. A room id of 0 makes loadDate and getRewardLogByliveroomId
     * return before any request, and a theme of 0 matches none of the three styles until the
     * server supplies one.
     */
    public void initInetnt(Intent intent) {
        liveroomId = intent.getIntExtra("roomId", 0);
        countId = intent.getIntExtra("countID", 0);
        title = intent.getStringExtra("title");
        styleType = intent.getIntExtra("theme_style", 0);
    }

    /**
     * Configures the danmaku context before the view is prepared. Scrolling bullets are limited to
     * 20 lines, bullets are drawn bold with a stroke of width 3, identical texts are not merged,
     * and speed and text size are scaled by 1.2. Each bullet is drawn through a view holder
     * inflated from a layout, not as plain text.
     */
    private void initDanmaku() {
        // 设置最大显示行数
        HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 20); // 滚动弹幕最大显示20行
        // 设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
        // 设置为不可重叠
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);

        mContext = DanmakuContext.create();
        //设置粗体
        mContext.setDanmakuBold(true);

        mContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 3).setDuplicateMergingEnabled(false).setScrollSpeedFactor(1.2f)
                .setScaleTextSize(1.2f).setCacheStuffer(new ViewCacheStuffer<MyViewHolder>() {

            @Override
            public MyViewHolder onCreateViewHolder(int viewType) {
                // Each holder wraps an inflated bullet layout whose mText and username views are
                // filled in onBindViewHolder.
                View view = View.inflate(LiveRoomTemplateActivity.this.context, R.layout.bullet_message_ietm, null);
                return new MyViewHolder(view);
            }

            @Override
            public int getItemViewType(int position, BaseDanmaku danmaku) {
                // The view type is the danmaku's userId, so holders are pooled separately for each
                // user id value.
                return danmaku.userId;
            }

            @Override
            public void onBindViewHolder(int itemType, MyViewHolder viewHolder, BaseDanmaku danmaku, AndroidDisplayer.DisplayerConfig displayerConfig, TextPaint paint) {
                try {

                    if (paint != null && !TextUtils.isEmpty(danmaku.text)) {
                        // The text is expected as "nickname,message", as built by sendMessage. A
                        // text with no comma makes ss[1] throw; the catch below swallows it and
                        // the holder keeps its previous text. Everything after the first comma is
                        // shown as the message.
                        String[] ss = danmaku.text.toString().split(",", 2);
                        viewHolder.mText.setText(ss[1]);
                        viewHolder.username.setText(ss[0] + ":");
                        viewHolder.mText.setTextColor(danmaku.textColor);
                        viewHolder.username.setTextColor(danmaku.textColor);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void releaseResource(BaseDanmaku danmaku) {
                // Drops any tag attached to the danmaku when its cached resources are released.
                danmaku.setTag(null);
            }

            @Override
            public void prepare(BaseDanmaku danmaku, boolean fromWorkerThread) {
                // Timed-out danmaku are skipped here; there is no other preparation.
                if (danmaku.isTimeOut()) {
                    return;
                }
            }
        }, null)
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair);

        // Starts the view from a bundled raw resource in the Bili format, parsed by createParser.
        mParser = createParser(this.getResources().openRawResource(R.raw.comments1));
        // The view calls prepared once the parser's data is ready, and drawing starts only then.
        vod_bulletView.setCallback(new DrawHandler.Callback() {
            @Override
            public void prepared() {
                vod_bulletView.start();
            }

            @Override
            public void updateTimer(DanmakuTimer timer) {

            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {
            }

            @Override
            public void drawingFinished() {

            }
        });
        vod_bulletView.prepare(mParser, mContext);
        vod_bulletView.showFPS(false);
        // Drawing cache is turned on so rendered bullets can be reused between frames.
        vod_bulletView.enableDanmakuDrawingCache(true);
    }


    /**
     * 创建解析器对象，解析输入流
     *
     * @param stream
     * @return
     */
    private BaseDanmakuParser createParser(InputStream stream) {

        // A null stream yields a parser that returns an empty collection, so the danmaku view can
        // still prepare and accept live bullets.
        if (stream == null) {
            return new BaseDanmakuParser() {

                @Override
                protected Danmakus parse() {
                    return new Danmakus();
                }
            };
        }

        ILoader loader = DanmakuLoaderFactory.create(DanmakuLoaderFactory.TAG_BILI);

        // If the stream is not valid Bili data, the exception is only logged and the parser is
        // still built from whatever data source the loader holds.
        try {
            loader.load(stream);
        } catch (IllegalDataException e) {
            e.printStackTrace();
        }
        BaseDanmakuParser parser = new BiliDanmukuParser();
        IDataSource<?> dataSource = loader.getDataSource();
        parser.load(dataSource);
        return parser;

    }


    /**
     * 加载控件
     */
    private void findview() {
        // Despite its name, this method wires listeners and helpers rather than looking up views.
        // It registers the page listener, hooks the player into lifecycle and back-key handling,
        // creates the bullet and pay handlers, registers this activity with WXPayEntryActivity,
        // and subscribes the bullet topic. switchDanmu is still false here, so the danmaku frame
        // always starts hidden.
        anthorTopDao = new AnthorTopDao();

        viewPager.addOnPageChangeListener(this);
        res = getResources();

        setOnLifeCycleChangeListener(player);
        setOnClickBackKeyListener(player);

        player.setLiveRoomTemplateActivity(this);
        player.setGotoPlayListener(this);

        bulletHandler = new BulletHandler(this);
        payHandler = new PayHandler(this);
        payHandler.setActivity(this);
        // Registers this instance with WXPayEntryActivity so the payment result screen can call
        // back into it; PayHandler also receives it through setActivity.
        WXPayEntryActivity.setLiveroomPayActivity(this);
        topic = topic + liveroomId;
        bulletHandler.subscribe(topic);
        if (switchDanmu) {
            danmaku.setVisibility(View.VISIBLE);
        } else {
            danmaku.setVisibility(View.GONE);
        }
    }

    /**
     * Uses reflection to reach TabLayout's private "mTabStrip" field, the LinearLayout holding the
     * tab views. Each tab loses its padding, gets an equal share of the strip through a zero width
     * with weight 1, and gets left and right margins converted from dip to pixels. The result
     * depends on the support library keeping that field name.
     */
    public static void setIndicator(Context context, TabLayout tabLayout,
                                    int leftDip, int rightDip) {
        Class<?> tabLayoutClass = tabLayout.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayoutClass.getDeclaredField("mTabStrip");

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabLayout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Margins are given in dip and converted to pixels with Utils.dip2px, so the spacing looks
        // the same at any screen density.
        int left = Utils.dip2px(context, leftDip);
        int right = Utils.dip2px(context, rightDip);

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // A width of 0 with weight 1 makes every tab take the same share of the strip,
            // whatever its title length.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            // Each child is invalidated after its layout params change so it redraws with the new
            // margins.
            child.invalidate();
        }
    }


    /**
     * 加载数据
     */
    private void loadDate() {

        // Audio focus is requested on every call, including each new intent, for the music stream
        // with lasting gain. mAudioFocusChange handles later focus changes.
        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        mAudioManager.requestAudioFocus(mAudioFocusChange, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        // The location arrives asynchronously and is kept in mbdLocation. commentSubmit uses it if
        // it has arrived and sends empty location fields otherwise.
        LocationService.getInstance(x.app()).requestLocation(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                mbdLocation = bdLocation;
            }
        });
        // The recorder shows the elapsed recording time in time_text.
        recorder = new AudioRecorder(this, time_text);
        player.setLiveRoomSource();
        try {
            // The recorder and player source are set up before this check, so they exist even when
            // no valid room id was passed; only the network request is skipped.
            if (liveroomId <= 0) {
                return;
            }
            Api.getLiveroomInfo(liveroomId, countId, new Callback.CommonCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    // The raw response is kept so onFinished can read the points value from it for
                    // the toast.
                    json = result;
                    content = JsonParser.getLiveroomInfo(result);
                    // The server's template style overrides the intent's theme only when it maps
                    // to 1, 2 or 3. If typeTheme returns, say, 0, the value from "theme_style"
                    // stays.
                    int type = StyleType.typeTheme(JsonParser.getTemplateTheme(result).getStyle());
                    if (type == 1) {
                        styleType = 1;
                    } else if (type == 2) {
                        styleType = 2;
                    } else if (type == 3) {
                        styleType = 3;
                    }

                    // When parsing gives no content, the method returns before any view is
                    // switched, but onFinished still hides the loading layout.
                    if (content != null) {
                        content.setStyleType(styleType);
                        btnVisiableStyle();
                        setFloatButton(content);

                    } else {
                        return;
                    }
                    showLayoutLiveRoom.setVisibility(View.VISIBLE);
                    showLayoutBackers.setVisibility(View.GONE);
                    // The live-play flag decides whether the player starts by itself; mAutoPlay is
                    // reused when a camera position is picked.
                    mAutoPlay = content.iSLivePlay();
                    player.setLiveRoomSource(content, mAutoPlay);
                    player.setShareListener(new VideoPlayer.OnPageVideoShareListener() {
                        @Override
                        public void onShare() {
                            OpenHandler.openShareDialog(LiveRoomTemplateActivity.this, content, 0);
                        }
                    });

                    setup(content.getAds());
                    // The camera list is rebuilt from getPlayStreamInfo, the same list
                    // changeCameraPosition indexes, so list positions and stream entries line up.
                    adapter = new LiveCameraPositionAdapter(getApplicationContext());
                    cameraListView.setAdapter(adapter);
                    adapter.setList(content.getPlayStreamInfo());
                    adapter.notifyDataSetChanged();
                    changeCameraPosition();


                    //个性化标签
                    mTabLiveAddapter = new TabLivePagerAdapter(getSupportFragmentManager());
                    viewPager.setAdapter(mTabLiveAddapter);
                    tabLayoutLiveRoom.setupWithViewPager(viewPager);
                    // initview runs a second time now that content exists, so the participant
                    // counts are filled in; in onCreate it only attached listeners.
                    initview();

                    initZanState(content);
                }

                @Override
                public void onFinished() {
                    // The websocket is connected from onFinished rather than onSuccess, and
                    // connetWebSocket checks content itself, so a failed or empty load simply
                    // starts no service.
                    connetWebSocket();
                    loading_layout.setVisibility(View.GONE);
                    ToastUtils.showToastCustom(context.getString(R.string.look_content), JsonParser.getPoints(json));
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                }

                @Override
                public void onCancelled(CancelledException cex) {

                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * A websocket service is started only for a room whose status is 2 and which supports barrage
     * and has a barrage server URL. The service receives the live id and the server URL as extras.
     */
    private void connetWebSocket() {
        if (content != null && content.getStatus() == 2 && content.isSupportBarrage()
                && content.getBarrageServerUrl() != null) { // 支持弹幕

            websocketServiceIntent = new Intent(this, WebSocketService.class);
            websocketServiceIntent.putExtra("anchorLiveId", content.getId());
            websocketServiceIntent.putExtra("barrageServerUrl", content.getBarrageServerUrl());
            startService(websocketServiceIntent);
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Opens the image viewer with the URL list stored as the clicked view's tag. index defaults to
     * 0, and setIndex returns a new listener with the given index instead of changing this one.
     */
    public class OnClickImage implements View.OnClickListener {

        int index;

        OnClickImage() {
        }

        OnClickImage(int index) {
            this.index = index;
        }

        public OnClickImage setIndex(int index) {
            return new OnClickImage(index);
        }

        @Override
        public void onClick(View v) {
            // The tag must be a list of image URL strings and must actually be an ArrayList,
            // because it is cast to one before being passed on.
            List<String> urls = (List<String>) v.getTag();
            OpenHandler.openImagesActivity(LiveRoomTemplateActivity.this, (ArrayList<String>) urls, index);
        }
    }

    /**
     * Choosing a camera position writes that stream's URL into content as the play URL and reloads
     * the player with it, keeping the current auto-play setting.
     */
    private void changeCameraPosition() {
        cameraListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                content.setRelatedVideoPlayUrl(content.getPlayStreamInfo().get(position).getUrl());

                player.setLiveRoomSource(content, mAutoPlay);

            }
        });
    }

    /**
     * Shows the ad banner at a 7 to 1 ratio. With two or more ads it turns pages every 3000 ms,
     * loops and shows indicators. With exactly one it neither loops nor shows visible indicators,
     * since both indicator images are transparent. A null or empty list hides the banner.
     */
    public void setup(List<Ad> data) {
        if (data != null && data.size() > 0) {
            ViewUtils.setViewRate(item_View, 7, 1);
            item_View.setVisibility(View.VISIBLE);
            if (data.size() > 1) {
                convenientBanner.startTurning(3000);
                convenientBanner.setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused});
                convenientBanner.setCanLoop(true);
            } else {

                convenientBanner.setPageIndicator(new int[]{R.color.transparent, R.color.transparent});
                convenientBanner.setCanLoop(false);
            }
            convenientBanner.setPages(cbViewHolderCreator, data);
            convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            convenientBanner.setOnPageChangeListener(new TopPageChangeListener(data));
            item_View.setVisibility(View.VISIBLE);
            Ad ad = data.get(0);

        } else {
            item_View.setVisibility(View.GONE);
            item_View.setVisibility(View.GONE);

        }


    }

    public class TopPageChangeListener extends SimplePageChangeListener {
        private List<Ad> contents;

        public TopPageChangeListener(List<Ad> contents) {
            this.contents = contents;
        }

        @Override
        public void onPageSelected(int position) {
            if (contents != null) {
                Ad topContent = contents.get(position);
            }
        }
    }

    /**
     * The sort button is shown only on the first tab; every other tab hides it.
     */
    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            sortImage.setVisibility(View.VISIBLE);
        } else {
            sortImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Banner page holder: a 3 to 1 image stretched with FIT_XY. The bound Ad is stored under
     * R.id.indexTag, so a click opens the ad of whichever page is showing.
     */
    class TopItemHolder implements com.bigkoo.convenientbanner.holder.Holder<Ad>, ImageLoaderInterface {
        private RatioImageView image;

        @Override
        public View createView(Context context) {
            image = new RatioImageView(context);
            image.setHorizontalWeight(3);
            image.setVerticalWeight(1);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Ad content = (Ad) v.getTag(R.id.indexTag);
                    OpenHandler.openAd(LiveRoomTemplateActivity.this, content.getId());
                }
            });
            return image;
        }

        @Override
        public void UpdateUI(Context context, final int position, Ad data) {
            // The tag is reset on every bind because the banner reuses holders, so a click always
            // finds the ad of the current page.
            image.setTag(R.id.indexTag, data);

            GlideUtils.loaderImage(context, data.getImgUrl(), image);
        }
    }

    /**
     * Expects the clicked view's tag to be a Comment and opens the video player with that
     * comment's video URL.
     */
    class OnClickGrVoid implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ivVoid = (ImageView) v;
            Comment comment = (Comment) v.getTag();
            OpenHandler.openVideoPlayer(context, "", comment.getVideoUrl());
        }
    }

    /**
     * The player reports milliseconds; integer division keeps whole seconds, so 125400 ms is
     * stored as 125.
     */
    @Override
    public void onPlayProgress(int currentPostion, int duration) {
        this.currentPostion = currentPostion / 1000;
        this.duationTotal = duration / 1000;
    }

    //相机位置显示

    @Event(R.id.camera_position_choice_iv)
    private void cameraPosStatus(View view) {
        if (isVisible) {
            cameraListView.setVisibility(View.GONE);
            isVisible = false;
            cameraPositionIv.setImageResource(R.mipmap.btn_expand);
        } else {
            cameraListView.setVisibility(View.VISIBLE);
            isVisible = true;
            cameraPositionIv.setImageResource(R.mipmap.btn_collapse);
        }
    }

    /**
     * The lottery button needs a raffle id above zero, and the vote button needs any non-zero vote
     * id. onConfigurationChanged calls this again when returning to portrait to restore both
     * buttons.
     */
    private void setFloatButton(Content content) {
        if (content == null)
            return;

        bindRaffleId = content.getBindRaffleId();
        bindRaffleForm = content.getBindRaffleForm();
        if (bindRaffleId > 0) {
            bind_lottery.setVisibility(View.VISIBLE);
        } else {
            bind_lottery.setVisibility(View.GONE);
        }

        if (content.getRelatedVoteId() != 0) {
            bind_vote.setVisibility(View.VISIBLE);
        } else {
            bind_vote.setVisibility(View.GONE);
        }
    }

    /**
     * Pages come from the server's tab list. Tab type 1 is the live room fragment with room id and
     * style in its arguments, 2 is the chat fragment, 3 shows the introduction, and any other type
     * shows that tab's own text. As a state pager adapter it may call getItem again when pages are
     * rebuilt, and the fields then point to the newest fragments.
     */
    class TabLivePagerAdapter extends FragmentStatePagerAdapter {

        public TabLivePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return content.getTabPages().size();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return content.getTabPages().get(position).getName();
        }

        @Override
        public Fragment getItem(int position) {
            if (content.getTabPages().get(position).getTabType() == 1) {
                liveRoomTabFragment = new LiveRoomTabTemplateFragment();
                liveRoomTabFragment.setOnClickListenerItemVoid(new OnClickGrVoid());
                liveRoomTabFragment.setOnClickListenerBigImage(new OnClickImage());
                liveRoomTabFragment.setCommentListener(LiveRoomTemplateActivity.this);
                Bundle bundle = new Bundle();
                bundle.putInt("roomId", liveroomId);
                bundle.putInt("styleType", styleType);
                liveRoomTabFragment.setArguments(bundle);
                return liveRoomTabFragment;
            } else if (content.getTabPages().get(position).getTabType() == 2) {
                commentFragment = LiveRoomCommentFragment.newInstance(content, styleType);
                return commentFragment;
            } else if (content.getTabPages().get(position).getTabType() == 3) {
                return LiveRoomInfoFragment.newInstance(content != null ? content.getIntroduction() : "", styleType);
            } else {
                return LiveRoomInfoFragment.newInstance(content != null ? content.getTabPages().get(position).getText() : "", styleType);

            }

        }
    }

    /**
     * Chooses the filled or empty like icon according to whether TopHandler finds an existing like
     * for this content. A DbException counts as not liked. Styles 1 and 3 use the same blue icons
     * and style 2 the black ones.
     */
    private void initZanState(Content content) {

        boolean isTop = false;
        try {
            isTop = TopHandler.exist(content);
        } catch (DbException e) {
            e.printStackTrace();
        }

        if (styleType == 1) {
            Drawable drawable;
            if (isTop) {
                drawable = context.getResources().getDrawable(R.mipmap.live_gongneng_button_zhan_blue_jy);
            } else {
                drawable = context.getResources().getDrawable(R.mipmap.live_gongneng_button_zhan_blue_jy_null);
            }

            // setCompoundDrawables does not size the drawable itself, so the bounds must be set
            // first or the icon is not drawn.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            zan_style1.setCompoundDrawables(null, drawable, null, null);
        } else if (styleType == 2) {
            Drawable drawable2;
            if (isTop) {
                drawable2 = context.getResources().getDrawable(R.mipmap.live_gongneng_button_zhan_black_jy);
            } else {
                drawable2 = context.getResources().getDrawable(R.mipmap.live_gongneng_button_zhan_black_jy_null);
            }

            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
            zan_style2.setCompoundDrawables(null, drawable2, null, null);
        } else if (styleType == 3) {
            Drawable drawable3;
            if (isTop) {
                drawable3 = context.getResources().getDrawable(R.mipmap.live_gongneng_button_zhan_blue_jy);
            } else {
                drawable3 = context.getResources().getDrawable(R.mipmap.live_gongneng_button_zhan_blue_jy_null);
            }

            drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
            zan_style3.setCompoundDrawables(null, drawable3, null, null);
        }
    }

    /**
     * Fills the title bar with the title from the intent and shows the back arrow.
     */
    private void initviewBackers() {

        tvTitle.setText(title);
        ivBack.setVisibility(View.VISIBLE);
    }


    /**
     * 按钮事件处理
     */
    private void handle() {
        player.setRewardListener(new VideoPlayer.OnPageVideoRewardListener() {
            @Override
            public void onReward() {
                showRewardDialog();
            }
        });
        player.setFlowerListener(new VideoPlayer.OnPageVideoFlowerListener() {
            @Override
            public void onFlower() {
                showFlowerDialog();
            }
        });
        player.setZanListener(new VideoPlayer.OnPageVideoZanListener() {
            @Override
            public void onZan() {
                zanClick();
            }
        });
        player.setBulletListener(new VideoPlayer.OnPageVideoBulletListener() {
            @Override
            public void writeBullet() {
                bulletClick();
            }
        });

        player.setSwitchListener(new VideoPlayer.OnPageVideoSwitchListener() {
            @Override
            public void changeBulletSwitch(boolean bullet_status) {
                // The switch state is kept in switchDanmu so that show also knows whether to play
                // gift and reward animations.
                switchDanmu = bullet_status;
                if (switchDanmu) {
                    danmaku.setVisibility(View.VISIBLE);
                } else {
                    danmaku.setVisibility(View.GONE);
                }

            }
        });

    }


    /**
     * Reads flower, donation, like and view counts and writes them to every header variant and to
     * the player's buttons. Nothing is requested for a room id of 0 or below. An empty result, or
     * a missing key that makes getInt throw, leaves the previous counts on screen.
     */
    private void getRewardLogByliveroomId() {
        if (liveroomId <= 0)
            return;
        Api.getRewardLogByliveroomId(liveroomId, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject json = JsonParser.filterData(result);
                        flowerTimes = json.getInt("flowerTimes");
                        donationTimes = json.getInt("donationTimes");
                        topTimes = json.getInt("topTimes");
                        viewTimes = json.getInt("viewTimes");

                        money_style1.setText(donationTimes + "");
                        money_style2.setText(donationTimes + "");
                        money_style3.setText(donationTimes + "");

                        flowler_style1.setText(flowerTimes + "");
                        flowler_style2.setText(flowerTimes + "");
                        flowler_style3.setText(flowerTimes + "");

                        zan_style1.setText(topTimes + "");
                        zan_style2.setText(topTimes + "");
                        zan_style3.setText(topTimes + "");

                        join_num1.setText(viewTimes + "");
                        join_num2.setText(viewTimes + "");
                        join_num3.setText(viewTimes + "");

                        player.setLiveBtnNumber(flowerTimes, donationTimes, topTimes);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Writing a bullet needs a logged-in user; otherwise the login screen opens instead of the
     * comment dialog.
     */
    private void bulletClick() {
        if (!User.isAlreadyLogined()) {
            OpenHandler.openUserLoginActivity(this);
            return;
        }

        showCommentDailog();

    }


    /**
     * Called by the websocket base activity with each raw message; it is printed and then handled
     * by show.
     */
    @Override
    protected void getMessage(String result) {
        System.out.println("弹幕信息弹幕信息==" + result);
        show(result);
    }

    /**
     * A message whose success flag is set is dispatched by bullet type: text, like, flower and
     * reward all scroll as a danmaku, type 5 and type 9 stop the player and close the room. A
     * failed message produces a toast only for the member who sent it, showing the server's
     * message. Empty input is ignored.
     */
    private void show(String result) {
        Barrage barrage;
        int bulletType;
        if (!TextUtils.isEmpty(result)) {
            barrage = JsonParser.sendBulletInfo(result);
            boolean result_success = JsonParser.sendBulletSuc(result);
            if (result_success) {
                bulletType = barrage.getBulletType();
                if (bulletType == WSBulletInfo.type_text) { // 彈幕

                    sendMessage(barrage, 0);

                } else if (bulletType == WSBulletInfo.type_zan) { // 点赞

                    try {
                        // When the like came from the current user, a record for this live id and
                        // user id is stored; an error there is logged and the like still scrolls
                        // below.
                        if (barrage.getMemberId() == User.getInstance().getUserId()) {
                            AnthorTop top = new AnthorTop();
                            top.setAnchorLiveId(content.getId());
                            top.setMemberId(User.getInstance().getUserId());
                            anthorTopDao.addAnthorTop(top);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    sendMessage(barrage, 1);

                } else if (bulletType == WSBulletInfo.type_gift) { // 鲜花

                    sendMessage(barrage, 2);

                    // Flower and reward bullets always scroll as text. The gift animation is shown
                    // only while the bullet switch is on: one's own gift, or another member's.
                    if (switchDanmu) {
                        if (barrage.getMemberId() == User.getInstance().getUserId()) addFlowerShow();
                        else showFlowerOrReward(barrage, bulletType);
                    }

                } else if (bulletType == WSBulletInfo.type_reward) { // 打赏

                    sendMessage(barrage, 3);
                    if (switchDanmu) {
                        if (barrage.getMemberId() == User.getInstance().getUserId()) addRewardShow();
                        else showFlowerOrReward(barrage, bulletType);
                    }

                } else if (bulletType == 5) { // 直播被禁(下播)
                    // The player is stopped before finish so playback does not go on while the
                    // activity closes.
                    player.stop();
                    finish();
                    showToast("直播被禁播!");
                } else if (bulletType == 9) { // 直播结束
                    player.stop();
                    finish();
                    showToast("直播结束!");
                }
            } else {
                if (barrage.getMemberId() == User.getInstance().getUserId()) {
                    ToastUtils.showToast(JsonParser.sendBulletmessage(result));
                }
            }
        }

    }

    /**
     * Queues a gift animation with the sender's nickname and avatar plus the gift's number and
     * picture. A reward animation also carries the amount, and a flower animation carries the
     * gift's text content.
     */
    public void showFlowerOrReward(Barrage bullInfo, int bullType) {
        Barrage textDo = bullInfo.getBullInfo();

        AnimMessage animMessage = null;

        if (bullType == WSBulletInfo.type_reward) {
            animMessage = new AnimMessage(bullInfo.getMemberNickname(), bullInfo.getMemberImageUrl(), textDo.getNumber(), textDo.getAmount(), textDo.getPicUrl(), bullType);
        } else {
            animMessage = new AnimMessage(bullInfo.getMemberNickname(), bullInfo.getMemberImageUrl(), textDo.getNumber(), textDo.getTextContent(), textDo.getPicUrl(), bullType);
        }

        LPAnimationManager.addAnimalMessage(animMessage);
    }

    /**
     * Joins nickname and text with a comma, the format the cache stuffer splits on at the first
     * comma. "Li" and "Hi, all" give "Li,Hi, all", shown as "Li:" and "Hi, all"; a comma inside
     * the nickname would move the split into the nickname.
     */
    private void sendMessage(Barrage bullInfo, int bullType) {

        addDanmaku(bullInfo.getMemberNickname() + "," + bullInfo.getBullInfo().getTextContent());

    }

    /**
     * Creates a right-to-left danmaku 2000 ms ahead of the view's current time, so it enters
     * shortly after arriving. It has text size 22, padding 5 and a colour picked at random from
     * mTextColor. Nothing is added if the factory returns null or the view is missing.
     */
    private void addDanmaku(String text) {

        BaseDanmaku danmaku = mContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (danmaku == null || this.vod_bulletView == null) {
            return;
        }
        danmaku.text = text;
        danmaku.padding = 5;
        danmaku.priority = 0;
        danmaku.setTime(vod_bulletView.getCurrentTime() + 2000);
        danmaku.textSize = 22;
        danmaku.textColor = mTextColor[(new Random()).nextInt(mTextColor.length)];
        this.vod_bulletView.addDanmaku(danmaku);
    }


    /**
     * Bottom comment dialog. The custom layout and window attributes are applied after show, once
     * the dialog has installed its own content, so they are not replaced. The window is full width
     * with the keyboard open and the background dimmed to 0.5. Text made only of spaces is
     * rejected, for example "   ".
     */
    private void showCommentDailog() {
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.AppTheme).create();
        View view = View.inflate(this, R.layout.dialog_anthor_comment_publish, null);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        window.setContentView(view);
        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.5f;

        window.setAttributes(lp);
        final EditText comment_edit = (EditText) view.findViewById(R.id.comment_edit);
        TextView comment_publish = (TextView) view.findViewById(R.id.comment_publish);
        comment_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Editable comment_edit_text = comment_edit.getEditableText();
                String sendEditData = comment_edit_text.toString();
                if (TextUtils.isEmpty(sendEditData.replace(" ", ""))) {
                    ToastUtils.showToast("弹幕内容不能为空哦!");
                } else {
                    // The bullet goes straight to the websocket service together with the room
                    // title; it appears on screen only when the server sends it back to show.
                    WebSocketService.sendMsg(WSBulletInfo.getMessageTextJson(sendEditData, content.getTitle()));
                    dialog.dismiss();
                }

            }
        });
    }

    @Event(value = {R.id.reward_style1, R.id.reward_style2, R.id.reward_style3})
    private void moneyClick(View view) {
        showRewardDialog();
    }

    /**
     * 打赏
     */
    private void showRewardDialog() {
        if (!User.isAlreadyLogined()) {
            OpenHandler.openUserLoginActivity(this);
            return;
        }
        if (content != null) {
            if (!content.isSupportDonation()) {
                showToast("不支持打赏！");
                return;
            }
            rewardDialog = new RewardDialog(this, content, styleType, new RewardDialog.RewardClickListener() {
                @Override
                public void onClick(View view, Reward reward) {
                    if (view.getId() == R.id.reward_sure) {
                        addReward = reward;
                        if (!TextUtils.isEmpty(content.getPayType())) {
                            if (content.isAlipay()) {
                                showToast("尚未配置打赏支付方式!");
                            } else if (content.isWeChatPay()) {
                                addDonationLog(reward, WXPAY);
                            } else if (content.isBothPay()) {
                                rewardDialog.dismiss();
                                showRewardPayDialog(WXPAY_TYPE_REWARD);
                            }
                        } else {
                            showToast("尚未配置打赏支付方式");
                        }
                    }
                }
            });
            setDialogSize(rewardDialog);
        }
    }


    /**
     * Shows the amount of the pending flower or reward according to sendType; addFlower or
     * addReward must already be set by the dialog that opened this one. A confirm with istrue
     * equal to 1 pays with WXPAY, any other value shows the not-configured toast, and the dialog
     * closes in both cases. Touching outside does not close it.
     */
    private void showRewardPayDialog(final String sendType) {
        String amount = "";
        if (sendType.equals(WXPAY_TYPE_FLOWER)) {
            amount = addFlower.getTotal();
        } else if (sendType.equals(WXPAY_TYPE_REWARD)) {
            amount = addReward.getAmount();
        }
        rewardPayDialog = new RewardPayDialog(this, styleType, amount, new RewardPayDialog.RewardPayClickListener() {
            @Override
            public void onClick(View view, int istrue) {
                if (view.getId() == R.id.reward_pay_sure) {
                    if (istrue == 1) {
                        if (sendType.equals(WXPAY_TYPE_FLOWER)) {
                            addFlowersLog(addFlower, WXPAY);
                        } else if (sendType.equals(WXPAY_TYPE_REWARD)) {
                            addDonationLog(addReward, WXPAY);
                        }
                    } else {
                        showToast("尚未配置打赏支付方式");
                    }
                    rewardPayDialog.dismiss();
                }
            }
        });
        Window window = rewardPayDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        rewardPayDialog.setCanceledOnTouchOutside(false);
        rewardPayDialog.show();
    }

    @Event(value = {R.id.iv_live_room_flower1, R.id.iv_live_room_flower2, R.id.iv_live_room_flower3})
    private void flowerClick(View view) {
        showFlowerDialog();
    }

    /**
     * 送花
     */
    private void showFlowerDialog() {
        if (!User.isAlreadyLogined()) {
            OpenHandler.openUserLoginActivity(this);
            return;
        }
        if (content != null) {

            if (!content.isSupportFlowers()) {
                showToast("不支持送花！");
                return;
            }

            flowerDialog = new FlowerDialog(this, content, styleType, new FlowerDialog.FlowerClickListener() {
                @Override
                public void onClick(View view, Flower flower) {
                    if (view.getId() == R.id.flower_sure) {
                        addFlower = flower;
                        try {
                            if (flower.isMoney()) {
                                if (!TextUtils.isEmpty(content.getPayType())) {
                                    if (content.isAlipay()) {
                                        showToast("尚未配置打赏支付方式!");
                                    } else if (content.isWeChatPay()) {
                                        addFlowersLog(flower, WXPAY);
                                    } else if (content.isBothPay()) {
                                        flowerDialog.dismiss();
                                        showRewardPayDialog(WXPAY_TYPE_FLOWER);
                                    }
                                } else {
                                    showToast("尚未配置打赏支付方式");
                                }
                            } else {
                                addFlowersLog(flower, "");
                            }
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                }
            });
            setDialogSize(flowerDialog);
        }
    }


    /**
     * Landscape hides the lottery and vote buttons and marks full screen; portrait lets
     * setFloatButton decide them again from content. The player's bullet view is told the new mode
     * in both cases.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            isFullScreen = false;
            setFloatButton(content);
        } else {
            isFullScreen = true;
            bind_lottery.setVisibility(View.GONE);
            bind_vote.setVisibility(View.GONE);
        }

        player.bullet_view.setFullScreen(isFullScreen);
    }


    /**
     * The dialog is shown before its window attributes are changed, so the new width applies to
     * the live window. The width is 56 percent of the display in landscape and 85 percent in
     * portrait: a 1080 px wide portrait screen gives 918 px.
     */
    private void setDialogSize(Dialog dialog) {
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        WindowManager m = getWindowManager();
        Window dialogWindow = dialog.getWindow();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // 适应横屏竖屏
        if (isFullScreen) {
            p.width = (int) (d.getWidth() * 0.56);
        } else {
            p.width = (int) (d.getWidth() * 0.85);
        }
        dialogWindow.setGravity(Gravity.CENTER); // 设置显示位置
        dialogWindow.setAttributes(p);
    }

    /**
     * 送花请求
     *
     * @param flower
     * @param payType
     */
    private void addFlowersLog(final Flower flower, final String payType) {
        Api.addFlowersLog(liveroomId, BulletInfo.getFlowerJson(flower), flower.getChargeType(), flower.getNumber(), payType, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                if (JsonParser.getResult(result).isSuccess()) {
                    if (payType.equals(WXPAY)) {
                        WXPayEntryActivity.setPayType(WXPAY_TYPE_FLOWER);
                        payHandler.parserData(result, 1);
                    } else if (payType.equals(ZFBPAY)) {
                        WXPayEntryActivity.setPayType(WXPAY);
                        payHandler.parserData(result, 2);
                    } else {
                        sendGiftSuc();
                    }
                } else {
                    showToast("送花失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showToast("送花失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Announces the pending reward over the websocket with the room title; addReward and content
     * must be set.
     */
    public void sendRewardSuc() {
        WebSocketService.sendMsg(WSBulletInfo.getRewardTextJson(addReward, content.getTitle()));
    }

    /**
     * Announces the pending flower over the websocket with the room title; addFlower and content
     * must be set.
     */
    public void sendGiftSuc() {
        WebSocketService.sendMsg(WSBulletInfo.getGiftTextJson(addFlower, content.getTitle()));
    }

    /**
     * 送花成功
     */
    public void addFlowerShow() {
        showToast("送花成功");
        player.showFlowerOrReward(BulletInfo.getBulletFlowerJson(addFlower));
        if (flowerDialog != null && flowerDialog.isShowing()) {
            flowerDialog.dismiss();
        }
    }

    /**
     * 打赏请求
     *
     * @param reward
     * @param payType
     */
    private void addDonationLog(final Reward reward, final String payType) {
        Api.addDonationLog(liveroomId, reward.getName(), reward.getAmount(), payType, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (JsonParser.getResult(result).isSuccess()) {
                    if (payType.equals(WXPAY)) {
                        WXPayEntryActivity.setPayType(WXPAY_TYPE_REWARD);
                        payHandler.parserData(result, 1);
                    } else if (payType.equals(ZFBPAY)) {
                        payHandler.parserData(result, 2);
                    } else {
                        sendRewardSuc();
                    }
                } else {
                    showToast("打赏失败");
                }
            }
        });
    }


    /**
     * 打赏成功
     */
    public void addRewardShow() {
        // Runs when the user's own reward comes back over the websocket while bullets are on; it
        // plays the reward effect and closes the reward dialog if it is open.
        showToast("打赏成功");
        player.showFlowerOrReward(BulletInfo.getBulletRewardJson(addReward));
        if (rewardDialog != null && rewardDialog.isShowing()) {
            rewardDialog.dismiss();
        }
    }

    /**
     * Opens the full-screen bullet publisher for a result, after a login check; onActivityResult
     * publishes the typed message.
     */
    private void showbulletPubDialog() {
        if (!User.isAlreadyLogined()) {
            OpenHandler.openUserLoginActivity(this);
            return;
        }
        Intent intent = new Intent(context, BulletPublishActivity.class);
        startActivityForResult(intent, BULLET_INTENT);
    }

    @Event(value = {R.id.live_zan_style1, R.id.live_zan_style2, R.id.live_zan_style3})
    private void zanClick(View view) {
        zanClick();
    }

    /**
     * Needs a logged-in user. After TopHandler finishes, a success raises the local like count by
     * one and announces the like over the websocket. The like icon and the player's button image
     * are refreshed whether or not it succeeded.
     */
    private void zanClick() {
        if (!User.isAlreadyLogined()) {
            OpenHandler.openUserLoginActivity(this);
            return;
        }
        TopHandler.handleTop(content, new CallbackInterface() {
            @Override
            public void onComplete(boolean success) {
                if (success) {
                    content.setTopCount(content.getTopCount() + 1);
                    WebSocketService.sendMsg(WSBulletInfo.getZanTextJson(content.getTitle()));
                }
                initZanState(content);
                player.setLiveBtnImg(content);
            }
        });
    }


    /**
     * One handler for several views, dispatched by view identity. The live room entry switches
     * layouts with a slide-in and reloads the player. The backers image opens the first backer's
     * URL, and the voice toggle swaps between the hold-to-talk button and the text comment button
     * with icons for the current style. The lottery button opens the raffle only when
     * openUserVoteZan allows it.
     */
    @Event(value = {R.id.base_iv_back, R.id.tv_in_liveroom,
            R.id.iv_live_backerb_bg, R.id.bind_vote, R.id.btn_share, R.id.btn_add_voice, R.id.btn_comment_publish, R.id.bind_lottery})
    private void onClick(View view) {
        if (view == ivBack) {
            finish();

        } else if (view == tvInLiveRoom) {
            showLayoutLiveRoom.setVisibility(View.VISIBLE);
            showLayoutBackers.setVisibility(View.GONE);
            myAnimationIn = AnimationUtils.loadAnimation(LiveRoomTemplateActivity.this,
                    R.anim.base_slide_right_in);
            showLayoutLiveRoom.startAnimation(myAnimationIn);
            mAutoPlay = content.iSLivePlay();
            player.setLiveRoomSource(content, mAutoPlay);
            player.setShareListener(new VideoPlayer.OnPageVideoShareListener() {
                @Override
                public void onShare() {
                    OpenHandler.openShareDialog(LiveRoomTemplateActivity.this, content, 0);
                }
            });
        } else if (view == ivBackersBg) {
            OpenHandler.openWeb(this, content.getmBackersList().get(0).getBackerURL());
        } else if (view == bind_vote) {
            OpenHandler.openBindVoteDetailActivity(context, content.getRelatedVoteId(), content.getRelatedVoteRaffleId());
        } else if (view == btn_add_voice) {
            // A visible comment button means text mode is active, so this branch switches to voice
            // mode; the other branch switches back.
            if (btn_comment_publish.isShown()) {
                btn_voice.setText("按住 说话");
                btn_voice.setVisibility(View.VISIBLE);
                if (styleType == 3) {
                    btn_add_voice.setImageResource(R.drawable.live_blue_btn_keyb);
                } else {
                    btn_add_voice.setImageResource(R.mipmap.live_pop_keyboard);
                }
                btn_comment_publish.setVisibility(View.GONE);
            } else {
                if (styleType == 3) {
                    btn_add_voice.setImageResource(R.drawable.live_blue_btn_voicce);
                } else {
                    btn_add_voice.setImageResource(R.mipmap.live_pop_button_voice_jy);
                }
                btn_voice.setVisibility(View.GONE);
                btn_comment_publish.setVisibility(View.VISIBLE);
            }
        } else if (view == btn_share) {
            OpenHandler.openShareDialog(this, content, 0);
        } else if (view == btn_comment_publish) {
            OpenHandler.openCommentPublish(this, content, true);
        } else if (view == bind_lottery) {
            boolean isContinue = OpenHandler.openUserVoteZan(context);
            if (!isContinue)
                return;
            openShake();

        }
    }

    /**
     * Builds a throwaway lottery Content, separate from the room's content field, from the bound
     * raffle id and form, with lottery type 3, and opens it.
     */
    private void openShake() {
        Content content = new Content();
        content.setType(Content.Type.LOTTERY);
        content.setId(bindRaffleId);
        content.setRaffleForm(bindRaffleForm);
        content.setLottery_type(3);

        OpenHandler.openContent(context, content);
    }

    /**
     * Sends an app-wide broadcast with the action "sort" and no extras; whatever registered for
     * that action reorders its list.
     */
    @Event(value = {R.id.iv_sort})
    private void sort(View view) {
        if (intent == null)
            intent = new Intent();
        intent.setAction("sort");
        context.sendBroadcast(intent);

    }


    /**
     * 录音
     *
     * @param v
     * @param event
     * @return
     */
    @Event(value = R.id.btn_voice, type = View.OnTouchListener.class)
    private boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (User.isAlreadyLogined()) {
                    y1 = event.getY();
                    Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                    long[] pattern = {0, 50};
                    vibrator.vibrate(pattern, -1);
                    btn_voice.setText("松开 结束");
                    recorder.startSound();
                } else {
                    OpenHandler.openUserLoginActivity(this);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Recording is finished before the gesture is checked, so a cancelled clip is also
                // closed and then simply not uploaded.
                filePath = recorder.finishSound();
                y2 = event.getY();
                if (y1 - y2 > 50) {
                    ToastUtils.showToast("已取消录音");
                } else {
                    if (!TextUtils.isEmpty(filePath)) {
                        MyFile myFile = new MyFile(filePath, 2);
                        Log.i("AAA", "myFile.getAbsolutePath()-->" + myFile.getAbsolutePath());
                        // Only a non-empty file is uploaded, so a tap too short to record anything
                        // sends nothing.
                        if (myFile != null && myFile.length() > 0) {
                            upVoice(myFile);
                        }
                    }
                }
                btn_voice.setText("按住 说话");
                break;

            case MotionEvent.ACTION_MOVE:
                y2 = event.getY();
                if (y1 - y2 > 100) {
                    btn_voice.setText("松开 取消");
                }
                if (y1 - y2 < 100) {
                    btn_voice.setText("松开 结束");
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                // A cancelled touch, such as the gesture being taken by a parent, stops the
                // recorder and resets the label without uploading.
                filePath = recorder.finishSound();
                btn_voice.setText("按住 说话");
                break;
        }
        return true;
    }

    /**
     * Uploads the clip as resource type 2 under the configured node code; the streamId in the
     * response becomes the voice comment's attachment. A response without streamId is only logged.
     */
    private void upVoice(File myFile) {
        Api.uploadResourceVideoFile(myFile, 2, ConfigKeep.getNode().getNodeCode(), new Callback.ProgressCallback<String>() {

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onSuccess(final String result) {
                Log.i("AAA", "result.toString()" + result.toString());
                try {
                    JSONObject object = JsonParser.filterData(result);
                    int streamId = object.getInt("streamId");
                    commentSubmit(streamId);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onWaiting() {
            }

        });
    }

    /**
     * 评论提交
     */
    public void commentSubmit(int streamId) {
        String address = "";
        String longitudeLatitude = "";
        if (mbdLocation != null) {
            address = mbdLocation.getAddrStr();
            longitudeLatitude = mbdLocation.getLongitude() + "," + mbdLocation.getLatitude();
        }

        if (User.isAlreadyLogined()) {
            try {
                Api.addCommentData(content.getContentType(), content.getRealId(),
                        content.getContentId(), " ", content.getTitle(),
                        "", content.getCode(), "", "0", 1, 0, streamId
                        , address, longitudeLatitude, new CallBack<String>() {

                            @Override
                            public void onSuccess(String result) {
                                try {
                                    Log.i("AAA", "上传评论result" + result);
                                    JSONObject object = new JSONObject(result);
                                    int suc = object.getInt("suc");
                                    String message = object.getString("message");
                                    if (suc == 1) {
                                        JSONObject comment = JsonParser.filterData(result);
                                        ToastUtils.showToast("评论成功,审核通过后显示");
                                        if (content.getRelatedRaffleId() > 0) {
                                            ShakeChanceHandler.getDrawRaffleChance(LiveRoomTemplateActivity.this,
                                                    content.getRelatedRaffleId(), content.getRealId(), 6, null);
                                        }
                                    } else {
                                        ToastUtils.showToast(message + "");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    ToastUtils.showToast("评论失败");
                                }
                            }

                            @Override
                            public void onCancelled(CancelledException cex) {

                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {
                                ToastUtils.showToast("评论失败");
                            }

                            @Override
                            public void onFinished() {
                            }
                        }
                );
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            OpenHandler.openUserLoginActivity(this);
        }
    }

    /**
     * 控件赋值
     */
    private void initview() {
        BulletReceiver.setActivity(this);
        if (content != null) {
            join_num1.setText(content.getPartCount() + "");
            join_num2.setText(content.getPartCount() + "");
            join_num3.setText(content.getPartCount() + "");
        }

        player.setOnPlayCompletionListener(new VideoPlayer.OnPlayCompletionListener() {
            @Override
            public void onPlayCompletion() {
                p("------------播放完成=========");
            }
        });
        player.setOnShowLiveInfoListener(new VideoPlayer.OnShowLiveInfoListener() {
            @Override
            public void onShowLiveInfo() {
                showLiveInfoDialog();
            }
        });

    }

    /**
     * Applies the theme for styleType 1, 2 or 3: which header is visible, background and tab
     * colours, and icons. Flower and money counters are shown only if the room supports them. Any
     * other value leaves the layout defaults. The player's bullet buttons are shown for every
     * style.
     */
    private void btnVisiableStyle() {

        if (styleType == 1) {
            top_style1.setVisibility(View.VISIBLE);
            top_style2.setVisibility(View.GONE);
            top_style3.setVisibility(View.GONE);
            btnIsVisiable(flowler_style1, money_style1);
            tabLayoutLiveRoom.setBackgroundResource(R.mipmap.live_tab_bg_jy);
            viewPager.setBackgroundColor(res.getColor(R.color.white));
            camera.setImageResource(R.mipmap.purple_camera_red);
            sortImage.setImageResource(R.mipmap.sorticon_red);
            live_room_bottom_layout.setBackgroundColor(res.getColor(R.color.divider));
            btn_comment_publish.setBackgroundResource(R.drawable.live_buttom_bg_eidt_jy);
            btn_voice.setBackgroundResource(R.drawable.live_buttom_eidt_speak_bg_jy);
            ViewUtils.setTabRelColor(tabLayoutLiveRoom, res.getColor(R.color.tab_selected_text_wt), res.getColor(R.color.main_tab_text_color_normal), res.getColor(R.color.tab_selected_text_wt));
        } else if (styleType == 2) {
            top_style1.setVisibility(View.GONE);
            top_style2.setVisibility(View.VISIBLE);
            top_style3.setVisibility(View.GONE);
            btn_comment_publish.setBackgroundResource(R.drawable.live_room_shape_edit_black);
            btn_voice.setBackgroundResource(R.drawable.live_room_shape_edit_black);
            btn_comment_publish.setTextColor(res.getColor(R.color.white));
            btn_voice.setTextColor(res.getColor(R.color.white));
            camera.setImageResource(R.mipmap.purple_camera_orange);
            sortImage.setImageResource(R.mipmap.sorticon_orange);
            top_style2.setBackgroundResource(R.mipmap.live_pop_bg_tabconnent_black_jy);
            relativeLayout.setBackgroundColor(res.getColor(R.color.main_tab_text_color_normal));
            cameraListView.setBackgroundColor(res.getColor(R.color.main_tab_text_color_normal));
            tabLayoutLiveRoom.setBackgroundResource(R.mipmap.live_pop_bg_tab_black_jy);
            viewPager.setBackgroundColor(res.getColor(R.color.live_black));
            btnIsVisiable(flowler_style2, money_style2);
            live_room_bottom_layout.setBackgroundResource(R.drawable.live_room_shape_edit_2);
            ViewUtils.setTabRelColor(tabLayoutLiveRoom, res.getColor(R.color.transparent), res.getColor(R.color.main_tab_text_color_normal), res.getColor(R.color.live_orange));
        } else if (styleType == 3) {
            top_style1.setVisibility(View.GONE);
            top_style2.setVisibility(View.GONE);
            top_style3.setVisibility(View.VISIBLE);
            top_style3.setBackgroundResource(R.mipmap.live_content_tab_bg_select_blue_top_jy);
            relativeLayout.setBackgroundColor(res.getColor(R.color.camera_position_color));
            cameraListView.setBackgroundColor(res.getColor(R.color.camera_position_color));
            tabLayoutLiveRoom.setBackgroundResource(R.mipmap.live_content_tab_bg_select_blue_tab_jy);
            viewPager.setBackgroundColor(res.getColor(R.color.live_purple_light));
            live_room_bottom_layout.setBackgroundResource(R.drawable.live_room_bottom_bg_style3);
            btn_comment_publish.setBackgroundResource(R.drawable.live_buttom_bg_eidt_jy);
            btn_add_voice.setImageResource(R.drawable.live_blue_btn_voicce);
            camera.setImageResource(R.mipmap.purple_camera);
            sortImage.setImageResource(R.mipmap.sorticon_default);
            btn_share.setImageResource(R.drawable.live_blue_share);
            btn_voice.setBackgroundResource(R.drawable.live_buttom_eidt_speak_bg_jy);
            btnIsVisiable(flowler_style3, money_style3);
            ViewUtils.setTabRelColor(tabLayoutLiveRoom, res.getColor(R.color.live_purple_light), res.getColor(R.color.tab_normal_text_wp), res.getColor(R.color.tab_selected_text_wp));
        }
        player.bullet_btn.setVisibility(View.VISIBLE);
        player.bullet_comment.setVisibility(View.VISIBLE);

    }

    /**
     * Does nothing while content is null, so both views keep their current visibility.
     */
    private void btnIsVisiable(View flowler, View money) {
        if (content != null) {
            flowler.setVisibility(content.isSupportFlowers() ? View.VISIBLE : View.GONE);
            money.setVisibility(content.isSupportDonation() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * Opens the comment editor as a reply to the comment with the given id, using type 2.
     */
    @Override
    public void commentListener(int id) {
        OpenHandler.openCommentPublish(context, content, "0", 2, id);
    }


    /**
     * Messages from the bullet dialog fragment are published on the room topic through
     * bulletHandler, not through the websocket service.
     */
    @Override
    public void showMessage(String message) {
        bulletHandler.publish(this.topic, BulletInfo.getSingleTextJson(message));
    }

    /**
     * Only results for BULLET_INTENT that carry data are handled; a cancelled publisher returns no
     * data and nothing is sent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == BULLET_INTENT && data != null) {
            String message = data.getStringExtra("message");

            bulletHandler.publish(this.topic, BulletInfo.getSingleTextJson(message));
        }

    }

    /**
     * Opens the live info screen with the room description as the "info" extra; content must be
     * loaded.
     */
    private void showLiveInfoDialog() {
        Intent intent = new Intent(context, DialogLiveInfoActivity.class);
        intent.putExtra("info", content.getDescription());
        startActivity(intent);
    }

    /**
     * Restores the player on return. A live room always auto-plays; otherwise the value left by
     * onPause is used. On the first resume the room info has usually not arrived yet, so nothing
     * happens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (content != null) {
            if (content.iSLivePlay()) {
                autoPlay = content.iSLivePlay();
            }
            player.setLiveRoomSource(content, autoPlay);

        }

    }

    /**
     * Remembers whether playback was running and stops it. A room paused while playing gets
     * autoPlay true, so onResume starts it again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (player.isPlaying()) {
            autoPlay = true;
            player.stop();
        } else {
            autoPlay = false;

        }
    }

    /**
     * Removing the runnable ends the ten-second refresh. Audio focus is released, the websocket is
     * closed and the service started by connetWebSocket is stopped.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnable);
        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(mAudioFocusChange);
        }
        WebSocketService.closeWebsocket(false);
        stopService(new Intent(this, WebSocketService.class));
    }

    /**
     * Only a lasting loss of focus changes anything: focus is abandoned. The other cases are just
     * logged and playback is not touched.
     */
    private AudioManager.OnAudioFocusChangeListener mAudioFocusChange = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    // 重新获得焦点, 可做恢复播放，恢复后台音量的操作,
                    Log.d("AAA", "AUDIOFOCUS_GAIN");
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    // 暂时失去焦点，这时可让其它应用程序暂时使用输出设备(如扬声器)， 但是应用必须要降低音量到一个较低的水平
                    Log.d("AAA", "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    // 等待短暂时间后再重新获取音频焦点
                    Log.d("AAA", "AUDIOFOCUS_LOSS_TRANSIENT");
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    // 失去焦点，并且将会持续很长的时间。 因为有可能会因此而终止后台音频播放, 释放音频焦点
                    Log.d("AAA", "AUDIOFOCUS_LOSS");
                    mAudioManager.abandonAudioFocus(mAudioFocusChange);
                    break;
            }
        }
    };


}
