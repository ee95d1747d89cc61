/*
 * Holds app-wide constants and shared static state: state codes, paging size, image-resize
 * suffixes, broadcast action names, money and date formats, server base URLs, and the relative
 * paths of remote endpoints and HTML pages. The paths carry no host, so a full address puts one of
 * the base URLs in front of them. The mutable statics are single process-wide instances that every
 * class reads and writes directly. LoginHelper.logout clears sharedStore in place when a user
 * signs out.
 */
package com.jaldario.user.cart;

import android.os.Environment;

import com.jaldario.user.bean.MyPointEntity;
import com.jaldario.user.bean.ShopCartEntity;
import com.jaldario.user.utils.TypedMap;

import java.io.File;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class AppConfig {
    /**
     * stateUnset/stateSet form a two-value flag, and stateNone/stateActive/stateClosed a
     * three-value code. The groups share the numbers 0 and 1, so a bare int cannot show which
     * group it came from.
     */
    public final static int stateUnset = 0;
    public final static int stateSet = 1;
    public final static int stateNone = 0;
    public final static int stateActive = 1;
    public final static int stateClosed = 2;

    /**
     * Starts at -1, which is outside every valid list position (0 and up), so it reads as nothing
     * chosen until something assigns it.
     */
    public static int selectedIndex = -1;

    /**
     * A compile-time constant, so javac inlines the 10 into every class that uses it; changing it
     * requires recompiling those classes.
     */
    public final static int pageSize = 10;
    public final static String emptyString = "";
    /**
     * Query string added to an image URL to ask for a resize by height; the height number goes
     * straight after h_.
     */
    public final static String imageSuffixPrefix = "?x-oss-process=image/resize,h_";
    /**
     * The concatenation happens at compile time: imageSuffix500 is the prefix followed by 500,
     * ending in resize,h_500, and imageSuffix800 ends in resize,h_800.
     */
    public final static String imageSuffix500 = imageSuffixPrefix + 500;
    public final static String imageSuffix800 = imageSuffixPrefix + 800;

    /**
     * Action strings for broadcast Intents; the sender and the receiver must use the identical
     * string, so renaming one breaks the link.
     */
    public final static String locationBroadcastAction = "LOCATION_BROADCAST";
    public final static String wxpayBroadcastAction = "WXPAY_BROADCAST";

    public static boolean flagEnabled = true;
    /**
     * Evaluated once, when the class is initialised: the external storage root, then the platform
     * separator, then the folder name. Any access to a non-constant static field of AppConfig runs
     * this initialiser.
     */
    public static final String appDataDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "mhs";

    /**
     * -1 is below any non-negative version number, so it never compares equal to a real version.
     */
    public static int cachedVersion = -1;
    /**
     * A comma-separated id list that starts as "1,2". It is a mutable static, so a change made by
     * one screen is seen by every other.
     */
    public static String defaultTypeIds = "1,2";
    public static double cachedDistance = 0;

    /**
     * Stays null until some other code assigns it, unlike sharedStore, which is created when the
     * class loads.
     */
    public static TypedMap storage;
    /**
     * Created once and later cleared in place by LoginHelper.logout, not replaced, so references
     * to it that are held elsewhere stay attached to the same map.
     */
    public static TypedMap sharedStore = new TypedMap();
    /**
     * One in-memory cart list for the whole process; every caller reads and changes this same
     * instance.
     */
    public static ArrayList<ShopCartEntity> shopCartItems = new ArrayList<ShopCartEntity>();
    /**
     * Read once when the class loads, so a later change of the device locale does not reach this
     * field or the date formats built from it.
     */
    public static Locale defaultLocale = Locale.getDefault();

    /**
     * Two fixed decimals with grouping: with comma grouping symbols, 1234.5 formats as 1,234.50
     * and 0 as 0.00. The separators come from the default format locale.
     */
    public final static DecimalFormat moneyFormat = new DecimalFormat("#,##0.00");

    /**
     * yyyy gives the four-digit year, MM the month and dd the day; all the patterns below use HH,
     * the 0–23 hour.
     */
    public final static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", defaultLocale);
    public final static DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", defaultLocale);
    public final static DateFormat dateTimeSecondFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", defaultLocale);
    /**
     * Shows month and day only, with the Chinese 月 and 日 characters as literal separators.
     */
    public final static DateFormat monthDayFormat = new SimpleDateFormat("MM月dd日", defaultLocale);
    public final static DateFormat timeFormat = new SimpleDateFormat("HH:mm", defaultLocale);

    /**
     * Two separate slots, so the earlier record stays available after a new one is stored; both
     * start as null.
     */
    public static MyPointEntity myPointCurrent;
    public static MyPointEntity myPointPrevious;

    /**
     * Base hosts. Each has a staging counterpart next to it, and a full address joins one of them
     * with a relative path below.
     */
    public final static String apiBaseUrl = "https://api.example";
    public final static String apiPreBaseUrl = "https://api-staging.example";
    public final static String centerBaseUrl = "https://portal.example";
    public final static String preAdminBaseUrl = "http://portal-staging.example";
    public final static String imageBaseUrl = "http://images.example";
    public final static String preImageBaseUrl = "http://images-staging.example";

    /**
     * An absolute URL that already carries its own query, unlike the relative paths that follow.
     */
    public final static String apkUpdateUrl = "https://downloads.example/apk/getApk?type=0";

    /**
     * Paths follow the /name/version/ form. The version segment differs per endpoint (1.1 here,
     * 1.0 for the version check), so moving an endpoint to a new version means editing only that
     * segment.
     */
    public final static String dictsPath = "/bmsGetDicts/1.1/";
    public final static String dictVersionPath = "/bmsGetDictVersion/1.0/";

    /**
     * Every endpoint path starts and ends with a slash: apiBaseUrl + saleCodePath gives the API
     * host followed by /bsOrderSaleCode/1.0/.
     */
    public final static String saleCodePath = "/bsOrderSaleCode/1.0/";

    public final static String loginPath = "/usLogin/1.0/";

    public final static String registPath = "/usRegist/1.0/";

    //上传图片
    public final static String uploadFilePath = "/uploadFile";

    //修改密码
    public final static String modifyPasswordPath = "/usModifyPwd/1.0/";

    //验证码
    public final static String smsSendPath = "/smsSend/1.0/";

    //退出登录
    public final static String outLoginPath = "/usOutLogin/1.0/";

    //个人信息修改
    public final static String modifyBaseInfoPath = "/usModifyBaseInfo/1.0/";


    /**
     * Order, category, banner and search endpoints; each is just a string, and the request format
     * is decided by the code that calls it.
     */
    public final static String orderCancelPath = "/bsOrderCancel/1.0/";
    public final static String getCatasPath = "/msGetCatas/1.0/";
    public final static String bannerListPath = "/ssQueryBannerList/1.0/";
    public final static String searchIndexPath = "/msSearchIndex/1.0/";


    /**
     * 获取品牌商家馆主页展示的Json数据
     */
    public final static String storeIndexInfoPath = "/storeIndexInfo/1.0/";

    /**
     * Verification-code and bank-card endpoints sit under the ats prefix together with the other
     * account endpoints further down.
     */
    public final static String verificationCodePath = "/atsVerificationCode/1.0/";
    public final static String removeBankCardPath = "/atsRemoveBankCard/1.0/";

    //消息中心
    public final static String messageListPath = "/ssQueryMessageList/1.0/";

    /**
     * Message endpoints share the ss prefix with messageListPath above.
     */
    public final static String messageNoReadPath = "/ssQueryMessageNoRead/1.0/";
    public final static String messageTypeListPath = "/ssQueryMessageTypeList/1.0/";


    //提现记录列表
    public final static String takeMoneyListPath = "/atsTakeMoneyList/1.0/";

    //提现申请处理
    public final static String withdrawApplyPath = "/atsWithdrawApply/1.0/";

    //消息中心已读
    public final static String updateMessageReadPath = "/ssUpdateMesReadSta/1.0/";


    //提现申请取消
    public final static String withdrawCancelPath = "/atsWithdrawCancel/1.0/";

    /***
     * 获取用戶总账户
     */
    public final static String totalAccountPath = "/atsTotalAccount/1.0/";

    //订单支付
    public final static String orderPayPath = "/bsOrderPay/1.0/";

    //客服反馈
    public final static String orderServicePath = "/bsOrderService/1.0/";

    //按资产类型获取金额
    public final static String amountByAssetTypePath = "/atsObtainAmountByAssetType/1.0/";

    /**
     * These name .html pages rather than endpoints, so a full link puts a portal base such as
     * centerBaseUrl in front of them.
     */
    public final static String privacyHtmlPath = "/view/apphelp/privacy.html";
    public final static String bankHelpHtmlPath = "/view/apphelp/uBankA0613.html";
    public final static String certificationHtmlPath = "/view/apphelp/uCertificationA0613.html";
    /**
     * These end in an open query parameter, and the caller adds the id directly after them:
     * userHtmlPath + 42 gives /user/user.html?uid=42.
     */
    public final static String userHtmlPath = "/user/user.html?uid=";
    public final static String businessHtmlPath = "/business/business.html?uid=";

    /**
     * Page names include a fixed suffix (0613 here), so a new revision of a page means a new
     * string.
     */
    public final static String userAgreementHtmlPath = "/view/apphelp/userAgreement0613.html";

    // 银行列表信息
    public final static String bankInfoListPath = "/atsBankInfoList/1.0/";

    /***
     * 获取主页最新分类信息
     */
    public final static String getCatasAltPath = "/msGetCatas/1.0/";


    /***
     * 生成钱包地址
     */
    public final static String walletUrlPath = "/generatorWalletUrl/1.0/";
    //获取商品分类
    public final static String goodsCategoryPath = "/gsQueryGsCategory/1.0/";
    //搜索商品列表
    public final static String goodsSearchOrderingPath = "/gsSearchWithOrdering/1.0/";
    // 商品基本信息
    public final static String goodsBaseInfoAltPath = "/gsBaseInfo/1.0/";

    /**
     * 购物车相关
     */
    //购物车商品
    public final static String cartGoodsPath = "/cartGoods/1.0/";
    //商品加入购物车
    public final static String addGoodsToCartPath = "/addGoodsInCart/1.0/";


    /**
     * 商家主页相关
     */
    public final static String sellerIndexGoodsPath = "/queryGoodsInSellerIndex/1.0/";


    /**
     * Goods detail and appraisal queries use the gs prefix; each path string picks a different
     * remote operation.
     */
    public final static String goodsBaseInfoPath = "/gsQueryBaseInfoByGoodsId/1.0/";
    public final static String goodsAppraisePagePath = "/gsQueryAppraiseByPage/1.0/";
    public final static String backInfoPath = "/rsQueryBackInfo/1.0/";

    //收藏操作
    public final static String favoriteEditPath = "/msFavoriteEdit/1.0/";
    //收藏商品操作
    public final static String favoriteGoodsPath = "/gsFavoriteGoods/1.0/";
    //查询收藏商品列表
    public final static String queryFavoriteGoodsPath = "/gsQueryFavoriteGoods/1.0/";


    /**
     * Favourites listing; the edit operation is under favoriteEditPath above.
     */
    public final static String getFavoritesPath = "/msGetFavorites/1.0/";

    // 对用户的关注和收藏
    public final static String favoriteEditAltPath = "/msFavoriteEdit/1.0/";


    //商品商界搜索
    public final static String searchPath = "/msSearch/1.0/";

    //校验验证码
    public final static String checkVerificationCodePath = "/checkverificationCode/1.0/";

    // 添加联系人
    public final static String addContactsPath = "/addContactsWallet/1.0/";

    // 获取通讯录用戶列表
    public final static String contactsByUserPath = "/getContactsWalletByUserId/1.0/";

    //全局搜索
    public final static String searchAltPath = "/msSearch/1.0/";

    //热门分类
    public final static String hotPath = "/msHot/1.0/";

    // 热门城镇
    public final static String countyTownPath = "/msCountyTown/1.0/";


    //粉丝列表
    public final static String fansListPath = "/usFansList/1.0/";

    /**
     * 账户总额
     */
    public final static String accountTotalPath = "/accountTotal/1.0/";


    //邀请人信息
    public final static String referrerInfoPath = "/usReferrerInfomation/1.0/";

    //收货地址
    public final static String addressPath = "/usGetAddDeleteModifyAdress/1.0/";

    /**
     * 钱包明细
     */
    public final static String walletDetailPath = "/accountWalletDetail/1.0/";

    /**
     * 积分明细
     */ public final static String scoreDetailPath = "/accountScoreDetail/1.0/";

    //修改地址
    public final static String addressAltPath = "/usGetAddDeleteModifyAdress/1.0/";


    //添加订单
    public final static String orderSubPath = "/bsOrderSub/1.0/";

    //订单查询
    public final static String orderQueryPath = "/bsOrderQuery/2.0/";

    //订单详情
    public final static String orderInfoPath = "/bsOrderInfo/1.0/";

    //订单输入评论
    public final static String orderCommentPath = "/bsOrderComment/1.0/";

    /**
     * Bank-card list and binding endpoints, both under the ats prefix like the other account
     * operations.
     */
    public final static String bankCardListPath = "/atsMyBankCardList/1.0/";

    public final static String bindBankCardPath = "/atsBindingBankCard/1.0/";

    /**
     * Another SMS-send constant with the same path as smsSendPath, so both reach the same
     * endpoint.
     */
    public final static String smsSendAltPath = "/smsSend/1.0/";

    public final static String idCardAuthPath = "/usIdcardAuth/1.0/";

    /**
     * Transfer endpoints: each constant selects its own remote operation, so callers must choose
     * the matching one.
     */
    public final static String makeTransferPath = "/makeTransfer/1.0/";

    //积分转账
    public final static String integralTransferPath = "/integralTransfer/1.0/";

    //商家积分转账
    public final static String sellerTransferPath = "/serllerTransfer/1.0/";

    //查询用户目前的商株
    public final static String szSummaryPath = "/summarySz/1.0/";

    //转换商株
    public final static String szExchangePath = "/exchangeSz/1.0/";

    //查询用户是否有执照
    public final static String querySzLicencePath = "/usQueryUserSzLicence/1.0/";


    //购买能量泪
    public final static String virtualMillsPath = "/atsVirtualMills/1.0/";

    //兑换虚拟能量泪
    public final static String millsExchangePath = "/millsExchange/1.0/";

    //兑换虚拟能量泪的换算关系
    public final static String calculatedValuePath = "/atsCalculatedValue/1.0/";

    //邀请海报展示
    public final static String miniPostersHtmlPath = "/user/MiniPosters.html?uid=";

    //SZ类型
    public final static String szTypesPath = "/atsMhsSzTypes/1.0/";

    //商株列表展示
    public final static String szChangeListPath = "/atsSzChangeList/1.0/";

    //给好友转能量泪或转执照

    public final static String licenceGivePath = "/atsLicenceGive/1.0/";

    //SZ购买能量泪
    public final static String buyVirtualMillsPath = "/buyVirtualMillsWithSZ/1.0/";

    //续费能量泪
    public final static String millsRenewPath = "/millsRenew/1.0/";

    /**
     * Looks up a user through the getUserByMobile path.
     */
    public final static String getUserByMobilePath = "/getUserByMobile/1.0/";

    //判断用户执照是否拥有
    public final static String hasSzSerialRecPath = "/hasSzSerialRec/1.0/";

    //判断商品是否下架
    public final static String isSoldOutPath = "/isSoldOut/1.0/";

    /**
     * 首页活动
     */
    public final static String indexActivityPath = "/indexActivity/1.0/";

    /**
     * 首页活动详情
     */
    public final static String topicActivityPath = "/topicActivity/1.0/";

    /**
     * 用戶可赠送执照列表
     */
    public final static String szTransferListPath = "/atsSzTransferList/1.0/";

    /**
     * 确认转让
     */
    public final static String sureTransferPath = "/sureTransfer/1.0/";

    /**
     * 首页推荐商品
     */
    public final static String indexRecommendPath = "/indexRecommend/1.0/";

    /**
     * Differs from szTransferListPath above only by the List segment; picking the wrong constant
     * calls a different endpoint.
     */
    public final static String szTransferPath = "/atsSzTransfer/1.0/";

    /**
     * 商株充值
     */
    public final static String szRechargePath = "/szRecharge/1.0/";

    /**
     * 判断用户是否有充值权限
     */
    public final static String isRechargePath = "/isRecharge/1.0/";

    /**
     * 查询当前用户的购物车数量
     */
    public final static String cartCountPath = "/cartCount/1.0/";

    /**
     * 商品详情
     */
    public final static String goodsDetailPath = "/gsDetail/1.0/";

    /**
     * 清空购物车
     */
    public final static String clearCartPath = "/clearCart/1.0/";

    /**
     * 购物车 putGoodsIntoCart
     */
    public final static String putGoodsIntoCartPath = "/putGoodsIntoCart/1.0/";

    /**
     * 商品评价数量
     */
    public final static String goodsAppraiseCountPath = "/gsAppraiseCount/1.0/";

    /**
     * 查询商家的信息
     */
    public final static String sellerInfoPath = "/sellerInfo/1.0/";

    /**
     * 按商家搜索商品
     */
    public final static String goodsBySellerPath = "/gsSearchBySellerId/1.0/";

    /**
     * 结算页 toPay
     */
    public final static String toPayPath = "/toPay/1.0/";


    //类型订单数量
    public final static String orderCountPath = "/bsOrderCount/1.0/";

    /**
     * 商品评论 gsAppraiseByPage
     */
    public final static String goodsAppraiseByPagePath = "/gsAppraiseByPage/1.0/";


    /**
     * 搜索建议
     */
    public final static String searchSuggestPath = "/msSearchSuggest/1.0/";

    /**
     * 订单处理
     */
    public final static String orderDealPath = "/bsOrderDeal/1.0/";

    /**
     * 订单成交
     */
    public final static String makeDealPath = "/makeADeal/1.0/";

    /**
     * 商家认证图片
     */
    public final static String sellerAuthImagesPath = "/sellerAuthImages/1.0/";

    /**
     * 物流运单信息接口 bsOrderTraceRecords
     */
    public final static String orderTraceRecordsPath = "/bsOrderTraceRecords/1.0/";

    /**
     * 根据订单号查询运单号 bsOrderTraceInfo
     */
    public final static String orderTraceInfoPath = "/bsOrderTraceInfo/1.0/";

    /**
     * 微信充值回调
     */
    public final static String wxpayHtmlPath = "/wxpay.html";

    /**
     * 微信分享商家
     */
    public final static String shareBusinessPath = "/share/shareBusiness/shareBusiness.html?seller_id=";

    /**
     * 微信分享商品
     */
    public final static String shareGoodsPath = "/share/shareGoods/shareGoods.html?goodsid=";

    /**
     * Help pages with no query string; they are loaded as whole pages from a portal base.
     */
    public final static String managementHtmlPath = "/view/apphelp/management.html";
    public final static String generalizeUserHtmlPath = "/view/apphelp/generalize_user.html";
    public final static String generalizeCommercialHtmlPath = "/view/apphelp/generalize_commercial.html";

    /**
     * 黑啦积分
     */
    public final static String huiLaScorePath = "/userHuiLaScore/1.0/";


    /**
     * 商品评论分页
     */
    public final static String goodsAppraisePageAltPath = "/gsAppraiseByPage/1.0/";
    /**
     * 商品匹配活动
     */
    public final static String matchActivityGoodsPath = "/bsMatchActivity4Goods/1.0/";
    /**
     * 搜索b2c商家
     */
    public final static String searchB2CStorePath = "/msSearchB2CStore/1.0/";

    /**
     * Written as static final rather than final static; Java treats the two modifier orders the
     * same.
     */
    public static final String szWithdrawListPath = "/szWithdrawList/1.0/";
    public static final String szRechargeListPath = "/szRechargeList/1.0/";

    /***
     * 系统限制
     */
    public static final String systemLimitPath = "/systemLimit/1.0/";
    //获取商品详情
    public final static String goodsInfoPath = "/gsBaseInfo/1.0/";
    /***
     * 获取接口状态
     */
    public static final String interfaceStatusPath = "/getInterfaceInfoStatus/1.0/";
    /***
     * 執照充值排行
     */
    public static final String szRechargeTopPath = "/querySzRechageTop/1.0/";
    /***
     * 撤销执照充值记录
     */
    public static final String szRechargeRevocationPath = "/szRechargeRevocation/1.0/";
    /***
     * 身份证认证 usIdcardAuthSave
     */
    public static final String idCardAuthSavePath = "/usIdcardAuthSave/1.0/";
    /***
     * 身份证认证信息查看
     */
    public static final String idCardAuthViewPath = "/usIdcardAutView/1.0/";

    /***
     * 认证状态
     */
    public static final String authStatusPath = "/getAuthStatus/1.0/";

}
