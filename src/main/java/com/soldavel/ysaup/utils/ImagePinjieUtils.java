/*
 * Joins all but the last path with commas; for example, ["a", "b", "c"] gives "a,b". A null list,
 * or one with fewer than two items, returns null.
 */
package com.soldavel.ysaup.utils;

import android.util.Log;

import java.util.List;

/**
 * 用逗号拼接图片路径，列表最后一项不参与拼接
 */
public class ImagePinjieUtils {
    public static String getPaths(List<String> path) {
        StringBuilder builder = null;
        if (path != null && path.size() > 1) {
            builder = new StringBuilder();
            for (int i = 0; i < path.size(); i++) {
                String localPath = path.get(i);
                // Skipping index size-1 drops the last item, and index size-2 is written without a
                // trailing comma.
                if (i < (path.size() - 1)) {
                    if (i < (path.size() - 2)) {
                        builder.append(localPath).append(",");
                    } else {
                        builder.append(localPath);
                    }
                }
            }
            Log.v("TAG", "图片地址：" + builder.toString());
        }
        return builder==null?null:builder.toString();
    }
}
