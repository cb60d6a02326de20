/*
 * Provides static helpers used across screens: image loading through the app component's image
 * loader, and user messages posted as Message objects to AppManager. It also covers ZXing QR
 * bitmap generation, login and network guards, one app-wide loading dialog, the installed version
 * name and two-decimal price formatting. The static fields, the current loading dialog, the goods
 * list and its flag, are shared by every caller. The message helpers only build and post; how the
 * toast or snackbar appears is decided by the handler AppManager dispatches to.
 */
package com.altevel.mall.ui.other;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.altevel.common.di.component.AppComponent;
import com.altevel.common.imageloader.glide.ImageConfigImpl;
import com.altevel.common.integration.AppManager;
import com.altevel.common.utils.NetworkUtils;
import com.altevel.common.utils.Utils;
import com.altevel.mall.R;
import com.altevel.mall.config.data.UiFormat;
import com.altevel.mall.mvp.model.entity.GoodsDetailEntity;
import com.altevel.mall.ui.usercenter.manager.AccountActionManager;
import com.altevel.mall.ui.widget.dialog.LoadingDialog;
import com.altevel.mall.utils.ActionUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TMallUtils {

    public static boolean isAddGoods = false;

    public static List<GoodsDetailEntity> goodsList = new ArrayList<>();

    /**
     * 加载图片，避免多次设置占位图，和占位图配置
     *
     * @param context 图片上下文
     * @param url 图片路径
     * @param imageView 图片视图
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        // Uses the radius configured in UiFormat; loadImageNoRadius passes 0 instead.
        loadImageWithRadius(context, url, imageView, UiFormat.getImageRadius());
    }

    public static void loadImageNoRadius(Context context, String url, ImageView imageView) {
        loadImageWithRadius(context, url, imageView, 0);
    }

    public static void loadImageWithRadius(Context context, String url, ImageView imageView,
        int radius) {
        // FIT_XY is set before loading, so the image is stretched to the view bounds regardless of
        // its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        getAppComponent().imageLoader().loadImage(
            context,
            ImageConfigImpl.builder()
                .url(url)
                .cacheStrategy(UiFormat.getImgCacheStrategy())
                .placeholder(UiFormat.getPlaceHolderResource())
                .errorPic(UiFormat.getErrorHolderResource())
                .cacheStrategy(UiFormat.getImgCacheStrategy())
                .imageView(imageView)
                .imageRadius(radius)
                .resourceId(UiFormat.getErrorHolderResource())
                .build());
    }

    /**
     * Both overloads post a SHOW_TOAST message carrying the text. They differ only in arg1, 1 here
     * and 0 in the other, which AppManager's handler reads.
     */
    public static void makeText(Context context, String message) {
        Message msg = new Message();
        msg.what = AppManager.SHOW_TOAST;
        msg.obj = message;
        msg.arg1 = 1;
        AppManager.post(msg);
    }

    public static void makeText(String message) {
        Message msg = new Message();
        msg.what = AppManager.SHOW_TOAST;
        msg.obj = message;
        msg.arg1 = 0;
        AppManager.post(msg);
    }


    /**
     * Uses the same message shape with what = 5001; arg1 is 0 here and 1 in snackbarTextWithLong.
     */
    public static void snackbarText(String message) {
        Message msg = new Message();
        msg.what = 5001;
        msg.obj = message;
        msg.arg1 = 0;
        AppManager.post(msg);
    }

    public static void snackbarTextWithLong(String message) {
        Message msg = new Message();
        msg.what = 5001;
        msg.obj = message;
        msg.arg1 = 1;
        AppManager.post(msg);
    }

    public static void fireOnSelectedAbsListView(AbsListView absListView) {
        try {
            // fireOnSelected is a non-public AdapterView method, so it is reached by reflection.
            // Any failure is only printed, and the call returns normally.
            Method method = AdapterView.class.getDeclaredMethod("fireOnSelected");
            method.setAccessible(true);
            method.invoke(absListView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取应用的组装对象
     *
     * @return AppComponent
     */
    public static AppComponent getAppComponent() {
        return Utils.getApp().getAppComponent();
    }

    /**
     * 生成二维码图片，内容为空时提示并返回null
     */
    public static Bitmap generateBitmap(Context context, String content, int w, int h) {
        Bitmap bitmap = null;
        // Null or empty content shows a toast and returns null, so callers must handle a null
        // bitmap.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(context, context.getString(R.string.QrCode_load_faild), Toast.LENGTH_SHORT)
                .show();
            return null;
        }
        QRCodeWriter writer = new QRCodeWriter();
        BitMatrix matrix = null;
        Map<EncodeHintType, String> map = new HashMap<>();
        map.put(EncodeHintType.CHARACTER_SET, "utf-8");//这里设置编码格式
        // MARGIN is the quiet-zone width in modules, passed as a string because the map holds
        // String values.
        map.put(EncodeHintType.MARGIN, String.valueOf(2));//这里设置边际
        try {
            matrix = writer.encode(content, BarcodeFormat.QR_CODE, w, h, map);
            // Pixels are row-major at index y*w+x: for w = 200, the module at x = 3, y = 1 lands
            // at index 203.
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    if (matrix.get(x, y)) {
                        // Set modules become black and unset ones white. RGB_565 has no alpha
                        // channel, so the zero alpha here has no effect.
                        pixels[y * w + x] = 0x00000000;
                    } else {
                        pixels[y * w + x] = 0xffffffff;
                    }
                }
            }
            bitmap = Bitmap.createBitmap(pixels, 0, w, w, h, Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Also null when encode throws WriterException.
        return bitmap;
    }

    public static boolean checkUserState(Context context) {
        if (!AccountActionManager.isLogin()) {
            makeText(context.getString(R.string.user_not_login));
            // When the user is not logged in, the login action is opened after the message, and
            // false tells the caller to stop.
            ActionUtils.openActivityForAction(context, "WECHAT_LOGIN", null);
            return false;
        }
        return true;
    }

    public static boolean checkNetState(Context context) {
        if (!NetworkUtils.isConnected()) {
            makeText(context.getString(R.string.net_is_not_conn));
            return false;
        }
        return true;
    }

    /**
     * Holds the one dialog currently shown; show and hide both replace or clear this shared
     * reference.
     */
    private static Dialog loadingDialog;

    public static void showLoadingDialog() {

        // Any previous dialog is closed first, so calling show twice leaves only one dialog open.
        if (loadingDialog != null) {
            LoadingDialog.closeDialog(loadingDialog);
            loadingDialog = null;
        }
        // Built on AppManager's top activity rather than on a caller-supplied context.
        loadingDialog = LoadingDialog.createLoadingDialog(getAppComponent().appManager().getTopActivity());
        loadingDialog.show();
    }

    public static void hideLoadingDialog() {
        try {
            LoadingDialog.closeDialog(loadingDialog);
            loadingDialog = null;
        } catch (Exception e) {
            // The reference is cleared even when closing throws, so the next show starts fresh.
            loadingDialog = null;
        }

    }

    public static String getLocalVersionName(Context ctx) {
        String localVersion = "";
        try {
            PackageInfo packageInfo = ctx.getApplicationContext()
                .getPackageManager()
                .getPackageInfo(ctx.getPackageName(), 0);
            localVersion = packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // If the package lookup fails, the initial value is returned instead of a version.
        return localVersion;
    }

    public static String formatPrice(double price){
        // valueOf keeps the decimal value as written, so half-up rounding works on e.g. 1.005
        BigDecimal decimal = BigDecimal.valueOf(price);
        // Rounds to two places half-up, then converts back to double, which drops trailing zeros:
        // 12.345 gives "12.35", but 12.3 gives "12.3", not "12.30".
        return String.valueOf(decimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
    }
}
