package com.soldavel.ysaup.bean.tsjb;

import java.util.List;

/**
 * Five option lists that share the Type entry: type, tache, cert, cate and shop.
 */
public class TypeData {



    /**
     * id : 1
     * name : 拉人头入伙
     * type : 3
     */

    public List<Type> type;
    public List<Type> tache;

    /**
     * id : 1
     * name : 营业执照
     * type : 1
     */

    public List<Type> cert;

    /**
     * id : 1
     * name : 普通生产型企业】京东
     * type : 1
     */

    public List<Type> cate;
    public List<Type> shop;

}
