package com.soldavel.ysaup.bean;

// 资质图片
public class ZhizhiBean {

    public int id;
    public String img;
    public String name;
    public int status;// -1 审核失败 0 审核中 1 审核通过 2 即将到期 3 已经到期

}
