/*
 * Robolectric tests cover the weather screen opened with a "cityCode" extra. A non-empty code is
 * sent to getCurrentWeatherByCityCode, and the reply fills the temperature and condition views. An
 * empty code shows "N/A" and sends no request at all.
 */
package com.torvevo.huairou.ui.weather;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.torvevo.huairou.HostsRule;
import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.user.UserTestSupport;
import com.torvevo.huairou.ui.weather.activity.WeatherActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 3's page: the weather screen opened with the "cityCode" that the 发现 and home headers send. */
@RunWith(RobolectricTestRunner.class)
public class WeatherActivityTest {
	@Rule
	public HostsRule hosts = new HostsRule();

	@Test
	public void weatherShowsTheCityCodesWeather() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeatherActivity.class).putExtra("cityCode", "101011600");
		Activity weather = Robolectric.buildActivity(WeatherActivity.class, intent).setup().get();
		// The temperature text is set only when the reply arrives, so the test waits for the exact
		// value before checking the rest.
		HostsRule.waitFor(() -> "-3/8°".equals(UserTestSupport.text(weather, R.id.tv_weather_temp)));
		assertEquals("晴", UserTestSupport.text(weather, R.id.tv_weather_text));
		assertEquals("101011600", hosts.last("/getCurrentWeatherByCityCode").param("cityCode"));
	}

	@Test
	public void emptyCityCodeShowsNotAvailableWithoutAsking() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeatherActivity.class).putExtra("cityCode", "");
		Activity weather = Robolectric.buildActivity(WeatherActivity.class, intent).setup().get();
		// With an empty code, "N/A" is already set once setup returns, so there is nothing to wait
		// for.
		assertEquals("N/A", UserTestSupport.text(weather, R.id.tv_weather_temp));
		// No request of any kind is recorded, not only none to the weather path.
		assertEquals(0, hosts.requests().size());
	}
}
