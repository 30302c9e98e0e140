/*
 * Shows a refreshable list of downloadable files for one category and saves a chosen file to the
 * root of external storage. requestNetURL and addParams describe the list request, and parasJson
 * turns each entry of data.list into a DownloadFile and passes the batch to updateUi. A row counts
 * as downloaded when a file with its name already exists under path. The row's download button
 * calls download, which checks that the name stays inside that directory before fetching file_url
 * with OkGo.
 */
package com.soldavel.ysaup.page;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soldavel.ysaup.R;
import com.soldavel.ysaup.base.BaseRefreshListPage;
import com.soldavel.ysaup.confige.Urls;
import com.soldavel.ysaup.utils.CommonAdapter;
import com.soldavel.ysaup.utils.CommonViewHolder;
import com.soldavel.ysaup.utils.NetworkUtil;
import com.soldavel.ysaup.utils.ToasUtils;
import com.soldavel.ysaup.utils.UIUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件下载页面
 */

public class FileDownPage extends BaseRefreshListPage {
    /**
     * The adapter is created from the first parsed batch. Later batches go through it instead of
     * replacing it.
     */
    private MyListAdapter adapter;
    /**
     * The tab index from the constructor, which addParams maps to a category id.
     */
    private int position;
    private Context context;

    public FileDownPage(@NonNull Context context, int position) {
        super(context);
        this.context = context;
        this.position = position;
    }

    @Override
    protected String requestNetURL() {
        return Urls.URL_FILE_DOWNLOAD_LIST;
    }

    @Override
    protected void addParams(PostRequest<String> request) {
        // 页面位置对应的分类 id
        int cataId = 1;
        // Position 1 gives cate_id 2 and position 2 gives 3. Position 0, or any other value, keeps
        // the default of 1.
        switch (position) {
            case 1:
                cataId = 2;
                break;
            case 2:
                cataId = 3;
                break;
        }
        request.params("cate_id", cataId);
    }

    @Override
    protected void parasJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A missing data or list key throws a JSONException that lands in the catch, so the
            // rows already shown stay as they were.
            JSONObject dataObject = jsonObject.getJSONObject("data");
            JSONArray jsonArray = dataObject.getJSONArray("list");
            // An empty list also reaches updateUi, so a refresh clears rows that were shown before.
            if (jsonArray != null) {
                Gson gson = new Gson();
                List<DownloadFile> data = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each element is read back as a JSON string and handed to Gson. Its keys must
                    // therefore match the DownloadFile fields title, file_name and file_url.
                    data.add(gson.fromJson(jsonArray.getString(i), DownloadFile.class));
                }
                updateUi(data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void updateUi(List<DownloadFile> data) {
        if (adapter == null) {
            // The padding and divider are set only once, when the adapter is first attached.
            listView.setPadding(0, 5, 0, 0);
            listView.setDividerHeight(2);
            adapter = new MyListAdapter(context, data, R.layout.item_list_file);
            listView.setAdapter(adapter);
        } else {
            // On a refresh the batch replaces the current rows. Otherwise it is appended as the
            // next page.
            if (isRefreshStatus) {
                adapter.refreshData(data);
            } else {
                adapter.addData(data);
            }
        }
    }

    /**
     * The download directory is the external storage root plus a trailing slash. It is used both
     * for saving files and for checking whether a row's file already exists.
     */
    private String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";

    /**
     * Accepts a name only if, once links and dot segments are resolved, it points strictly below
     * path. For example, with base /sdcard the name a.pdf resolves to /sdcard/a.pdf and passes,
     * while ../x.pdf resolves to /x.pdf and fails. Appending the separator stops a sibling such as
     * /sdcard2 from matching. A name of "." resolves to the base itself and fails.
     */
    private boolean isInDownloadDir(String name) {
        if (name == null || name.isEmpty()) {
            return false;
        }
        try {
            String base = new File(path).getCanonicalPath();
            String target = new File(base, name).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            // A name that cannot be resolved is treated as lying outside the directory.
            return false;
        }
    }

    private void download(final LinearLayout linearLayout, final TextView fileNameTV,
                         final TextView stateTV, String downloaPath, final String file_name) {
        // A rejected name stops here, before any request is sent.
        if (!isInDownloadDir(file_name)) {
            ToasUtils.showToastMessage("下载失败");
            return;
        }
        ToasUtils.showToastMessage("下载中...");
        OkGo.get(downloaPath)
                .execute(new FileCallback(path, file_name) { //文件下载时，可以指定下载的文件目录和文件名
                    @Override
                    public void onSuccess(Response<File> response) {
                        // On success the row is restyled directly into the downloaded look that
                        // convert uses for an existing file, without rebinding the list.
                        Toast.makeText(context, "已成功下载至:" + path + file_name, Toast.LENGTH_LONG).show();
                        linearLayout.setVisibility(View.GONE);
                        stateTV.setVisibility(View.VISIBLE);
                        fileNameTV.setTextColor(getResources().getColor(R.color.red_normal_color));
                    }

                    @Override
                    public void onError(Response<File> response) {
                        // A failed network check gets its own message. Other errors show a general
                        // failure message.
                        if (!NetworkUtil.checkedNetWork(UIUtils.getContext())) {
                            ToasUtils.showToastMessage("下载失败,请检查你的网络连接");
                        } else {
                            ToasUtils.showToastMessage("下载失败");
                        }
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        // The fraction runs from 0 to 1, so 0.42 is logged as 42%. Progress is
                        // only logged, not shown on screen.
                        Log.v("TAG", "下载进度：" + (int) (progress.fraction * 100) + "%");
                    }
                });
    }

    /**
     * Gson fills these fields by matching key names in each list entry. A key that is absent
     * leaves its field null.
     */
    class DownloadFile {
        public String title;// 显示标题
        public String file_name;// 文件名称
        public String file_url;// 文件地址
    }

    class MyListAdapter extends CommonAdapter<DownloadFile> {
        public MyListAdapter(Context context, List<DownloadFile> data, int itemLayoutRes) {
            super(context, data, itemLayoutRes);
        }

        @Override
        public void convert(CommonViewHolder helper, final DownloadFile item) {
            // Rows are recycled, so both branches below set visibility and colour explicitly.
            // Without the else branch, a reused row would keep an earlier item's downloaded look.
            final TextView textView = (TextView) helper.getView(R.id.id_download_filename);
            textView.setText(item.title);
            textView.setClickable(true);

            final LinearLayout linearLayout = (LinearLayout) helper.getView(R.id.id_download_ll);
            final TextView downState = (TextView) helper.getView(R.id.id_download_state);

            final String file_name = item.file_name;

            // The existence check runs every time the row is bound, so a file that download has
            // finished also shows as downloaded on later binds.
            final File file = new File(path + file_name);
            if (file.exists()) {
                linearLayout.setVisibility(View.GONE);
                downState.setVisibility(View.VISIBLE);
                textView.setTextColor(getResources().getColor(R.color.red_normal_color));
            } else {
                linearLayout.setVisibility(View.VISIBLE);
                downState.setVisibility(View.GONE);
                textView.setTextColor(getResources().getColor(R.color.color_black));
            }

            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This row's views are passed along so that the success callback can restyle
                    // the row the download started from.
                    download(linearLayout, textView, downState, item.file_url, item.file_name);
                }
            });

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    file.exists();
                }
            });
        }
    }
}
