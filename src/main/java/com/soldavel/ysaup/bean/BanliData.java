/*
 * One attachment category: an id and display name plus its uploaded images. Each image has its own
 * headerId field for the category.
 */
package com.soldavel.ysaup.bean;

import java.util.List;

// 附件分类
public class BanliData {

    public int headerId;
    public String headerName;
    public List<BanliImg> imgList;

    public BanliData(int headerId, String headerName, List<BanliImg> imgList) {
        this.headerId = headerId;
        this.headerName = headerName;
        this.imgList = imgList;
    }
}
