/*
 * Declares the app's HTTP API as Retrofit GET endpoints, each returning an RxJava Observable of a
 * Response wrapper around its payload type. Every argument travels as a query parameter, including
 * those for state-changing calls such as adding to, updating and clearing the cart, so no request
 * carries a body. The paths are relative and resolve against the base URL of the Retrofit instance
 * that implements this interface; presenters receive that instance through
 * NetComponent.getApiService. As with Retrofit's RxJava adapter in general, no request is sent
 * until something subscribes to the returned Observable.
 */
package com.prirovia.model.api;

import com.prirovia.model.entity.AdsInfo;
import com.prirovia.model.entity.CategoryInfo;
import com.prirovia.model.entity.DealerInfo;
import com.prirovia.model.entity.GoodsColor;
import com.prirovia.model.entity.GoodsDetails;
import com.prirovia.model.entity.GoodsInfo;
import com.prirovia.model.entity.LoginImage;
import com.prirovia.model.entity.LoginResult;
import com.prirovia.model.entity.PrizeInfo;
import com.prirovia.model.entity.Response;
import com.prirovia.model.entity.ScanInfoEntity;
import com.prirovia.model.entity.SettingInfo;
import com.prirovia.model.entity.ShoppingData;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 接口列表
 */

public interface ApiService {
    //登录页面
    @GET("login/toLogin")
    Observable<Response<LoginResult>> toLogin(@Query("voucher") String voucher,
                                              @Query("systemType") String systemType,
                                              @Query("systemVersion") String systemVersion,
                                              @Query("engineVersion") String engineVersion,
                                              @Query("deviceId") String deviceId,
                                              @Query("deviceModel") String deviceModel,
                                              @Query("deviceName") String deviceName,
                                              @Query("connectionType") String connectionType,
                                              @Query("appName") String appName,
                                              @Query("appVersion") String appVersion);

    //商品类别
    @GET("goods/getCategory")
    Observable<Response<List<CategoryInfo>>> categoryList();

    //主页
    @GET("index")
    Observable<Response<DealerInfo>> index();

    /**
     * Like index and task, this endpoint takes no arguments, so the request is just the bare path.
     * Elsewhere, Retrofit omits any Integer query argument passed as null from the URL, while
     * getGoodsInfo's primitive boolean flags are always sent as true or false. updateBuyNum, del
     * and removeAll declare the same List of ShoppingData payload that shoppingList does.
     */
    @GET("ads")
    Observable<Response<AdsInfo>> ads();
    //任务
    @GET("task")
    Observable<Response<Integer>> task();

    //大转盘候扫码图片显示
    @GET("raffle/raffleImage")
    Observable<Response<ScanInfoEntity>> raffleImage(@Query("id") Integer id);

    //大转盘扫码状态
    @GET("getScanStatus")
    Observable<Response<Integer>> getScanStatus(@Query("voucher") String voucher);

    //购物车获取扫码图片
    @GET("shipping/orderImage")
    Observable<Response<ScanInfoEntity>> orderImage();

    //获取小程序二维码图片
    @GET("getXcxImg")
    Observable<Response<String>> getXcxImg();

    //商品列表
    @GET("goods/getGoodsInfo")
    Observable<Response<GoodsInfo>> getGoodsInfo(@Query("pageNum") Integer pageNum,
                                                 @Query("pageSize") Integer pageSize,
                                                 @Query("parentCategoryId") Integer parentCategoryId,
                                                 @Query("categoryId") Integer categoryId,
                                                 @Query("newFlag") boolean newFlag,
                                                 @Query("recommendFlag") boolean recommendFlag,
                                                 @Query("specialFlag") boolean specialFlag);

    //获取商品详情
    @GET("goods/getGoodsDetails")
    Observable<Response<GoodsDetails>> getGoodsDetails(@Query("goodsInfoId") Integer goodsInfoId);

    //获取可选颜色列表
    @GET("goods/getGoodsColor")
    Observable<Response<List<GoodsColor>>> getGoodsColor(@Query("goodsInfoId") Integer goodsInfoId,
                                                         @Query("goodsStandardId") Integer goodsStandardId);

    //添加购物车
    @GET("shipping/add")
    Observable<Response<Integer>> addShopping(@Query("goodsInfoId") Integer goodsInfoId,
                                              @Query("goodsStandardId") Integer goodsStandardId,
                                              @Query("goodsColorId") Integer goodsColorId);

    //修改购物车商品数量
    @GET("shipping/updateBuyNum")
    Observable<Response<List<ShoppingData>>> updateBuyNum(@Query("id") Integer id,
                                                      @Query("buyNum") Integer buyNum);

    //删除单个购物车信息
    @GET("shipping/del")
    Observable<Response<List<ShoppingData>>> del(@Query("id") Integer id);

    //全部清空购物车
    @GET("shipping/removeAll")
    Observable<Response<List<ShoppingData>>> removeAll();

    //获取购物车信息列表
    @GET("shipping/list")
    Observable<Response<List<ShoppingData>>> shoppingList();

    //设置界面
    @GET("setting")
    Observable<Response<SettingInfo>> setting();

    //设置背景音乐是否启用
    @GET("settingMusicFlag")
    Observable<Response<Integer>> settingMusicFlag();

   //设置休眠时间
    @GET("settingScreenTime")
    Observable<Response<Integer>> settingScreenTime();

    //屏保界面
    @GET("login/index")
    Observable<Response<LoginImage>> login();

    //大转盘界面
    @GET("raffle/go")
    Observable<Response<PrizeInfo>> go();

    //注销
    @GET("logout")
    Observable<Response<Integer>> logout();

}
