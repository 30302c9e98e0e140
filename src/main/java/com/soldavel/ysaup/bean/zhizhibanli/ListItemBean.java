/*
 * An upload entry: an id and the list of its file URLs.
 */
package com.soldavel.ysaup.bean.zhizhibanli;

import java.util.List;

public class ListItemBean {

    public int id;
    public List<String> file_url; //  例如 ["http://baidu.com/ttall.png","http://baidu.com/ttall2.png"]

}
