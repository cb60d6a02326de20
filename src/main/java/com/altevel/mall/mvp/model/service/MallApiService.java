/*
 * Declares the Retrofit endpoints the mall client calls for region lookups and saved addresses,
 * QR-code and phone login, SMS codes, invoices, product lists, search and categories, favorites,
 * orders, payment, freight and stock checks, and after-sale service. Retrofit generates the
 * implementation at runtime, so each method only describes a request. The returned RxJava
 * Observable sends that request when it is subscribed to and emits the parsed body. Every method
 * carries the same static Domain-Name header, and every path is relative, so it resolves against
 * the base URL of the Retrofit instance that creates the service.
 */
package com.altevel.mall.mvp.model.service;

import com.altevel.mall.mvp.model.entity.Address;
import com.altevel.mall.mvp.model.entity.AfterSaleOrder;
import com.altevel.mall.mvp.model.entity.AfterServiceEntity;
import com.altevel.mall.mvp.model.entity.ApplySaleService;
import com.altevel.mall.mvp.model.entity.BaseResponse;
import com.altevel.mall.mvp.model.entity.CanApplySale;
import com.altevel.mall.mvp.model.entity.Cities;
import com.altevel.mall.mvp.model.entity.ContactUsBean;
import com.altevel.mall.mvp.model.entity.Countries;
import com.altevel.mall.mvp.model.entity.DeleteAddrResult;
import com.altevel.mall.mvp.model.entity.FreightEntity;
import com.altevel.mall.mvp.model.entity.GoodBrandsBean;
import com.altevel.mall.mvp.model.entity.GoodsDetailEntity;
import com.altevel.mall.mvp.model.entity.GoodsFormat;
import com.altevel.mall.mvp.model.entity.GoodsListEntity;
import com.altevel.mall.mvp.model.entity.GoodsTypeDetailEntity;
import com.altevel.mall.mvp.model.entity.GoodsTypeEntity;
import com.altevel.mall.mvp.model.entity.HelpCenterBean;
import com.altevel.mall.mvp.model.entity.HelpCenterDetailsBean;
import com.altevel.mall.mvp.model.entity.HistoryResultBean;
import com.altevel.mall.mvp.model.entity.InvoiceEntity;
import com.altevel.mall.mvp.model.entity.LogisticsBean;
import com.altevel.mall.mvp.model.entity.MyConnectionBean;
import com.altevel.mall.mvp.model.entity.Order;
import com.altevel.mall.mvp.model.entity.OrderAfterSaleBean;
import com.altevel.mall.mvp.model.entity.OrderList;
import com.altevel.mall.mvp.model.entity.PayOrderEntity;
import com.altevel.mall.mvp.model.entity.PayQRCodeEntity;
import com.altevel.mall.mvp.model.entity.PayScanEntity;
import com.altevel.mall.mvp.model.entity.PreRecommendEntity;
import com.altevel.mall.mvp.model.entity.Provinces;
import com.altevel.mall.mvp.model.entity.QrCodeBean;
import com.altevel.mall.mvp.model.entity.QrTicketBean;
import com.altevel.mall.mvp.model.entity.Recommend;
import com.altevel.mall.mvp.model.entity.RequestCancelApplySaleEntity;
import com.altevel.mall.mvp.model.entity.RequestFreightEntity;
import com.altevel.mall.mvp.model.entity.RequestPayOrderEntity;
import com.altevel.mall.mvp.model.entity.StockEntity;
import com.altevel.mall.mvp.model.entity.Towns;
import com.altevel.mall.mvp.model.entity.UserBean;
import com.altevel.mall.mvp.model.entity.UserStatusBean;
import com.altevel.mall.mvp.model.entity.VerfyCodeBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MallApiService {

    /**
     * 根据 countyId 获取地址
     *
     * @param countyId
     * @return
     */
    @Headers({"Domain-Name:tcmalldomain"})
    @GET("v1/address/townlist")
    Observable<BaseResponse<Towns>> getAllTowns(@Query("countyId") String countyId);

    /**
     * 根据 provinceId 获取地址
     *
     * @param provinceId
     * @param name
     * @return
     */
    @Headers({"Domain-Name:tcmalldomain"})
    @GET("v1/address/provincelist")
    Observable<BaseResponse<Provinces>> getAllProvinces(@Query("provinceId") String provinceId, @Query("name") String name);

    /**
     * 根据 provinceId, cityId 获取地址
     *
     * @param provinceId
     * @param cityId
     * @param name
     * @return
     */
    @Headers({"Domain-Name:tcmalldomain"})
    @GET("v1/address/citylist")
    Observable<BaseResponse<Cities>> getAllCities(@Query("provinceId") String provinceId, @Query("cityId") String cityId, @Query("name") String name);

    /**
     * 根据 provinceId, cityId, countyId 获取地址
     *
     * @param provinceId
     * @param cityId
     * @param countyId
     * @param name
     * @return
     */
    @Headers({"Domain-Name:tcmalldomain"})
    @GET("v1/address/countylist")
    Observable<BaseResponse<Countries>> getAllCountries(@Query("provinceId") String provinceId, @Query("cityId") String cityId, @Query("countyId") String countyId, @Query("name") String name);

    /**
     * 获取已经配置的地址列表
     */
    @Headers({"Domain-Name:tcmalldomain"})
    @POST("v1/address/list")
    Observable<BaseResponse<List<Address>>> getAddrs();

    /**
     * 获取已经配置的地址（根据地址id）
     */
    @FormUrlEncoded
    @Headers({"Domain-Name:tcmalldomain"})
    @POST("v1/address/detail")
    Observable<BaseResponse<Address>> getAddrDetail(@Field("id") int id);

    /**
     * 设置默认地址
     */
    @FormUrlEncoded
    @Headers({"Domain-Name:tcmalldomain"})
    @POST("v1/address/setDefault")
    Observable<BaseResponse> setAddrAsDefault(@Field("id") int id);

    /**
     * 增加地址
     */
    @FormUrlEncoded
    @Headers({"Domain-Name:tcmalldomain"})
    @POST("v1/address/add")
    Observable<BaseResponse> addAddr(@Field("name") String name,
                                         @Field("phone") String phone,
                                         @Field("provinceId") int provinceId,
                                         @Field("cityId") int cityId,
                                         @Field("countyId") int countyId,
                                         @Field("townId") int townId,
                                         @Field("detail") String detail,
                                         @Field("isDefault") int isDefault);

    /**
     * 删除地址
     */
    @FormUrlEncoded
    @Headers({"Domain-Name:tcmalldomain"})
    @POST("v1/address/delete")
    Observable<BaseResponse<DeleteAddrResult>> deleteAddr(@Field("id") int id);

    /**
     * 更新地址
     */
    @FormUrlEncoded
    @Headers({"Domain-Name:tcmalldomain"})
    @POST("v1/address/update")
    Observable<BaseResponse> updateAddr(@Field("id") int id,
                                            @Field("name") String name,
                                            @Field("phone") String phone,
                                            @Field("provinceId") int provinceId,
                                            @Field("cityId") int cityId,
                                            @Field("countyId") int countyId,
                                            @Field("townId") int townId,
                                            @Field("detail") String detail,
                                            @Field("isDefault") int isDefault);

    /**
     * 参数请求二维码信息
     */
    @FormUrlEncoded
    @Headers({"Domain-Name:tcmalldomain"})
    @POST("v1/qrcode/create")
    Observable<QrTicketBean> loadQrInfo(@FieldMap Map<String, String> map);

    /**
     * 获取扫码登录的绑定状态和信息
     */
    @FormUrlEncoded
    @Headers({"Domain-Name:tcmalldomain"})
    @POST("v1/qrcode/check")
    Observable<UserStatusBean> loadWxLoginStatus(@FieldMap Map<String, String> map);

    /**
     * 登录
     */
    @FormUrlEncoded
    @Headers({"Domain-Name:tcmalldomain"})
    @POST("v1/phone/login")
    Observable<UserStatusBean> phoneLogin(@FieldMap Map<String, String> map);

    /**
     * 注册
     */
    @FormUrlEncoded
    @Headers({"Domain-Name:tcmalldomain"})
    @POST("v1/phone/register")
    Observable<UserStatusBean> register(@FieldMap Map<String, String> map);

    /**
     * 密码修改提交
     */
    @FormUrlEncoded
    @Headers({"Domain-Name:tcmalldomain"})
    @POST("v1/phone/password")
    Observable<BaseResponse<UserBean>> updatePwd(@Field("mobile") String mobile,
                                                 @Field("password") String password,
                                                 @Field("code") String code,
                                                 @Field("mac") String mac);

    /**
     * 发送短信验证码
     */
    @FormUrlEncoded
    @Headers({"Domain-Name:tcmalldomain"})
    @POST("v1/message/send")
    Observable<BaseResponse> obtainSmsCode(@FieldMap Map<String, String> map);

    /**
     * 验证短信验证码
     */
    @FormUrlEncoded
    @Headers({"Domain-Name:tcmalldomain"})
    @POST("v1/message/verify")
    Observable<VerfyCodeBean> checkSmsCode(@FieldMap Map<String, String> map);

    /**
     * 获取扫码添加二维码地址的内容
     *
     * @return
     */
    @Headers({"Domain-Name:tcmalldomain"})
    @GET("v1/address/qrcode")
    Observable<BaseResponse<String>> getAddAddrQrCodeContent();

    /**
     * 获取发票二维码地址的内容
     *
     * @return
     */
    @Headers({"Domain-Name:tcmalldomain"})
    @GET("v1/invoice/qrcode")
    Observable<InvoiceEntity> getInvoice();

    /**
     * 更改发票信息
     *
     * @param name
     * @param phone
     * @param email
     * @param invoiceHead
     * @param taxnum
     * @param invoiceType
     * @return
     */
    @FormUrlEncoded
    @Headers({"Domain-Name:tcmalldomain"})
    @POST("v1/invoice/modify")
    Observable<BaseResponse> modefyInvoice(@Field("name") String name,
                                           @Field("phone") String phone,
                                           @Field("email") String email,
                                           @Field("invoiceHead") String invoiceHead,
                                           @Field("taxnum") String taxnum,
                                           @Field("invoiceType") int invoiceType);

    /**
     * 取消订单售后（退货申请）
     *
     * @param entity
     * @return
     */
    @Headers({"Domain-Name:tcmalldomain"})
    @POST("v1/afterSale/cancelService")
    Observable<BaseResponse<Boolean>> cancelAfterSale(@Body RequestCancelApplySaleEntity entity);

    /**
     * 提交售后服务
     *
     * @param entity
     * @return
     */
    @Headers({"Domain-Name:tcmalldomain"})
    @POST("v1/afterSale/applyAfterSale")
    Observable<BaseResponse<Boolean>> commitAfterService(@Body AfterServiceEntity entity);

    /**
     * 获取支付二维码信息
     *
     * @param userId
     * @param orderSn
     * @param payType
     * @return
     */
    @FormUrlEncoded
    @Headers({"Domain-Name:tcmalldomain"})
    @POST("v1/bms/pay/qrcode")
    Observable<PayQRCodeEntity> payQRCode(@Field("userId") String userId,
                                          @Field("orderSn") String orderSn,
                                          @Field("payType") int payType);

    /**
     * 下单
     *
     * @param entity
     * @return
     */
    @Headers({"Domain-Name:tcmalldomain"})
    @POST("v1/bms/pay/order")
    Observable<PayOrderEntity> payOrder(@Body RequestPayOrderEntity entity);

    /**
     * 获取扫码支付界面的支付结果，用于展示刷新
     *
     * @param orderSn
     * @return
     */
    @GET("v1/bms/pay/scan")
    @Headers({"Domain-Name:tcmalldomain"})
    Observable<PayScanEntity> getPayScan(@Query("orderSn") String orderSn);

    /**
     * 获取订单分页信息
     *
     * @param userId
     * @param page
     * @param size
     * @param orderState
     * @return
     */
    @GET("v1/bms/order/list")
    @Headers({"Domain-Name:tcmalldomain"})
    Observable<OrderList> getOrders(@Query("userId") String userId,
                                    @Query("page") int page,
                                    @Query("size") int size,
                                    @Query("orderState") int orderState);

    /**
     * 查询商品库存信息
     *
     * @param entity
     * @return
     */
    @Headers({"Domain-Name:tcmalldomain"})
    @POST("v1/bms/stock/detail")
    Observable<StockEntity> requestStockInfo(@Body RequestFreightEntity entity);

    /**
     * 获取运费
     *
     * @param entity
     * @return
     */
    @Headers({"Domain-Name:tcmalldomain"})
    @POST("v1/bms/order/freight")
    Observable<FreightEntity> getFreight(@Body RequestFreightEntity entity);

    /**
     * 获取售后列表
     *
     * @param userId
     * @param pageNum
     * @param pageSize
     * @return
     */
    @GET("v1/afterSale/listByUserId")
    @Headers({"Domain-Name:tcmalldomain"})
    Observable<BaseResponse<AfterSaleOrder>> getAfterSaleOrder(@Query("userId") String userId,
                                                               @Query("pageNum") int pageNum,
                                                               @Query("pageSize") int pageSize);

    /**
     * 根据订单号获取申请售后商品列表信息
     *
     * @param orderSn
     * @param type
     * @return
     */
    @GET("v1/afterSale/listByOrderSn")
    @Headers({"Domain-Name:tcmalldomain"})
    Observable<BaseResponse<List<OrderAfterSaleBean>>> listAfterSaleByOrderSn(@Query("orderSn") String orderSn,
                                                                              @Query("type") String type);

    /**
     * 获取申请售后服务列表
     *
     * @param jdOrderId
     * @param pageIndex
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @Headers({"Domain-Name:tcmalldomain"})
    @POST("v1/afterSale/getServiceListPage")
    Observable<BaseResponse<ApplySaleService>> getServiceList(@Field("jdOrderId") String jdOrderId,
                                                              @Field("pageIndex") int pageIndex,
                                                              @Field("pageSize") int pageSize);

    /**
     * 提交订单取消
     *
     * @param orderId
     * @return
     */
    @FormUrlEncoded
    @Headers({"Domain-Name:tcmalldomain"})
    @POST("v1/bms/order/cancel")
    Observable<BaseResponse> cancelOrder(@Field("orderSn") String orderId);

    /**
     * 查询该订单是否可以申请售后
     *
     * @param orderId
     * @param skuId
     * @return
     */
    @FormUrlEncoded
    @Headers({"Domain-Name:tcmalldomain"})
    @POST("v1/afterSale/isCan")
    Observable<BaseResponse<CanApplySale>> isCanApplySale(@Field("jdOrderId") String orderId, @Field("skuId") String skuId);

    /**
     * 获取前台搜索框下的热点
     *
     * @return
     */
    @Headers({"Domain-Name:tcmalldomain"})
    @GET("v1/product/hotSearch")
    Observable<HistoryResultBean> getHotSearch();

    /**
     * 获取取货码
     *
     * @param orderId
     * @param productId
     * @return
     */
    @Headers({"Domain-Name:tcmalldomain"})
    @GET("afterSale/qrcode")
    Observable<BaseResponse> loadApplySaleTicket(@Query("jdOrderId") String orderId,
                                                 @Query("productId") String productId);

    /**
     * 获取前台搜索下的历史记录
     *
     * @return
     */
    @Headers({"Domain-Name:tcmalldomain"})
    @GET("v1/search/history/list")
    Observable<HistoryResultBean> loadHistoryResult();

    /**
     * 获取商品列表信息
     *
     * @param brandName 品牌
     * @param cat0      一级类目
     * @param cat1      二级类目
     * @param cat2      三级类目
     * @param isNew     是否新品
     * @param isSales   是否热销
     * @param isPrice   价格排序
     * @param pageNum   页码
     * @param pageSize  每页显示记录数
     * @return
     */
    @Headers({"Domain-Name:tcmalldomain"})
    @GET("v1/product/list")
    Observable<GoodsListEntity> loadGoodsList(@Query("brandName") String brandName,
                                              @Query("cat0") String cat0,
                                              @Query("cat1") String cat1,
                                              @Query("cat2") String cat2,
                                              @Query("isNew") Integer isNew,
                                              @Query("isSales") Integer isSales,
                                              @Query("isPrice") Integer isPrice,
                                              @Query("pageNum") String pageNum,
                                              @Query("pageSize") String pageSize);

    /**
     * 获取商品分类信息
     *
     * @param catId     分类Id
     * @param parentId  父分类id
     * @param name      分类名称
     * @param catClass  分类级别
     * @param state     状态
     * @param pageNum   页码
     * @param pageSize  页面容量
     * @return
     */
    @Headers({"Domain-Name:tcmalldomain"})
    @GET("v1/product/cate/list")
    Observable<GoodsTypeEntity> loadGoodsType(@Query("catId") String catId, @Query("parentId") String parentId, @Query("name") String name, @Query("catClass") String catClass, @Query("state") String state, @Query("pageNum") String pageNum, @Query("pageSize") String pageSize);

    /**
     * 获取商品的细分类信息
     *
     * @param catId 分类id
     * @param state 状态
     * @return
     */
    @Headers({"Domain-Name:tcmalldomain"})
    @GET("v1/product/cate1/list")
    Observable<GoodsTypeDetailEntity> loadGoodsTypeDetail(@Query("catId") String catId, @Query("state") String state);

    /**
     * 获取商品品牌信息
     *
     * @param cat0
     * @param cat1
     * @param cat2
     * @param state
     * @return
     */
    @Headers({"Domain-Name:tcmalldomain"})
    @GET("v1/product/brandlist")
    Observable<GoodBrandsBean> loadGoodsBrandsResult(@Query("cat0") String cat0, @Query("cat1") String cat1, @Query("cat2") String cat2, @Query("state") String state);

    /**
     * 获取商品信息
     *
     * @param sku
     * @return
     */
    @Headers({"Domain-Name:tcmalldomain"})
    @GET("v1/product/detailMobile")
    Observable<GoodsDetailEntity> loadGoodsDetail(@Query("sku") String sku);

    /**
     * 获取搜索结果
     *
     * @param keyword  搜索关键字
     * @param cat0
     * @param cat1
     * @param cat2
     * @param brands
     * @param isNew    是否新品
     * @param isSales  是否热销
     * @param isPrice  价格排序
     * @param pageNum
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @Headers({"Domain-Name:tcmalldomain"})
    @POST("v1/search/product")
    Observable<GoodsListEntity> loadSearchResult(@Field("keyword") String keyword,
                                                 @Field("cat0") String cat0,
                                                 @Field("cat1") String cat1,
                                                 @Field("cat2") String cat2,
                                                 @Field("brands") String brands,
                                                 @Field("isNew") Integer isNew,
                                                 @Field("isSales") Integer isSales,
                                                 @Field("isPrice") Integer isPrice,
                                                 @Field("pageNum") int pageNum,
                                                 @Field("pageSize") int pageSize);

    /**
     * 加载首页推荐数据
     *
     * @return
     */
    @GET("v1/home/recommend")
    @Headers({"Domain-Name:tcmalldomain"})
    Observable<Recommend> loadRecommendData();

    /**
     * 获取专题详情页的展示
     *
     * @return
     */
    @GET("v1/product/setlist")
    @Headers({"Domain-Name:tcmalldomain"})
    Observable<GoodsListEntity> loadSpecialData(@Query("id") String id, @Query("brandName") String brandName);

    /**
     * 获取历史推荐信息
     *
     * @param pageSize
     * @param startTime
     * @return
     */
    @GET("v1/home/recommendhistory")
    @Headers({"Domain-Name:tcmalldomain"})
    Observable<PreRecommendEntity> loadPreRecommend(@Query("pageSize") int pageSize, @Query("startTime") String startTime);

    /**
     * 获取我的关注
     *
     * @param pageNum
     * @param pageSize
     * @return
     */
    @GET("v1/favorite/list")
    @Headers({"Domain-Name:tcmalldomain"})
    Observable<MyConnectionBean> loadMyConnection(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 获取帮助中心的信息
     *
     * @return
     */
    @GET("v1/center/assist/list")
    @Headers({"Domain-Name:tcmalldomain"})
    Observable<HelpCenterBean> loadHelpCenterResult();

    /**
     * 获取帮助中心详情页
     *
     * @param assistId
     * @return
     */
    @GET("v1/center/assist/detail")
    @Headers({"Domain-Name:tcmalldomain"})
    Observable<HelpCenterDetailsBean> loadHelpCenterDetails(@Query("assistId") int assistId);

    /**
     * 获取联系我们
     *
     * @return
     */
    @GET("v1/center/contact")
    @Headers({"Domain-Name:tcmalldomain"})
    Observable<ContactUsBean> loadContactUsResult();

    /**
     * Sends a GET to v1/favorite/check with one sku as a query parameter. The answer comes back as
     * an Integer inside BaseResponse, so callers read it from the wrapper's data rather than
     * getting a boolean directly. No user id is a parameter here, unlike getOrders, which passes
     * userId explicitly. The same sku string is the key that addGoodsCollection and
     * deleteCollection send, so all three stay consistent only if callers pass identical sku
     * values.
     */
    @GET("v1/favorite/check")
    @Headers({"Domain-Name:tcmalldomain"})
    Observable<BaseResponse<Integer>> isGoodsCollection(@Query("sku") String sku);

    @FormUrlEncoded
    @Headers({"Domain-Name:tcmalldomain"})
    @POST("v1/favorite/add")
    Observable<BaseResponse> addGoodsCollection(@Field("sku") String sku);

    /**
     * Form-encoded POST to v1/favorite/delete, keyed by sku rather than by a numeric record id.
     * This differs from deleteAddr, which removes an address by int id and returns a typed
     * DeleteAddrResult. Here the raw BaseResponse carries no typed result, and a null sku is
     * dropped from the body, like in addGoodsCollection.
     */
    @FormUrlEncoded
    @Headers({"Domain-Name:tcmalldomain"})
    @POST("v1/favorite/delete")
    Observable<BaseResponse> deleteCollection(@Field("sku") String sku);

    /**
     * GET to v1/bms/order/detail with orderSn as a query parameter. The result is a bare Order,
     * not BaseResponse<Order>, so any status or message fields have to be read from Order itself.
     * orderSn is the same key that cancelOrder sends as a form field and that getPayScan and
     * payQRCode send, which lets an order be followed from placement through payment to detail.
     */
    @GET("v1/bms/order/detail")
    @Headers({"Domain-Name:tcmalldomain"})
    Observable<Order> getOrderDetail(@Query("orderSn") String orderSn);

    /**
     * Parameterless GET to v1/search/qrcode, returning QrCodeBean directly. Because no argument
     * varies, the request differs only by what the Retrofit client adds. It is one of several QR
     * endpoints here, each with its own result type: getAddAddrQrCodeContent yields
     * BaseResponse<String>, getInvoice yields InvoiceEntity, and loadQrInfo yields QrTicketBean
     * from a form map. Callers must therefore pick the method that matches the type they expect.
     */
    @GET("v1/search/qrcode")
    @Headers({"Domain-Name:tcmalldomain"})
    Observable<QrCodeBean> getQrCode();

    /**
     * Form-encoded POST to v1/order/track returning LogisticsBean. The Java parameter is named
     * orderSn, but the wire key is jdOrderId, so the server sees the value under that key only.
     * isCanApplySale and getServiceList also send a jdOrderId form field, and isCanApplySale
     * likewise gives its Java parameter a different name. Renaming the Java parameter changes
     * nothing on the wire, while editing the annotation string does.
     */
    @FormUrlEncoded
    @Headers({"Domain-Name:tcmalldomain"})
    @POST("v1/order/track")
    Observable<LogisticsBean> getOrderLogistics(@Field("jdOrderId") String orderSn);

    /**
     * GET to v1/product/similarGoods with one sku query parameter, returning GoodsFormat directly
     * without a BaseResponse wrapper. It takes the same sku string as loadGoodsDetail and the
     * favorite methods, so a detail screen can drive all of them from one value. A null sku omits
     * the query parameter entirely, and Retrofit still sends the request without it.
     */
    @GET("v1/product/similarGoods")
    @Headers({"Domain-Name:tcmalldomain"})
    Observable<GoodsFormat> loadGoodsRelated(@Query("sku") String sku);
}
