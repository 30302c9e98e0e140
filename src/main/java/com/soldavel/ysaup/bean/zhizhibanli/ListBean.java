/*
 * Holds a private list of upload entries, each a ListItemBean.
 */
package com.soldavel.ysaup.bean.zhizhibanli;

import java.util.List;

public class ListBean {

    private List<ListItemBean> upload_urls;

}
