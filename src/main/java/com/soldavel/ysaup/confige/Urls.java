/*
 * Holds the server addresses the app calls, as static strings built once, at class initialization,
 * from a single root, BASE. BASE comes from the system property "ysaup.base" and falls back to a
 * built-in host when that property is absent. Web pages and common services are appended straight
 * onto BASE with a leading slash. API calls are appended onto BASE_URL, which already ends in
 * "/api/", so their paths carry no leading slash. Fields are evaluated in textual order the first
 * time the class is touched, so the property must be set before any code reads a field here, and
 * later changes to BASE do not reach the derived strings.
 */
package com.soldavel.ysaup.confige;

/**
 * Has only static fields and no methods, and callers read them directly as Urls.NAME. The fields
 * without final are public and writable, so any code can replace a single address at runtime
 * without affecting the others. The fields marked final stay fixed after class initialization.
 */
public class Urls {
    /**
     * Has no trailing slash, because every value appended below starts with "/". It must stay
     * above every field that uses it, since a static initializer that reads a field by simple name
     * before its declaration does not compile.
     */
    public static String BASE = System.getProperty("ysaup.base", "http://203.0.113.9:88");
    /**
     * Copies the value BASE had at initialization, so assigning a new BASE later leaves this field
     * pointing at the old host.
     */
    public static String URL_UPLOAD_IMAGES = BASE;
    /**
     * Ends in "sid=", so a caller appends the identifier itself; for example, appending "42" gives
     * BASE + "/h5.html?sid=42".
     */
    public static String URL_JPUSH_DETAIL = BASE + "/h5.html?sid=";
    /**
     * The trailing slash is load-bearing: API paths below are appended without a leading slash, so
     * "index/version" resolves to BASE + "/api/index/version". Dropping the slash here would glue
     * "api" to the first path segment of every API address.
     */
    public static String BASE_URL = BASE + "/api/";
    //聊天用户信息
    public static final String URL_CHAT_INFO = BASE + "/common/Rongcloud/getUserInfo";
    //台账商品类别
    public static final String URL_TAIZ_CATE = BASE_URL + "Account/getGoodsCateGory ";
    //台账供应商
    public static final String URL_GYS = BASE_URL + "Account/getAgent";
    //添加台账
    public static final String URL_ADD_TZ = BASE_URL + "Account/addShopAccount";
    /**
     * Built in two concatenation steps, first BASE to BASE_URL and then BASE_URL to this field,
     * each evaluated once at class load. It resolves to BASE + "/api/index/version".
     */
    public static String URL_APK_UPDATE = BASE_URL + "index/version";
    /**
     * Served from BASE rather than BASE_URL, so it has no "api" segment. The string ends in "id="
     * and is only complete once the caller appends the identifier.
     */
    public static String URL_ZFWS_WEB = BASE + "/common/Webview/document_article?id=";
    /**
     * Resolves to BASE + "/api/shop/illegal_sign". The path segment is written in lower case here,
     * while most shop endpoints below are written as "Shop/".
     */
    public static String URL_SING_COMMIT = BASE_URL + "shop/illegal_sign";
    /**
     * Shares the lower-case "shop/" prefix with the line above and resolves to BASE +
     * "/api/shop/illegal_reject".
     */
    public static String URL_BOHUEI = BASE_URL + "shop/illegal_reject";
    /**
     * A page address, not an API call: the same "/clause.html" path serves both agreement pages,
     * which differ only in the type value, 0 here and 1 on the next line.
     */
    public static String URL_NORMAL_XY = BASE + "/clause.html?type=0";//普通的协议
    /**
     * Identical to the line above except for type=1. Reassigning BASE after class load would leave
     * both agreement addresses on the old host.
     */
    public static String URL_SHOP_XY = BASE + "/clause.html?type=1";//商户入驻协议
    /**
     * Ends in "id=", so the caller appends an identifier to get the full page address.
     */
    public static String ARTICLE_DETAIL = BASE + "/common/webview.html?id=";

    /**
     * Uses the same "/common/webview.html" page as ARTICLE_DETAIL, but the query key is "sid"
     * rather than "id". The caller's identifier is therefore sent under a different parameter
     * name.
     */
    public static String URL_SYS_MEG_DETAIL = BASE + "/common/webview.html?sid=";

    /**
     * Resolves to BASE + "/api/index/index", the first of the many API addresses below that all
     * follow the BASE_URL + "Controller/action" pattern.
     */
    public static String HOME_URL = BASE_URL + "index/index";

    //获取验证码
    public static String GET_CODE_URL = BASE +"/common/common/send_sms_captcha";

    //头条 主页tab标题
    public static String TT_TAB_TITLES_URL = BASE_URL + "Article/cate";
    //周边餐饮
    public static String URL_ZBCY = BASE_URL + "Shop/map";
    //头条首页流
    public static String URL_TT_HOME = BASE_URL + "Article/index";
    //头条-顶
    public static String URL_UP = BASE_URL + "Article/up";
    //头条-踩
    public static String URL_DOWN = BASE_URL + "Article/content";
    //文章详细
    public static String URL_ARTICLE_DETAIL = BASE_URL + "Article/detail";
    //普通用户登录
    public static String URL_LOGIN_NORMAL = BASE_URL + "Login/index";
    //文章收藏/取消收藏
    public static String URL_ART_COLLECT_VS_CANCEL = BASE_URL + "Article/collect";
    //退出
    public static String URL_LOGIN_OUT = BASE_URL + "Login/logout";
    //文章评论
    public static String URL_ARTILCE_COMMENT = BASE_URL + "Article/msg";
    //文章评论列表
    public static String URL_ART_COMM_LIST = BASE_URL + "Article/lst";
    //商户详情
    public static String URL_SHOP_DETAIL = BASE_URL + "Shop/detail";
    //工厂详情
    public static String URL_FACTORY_DETAIL = BASE_URL + "Login/getMclz";
    //维权列表
    public static String URL_WEIQING = BASE_URL + "refund";
    //质量评价
    public static String URL_ZLPJ = BASE_URL + "/refund/quality";
    //红黑榜详情
    public static String URL_RED_BLACL_DETAIL = BASE_URL + "refund/redBlack";
    //商户点餐列表
    public static String URL_ORDERING = BASE_URL + "Goods/lst";
    //商品详情
    public static String URL_FOOD_DETAIL = BASE_URL + "Goods/detail";
    //商户评论
    public static String URL_SHOP_COMMEN_LIST = BASE_URL + "Shop/lst";
    //我的收藏
    public static String URL_MY_COLLECTION = BASE_URL + "User/collect";
    //收藏商户 or 取消收藏
    public static String URL_SHOP_COLLECT = BASE_URL + "Shop/collect";
    //我的评论
    public static String URL_MY_COMMENT = BASE_URL + "User/msg";
    //删除我的评论
    public static String URL_DELETE_COMMENT = BASE_URL + "User/del_msg";
    //商户入驻
    public static String URL_SHOP_RUZHU = BASE_URL + "Login/register";
    //商户登录
    public static String URL_SHOP_LOGIN = BASE_URL + "Login/seller";
    //曝光提交
    public static String URL_EXPOSURE = BASE_URL + "refund/exposure";
    //普通用户更新信息
    public static String URL_NORMAL_MODIFY = BASE_URL + "User/basic";
    //更换手机号
    public static String URL_CHANGE_PHONE = BASE_URL + "User/update_mobile";
    //更新商户信息
    public static String URL_SHOP_INFO_EDIT = BASE_URL + "Shop/basic";
    //供应商类别
    public static String URL_GET_SPUULIER = BASE_URL + "Agent/index";
    //图片上传
    public static String URL_UPLOAD_IMG = BASE_URL + "Common/upload";
    //添加供应商
    public static String URL_ADD_SUPPLIER = BASE_URL + "Agent/add";
    //修改供应商信息
    public static String URL_EDIT_SUPPLIER = BASE_URL + "Agent/edit";
    //删除供应商
    public static String URL_DEL_SUPPLIER = BASE_URL + "Agent/del";
    //菜品标签
    public static String URL_FOOD_CATE_LABLE = BASE_URL + "Goods/cate";
    //添加菜品
    public static String URL_ADD_FOOD = BASE_URL + "Goods/add";
    //品类菜单
    public static String URL_FOOD_CATE_LIST = BASE_URL + "Goodscate/index";
    //商户点餐列表
    public static String URL_SHOP_FOOD_LIST = BASE_URL + "Goods/index";
    //删除开胃菜
    public static String URL_DEL_FOOD = BASE_URL + "Goods/del";
    //编辑开胃菜信息
    public static String URL_EDIT_FOOD = BASE_URL + "Goods/edit";
    //附近商户
    public static String URL_GOOD_FOOD_NEARBY = BASE_URL + "Shop/index";
    //添加点餐
    public static String URL_ADD_OREDR_FOOD = BASE_URL + "booking/inc";
    //减点餐商品数量
    public static String URL_EDIT_OREDR_FOOD = BASE_URL + "booking/modify";
    //清空点餐清单
    public static String URL_CLEAR_ALL_CART = BASE_URL + "booking/clear";
    //体验区列表
    public static String URL_CART_LIST = BASE_URL + "booking/cart";
    //提交订单
    public static String URL_COMMIT_ORDER = BASE_URL + "booking/submit";
    //品类菜单修改
    public static String URL_EDIT_FOOD_CATE_LIST = BASE_URL + "Goodscate/lst";
    //删除品类
    public static String URL_FOOD_CATE_DEL = BASE_URL + "Goodscate/del";
    //添加品类
    public static String URL_ADD_FOOD_CATE = BASE_URL + "Goodscate/add";
    //编辑品类
    public static String URL_EDIT_FOOD_CATE = BASE_URL + "Goodscate/edit";
    //订单通知列表
    public static String URL_ORDER_MESSAGE = BASE_URL + "bookingmerch/index";
    //商户 订单通知详情
    public static String URL_ORDER_MSG_DETAIL = BASE_URL + "bookingmerch/detail";
    //完成订单 or 取消订单 接单  or   退单
    public static String URL_OPOTION_ORDER_STATE = BASE_URL + "bookingmerch/op";
    //我的预约列表
    public static String URL_NORMAL_YUYUE_LIST = BASE_URL + "booking/lst";
    //普通用户预约订单详情
    public static String URL_YY_DETAIL_NORMAL = BASE_URL + "booking/detail";
    //更多推荐
    public static String URL_MORE_BANDAN = BASE_URL + "index/recomand";
    //普通用户取消预约
    public static String URL_NORMAL_CANCEL_YY = BASE_URL + "booking/cancel";
    //普通用户删除预约订单
    public static String URL_NORMAL_DELETE_ORDER = BASE_URL + "booking/del";
    //我的-技术支持-投诉举报首页
    public static String URL_WO_JUBAO = BASE_URL + "Report/index";
    //提交投诉举报
    public static String URL_COMMIT_TSJB = BASE_URL + "Report/add";
    //投诉举报查询
    public static String URL_JUBAO_SEARCH = BASE_URL + "Report/query";
    //我的消息 系统消息
    public static String URL_SYS_MSG = BASE_URL + "Message/sys_msg";
    //修改商户是否打烊
    public static String URL_SHOP_STATUS = BASE_URL + "Shop/update_status";
    //台赞搜索页使用列表
    public static String URL_TAIZAN_LIST = BASE_URL + "Account/index";
    //商户评论
    public static String URL_SHOP_COMMENT = BASE_URL + "Shop/msg";
    //推荐进入页面
    public static String URL_TUEIJIN = BASE_URL + "Search/recom";
    //资址上传
    public static String URL_ZZ_UPLOAD = BASE_URL + "Shop/upload";
    //资址列表
    public static String URL_SHOP_ZZ_LIST = BASE_URL + "Shop/cert_list";
    //资址列表-删除
    public static String URL_ZHIZHI_DEL = BASE_URL + "Shop/cert_del";
    //我的违法警示
    public static String URL_MINE_WFJL = BASE_URL + "Shop/illegal_record";
    //附近餐饮美食搜索 类别 筛选
    public static String URL_NEARBY_CATE_FILTERE = BASE_URL + "Shop/filter";
    //地区 or 街道
    public static String URL_AREA_JGS = BASE_URL + "Search/district_code";
    //筛选列表
    public static String URL_FILTER = BASE_URL + "Shop/index";
    //商户绑定nvr
    public static String URL_BIND_NVR = BASE_URL + "Shop/bind_nvr";
    //商户预约请求列表
    public static String URL_COMMIT_SUCC = BASE_URL + "booking/succeed";
    //商户端消息首页列表
    public static String URL_MESSAGE_SHOP = BASE_URL + "Message/shop_index";
    //普通用户消息首页
    public static String URL_MESSAGE_NORMAL = BASE_URL + "Message/public_index";
    //获取NVR
    public static String URL_GET_SHOP_NVR = BASE_URL + "Shop/get_nvr";
    //公示资址列表
    public static String URL_GET_ZZ_LIST = BASE_URL + "Shop/shop_cert_list";
    //违法警示详情
    public static String URL_WF_DETAIL = BASE_URL + "Shop/illegal_detail";
    //关于我们
    public static String URL_ABOUT_ME = BASE + "/common/Webview/clause?type=4";
    //app Logo
    public static String URL_LOGO = BASE + "/static/images/logo.png";
    /**
     * 我要开店 接口
     */
    //我的办理记录列表
    public static String URL_MY_BANLI = BASE_URL + "qualification/record";
    //附件下载列表
    public static String URL_FILE_DOWNLOAD_LIST = BASE_URL + "qualification/attachment";
    //查询办理范围
    public static String URL_BANLI_FANWEI = BASE_URL + "qualification/explain";
    //常见问题列表
    public static String URL_COMMON_QUESTION = BASE_URL + "qualification/problem";
    //相关政策列表
    public static String URL_XGZX = BASE_URL + "qualification/policy";
    //所需资料类别列表
    public static String URL_FUJIN_CATE_LIST = BASE_URL + "qualification/whatneed";
    //业务及证件类型
    public static String URL_YW_ZJ_TYPE = BASE_URL + "qualification/bussiness_types";
    //办理提交
    public static String URL_ZHIZHI_BANLI = BASE_URL + "qualification/submit";
    //办理协议
    public static String URL_SHOP_ZHIZHI_BANLI_XIEYI = BASE + "/common/Webview/clause?type=6";
    //资质办理公示
    public static String URL_ZHIZHIBANLI_GG = BASE_URL + "qualification/notice";
    //公示详情
    public static String URL_GG_DETAIL = BASE + "/common/webview/notice?";

}
