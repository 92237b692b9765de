/*
 * Holds the backend addresses and integer codes the app uses, all as static fields set once when
 * the class is first loaded. Every address passes through at(), which swaps the scheme, host and
 * port for the value of the newo2o.server system property when it is set, so one switch moves all
 * endpoints to another server. Endpoint paths are appended to BASEURL, and many int codes sit next
 * to the URL of the call they label, tied to it only by name.
 */
package com.beltara.o2o.newo2o.app;

public class Constans {
    /** 后台服务器：系统属性 newo2o.server（如 http://127.0.0.1:8181）把所有后台地址指向它，不设时用下面的正式地址 */
    public static final String SERVER = System.getProperty("newo2o.server");
    public static String at(String url) {
        return SERVER == null ? url : url.replaceFirst("^https?://[^/]+", SERVER);
    }
    /**
     * Resolved once at class load, so setting the property later changes nothing. SERVER must stay
     * declared above this line: static fields initialise in text order, and a later SERVER would
     * still be null here, which would silently keep the default host. Every path constant below is
     * concatenated after this trailing slash.
     */
    public static final String BASEURL=at("http://203.0.113.10:8181/AppApi/");
    /**
     * Not built from BASEURL, so it lies outside /AppApi/ and goes through at() on its own.
     */
    public static final String UploadImage=at("http://203.0.113.10:8181/FileUpService.asmx/uploadImage");//上传图片

    /**
     * Resolves to the same address as query_like_groupgoods_list.
     */
    public static final  String LikeList=BASEURL+"QueryLikeGroupGoodsList";//按照商品和优惠事件分组的列表

    /**
     * The _Code ints are plain numbers with no link to the URLs beside them other than their
     * names.
     */
    public static final  int SaveOrders_Code=100001;//下单
    public static final  String SaveOrders=BASEURL+"SaveOrders";//下单接口
    public static final  int QueryAreaListLeft=200004;//上级
    public static final  int QueryAreaListRight=200003;//下级
    /**
     * Shares 200001 with AreaLeft, so the two cannot both be case labels in one switch, and code
     * keyed on the value cannot tell them apart.
     */
    public static final  int GetRegionList_Code_2=200001;
    public static final  int AreaLeft=200001;
    public static final  int AreaRight=200002;
    public static final  String QueryAreaList=BASEURL+"QueryAreaList";//地址上下级  接口
    public static final  String GetRegionList=BASEURL+"GetRegionList";//地址下级  接口
    public static final  int PayOrders_Code=100002;//支付接口
    public static final  String PayOrders=BASEURL+"PayOrders";//支付接口
    public static final  int pay_success_Code=100003;//第三方支付成功后的数据处理
    public static final  int QueryStoreList_Code=100005;//根据经纬度查询店铺列表
    public static final  String QueryStoreList=BASEURL+"QueryStoreList";//根据经纬度查询店铺列表

    public static final  int SaveMoneySubmit_Code=100006;//一元夺宝
    public static final  String SaveMoneySubmit=BASEURL+"SaveMoneySubmit";//一元夺宝
    public static final  int RefundOrder_Code=100007;//申请退款
    public static final  int RefundOrderState_Code=100008;//查询退款状态
    public static final  String RefundOrderState=BASEURL+"RefundOrderState";//查询退款状态
    public static final  String RefundOrder=BASEURL+"RefundOrder";//申请退款

    public static final  int QueryGoodsTypeList_Code=100009;//查询商品列表类型
    public static final  String QueryGoodsTypeList=BASEURL+"QueryGoodsTypeList";//查询商品列表类型
    //添加点评
    public static final  int AddDPDetail_Code=100010;//添加点评
    /**
     * Resolves to the same address as add_dp_detail.
     */
    public static final  String AddDPDetail=BASEURL+"AddDPDetail";//添加点评详情
    public static final  int ThirdLogin_Code=100011;//第三方登陆/有手机号/微信
    public static final  int ThirdLogin_No_Code=100012;//第三方登陆/无手机号/微信
    public static final  String ThirdLogin=BASEURL+"ThirdLogin";//第三方登陆
    public static final  int GET_VALIDATECODE=333002;//获取验证码
    public static final int QueryDPList_Code=100014;
    public static final String QueryDPList=BASEURL+"QueryDPList";//点评列表
    public static final String QuerySpreadMemberList=BASEURL+"QuerySpreadMemberList";//提现，红包列表
    public static final String GetOrderList=BASEURL+"GetOrderList";//获取订单列表
    public static final String CancelOrder=BASEURL+"CancelOrder";//管理订单/取消订单
    public static final int CancelOrder_CODE=100016;//管理订单/取消订单
    public static final String UpGradeUser=BASEURL+"UpGradeUser";//升级VIP
    public static final int UpGradeUser_CODE=100017;//升级VIP
    public static final String SetColl=BASEURL+"SetColl";//团购收藏或者取消收藏
    public static final  int SetColl_Code=100013;//收藏
    public static final int QueryNoticeList_CODE=100015;//查询公告列表
    /**
     * The server path is QueryCommonNoticeList, which differs from the constant's name.
     */
    public static final String QueryNoticeList=BASEURL+"QueryCommonNoticeList";//查询公告列表
    public static final  String GetNoticeDetail=BASEURL+"GetNoticeDetail";//公告详情
    public static final  int GetNoticeDetail_CODE=1000151;//公告详情
    public static final  String QueryUserYouHuiList=BASEURL+"QueryUserYouHuiList";//优惠券列表
    public static final  String GetUserWallet=BASEURL+"GetUserWallet";// User/钱包
    public static final  String DeleteOrderByClient=BASEURL+"DeleteOrderByClient";//删除订单
    /**
     * Shares 333008 with GET_MEMBERINFO, so one switch cannot hold both as cases, and a handler
     * keyed on the value cannot tell the two apart.
     */
    public static final int GET_GROUP_GOODS_INFO=333008;//获取商品详情
    public static final int GET_MEMBERINFO=333008;//获取用户资料
    public static final int GET_SINGLE_ORDER=333009;//获取单个订单详情
    public static final  int QUERY_USER_COLLLIST=333010;//获取我的收藏列表
    public static final  int UP_GRADE_USER=333011;//升级成为 VIP
    public static final  int PAY_SUCCESS=333012;//支付回调
    public static final  int LOAD_DOUCON_LIST=333013;//豆券列表
    public static final  int QUERY_LIKE_GROUPGOODS_LIST=333014;//按照商品和优惠事件分组的列表
    public static final int ADD_DP_DETAIL=333015;//添加点评
    public static final int SET_MEMBER_INFO=333016;//修改用户资料
    public static final int QUERY_GROUP_GOODS_VOUCHER_LIST=33306;
    public static final int QUERY_GROUP_GOODS_PURCHASE_LIST=33307;
    public static final int GET_STORE=33305;//选择门店和经纬度
    public static final int DATA_ERROR=999;//数据错误
    public static final int LISTVIEW_EMPTY=998;//列表为空
    public static final int BIND_USER=33304;
    public static final int GET_CODE=33303;//验证码
    public static final int PHONE_LOGIN=33302;//手机号直接登陆
    public static final int MEMBER_LOGIN=33301;//会员登陆
    public static final int LISTVIEW_DOWNLOAD=22222;
    public static final int LISTVIEW_REFRESH=11111;
    public static final int REQUEST_CODE_PICK_CITY = 0;
    public static final int REQUEST_CODE_SEARCH = 1;
    public static final int DeleteOrderByClient_CODE = 1000051;
    public static final int CAMERA_OK=456;

    public static final int SAVE_PHONE_INFO=333026;//存储手机信息
    public static final int FORGET_PASSWORD=333023;//忘记密码
    /**
     * A key name, not a server address, so it is not built from BASEURL.
     */
    public static final String USER_INFO="USER_INFO";//用户信息
    /**
     * Equal to REQUEST_CODE_SEARCH, so both cannot be case labels in one switch.
     */
    public static final int MY_PERMISSIONS_REQUEST_CALL_PHONE=1;//打电话
    public static final int SUMBMIT_LOGIN=333027;//提交登录
    public static final int LOGOUT=333028;//用户退出
    public static final int GETAPPVERSION=333029;// 获取安卓版本
    public static final String GetAPPVersion=BASEURL+"GetAPPVersion";// 获取安卓版本
    /**
     * The path is logOut, with a lower-case first letter, unlike most paths here.
     */
    public static final String logout=BASEURL+"logOut";// 退出
    public static final int LOADUSERMONEY=333030;// 用户钱包
    public static final String loadusermoney=BASEURL+"LoadUserMoney";// 用户钱包
    public static final String sumbmit_login=BASEURL+"SumbmitLogin";// 提交登录
    public static final String forget_password=BASEURL+"ForgetPassWord";//忘记密码
    public static final String phone_login=BASEURL+"PhoneLogin";
    public static final String member_login=BASEURL+"MemberLogin";
    public static final String get_group_goods_info=BASEURL+"GetGroupGoodsInfo";//获取商品详情
    public static final String get_memberinfo=BASEURL+"GetMemberInfo";//获取用户资料
    public static final String get_single_order=BASEURL+"GetSingleOrder";//获取单个订单的详情
    public static final String query_user_colllist=BASEURL+"QueryUserCollList";//获取我的收藏列表
    public static final String pay_success=BASEURL+"PaySuccess";//支付回调
    public static final String LoadDouConList=BASEURL+"LoadDouConList";//豆券列表
    public static final String query_like_groupgoods_list=BASEURL+"QueryLikeGroupGoodsList";//让一个优惠券里的数据在同组
    public static final String  set_member_info=BASEURL+"SetMemberInfo";//修改会员资料
    public static final String add_dp_detail=BASEURL+"AddDPDetail";//添加点评
    public static final String  query_group_goods_list=BASEURL+"QueryGroupGoodsList";//查询优惠券列表 (团购消费码列表)
    public static final String get_store=BASEURL+"GetStore";//选择门店和经纬度
    /**
     * Posts to AppRegister, not to a path named after the constant.
     */
    public static final String bind_user=BASEURL+"AppRegister";
    /**
     * The path is GetValidateCode, which differs from the constant's name.
     */
    public static final String get_code=BASEURL+"GetValidateCode";
    public static final String save_phone_info=BASEURL+"SavePhoneInfo";




}
