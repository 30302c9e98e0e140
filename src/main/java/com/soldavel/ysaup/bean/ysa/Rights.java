/*
 * Holds two entries side by side, each with a title, a message and an int image field. The
 * constructor sets all six fields in the order it receives them.
 */
package com.soldavel.ysaup.bean.ysa;

public class Rights {

    public String title1;
    public String msg1;
    public int imgs1;

    public String title2;
    public String msg2;
    public int imgs2;


    public Rights( String title1, String msg1, int imgs1, String title2, String msg2, int imgs2) {
        this.title1 = title1;
        this.msg1 = msg1;
        this.imgs1 = imgs1;

        this.title2 = title2;
        this.msg2 = msg2;
        this.imgs2 = imgs2;
    }
}
