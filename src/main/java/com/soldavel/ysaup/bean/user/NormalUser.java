/*
 * Profile of a normal user, filled from the data of NormalUserLoginBean and partly stored and
 * rebuilt by MySharePreference. Every field is public and mutable. The id is a long, while the two
 * validation flags, status and indexes are ints.
 */
package com.soldavel.ysaup.bean.user;


public class NormalUser {

    /**
     * id : 32
     * province : 北京市
     * city : 北京城区
     * district : 宣武区
     * town : 四道口街道
     * public_validated : 2
     * account_validated : 1
     *
     * status : 1
     *
     * indexes : 56
     */

    public long id;
    public String avatar;
    public String nickname;
    public String mobile;
    public String accout;
    public String salt;
    public String province;
    public String city;
    public String district;
    public String town;
    public String address;
    public int public_validated;
    public int account_validated;

    public int status;

    public int indexes;
    public String token;


    /**
     * Builds a one-line text of all sixteen fields in declaration order, quoting the strings. Null
     * strings therefore appear as 'null' in quotes, and salt and token are included in the output.
     */
    @Override
    public String toString() {
        return "NormalUser{" +
                "id=" + id +
                ", avatar='" + avatar + '\'' +
                ", nickname='" + nickname + '\'' +
                ", mobile='" + mobile + '\'' +
                ", accout='" + accout + '\'' +
                ", salt='" + salt + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", district='" + district + '\'' +
                ", town='" + town + '\'' +
                ", address='" + address + '\'' +
                ", public_validated=" + public_validated +
                ", account_validated=" + account_validated +
                ", status=" + status +
                ", indexes=" + indexes +
                ", token='" + token + '\'' +
                '}';
    }
}
