/*
 * Builds absolute help and policy page URLs when the class loads, by putting a public host in
 * front of each page path. Each public host copies one private constant, and every page URL starts
 * with centerHost, so repointing centerHost moves all the links together.
 */
package com.jaldario.user.cart;

/**
 * 地址树
 */
public class HelpUrls {
    /**
     * The staging hosts are private; only the hosts copied into the public fields are visible to
     * other classes.
     */
    private static final String preApiHost = "https://api-staging.example";
    private static final String apiHostPrivate = "https://api.example";
    /**
     * Both sides are compile-time constants, so apiHost and the URLs built from centerHost are
     * inlined into the classes that use them, and a change here requires recompiling those
     * classes.
     */
    public static final String apiHost = apiHostPrivate;

    private static final String preAdminHost = "http://portal-staging.example";

    private static final String centerHostPrivate = "http://portal.example";
    public static final String centerHost = centerHostPrivate;

    private static final String preImageHost = "http://images-staging.example";
    private static final String imageHostPrivate = "http://images.example";
    public static final String imageHost = imageHostPrivate;

    /**
     * ruleUrl is centerHost followed by /view/apphelp/rule.html; each help URL below is built the
     * same way.
     */
    public static final String ruleUrl = centerHost + "/view/apphelp/rule.html";
    public static final String numericalHelpUrl = centerHost + "/view/apphelp/Numerical.html";
    //怎么兑换
    public static final String redeemHelpUrl = centerHost + "/view/apphelp/ToRedeem.html";

    public static final String assetsTransferredUrl = centerHost + "/view/apphelp/AssetsTransferred.html";

    public static final String userAgreementUrl = centerHost + "/view/apphelp/userAgreement0613.html";
    public static final String privacyUrl = centerHost + "/view/apphelp/privacy.html";
    public static final String userAppHelpUrl = centerHost + "/view/apphelp/userAppHelpWord.html";

    //云算力
    public static final String cloudComputingPowerUrl = centerHost + "/view/apphelp/cloudComputingPower.html";

    //砖石vip
    public static final String detailsVipUrl = centerHost + "/view/apphelp/detailsVip.html";

    //铜vip
    public static final String oneDetailsVipUrl = centerHost + "/view/apphelp/oneDetailsVip.html";

    //帮助中心
    public static final String appUserHelpUrl = centerHost + "/view/apphelp/AppUserHelp.html";

    //资产
    public static final String propertyUrl = centerHost + "/view/apphelp/property.html";

    //钱包
    public static final String walletUrl = centerHost + "/view/apphelp/wallet.html";

    //叙事vip
    public static final String narrateDetailsVipUrl = centerHost + "/view/apphelp/narrateDetailsVip.html";
    //怎么转换
    public static final String convertUrl = centerHost + "/view/apphelp/convert.html";

    /**
     * This page is under /user/ rather than /view/apphelp/.
     */
    public static final String bannerPostersUrl = centerHost +"/user/BannerPosters.html";

    public static final String certificationUrl = centerHost + "/view/apphelp/uCertificationA0613.html";
}
