/*
 * Runs the launch screen. On first use it shows a privacy and agreement dialog, then asks for
 * runtime permissions, and only once they are granted does it start the splash flow in initView.
 * That flow requests start-up ads and preloads their images. After a 3-second cover it either
 * plays the ads in an ImageSwitcher with a seconds countdown or moves on, and a 6-second fallback
 * covers a slow or failed request. Every path ends in openMainActivity, which starts MainActivity
 * or, when launched from the background, sends a broadcast, and then finishes. The timed steps run
 * on handler, which is cleared in onDestroy.
 */
package com.torvevo.huairou.ui.basic;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.torvevo.huairou.R;
import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.bean.Image;
import com.torvevo.huairou.common.ConfigKeep;
import com.torvevo.huairou.listener.CallBack;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.huairou.utils.HttpUtils;
import com.torvevo.huairou.utils.ToastUtils;
import com.torvevo.huairou.utils.permission.PermissionCallBack;
import com.torvevo.huairou.utils.permission.PermissionManager;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_splash)
public class SplashActivity extends BaseActivity {

    /**
     * Length of the cover before ads may play; also the delay used after an empty ad reply.
     */
    public final static int WELCOME_COVER_DURATION = 3 * 1000;        // 欢迎界面时长3秒
    /**
     * Fallback delay for openMainActivityRunnable, cancelled once ads are known to exist.
     */
    private static final int TIMEOUT = 6 * 1000;
    /**
     * Intent extra checked by openMainActivity; when true, it sends the broadcast below instead of
     * starting MainActivity.
     */
    public static final String EXTRA_IS_FROM_BACKGROUND = "isFromBackground";
    public static final String EXTRA_IS_FROM_BACKGROUND_BROAD = "isFromBackground_broad";

    @ViewInject(R.id.image_switcher)
    private ImageSwitcher switcher;
    @ViewInject(R.id.progress_bar)
    private ProgressBar progressBar;
    @ViewInject(R.id.daojishi_ll)
    private LinearLayout daojishiLl;
    @ViewInject(R.id.daojishi_miaoshu)
    private TextView daojishiMiaoshu;

    /**
     * The ad currently shown, set by AutoSwitchImages and read on a tap; it is null until the
     * first slide runs, so earlier taps do nothing.
     */
    private Image image;
    /**
     * Written by the ad reply and read by the 3-second cover timer; it is still null if no reply
     * has arrived by then.
     */
    private List<Image> images;

    /**
     * Created on the main thread when the activity is built, so every runnable posted to it runs
     * on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Set in initView and compared against the time of the ad reply to tell whether the cover has
     * already ended.
     */
    private long startTime = 0;
    /**
     * Set when a tap opens an ad target; the slideshow's last step then does not open the main
     * screen.
     */
    private boolean isIntoWeb = false;
    /**
     * Set only when a tap opens in-app content; onResume then opens the main screen on return.
     */
    private boolean isIntoInner = false;
    /**
     * Countdown in whole seconds, built up from the ad durations in delayedShowAd.
     */
    private int daojishi;

    /**
     * Supplies the ImageSwitcher's views, full-size and center-cropped so each ad fills the
     * screen.
     */
    ViewSwitcher.ViewFactory viewFactory = new ViewSwitcher.ViewFactory() {
        @Override
        public View makeView() {
            ImageView imageView = new ImageView(SplashActivity.this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new ImageSwitcher.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            return imageView;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPrivacy();

    }

    private void initPrivacy() {
        // Consent is kept in ConfigKeep, so the dialog appears only until the user agrees once.
        boolean isAgreeAgreementAndPrivacy = ConfigKeep.getAgreeAgreementPrivacy();
        if (!isAgreeAgreementAndPrivacy) {
            //包含了《用户协议》和《隐私政策》
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            View view = getLayoutInflater().inflate(R.layout.dialog_privacy, null);
            TextView tv_privacy = view.findViewById(R.id.tv_privacy);
            TextView tv_user_agreement = view.findViewById(R.id.tv_user_agreement);
            // Either text opens its page in a web view and leaves the dialog open.
            tv_privacy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OpenHandler.openWeb(SplashActivity.this, "http://app.example/share/yssmzc.txt");
                }
            });
            tv_user_agreement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OpenHandler.openWeb(SplashActivity.this, "http://app.example/share/yonghuzhuche.txt");
                }
            });

            // Declining closes the splash; agreeing stores consent and moves on to permissions.
            AlertDialog alertDialog = builder.setView(view).setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    SplashActivity.this.finish();
                }
            }).setPositiveButton("同意", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    ConfigKeep.setAgreeAgreementPrivacy();
                    dialogInterface.dismiss();
                    requestPermission();
                }
            }).create();
            // Neither an outside tap nor back dismisses the dialog, so one of its two buttons must
            // be chosen.
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setCancelable(false);
            alertDialog.show();
        } else {
            requestPermission();
        }

    }

    private void requestPermission() {
        // onGranted is the only path to initView; a denial of either kind shows a hint and closes
        // the splash after 1.5 s.
        PermissionManager.getInstance().requestEachCombined(SplashActivity.this, new PermissionCallBack() {
            @Override
            public void onGranted(String permission) {
                initView();
            }

            @Override
            public void onDenied(String permission) {
                ToastUtils.showToast("请授权该应用必要权限!");
                requestPermissionGranted();
            }

            @Override
            public void onDeniedWithNeverAsk(String permission) {
                ToastUtils.showToast("必要权限申请被拒绝并不在提示，请进入手机设置修改");
                requestPermissionGranted();
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * 请求权限被拒绝，因为没有这些权限操作无法进行
     */
    private void requestPermissionGranted() {
        // Waits 1500 ms after the toast before finishing. This runnable is posted on its own
        // Handler, so the clearing of handler in onDestroy does not cancel it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SplashActivity.this.finish();
            }
        }, 1500);
    }

    private void initView() {
        // The animations and the factory are set before any ad image can be switched in.
        switcher.setInAnimation(this, R.anim.fade_in);
        switcher.setOutAnimation(this, R.anim.fade_out);
        switcher.setFactory(viewFactory);

        startTime = System.currentTimeMillis();
        // If the launch only brought an existing task to the front, the splash closes at once
        // without starting the ad flow.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // Three paths race here: the ad request, the 6 s fallback and the 3 s cover timer.
        // Whichever reaches openMainActivity first opens the main screen and finishes the
        // activity; the others' runnables still run after finish, but find it finishing.
        getStartAd();
        delayedOpenMainActivity();
        delayedShowAd();
        // Shows a toast when offline; the timers above carry on either way.
        hintCurrentNetwordState();
    }

    @Event(value = R.id.image_switcher)
    private void onClickImage(View view) {
        // In-app content is checked before the link. For a link, openWeb's result becomes
        // isIntoWeb, so a link that fails to open still lets the slideshow end on the main screen.
        if (image == null)
            return;
        if (image.getContent() != null) {
            isIntoWeb = true;
            isIntoInner = true;
            OpenHandler.openContent(context, image.getContent());
        } else if (!TextUtils.isEmpty(image.getLinkUrl())) {
            isIntoWeb = OpenHandler.openWeb(SplashActivity.this, image.getLinkUrl(), 1);
        }
    }

    private boolean hintCurrentNetwordState() {
        if (!HttpUtils.isNetworkConnected(SplashActivity.this)) {
            showToast("当前网络不可用");
            return false;
        }

        return true;
    }

    private void getStartAd() {
        // Asks for the ads of a fixed node id; the reply may arrive before or after the 3-second
        // cover ends.
        Api.getStartAdForNode("0f9b7fd9-936d-4856-a8b5-ee0880f49b24", new CallBack<String>() {
            @Override
            public void onSuccess(String jsonDate) {
                super.onSuccess(jsonDate);

                images = JsonParser.getStartAd(jsonDate);
                downloadImgs();

                // With ads, the 6 s fallback is cancelled and the slideshow takes over. With no
                // ads, the end of the 3 s cover (delayedShowAd) opens the main screen. A reply that
                // comes after the cover finds the main screen already opened by delayedShowAd, so
                // what it starts here opens nothing more.
                if (images != null && images.size() > 0) {
                    handler.removeCallbacks(openMainActivityRunnable);
                    // E.g. a reply at 1,200 ms leaves the start to delayedShowAd at 3,000 ms,
                    // while a reply at 4,000 ms starts the slideshow here.
                    if (System.currentTimeMillis() - startTime >= WELCOME_COVER_DURATION) {
                        new AutoSwitchImages(images, switcher, 0).run();
                    }
                } else {
                    // A null or empty list moves the fallback to 3 s after the reply. E.g. a reply
                    // at 1 s reschedules it for 4 s, but the cover's end at 3 s opens the main
                    // screen first.
                    handler.removeCallbacks(openMainActivityRunnable);
                    handler.postDelayed(openMainActivityRunnable, WELCOME_COVER_DURATION);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();

                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Starts loading every ad image ahead of the slideshow, with no listener; any exception is
     * only printed, so the flow goes on.
     */
    private void downloadImgs() {
        try {
            if (images != null && images.size() > 0) {
                for (Image image : images) {
                    imageLoader.loadImage(image.getImgUrl(), options, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void delayedShowAd() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // With ads, the fallback is cancelled and the slideshow decides when to leave.
                // Durations in ms are summed and divided by 1000, truncating: e.g. 3,000 and 2,500
                // give 5,500 and so 5. The first tick is sent 1 s later.
                if (images != null && images.size() > 0) {
                    handler.removeCallbacks(openMainActivityRunnable);
                    new AutoSwitchImages(images, switcher, 0).run();
                    daojishiLl.setVisibility(View.VISIBLE);
                    for (Image image1 : images) {
                        daojishi = daojishi + image1.getDurationMS();
                    }
                    daojishi = daojishi / 1000;
                    Message message = handlerTime.obtainMessage(1);
                    handlerTime.sendMessageDelayed(message, 1000);
                    daojishiMiaoshu.setText(daojishi + "");
                } else {
                    openMainActivity();
                }
            }
        }, WELCOME_COVER_DURATION);
    }

    /**
     * Each message 1 lowers the count, shows it and schedules the next tick 1 s later while the
     * count is 0 or more. From 5 it shows 4 down to 0, and the tick that reaches -1 schedules
     * nothing.
     */
    final Handler handlerTime = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    daojishi--;
                    if (daojishi >= 0) {
                        daojishiMiaoshu.setText(daojishi + "");
                        Message message = handlerTime.obtainMessage(1);
                        handlerTime.sendMessageDelayed(message, 1000);
                    }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Shows ad currentIndex, whose image appears once its load completes, then posts a new
     * instance for the next index after that ad's duration. E.g. with durations 3,000 and 2,500:
     * index 0 runs at t, index 1 at t+3,000, and at t+5,500 the run past the end opens the main
     * screen unless isIntoWeb is set.
     */
    class AutoSwitchImages implements Runnable {

        private List<Image> images;
        private ImageSwitcher switcher;
        private int currentIndex;

        public AutoSwitchImages(List<Image> images, ImageSwitcher switcher, int currentIndex) {
            super();
            this.images = images;
            this.switcher = switcher;
            this.currentIndex = currentIndex;
        }

        @Override
        public void run() {
            if (currentIndex < images.size()) {
                // Updating image here keeps the tap handler pointed at the slide now shown.
                image = images.get(currentIndex);

                imageLoader.loadImage(image.getImgUrl(), options, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);

                        BitmapDrawable drawable = new BitmapDrawable(getResources(), loadedImage);
                        switcher.setImageDrawable(drawable);
                    }
                });
                currentIndex++;
                handler.postDelayed(new AutoSwitchImages(images, switcher, currentIndex),
                        image.getDurationMS());
            } else if (!isIntoWeb) {
                openMainActivity();
            }
        }

    }

    /**
     * A single shared instance, so removeCallbacks in the ad reply and in the cover timer can
     * cancel the queued fallback.
     */
    private Runnable openMainActivityRunnable = new Runnable() {
        @Override
        public void run() {
            openMainActivity();
        }
    };

    private void delayedOpenMainActivity() {
        handler.postDelayed(openMainActivityRunnable, TIMEOUT);
    }


    /**
     * Always finishes the splash screen, whichever way it leads on. Once it is finishing, later
     * calls (a pending runnable, a late ad reply) do nothing, so the main screen opens once.
     */
    private void openMainActivity(){
        if (isFinishing()) return;
        // Launched from the background, the splash sends the broadcast action instead of opening a
        // new MainActivity.
        if (!getIntent().getBooleanExtra(EXTRA_IS_FROM_BACKGROUND,false)){
            startActivity(new Intent(this, MainActivity.class));
        }else {
            sendBroadcast(new Intent(EXTRA_IS_FROM_BACKGROUND_BROAD));
        }
        finish();

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(SplashActivity.this);
        // Back from content opened by an ad tap, the splash goes straight on to the main screen.
        if (isIntoInner) openMainActivity();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(SplashActivity.this);
    }

    @Override
    protected void onDestroy() {
        // Clearing both handlers stops pending slides, the fallback and countdown ticks from
        // running after destruction.
        handler.removeCallbacksAndMessages(null);
        handlerTime.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1 is also the value onClickImage passes to OpenHandler.openWeb; any result with this
        // code moves on to the main screen.
        if (requestCode == 1) {
            openMainActivity();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed, so the splash cannot be left with the back key; the dialog and the
        // timers decide when it closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Event(value = R.id.daojishi_ll)
    private void onDaojishiClicked(View view) {
        openMainActivity();
    }
}
