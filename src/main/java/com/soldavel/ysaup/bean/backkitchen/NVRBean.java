/*
 * Video recorder details: registration code, alias, serial number and name, plus the IP address,
 * port and model used to reach it.
 */
package com.soldavel.ysaup.bean.backkitchen;

// NVR设备信息
public class NVRBean {

    public String registerCode;
    public String nvrAlias;
    public String nvrSerialNum;
    public String nvrName;
    public String ip;
    public String devModel;// 设备型号
    public int devPort;

}
