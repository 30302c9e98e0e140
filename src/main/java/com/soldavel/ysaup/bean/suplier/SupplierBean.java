package com.soldavel.ysaup.bean.suplier;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable supplier record; imgs holds relative paths such as images/icon.png, and province,
 * city and district hold region names.
 */
public class SupplierBean  implements Serializable {


    /**
     * id : 2
     * name : 白族包头1
     * contact : 12345
     * address : 包头1号
     * imgs : ["images/icon.png","images/icon.png"]
     * province : 北京市
     * city : 市辖区
     * district : 宣武区
     */

    public int id;
    public String name;
    public String contact;
    public String address;
    public String mobile;
    public String province;
    public String city;
    public String district;
    public List<String> imgs;


}
