package com.soldavel.ysaup.bean.tsjb;

/**
 * The entry type for all five TypeData lists; type tells the kind, 1 to 4 per its note.
 */
public class Type {

    /**
     * id : 1
     * name : 拉人头入伙
     * type : 3
     */

    public int id;// 分类的id
    public String name;// 分类的名字
    public int type;// 1 为普通用户的案件类型   2 为工厂   3 为工厂的常规问题 4 为工厂的分类

}
