/*
 * Bridges calls from the JavaScript game layer to native Android features: ads, push, WeChat login
 * and sharing, the gallery picker, file upload and banner layout. setApp must run first, because
 * every method uses the activity it stores and it wires ad events back to script. Script callbacks
 * arrive as function names in strings, and results go back by building a call expression and
 * evaluating it, mostly on the GL thread, while view and ad work is posted to the UI thread. Three
 * callback names live in static fields: statuCallback for ad events, finishLoadCallback for the
 * load notice and cb for the picked image path.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.liziyuedong.zhaocaitree.AppConfig;
import com.vellalio.wechat.ResultListener;
import com.vellalio.wechat.WeChatManager;
import com.vellalio.adlib.AdHolder;
import com.vellalio.adlib.callback.AdEventCallback;
import com.vellalio.adlib.callback.RewardCallback;
import com.vellalio.adlib.model.AdInfo;
import com.vellalio.jpush.PushHelper;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.javascript.utils.Utils;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.cocos2dx.okhttp3.Call;
import org.cocos2dx.okhttp3.Callback;
import org.cocos2dx.okhttp3.MediaType;
import org.cocos2dx.okhttp3.MultipartBody;
import org.cocos2dx.okhttp3.OkHttpClient;
import org.cocos2dx.okhttp3.Request;
import org.cocos2dx.okhttp3.RequestBody;
import org.cocos2dx.okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

public class JsCallJava {

    /**
     * Set by getImgData and read in onActivityResult, so a second pick started before the first
     * result arrives replaces the function that receives it.
     */
    public static String cb;

    //保存js回调函数
    private static String statuCallback;
    /**
     * Null until setApp runs, so any other method called earlier throws a NullPointerException.
     */
    private static AppActivity _app;
    private static String _uid;
    private static String finishLoadCallback;

    /**
     * Initializes the ad SDK with the activity's banner container, a device UUID and the app's ad
     * key and secret. It then requests a banner preload with 620 and 100 and hides the container,
     * which stays hidden until ResumeBanner shows it.
     */
    public static void setApp(AppActivity _a) {
        _app = _a;
        String uuid = Utils.getUUID(_app);
        AdHolder.init(_app, _app.banneFrameLayout, new AdEventCallback() {
            @Override
            public void onAdEvent(int type, int adType) {
                // Ad events reach script only after InitVideo has stored statuCallback, and are
                // dropped before that. The second argument is always -1: type 2 with adType 5
                // evaluates statuCallback(2,-1,5).
                if (statuCallback != null) {
                    _app.evalString(statuCallback + "(" + type + ",-1," + adType + ")");
                }
            }

            @Override
            public void onAdEvent(int type, int adType, String adId) {
                if (statuCallback != null) {
                    // This overload adds the ad id as a quoted JSON string, so an id containing
                    // quotes stays a single string argument.
                    String format = String.format("%s(%d,-1,%d,%s)", statuCallback, type, adType, JSONObject.quote(adId));
                    _app.evalString(format);
                }
            }
        }, uuid, AppConfig.adKey, AppConfig.adSecret);
        AdHolder.preloadBanner(true, "", 620, 100);
        HideBanner();
    }

    /**
     * Stores the callback, then on the UI thread hides the splash container and runs nextLoad.
     * nextLoad therefore runs on the UI thread when it is reached from here.
     */
    public static void finishLoad(String call) {
        finishLoadCallback = call;
        _app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _app.splashFrameLayout.setVisibility(View.GONE);
                nextLoad();
            }
        });

    }

    /**
     * The four push and SDK initializations run in order on the calling thread. Only after all of
     * them return is the stored callback queued on the GL thread, where it is called with no
     * arguments.
     */
    public static void nextLoad() {
        System.out.println("finishload: " + finishLoadCallback);
        PushHelper.getInstance().init(_app, false);
        SDKWrapper.getInstance().init(_app);
        SDKWrapper.getInstance().keepScreenLongLight(_app);
        SDKWrapper.getInstance().initJpush();
        _app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(finishLoadCallback + "()");
            }
        });
    }

    /**
     * The permission request is posted only on API 23 and above; on older versions this does
     * nothing.
     */
    public static void initEnd() {
        _app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    System.out.println("开始请求权限=================");
                    _app.checkAndRequestPermission();
                }
            }
        });
    }


    /**
     * Without this call, setApp's ad listener has no function to call and ad events are not
     * reported.
     */
    public static void InitVideo(String uId, String call) {
        _uid = uId;
        AdHolder.setUserId(_uid);
        statuCallback = call;
    }

    public static String getDeviceId() {
        return Utils.getUniquePsuedoID(_app);
    }

    public static void copyText(String text) {
        _app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utils.copyText(text);
            }
        });
    }

    public static String getAppInfo() {
        Context context = SDKWrapper.getInstance().getContext();
        String versionName = Utils.getVersionName(context);
        int versionCode = Utils.getVersionCode(context);
        // The version field is the version name with its dots removed, followed by the version
        // code: 1.2.3 with code 45 gives 12345.
        String version = versionName.replace(".", "") + versionCode;
        String appName = Utils.getAppName(context);
        String deviceId = Utils.getUniquePsuedoID(_app);
        System.out.println("deviceId:" + deviceId);
        System.out.println("version:" + version);
        // Fields are separated by semicolons: version, a fixed field, app name, device id and app
        // id.
        return version + ";10402;" + appName + ";" + deviceId + ";" + AppConfig.appId;
    }

    public static void OpenSplash(String config) {
        System.out.println("splashconfig:" + config);
        // Unlike the other ad calls, the splash is requested on the caller's thread. A config that
        // parseConfig cannot read is passed on as null.
        AdHolder.showSplash(_app.splashFrameLayout, parseConfig(config));

    }

    public static void StartAdVideo(final String callback, String config) {
        System.out.println("videoconfig: " + config);
        _app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The reward callback switches back to the GL thread before it evaluates script.
                // The script callback runs, with no arguments, only when the result is 1; any
                // other result is ignored.
                AdHolder.showVideoAd(new RewardCallback() {
                    @Override
                    public void onRewarded(final int result) {
                        _app.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {

                                String calbackFunc = String.format("%s()", callback);
                                System.out.println("calbackFun: " + calbackFunc);

                                if (result == 1) {
                                    Cocos2dxJavascriptJavaBridge.evalString(calbackFunc);
                                }
                            }
                        });
                    }
                }, parseConfig(config));
            }
        });
    }

    public static void ShowInsertAd(String config) {
        _app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdHolder.showInsertAd(parseConfig(config));
            }
        });
    }


    /**
     * Works like the one-argument form, but the callback is called the same way as in
     * StartAdVideo: with no arguments, on the GL thread, and only for a result of 1.
     */
    public static void ShowInsertAd(String config, final String callback) {
        _app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdHolder.showInsertAd(parseConfig(config), new RewardCallback() {
                    @Override
                    public void onRewarded(final int result) {
                        _app.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {

                                String calbackFunc = String.format("%s()", callback);
                                System.out.println("calbackFun: " + calbackFunc);

                                if (result == 1) {
                                    Cocos2dxJavascriptJavaBridge.evalString(calbackFunc);
                                }

                            }
                        });
                    }
                });

            }
        });
    }

    public static void ShowBanner(String bannerSize, String config) {
        System.out.println("bannerconfig:" + config);
        // bannerSize is "x:y:width:height" in integers. For example, "0:1600:1080:200" places the
        // container at (0,1600) with a size of 1080×200. Fewer than four parts, or a part that is
        // not a number, throws here on the caller's thread before anything is posted.
        String[] bannerSizeArray = bannerSize.split(":");
        int x = Integer.parseInt(bannerSizeArray[0]);
        int y = Integer.parseInt(bannerSizeArray[1]);
        int width = Integer.parseInt(bannerSizeArray[2]);
        int height = Integer.parseInt(bannerSizeArray[3]);
        _app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _app.banneFrameLayout.setX(x);
                _app.banneFrameLayout.setY(y);
                FrameLayout.LayoutParams layoutParam = (FrameLayout.LayoutParams) _app.banneFrameLayout.getLayoutParams();
                layoutParam.width = width;
                layoutParam.height = height;
                _app.banneFrameLayout.setLayoutParams(layoutParam);
                // The ad is requested with the same width and height as the container. Visibility
                // is not changed, so a container hidden by HideBanner stays hidden until
                // ResumeBanner runs.
                AdHolder.showBanner(parseConfig(config), width, height);
            }
        });
        Log.d("sss", "");

    }

    public static void HideBanner() {
        _app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _app.banneFrameLayout.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Reads the same "x:y:width:height" format as ShowBanner but parses it on the UI thread, so
     * bad input throws there. It reapplies position and size and makes the container visible
     * without requesting a new ad.
     */
    public static void ResumeBanner(final String bannerSize) {
        _app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String[] bannerSizeArray = bannerSize.split(":");
                int x = Integer.parseInt(bannerSizeArray[0]);
                int y = Integer.parseInt(bannerSizeArray[1]);
                int width = Integer.parseInt(bannerSizeArray[2]);
                int height = Integer.parseInt(bannerSizeArray[3]);
                _app.banneFrameLayout.setX(x);
                _app.banneFrameLayout.setY(y);
                FrameLayout.LayoutParams layoutParam = (FrameLayout.LayoutParams) _app.banneFrameLayout.getLayoutParams();
                layoutParam.width = width;
                layoutParam.height = height;
                _app.banneFrameLayout.setLayoutParams(layoutParam);
                _app.banneFrameLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * A missing key or text that is not JSON makes this return null, and the ad calls receive that
     * null as their config.
     */
    private static AdInfo parseConfig(String config) {
        try {
            AdInfo adInfo = new AdInfo();
            JSONObject data = new JSONObject(config);
            adInfo.type = data.getInt("type");
            adInfo.customId = data.getInt("customId");
            adInfo.adId = data.getString("advertisingComponentId");
            return adInfo;
        } catch (JSONException e) {
            e.printStackTrace();

            return null;
        }
    }

    public static void getNotchInfo(String callbackFun) {
        // Six colon-separated values: a 1 or 0 notch flag, then left, top, right, width and
        // height, for example "1:0:0:0:200:80". They are passed to the callback as one quoted
        // string.
        String s = (_app.isNotchScreen ? 1 : 0) + ":" + _app.notchLeft + ":" + _app.notchTop + ":" + _app.notchRight + ":" + _app.notchWidth + ":" + _app.notchHeight;
        String callback = String.format("%s(%s)", callbackFun, JSONObject.quote(s));
        _app.evalString(callback);
    }

    public static void onBackPressed() {
        _app.evalString("window.SdkMgr.onBackPressed()");
    }

    public static void AddTag(String alias, String tags) {
        // The tags go into a set, so duplicates collapse: "a,b,a" sends {a, b}. The tags are sent
        // before the alias.
        String[] tagArr = tags.split(",");
        Set<String> tag = new HashSet<String>();
        for (int i = 0; i < tagArr.length; i++) {
            tag.add(tagArr[i]);
        }
        PushHelper.getInstance().sendTags(tag);
        PushHelper.getInstance().sendAlias(alias);
    }

    public static void GoToPDD(String url) {
        if (Utils.checkHasInstalledApp(AppActivity.getContext(), "com.xunmeng.pinduoduo")) {
            //跳转拼多多
            String u = "pinduoduo://com.xunmeng.pinduoduo/duo_coupon_landing.html" + url.split("html?")[1];
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(u));
            AppActivity.getContext().startActivity(intent);
        } else {
            //未安装
            _app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(_app, "请先安装拼多多", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void weichatLogin(final String callback) {
        _app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Login starts on the UI thread. The callback string is used as a String.format
                // pattern with code and codeStr as arguments, so its format specifiers decide
                // where they appear. It is evaluated on the GL thread.
                WeChatManager.getInstance().login(new ResultListener() {
                    @Override
                    public void onResult(final int code, final String codeStr) {
                        _app.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString(String.format(callback + "", code, codeStr));
                            }
                        });

                    }
                });

            }
        });

    }

    /**
     * The bitmap is decoded on the UI thread and handed over with scene and openId. The try covers
     * only the posting of the runnable, not the decoding or sending inside it.
     */
    public static void InviteMember(String imagePath, int scene, String openId) {
        try {
            _app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                    WeChatManager.getInstance().inviteMember(scene, openId, bitmap);
                }
            });
        } catch (Exception e) {

        }

    }

    /**
     * Stores the receiving function in cb. On API 23 and above it also requests permissions and
     * opens the gallery picker with request code 2; below that nothing opens. The chosen path
     * comes back through onActivityResult.
     */
    public static void getImgData(String cbFun) {

        cb = cbFun;

        _app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    System.out.println("开始请求权限=================");
                    _app.checkAndRequestPermission();
                    //android调用系统相册-选择图片
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    ((Activity) SDKWrapper.getInstance().getContext()).startActivityForResult(intent, 2);
                }
            }
        });
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode and resultCode are not checked, so any result that carries data is handled
        // as a picked image.
        if (data != null) {
            Uri uri = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            //获取游标
            Cursor cursor = _app.getContentResolver().query(uri, filePathColumn,
                    null, null, null);
            //游标移动到第一位
            cursor.moveToFirst();
            //根据游标获取数据
            int columeIndex = cursor.getColumnIndex(filePathColumn[0]);
            // The path is the DATA column of the first row from a MediaStore query on the returned
            // uri.
            String picturePath = cursor.getString(columeIndex);
            cursor.close();
            final StringBuilder script = new StringBuilder();
            // the path is quoted as a JS string literal so quotes in file names stay data
            script.append(cb + "(").append(JSONObject.quote(picturePath)).append(")");
            _app.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString(script.toString());
                }
            });

        }


    }

    public static void uploadFile(String url, final String filePath, final String callback) {

        _app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                File targetFile = new File(filePath);
                OkHttpClient client = new OkHttpClient();
                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), targetFile);
                builder.addFormDataPart("files", targetFile.getName(), requestBody);  //最后参数实际描述上传文件的文件名
                Request request = new Request.Builder().url(url).post(builder.build()).build();
                OkHttpClient mOkHttpClient = client.newBuilder().
                        readTimeout(10 * 1000, TimeUnit.MILLISECONDS).build();
                Call call = mOkHttpClient.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                        // The callback string is a format pattern; on failure its first specifier
                        // receives an empty string.
                        String callbackFun = String.format(callback + "", "");
                        System.out.println("upload onFailure: ");
                        _app.evalString(callbackFun);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body must be JSON whose "data" array holds the uploaded file's URL
                        // first. That URL fills the pattern's first specifier.
                        String result = response.body().string();
                        try {
                            JSONObject resultJson = new JSONObject(result);
                            String fileUrl = (String) resultJson.getJSONArray("data").get(0);
                            System.out.println("json: " + fileUrl);
                            String callbackFun = String.format(callback + "", fileUrl);
                            _app.evalString(callbackFun);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // an answer without a file url is reported like a failed upload
                            _app.evalString(String.format(callback + "", ""));
                        }
                    }
                });
            }
        });

    }

    public static void exitGame() {
        // Ends the process at once with status 0, with no cleanup callbacks.
        System.exit(0);
    }

    public static void Log(String text) {
        System.out.println("LOG:" + text);
    }

    public static void XcxJump(String userName) {
        // Builds an API handle with AppConfig.appId and sends a request to launch the release
        // build of the mini program whose id is userName.
        IWXAPI api = WXAPIFactory.createWXAPI(Cocos2dxHelper.getActivity(), AppConfig.appId, true);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;// 填小程序原始id
        req.path = "";//拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
        System.out.println(userName);
    }

}
