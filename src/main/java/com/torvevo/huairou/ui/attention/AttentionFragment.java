/*
 * Builds the discovery tab. It titles the shared header, loads a recommended-content strip into a
 * TopViewHolder, and looks up a weather city code in the background so the weather tile can pass
 * it on. The city name comes from the saved node in ConfigKeep when one exists; otherwise it comes
 * from a one-shot location request. That name is looked up through WeatherApi, and the result
 * lands in cityCode, which the click handler reads later. Every other tile either starts a fixed
 * activity or builds a news Column and hands it to OpenHandler. getIntentUrl is a static helper
 * that turns a content id into a URL and opens it in WebActivity.
 */
package com.torvevo.huairou.ui.attention;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.torvevo.huairou.R;
import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.api.WeatherApi;
import com.torvevo.huairou.api.WeatherPaser;
import com.torvevo.huairou.bean.Column;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.bean.User;
import com.torvevo.huairou.bean.WeatherCity;
import com.torvevo.huairou.common.ConfigKeep;
import com.torvevo.huairou.listener.CallBack;
import com.torvevo.huairou.location.LocationService;
import com.torvevo.huairou.ui.baoliao.activity.BaoliaoMainListActivity;
import com.torvevo.huairou.ui.base.BaseFragment;
import com.torvevo.huairou.ui.bus.activity.BusActivity;
import com.torvevo.huairou.ui.government.activity.GovernmentActivity;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.huairou.ui.house.activity.FangChanMainActivity;
import com.torvevo.huairou.ui.integral.activity.IntegralMainActivity;
import com.torvevo.huairou.ui.survey.SurveyListActivity;
import com.torvevo.huairou.ui.user.UserHuodongActivity;
import com.torvevo.huairou.ui.viewholder.TopViewHolder;
import com.torvevo.huairou.ui.weather.activity.WeatherActivity;
import com.torvevo.huairou.ui.web.WebActivity;
import com.torvevo.huairou.utils.JSONObject;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_attention)
public class AttentionFragment extends BaseFragment {
    @ViewInject(R.id.userHeaderBackIcon)
    private ImageView backicon;
    @ViewInject(R.id.userHeaderText)
    private TextView userHeaderText;
    private User user;
    /**
     * Holds the Column built by the most recent column-tile click; each such click replaces it.
     */
    private Column more;
    private List<Content> contentsFind;
    @ViewInject(R.id.item_View)
    private RelativeLayout relTop;
    private TopViewHolder holder;
    /**
     * Candidate cities from the last weather lookup; only the first entry's code is ever used.
     */
    private List<WeatherCity> cityList;
    /**
     * Stays empty until the asynchronous city lookup succeeds, and is reset to empty when a lookup
     * finds no match.
     */
    private String cityCode = "";

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before initData, because initData's callback calls holder.setup and
        // holder is created in initView; the weather lookup and the recommendation request run
        // independently of each other.
        initView();
        setHomeWeather();
        initData();
    }

    private void initView() {
        userHeaderText.setText("发现");
        backicon.setVisibility(View.GONE);
        holder = new TopViewHolder(relTop, context);
    }

    private void setHomeWeather() {
        // A stored node takes priority over the device location, so the location service is
        // queried only when no node has been saved.
        if (ConfigKeep.getNode() != null) {
            // replaceAll removes every 市, 县 or 区 character, not only a trailing one; for example
            // 怀柔区 becomes 怀柔 before the lookup.
            getCityCodeByName(ConfigKeep.getNode().getName().replaceAll("(市|县|区)", ""));
        } else {
            LocationService.getInstance(x.app()).requestLocation(new BDLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    String city = location.getCity();
                    // A location fix without a city name is ignored, which leaves cityCode at its
                    // previous value.
                    if (!TextUtils.isEmpty(city)) {
                        getCityCodeByName(city.replaceAll("(市|县|区)", ""));
                    }
                }
            });
        }
    }

    private void getCityCodeByName(String city) {
        try {
            WeatherApi.getCityAddByName(city, new CallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    cityList = WeatherPaser.parseCityData(result);
                    // When the search returns several cities the first one wins; a null or empty
                    // parse clears cityCode so a code from an earlier lookup is not reused.
                    if (cityList != null && cityList.size() > 0) {
                        cityCode = cityList.get(0).getCityCode();
                    } else {
                        cityCode = "";
                    }
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                }
            });
        } catch (Throwable throwable) {
            // A failure thrown while issuing the request is only logged, and cityCode keeps
            // whatever value it had.
            throwable.printStackTrace();
        }
    }

    private void initData() {
        try {
            Api.getFoundFocusData(new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    contentsFind = JsonParser.getFindRecommendList(result);
                    // A non-null list shows the strip even when it is empty; only a null parse
                    // result hides it.
                    if (contentsFind != null) {
                        relTop.setVisibility(View.VISIBLE);
                        holder.setup(contentsFind);
                    } else {
                        relTop.setVisibility(View.GONE);
                    }
                }

                // Errors, cancellation and completion are all ignored, so after a failed request
                // the strip keeps the visibility the layout gave it.
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * xUtils routes clicks on each of the 18 listed views to this method, and every listed id has
     * its own case in the switch.
     */
    @Event({R.id.tv_attention_baoliao, R.id.tv_attention_weather, R.id.tv_attention_medical,
            R.id.tv_attention_house, R.id.tv_attention_bus, R.id.tv_attention_traffic, R.id.tv_attention_travel,
            R.id.tv_attention_shops, R.id.tv_attention_electricity, R.id.tv_attention_water, R.id.tv_attention_hotline,
            R.id.tv_attention_enterprise, R.id.tv_attention_zhengwu, R.id.tv_attention_movie,
            R.id.tv_attention_activity, R.id.tv_attention_quesetion, R.id.tv_attention_interal,
            R.id.tv_attention_government
    })
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_attention_activity:
                startActivity(new Intent(context, UserHuodongActivity.class));
                break;
            case R.id.tv_attention_baoliao:
                startActivity(new Intent(context, BaoliaoMainListActivity.class));
                break;
            case R.id.tv_attention_weather:
                Intent weatherIntent = new Intent(getActivity(), WeatherActivity.class);
                // WeatherActivity gets an empty string here if the city lookup has not finished
                // yet or found nothing.
                weatherIntent.putExtra("cityCode", cityCode);
                getActivity().startActivity(weatherIntent);
                break;
            case R.id.tv_attention_medical:
                // This entry alone goes through openFindMultiple. The other column entries go
                // through openMultipleContent.
                openFindMuilColunm("美食", Column.COLUMN_FOOD);
                break;
            case R.id.tv_attention_house:
                startActivity(new Intent(context, FangChanMainActivity.class));
                break;
            case R.id.tv_attention_bus:
                startActivity(new Intent(context, BusActivity.class));
                break;
            case R.id.tv_attention_traffic:
                // The fixed page address is handed to WebActivity as the intent data rather than
                // as an extra.
                Intent intenttraffic = new Intent(context, WebActivity.class);
                intenttraffic.setData(Uri.parse("http://traffic.example/UserRelated/Map/Index"));
                context.startActivity(intenttraffic);
                break;
            case R.id.tv_attention_travel:
                // The Column constant is the column id that the opened screen loads.
                openMoreColunm("旅游", Column.COLUMN_TRAVEL);
                break;
            case R.id.tv_attention_shops:
                openMoreColunm("节目", Column.COLUMN_PROGRAM);
                break;
            case R.id.tv_attention_electricity:
                openMoreColunm(getString(R.string.str_electricity), Column.COLUMN_ELECTRICITY);
                break;
            case R.id.tv_attention_water:
                openMoreColunm(getString(R.string.str_water), Column.COLUMN_WATER);
                break;
            case R.id.tv_attention_hotline:
                openMoreColunm(getString(R.string.str_hotline), Column.COLUMN_HOT_LINE);
                break;
            case R.id.tv_attention_enterprise:
                openMoreColunm("招聘", Column.COLUMN_RECRUITMENT);
                break;
            case R.id.tv_attention_government:
                openMoreColunm("政务", Column.COLUMN_GOVERNMENT);
                break;
            case R.id.tv_attention_zhengwu:
                startActivity(new Intent(context, GovernmentActivity.class));
                break;
            case R.id.tv_attention_movie:
                openMoreColunm(getString(R.string.str_moive), Column.COLUMN_MOVIE);
                break;
            case R.id.tv_attention_interal:
                Intent intent = new Intent(context, IntegralMainActivity.class);
                context.startActivity(intent);
                break;
            case R.id.tv_attention_quesetion:
                Intent surveyIntent = new Intent(context, SurveyListActivity.class);
                context.startActivity(surveyIntent);
            default:
                break;
        }
    }

    /**
     * Builds a NEWS-typed Column from a display name and column id, keeps it in more, and opens it
     * through OpenHandler.openMultipleContent.
     */
    private void openMoreColunm(String name, int colunmid) {
        more = new Column();
        more.setName(name);
        more.setId(colunmid);
        more.setType(Column.Type.NEWS);
        OpenHandler.openMultipleContent(getActivity(), more);
    }

    /**
     * Same Column setup as openMoreColunm, but opened through OpenHandler.openFindMultiple
     * instead.
     */
    private void openFindMuilColunm(String name, int colunmid) {
        more = new Column();
        more.setName(name);
        more.setId(colunmid);
        more.setType(Column.Type.NEWS);
        OpenHandler.openFindMultiple(getActivity(), more);
    }

    /**
     * 通过推荐的内容id 获取链接并在网页中打开
     */
    public static void getIntentUrl(int tid, final Context c) {
        // Static so it can be called without a fragment instance; the Context passed in is the one
        // that starts WebActivity when the response arrives.
        Api.getIntentUrl(tid, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                // An empty response, a url field that is empty, or a parse error all end without
                // opening anything, and parse errors are only logged.
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String url = jsonObject.getString("url");
                        if (!TextUtils.isEmpty(url)) {
                            Intent intent = new Intent(c, WebActivity.class);
                            intent.setData(Uri.parse(url));
                            c.startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }
}
