/*
 * Shared constants: login-state codes, the string keys used in request parameters and stored
 * preferences, activity request codes, business-type codes, and the success response code 1. The
 * login states are final. The phone number and every request, type and result code are plain
 * statics, so any code can reassign them at runtime. MySharePreference reads the login-state and
 * STATUS values from here.
 */
package com.soldavel.ysaup.confige;

public class Constant {

    /**
     * Login states that MySharePreference stores under currentLoginType. 0 is also the default
     * returned when nothing has been saved, so a fresh install reads as logged out.
     */
    public final static int STATE_UN_LOING = 0;//未登录
    public final static int STATE_NORMAL_LOGIN_SUC = 1;//登录
    public final static int STATE_BUSINESS_LOGIN_SUC = 2;//登录

    /**
     * Not final, so the number shown can be replaced at runtime, and every reader then sees the
     * new value.
     */
    public static String TEL_XLPT = "000-00000000";


    /**
     * Each key's value is the literal field name used in requests, responses or storage, and must
     * match it exactly. For example, CODE, MSG and DATA name the three fields that every response
     * wrapper bean carries.
     */
    public static final String NICKNAME = "nickname";
    public static final String HOT = "hot";
    public static final String LEVEL = "level";
    public static final String DISTANCE = "distance";
    public static final String ISEDIT = "isEdit";
    public static final String CODE = "code";
    public static final String MSG = "msg";
    public static final String DATA = "data";
    public static final String ID = "id";
    public static final String ART_ID = "art_id";
    public static final String ARTICLE_ID = "article_id";
    public static final String TOKEN = "token";
    public static final String USERID = "userId";
    public static final String REGISTRATIONID = "registrationID";
    public static final String TIME = "time";
    public static final String IMG = "img";
    public static final String IMGS = "imgs";
    public static final String URL = "url";
    public static final String DISTRICT_CODE = "district_code";
    public static final String LIST = "list";
    public static final String GOODS_CATE = "goods_cate";
    public static final String GOODS_CATEGORY = "goods_category";
    public static final String TOTAL = "total";


    /**
     * MySharePreference also uses STATUS as the preference key for a normal user's status.
     * Changing this value would leave already saved data under the old key.
     */
    public static final String STATUS = "status";
    public static final String PAGE = "page";
    /**
     * PAGE and PAGESIZE match the page and pagesize fields of the paged beans, such as
     * QualityData.
     */
    public static final String PAGESIZE = "pagesize";
    public static final String LAT = "lat";
    public static final String LNG = "lng";
    public static final String SCORE = "score";
    public static  final String SEARCHTYPE="searchType";


    public static final String NAME = "name";
    public static final String PRICE = "price";
    public static final String LOGO = "logo";
    public static final String ADDRESS = "address";
    public static final String PROVINCE = "province";
    public static final String CITY = "city";
    public static final String DISTRICT = "district";
    public static final String TYPE_NAME = "type_name";
    public static final String GOODS_NAME = "goods_name";

    public static final String SHOP_ID = "shop_id";// 商家的id
    public static final String NUM = "num";
    public static final String TOTAL_PRICE = "total_price";
    public static final String GOODS_ID = "goods_id";

    public static final String CONTACT = "contact";
    public static final String MOBILE = "mobile";
    public static final String TITLE = "title";
    public static final String UID = "uid";
    public static final String POSITION = "position";
    public static final String OLD_MOBILE = "old_mobile";
    public static final String CAPTCHA = "captcha";
    public static final String KEYWORD = "keyword";
    public static final String TYPE = "type";
    public static final String START_TIME = "start_time";
    public static final String END_TIME = "end_time";
    public static final String CATE = "cate";
    public static final String TACHE = "tache";
    public static final String PICFILE = "picflie";
    public static final String MERCH_NAME = "merch_name";
    public static final String MERCH_SIGN = "merch_sign";
    public static final String MERCH_IDCARD = "merch_idcard";
    public static final String DEV_REGISTERCODE = "dev_registercode";
    public static final String DEV_USERNAME = "dev_username";
    public static final String NVR_NAME = "nvr_name";
    public static final String REPORTER = "reporter";
    public static final String BODY = "body";
    public static final String REMARK = "remark";
    public static final String BOOKING_TIME = "booking_time";
    public static final String CATE_ID = "cate_id";
    public static final String CATE_NAME = "cate_name";
    public static final String DIFF = "diff";

    public static final String ACCOUT = "accout";
    public static final String CONTACTS="contacts";
    public static final String KEYWORDS="keywords";
    public static final String ACCOUNT_LABEL="account_label";// 凭证类型 例如 发票 电子发票
    public static final String OPS="ops";//操作的票据id 需要向服务器提交
    public static final String COLLECT="collect";//是否收藏





    // 请求码
    public static int REQUEST_CODE = 1;
    /**
     * The request codes run from REQUEST_CODE 1 to TYPE_XC_RETURN_CODE 5 and are all different, so
     * a returned result can be traced to the request that started it. Reusing a value would make
     * two callers indistinguishable.
     */
    public static int REQUEST_IMAGE = 2; //开启了选择本地图片
    public static int REQUEST_OPEN_CAMERA_CODE = 3;//开启相机 请求码
    public static int REQUEST_READ_SD_CODE=4;//读写sd卡中的内容 的权限
   /**
    * TYPE_MS 1 and TYPE_FACTORY 2 line up with the shop user's type_code, whose stored default in
    * MySharePreference is 1.
    */
   public static int TYPE_MS=1;// 业务类型的入驻 电商平台 还是 线下零售的方式
   public static int TYPE_FACTORY=2;// 商家的工厂类型 次地的类型 code码就是 2
    public static int TYPE_XC_RETURN_CODE=5;//开启相册的请求码






    //     响应码
    public static int RESULT_SUCCESS_CODE = 1;// 请求成功
}
