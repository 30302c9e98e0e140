/*
 * Asks the server for the latest APK release and, when its version code is above the installed
 * one, shows an update dialog with the title, change notes and download URL. The request runs
 * asynchronously. Its success callback parses the reply and hands the fields to update, which
 * compares versions through AppInfoManagerUtils. The manual-check flag is stored on the instance
 * before the request, so the callback can decide whether to announce that no update exists.
 */
package com.soldavel.ysaup.update;

import android.app.Activity;

import com.soldavel.ysaup.confige.Constant;
import com.soldavel.ysaup.confige.Urls;
import com.soldavel.ysaup.custom.MyAdvertisementView;
import com.soldavel.ysaup.utils.ToasUtils;
import com.kongzue.dialog.v2.WaitDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于app更新
 */
public class UpGradeUtil {
    private Activity activity;
    private boolean isClickCheckUpdate;//是否是点击检查更新，如果不是点击检查更新，则不提示已经是最新版本

    public UpGradeUtil(Activity activity) {
        this.activity = activity;
    }

    public void checkUpdate(boolean isClickCheckUpdate) {
        this.isClickCheckUpdate=isClickCheckUpdate;
        // Sends a POST with no parameters. No onError override is present, so a failed request
        // shows nothing from this class.
        OkGo.<String>post(Urls.URL_APK_UPDATE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            int code = object.getInt("code");
                            // Any other code, or a reply missing one of the required keys,
                            // produces no dialog and no message.
                            if (code == Constant.RESULT_SUCCESS_CODE) {
                                JSONObject dataJsonObjec = object.getJSONObject("data");
                                int versionCode = dataJsonObjec.getInt("versionCode");
                                String apkUrl = dataJsonObjec.getString("apkUrl");
                                String title = dataJsonObjec.getString("title");
                                JSONArray jsonArray = dataJsonObjec.getJSONArray("updateMsg");
                                // Stays null when the notes array is empty, so the dialog receives
                                // null rather than an empty list.
                                List<String> updateMsgs = null;
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    updateMsgs = new ArrayList<>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        String updateMsg = jsonArray.getString(i);
                                        updateMsgs.add(updateMsg);
                                    }
                                }
                                //判断版本号，弹出对话框
                                update(versionCode, apkUrl, title, updateMsgs);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 判断版本号，弹出对话框
     */
    private void update(final int versionCode, final String apkUrl, final String title, final List<String> updateMsgs) {
        AppInfoManagerUtils appInfoManagerUtils = new AppInfoManagerUtils(activity);
        if (appInfoManagerUtils.isUpGrade(versionCode)) {//需要更新
            MyAdvertisementView myAdvertisementView = new MyAdvertisementView(activity);
            myAdvertisementView.showDialog(title, updateMsgs, apkUrl);
        }else{
            // Automatic checks stay silent when already up to date. Only a manual check shows the
            // toast and closes the WaitDialog.
            if (isClickCheckUpdate){
                ToasUtils.showToastMessage("已经是最新版本");
                WaitDialog.dismiss();
            }
        }
    }
}
