/*
 * One uploaded attachment: a category id of the same kind as BanliData.headerId, and the file
 * path.
 */
package com.soldavel.ysaup.bean;

// 已上传附件
public class BanliImg {

    public int headerId;
    public String path;

    public BanliImg(int headerId, String path) {
        this.headerId = headerId;
        this.path = path;
    }
}
