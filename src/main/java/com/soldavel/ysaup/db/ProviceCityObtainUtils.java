/*
 * Flattens the shared region tree into three parallel name lists for a cascading picker, indexed
 * as [province], [province][city] and [province][city][district]. The static fields are the only
 * state. They stay null until loadProvinceCityAreaData runs, which must happen before any reader
 * touches them.
 */
package com.soldavel.ysaup.db;

import com.soldavel.ysaup.utils.UIUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Names for the 3-level region picker: [province], [province][city], [province][city][district],
 * from the same data as DataBaseDao. A province without cities or a city without districts gets
 * one "" entry so the three lists stay aligned.
 */
public class ProviceCityObtainUtils {
    public static List<String> provinces_names;
    public static List<List<String>> provin_citys_names;
    public static List<List<List<String>>> provin_citys_areas_names;

    /**
     * Fills the three lists before returning; later calls keep the lists already loaded.
     */
    public static synchronized void loadProvinceCityAreaData() {
        // Loading is skipped only when all three lists are non-null. The method is synchronized,
        // so only one caller builds them.
        if (provinces_names != null && provin_citys_names != null && provin_citys_areas_names != null) {
            return;
        }
        JSONArray provinces = DataBaseDao.load(UIUtils.getContext());
        List<String> provinceNames = new ArrayList<>();
        List<List<String>> cityNames = new ArrayList<>();
        List<List<List<String>>> areaNames = new ArrayList<>();
        for (int i = 0; i < provinces.length(); i++) {
            JSONObject province = provinces.optJSONObject(i);
            provinceNames.add(province.optString("name"));
            List<String> cities = new ArrayList<>();
            List<List<String>> cityAreas = new ArrayList<>();
            JSONArray cityArray = DataBaseDao.children(province, "cities");
            for (int j = 0; j < cityArray.length(); j++) {
                JSONObject city = cityArray.optJSONObject(j);
                cities.add(city.optString("name"));
                List<String> areas = new ArrayList<>();
                JSONArray areaArray = DataBaseDao.children(city, "areas");
                for (int k = 0; k < areaArray.length(); k++) {
                    areas.add(areaArray.optJSONObject(k).optString("name"));
                }
                if (areas.isEmpty()) {
                    areas.add("");
                }
                cityAreas.add(areas);
            }
            if (cities.isEmpty()) {
                cities.add("");
                // The empty province's district list also needs one entry to match its single ""
                // city; without it, index [p][0] would not exist.
                cityAreas.add(Collections.singletonList(""));
            }
            cityNames.add(cities);
            areaNames.add(cityAreas);
        }
        // The fields are assigned only after all three lists are built. If the loop throws, they
        // stay null and the next call starts over.
        provin_citys_areas_names = areaNames;
        provin_citys_names = cityNames;
        provinces_names = provinceNames;
    }
}
