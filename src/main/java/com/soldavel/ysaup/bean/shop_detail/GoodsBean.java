/*
 * One goods entry in a shop's detail. It is Serializable together with its list of voucher-type
 * labels, and price stays text such as 198.00.
 */
package com.soldavel.ysaup.bean.shop_detail;

import java.io.Serializable;
import java.util.List;

public class GoodsBean implements Serializable {


    /**
     * id : 1
     * imgs : fjhiofu.jpg
     * goods_name : ZKPor智能锁
     * price : 198.00
     */

    public int id;
    public String imgs;
    public String goods_name;
    public String price;
    public List<String>  account_label;// 凭证类型

}
