/*
 * Static wrapper over one private SharedPreferences file named sp. It stores app flags, search
 * histories, location, login state, a layout height, and the profiles of a normal user and a shop
 * user. init must run first, because every method reads the shared sp or the single shared editor,
 * and both stay null until then. Each setter puts its values on that editor and commits at once.
 * Normal-user keys are bare field names, while shop-user keys mostly carry an s_ prefix, so both
 * profiles can be stored side by side.
 */
package com.soldavel.ysaup.confige;

import android.content.Context;
import android.content.SharedPreferences;

import com.soldavel.ysaup.bean.user.NormalUser;
import com.soldavel.ysaup.bean.user.ShopLoginScuuessUser;

public class MySharePreference {

    /**
     * One editor is reused by every setter, so a commit also writes any value another caller put
     * but had not yet committed.
     */
    private static SharedPreferences sp;
    public static SharedPreferences.Editor editor;

    public static void init(Context context) {
        // MODE_PRIVATE keeps the file private to this app. Calling init again replaces both fields
        // with a fresh pair for the same file.
        sp = context.getSharedPreferences("sp", Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    //保存app是否可更新信息
    public static void setUpdateAppStatus(boolean update) {
        editor.putBoolean("update", update);
        // commit writes synchronously and returns a success flag, which is ignored here.
        editor.commit();
    }

    public static boolean isUpdateApp() {
        // Defaults to false when the flag has never been saved.
        return sp.getBoolean("update", false);
    }

    //保存搜索的历史记录
    public static void saveShopSearchHistory(String shopSearch) {
        editor.putString("shop_search_history", shopSearch);
        editor.commit();
    }

    //    获取搜索的历史记录
    public static String getShopSearchHistory() {
        // Each history is one string. It is null when nothing has been saved yet, so callers must
        // handle null.
        return sp.getString("shop_search_history", null);
    }

    //保存搜索的历史记录-文章
    public static void saveArticleSearchHistory(String articleSearch) {
        editor.putString("shop_article_history", articleSearch);
        editor.commit();
    }

    //    获取搜索的历史记录-文章
    public static String getArticleSearchHistory() {
        return sp.getString("shop_article_history", null);
    }

    //保存搜索的历史记录-维权查询
    public static void saveRightsSearchHistory(String rightsSearch) {
        editor.putString("shop_rights_history", rightsSearch);
        editor.commit();
    }

    //    获取搜索的历史记录-维权查询
    public static String getRightsSearchHistory() {
        return sp.getString("shop_rights_history", null);
    }

    public static void setAdcode(int adcode) {
        // putInt returns the same editor, so chaining commit here behaves like the separate calls
        // used elsewhere.
        editor.putInt("adcode", adcode).commit();
    }

    public static int getAdcode() {
        // Returns 0 when no adcode has been saved.
        return sp.getInt("adcode", 0);
    }

    public static void setCityName(String cityName) {
        editor.putString("city_name", cityName).commit();
    }

    public static String getCityName() {
        // When no city is stored, the placeholder text 定位中 is returned instead of null.
        return sp.getString("city_name", "定位中");
    }

    //摄像头列表
    public static void setNvrList(String nvrlist) {
        editor.putString("nvr", nvrlist);
        editor.commit();
    }

    public static String getNvrList() {
        return sp.getString("nvr", null);
    }

    /**
     * 存储当前城市的纬度和经度
     */
    public static String getCurrentLat() {
        // Coordinates are kept as strings and returned exactly as stored. They are null until a
        // setter runs.
        return sp.getString("currentLat", null);
    }

    public static void setCurrentLat(String currentLat) {
        editor.putString("currentLat", currentLat);
        editor.commit();
    }

    public static String getCurrentLng() {
        return sp.getString("currentLng", null);
    }

    public static void setCurrentLng(String currentLng) {
        editor.putString("currentLng", currentLng);
        editor.commit();
    }

    /**
     * 获取当前的登录状态
     */
    public static int getCurrentLoginState() {
        // Falls back to Constant.STATE_UN_LOING (0), so a missing value reads as logged out.
        return sp.getInt("currentLoginType", Constant.STATE_UN_LOING);
    }

    public static void setCurrentLoginState(int loginState) {
        editor.putInt("currentLoginType", loginState);
        editor.commit();
    }

    public static String getRegistrationID() {
        return sp.getString("registrationID", null);
    }

    public static void setRegistrationID(String registrationID) {
        editor.putString("registrationID", registrationID);
        editor.commit();
    }


    /**
     * sp 存储bottom_rg_height的高度
     */
    public static void setBottomRadioGroupHeight(int height) {
        editor.putInt("bottom_rg_height", height).commit();
    }

    public static int getBottomRadioGroupHeight() {
        return sp.getInt("bottom_rg_height", 0);
    }

    /**
     * 保存普通用户的信息
     */
    public static void saveNormalUser(NormalUser user) {
        // Only thirteen fields are written. salt, accout and town are not, so getNormalUser always
        // returns them as null. Passing a null string to putString removes that key, so it later
        // reads back as its default.
        editor.putLong("id", user.id);
        editor.putString("avatar", user.avatar);
        editor.putString("nickname", user.nickname);
        editor.putString("province", user.province);
        editor.putString("city", user.city);
        editor.putString("district", user.district);
        editor.putString("address", user.address);
        editor.putInt("indexes", user.indexes);
        editor.putInt("public_validated", user.public_validated);
        editor.putInt("account_validated", user.account_validated);
        editor.putString("mobile", user.mobile);
        editor.putInt(Constant.STATUS, user.status);
        editor.putString("token", user.token);
        editor.commit();
    }

    public static NormalUser getNormalUser() {
        // Always builds a new object and never returns null. With nothing saved, id and the ints
        // are 0 and the strings are null.
        NormalUser user = new NormalUser();
        user.id = sp.getLong("id", 0);
        user.avatar = sp.getString("avatar", null);
        user.nickname = sp.getString("nickname", null);
        user.province = sp.getString("province", null);
        user.city = sp.getString("city", null);
        user.district = sp.getString("district", null);
        user.address = sp.getString("address", null);
        user.indexes = sp.getInt("indexes", 0);
        user.public_validated = sp.getInt("public_validated", 0);
        user.account_validated = sp.getInt("account_validated", 0);
        user.mobile = sp.getString("mobile", null);
        user.status = sp.getInt(Constant.STATUS, 0);
        user.token = sp.getString("token", null);
        return user;
    }


    /**
     * 保存 商家用户的信息
     */
    public static void saveShopUser(ShopLoginScuuessUser user) {
        // Writes all 25 fields. lat and lng go in as text via String.valueOf, because
        // SharedPreferences has no double type; for example, 24.0021 becomes the string 24.0021.
        editor.putInt("s_id", user.id);
        editor.putInt("s_cate_id", user.cate_id);
        editor.putLong("s_uid", user.uid);
        editor.putString("s_name", user.name);
        editor.putString("s_title", user.title);
        editor.putString("s_logo", user.logo);
        editor.putString("s_mobile", user.mobile);
        editor.putString("s_address", user.address);
        editor.putString("s_province", user.province);
        editor.putString("s_city", user.city);
        editor.putString("s_district", user.district);
        editor.putString("s_tel", user.tel);
        editor.putString("s_start_time", user.start_time);
        editor.putString("s_end_time", user.end_time);
        editor.putInt("s_score", user.score);
        editor.putInt("s_hot", user.hot);
        editor.putString("s_token", user.token);
        editor.putString("s_lat", String.valueOf(user.lat));
        editor.putString("s_lng", String.valueOf(user.lng));
        editor.putString("s_license", user.license);
        editor.putInt("s_status", user.status);
        editor.putString("rongcloudid", user.rongcloudid);
        editor.putString("rongcloudtoken", user.rongcloudtoken);
        editor.putInt("type_code",user.type_code);
        editor.putString("noticemsg",user.noticemsg);
        editor.commit();
    }

    public static ShopLoginScuuessUser getShopUser() {
        ShopLoginScuuessUser user = new ShopLoginScuuessUser();
        user.id = sp.getInt("s_id", 0);
        user.cate_id = sp.getInt("s_cate_id", 0);
        user.uid = sp.getLong("s_uid", 0);
        user.name = sp.getString("s_name", null);
        user.title = sp.getString("s_title", null);
        user.logo = sp.getString("s_logo", null);
        user.mobile = sp.getString("s_mobile", null);
        user.address = sp.getString("s_address", null);
        user.province = sp.getString("s_province", null);
        user.city = sp.getString("s_city", null);
        user.district = sp.getString("s_district", null);
        user.tel = sp.getString("s_tel", null);
        // A missing time falls back to 9:00 or 22:00. A start_time saved as null reads back as
        // 9:00, because putString with null removed the key.
        user.start_time = sp.getString("s_start_time", "9:00");
        user.end_time = sp.getString("s_end_time", "22:00");
        user.score = sp.getInt("s_score", 0);
        user.hot = sp.getInt("s_hot", 0);
        user.token = sp.getString("s_token", null);
        // Parses the stored text back to a double. With nothing saved, the default 0.0 gives a lat
        // and lng of 0.0.
        user.lat = Double.valueOf(sp.getString("s_lat", "0.0"));
        user.lng = Double.valueOf(sp.getString("s_lng", "0.0"));
        user.license = sp.getString("s_license", null);
        // A missing status defaults to Constant.STATE_BUSINESS_LOGIN_SUC, which is 2.
        user.status = sp.getInt("s_status", Constant.STATE_BUSINESS_LOGIN_SUC);
        // The rongcloud id and token default to empty strings rather than null.
        user.rongcloudid = sp.getString("rongcloudid", "");// 融云的id
        user.rongcloudtoken = sp.getString("rongcloudtoken", "");//融云的token
        user.noticemsg=sp.getString("noticemsg",null);// 通知信息
        // type_code defaults to 1, the same value as Constant.TYPE_MS.
        user.type_code = sp.getInt("type_code",1);
        return user;
    }



}
