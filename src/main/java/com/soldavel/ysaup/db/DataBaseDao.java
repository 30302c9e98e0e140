/*
 * Answers region lookups from a JSON tree of provinces, their cities and each city's districts,
 * read from an asset. load parses the asset once into a static array that every instance and
 * ProviceCityObtainUtils share. Each query then walks that array linearly, and children turns a
 * missing list into an empty one. Code-based queries return beans for the children of one level,
 * and name-based queries return a single code.
 */
package com.soldavel.ysaup.db;

import android.content.Context;

import com.soldavel.ysaup.db.bean.AreaBean;
import com.soldavel.ysaup.db.bean.CityBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Province/city/district data shipped in assets/region.json: an array of provinces
 * {code, name, cities:[{code, name, areas:[{code, name}]}]}, codes being 6-digit administrative
 * codes. The file is read once and kept.
 */
public class DataBaseDao {
    private static final String FILE_NAME = "region.json";
    /**
     * Process-wide cache. It is filled under the class lock in load and never cleared, so every
     * instance sees the same parsed tree.
     */
    private static JSONArray regions;

    private final JSONArray provinces;

    public DataBaseDao(Context context) {
        provinces = load(context);
    }

    /**
     * Synchronized so two first callers cannot both read and parse the asset. A read or parse
     * failure becomes an unchecked IllegalStateException with the cause attached, and regions
     * stays null, so the next call tries again.
     */
    static synchronized JSONArray load(Context context) {
        if (regions == null) {
            try {
                InputStream in = context.getAssets().open(FILE_NAME);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                in.close();
                // The bytes are decoded as UTF-8 only after all of them are collected, so a
                // multi-byte character split across two 4096-byte reads still decodes correctly.
                regions = new JSONArray(out.toString("UTF-8"));
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("Cannot read " + FILE_NAME, e);
            }
        }
        return regions;
    }

    /**
     * Cities of a province in file order; empty when the code is unknown.
     */
    public List<CityBean> getAllCitysByProviceCode(int provinceCode) {
        List<CityBean> list = new ArrayList<>();
        for (int i = 0; i < provinces.length(); i++) {
            JSONObject province = provinces.optJSONObject(i);
            // There is no break after a match, so if the file listed a province code twice, the
            // cities of both entries would be appended.
            if (province.optInt("code") == provinceCode) {
                JSONArray cities = children(province, "cities");
                for (int j = 0; j < cities.length(); j++) {
                    CityBean bean = new CityBean();
                    bean.code = cities.optJSONObject(j).optInt("code");
                    bean.name = cities.optJSONObject(j).optString("name");
                    list.add(bean);
                }
            }
        }
        return list;
    }

    /**
     * Districts of a city in file order; empty when the code is unknown.
     */
    public List<AreaBean> getAllAreasByCityCode(int cityCode) {
        List<AreaBean> list = new ArrayList<>();
        // allCities flattens every province, so a city code is searched across all provinces, not
        // within one.
        for (JSONObject city : allCities()) {
            if (city.optInt("code") == cityCode) {
                JSONArray areas = children(city, "areas");
                for (int k = 0; k < areas.length(); k++) {
                    AreaBean bean = new AreaBean();
                    bean.code = areas.optJSONObject(k).optInt("code");
                    bean.name = areas.optJSONObject(k).optString("name");
                    list.add(bean);
                }
            }
        }
        return list;
    }

    /**
     * The lookups by name return the code of the first match, or 0 when there is none.
     */
    public int getProvinceCodeByName(String name) {
        // Names must match exactly, including case and any suffix; the first province in file
        // order wins.
        for (int i = 0; i < provinces.length(); i++) {
            if (provinces.optJSONObject(i).optString("name").equals(name)) {
                return provinces.optJSONObject(i).optInt("code");
            }
        }
        return 0;
    }

    public int getCityCodeByName(String name) {
        for (JSONObject city : allCities()) {
            if (city.optString("name").equals(name)) {
                return city.optInt("code");
            }
        }
        return 0;
    }

    public int getAreaCodeByName(String name) {
        // Districts are scanned city by city in file order, so a district name used in several
        // cities resolves to the first city's district.
        for (JSONObject city : allCities()) {
            JSONArray areas = children(city, "areas");
            for (int k = 0; k < areas.length(); k++) {
                if (areas.optJSONObject(k).optString("name").equals(name)) {
                    return areas.optJSONObject(k).optInt("code");
                }
            }
        }
        return 0;
    }

    /**
     * Builds a fresh flat list of city objects on every call, so each lookup by city or district
     * repeats this walk.
     */
    private List<JSONObject> allCities() {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < provinces.length(); i++) {
            JSONArray cities = children(provinces.optJSONObject(i), "cities");
            for (int j = 0; j < cities.length(); j++) {
                list.add(cities.optJSONObject(j));
            }
        }
        return list;
    }

    /**
     * Package-visible so ProviceCityObtainUtils walks the tree with the same missing-key rule.
     * Returning a new empty array means the callers' loops simply run zero times.
     */
    static JSONArray children(JSONObject object, String key) {
        JSONArray array = object.optJSONArray(key);
        return array == null ? new JSONArray() : array;
    }
}
