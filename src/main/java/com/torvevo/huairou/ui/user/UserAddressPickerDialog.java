/*
 * Shows a three-column province, city and district picker filled from a JSON asset, where each
 * column is refilled from the one to its left. The constructor reads and parses the asset once
 * into provinces. onCreate injects the views, fills the province column and registers change
 * listeners. A province change refills the cities, which in turn refills the districts, and each
 * refill resets that column to index 0. Confirm reads the displayed string at each column's
 * current index and passes the three strings to the listener.
 */
package com.torvevo.huairou.ui.user;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.user.listeners.OnAreaPickedListener;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 省市区三级选择弹窗，数据来自 assets/area.json：
 * [{"name":省,"city":[{"name":市,"area":[区县...]}]}]
 */
public class UserAddressPickerDialog extends Dialog {

    @ViewInject(R.id.picker_province)
    private NumberPicker pickerProvince;
    @ViewInject(R.id.picker_city)
    private NumberPicker pickerCity;
    @ViewInject(R.id.picker_district)
    private NumberPicker pickerDistrict;

    private OnAreaPickedListener listener;
    /**
     * Starts as an empty array so that a missing or malformed asset leaves the pickers with no
     * entries rather than a null array.
     */
    private JSONArray provinces = new JSONArray();

    public UserAddressPickerDialog(Context context, OnAreaPickedListener listener) {
        super(context, R.style.MyDialogStyle);
        this.listener = listener;
        try {
            provinces = new JSONArray(readArea(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = View.inflate(getContext(), R.layout.dialog_user_address_picker, null);
        setContentView(contentView);
        x.view().inject(this, contentView);
        // Blocking descendant focus stops the picker's inner text field from taking focus, so the
        // wheel cannot be typed into.
        pickerProvince.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        pickerCity.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        pickerDistrict.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        setValues(pickerProvince, names(provinces));
        pickerProvince.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                onProvinceChanged();
            }
        });
        pickerCity.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                onCityChanged();
            }
        });
        // Runs once after the province column is filled, so the city and district columns start
        // out populated for province 0.
        onProvinceChanged();
    }

    private void onProvinceChanged() {
        setValues(pickerCity, names(cities()));
        onCityChanged();
    }

    private void onCityChanged() {
        JSONArray cities = cities();
        // When the province has no cities, areas stays null and the district column gets a single
        // blank entry.
        JSONArray areas = cities.length() > 0 ? cities.optJSONObject(pickerCity.getValue()).optJSONArray("area") : null;
        String[] values = new String[areas == null ? 0 : areas.length()];
        for (int i = 0; i < values.length; i++) {
            values[i] = areas.optString(i);
        }
        setValues(pickerDistrict, values);
    }

    private JSONArray cities() {
        // optJSONObject returns null for an index with no object, for example index 0 of an empty
        // provinces array, so cities() falls back to an empty array.
        JSONObject province = provinces.optJSONObject(pickerProvince.getValue());
        JSONArray cities = province == null ? null : province.optJSONArray("city");
        return cities == null ? new JSONArray() : cities;
    }

    /**
     * 更换选项前先把最大值调小，避免 setDisplayedValues 的长度小于当前范围而抛异常
     */
    private void setValues(NumberPicker picker, String[] values) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(values.length - 1, 0));
        // An empty list is shown as one empty string to match the range clamped to 0..0; for
        // example, 0 districts gives one blank row.
        picker.setDisplayedValues(values.length > 0 ? values : new String[]{""});
        // Resetting to 0 keeps a lower column from holding an index past the end of its new,
        // possibly shorter, list.
        picker.setValue(0);
        picker.setWrapSelectorWheel(false);
    }

    private String[] names(JSONArray array) {
        String[] names = new String[array.length()];
        for (int i = 0; i < names.length; i++) {
            names[i] = array.optJSONObject(i).optString("name");
        }
        return names;
    }

    private static String readArea(Context context) throws IOException {
        InputStream in = context.getAssets().open("area.json");
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // The bytes are decoded as UTF-8 only after the whole asset is buffered, so a
            // multibyte character split across two reads still decodes correctly.
            return out.toString("UTF-8");
        } finally {
            // The stream is closed even when a read throws.
            in.close();
        }
    }

    @Event(R.id.address_picker_cancel)
    private void onCancelClick(View v) {
        dismiss();
    }

    @Event(R.id.address_picker_confirm)
    private void onConfirmClick(View v) {
        // For a column that was filled from an empty list, this yields the blank placeholder
        // string.
        String province = pickerProvince.getDisplayedValues()[pickerProvince.getValue()];
        String city = pickerCity.getDisplayedValues()[pickerCity.getValue()];
        String district = pickerDistrict.getDisplayedValues()[pickerDistrict.getValue()];
        // The dialog closes before the listener runs, so the listener sees it already dismissed.
        dismiss();
        if (listener != null) {
            listener.getPickedArea(province, city, district);
        }
    }
}
