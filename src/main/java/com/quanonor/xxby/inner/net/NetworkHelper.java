/*
 * Talks to the SDK server in two ways. Typed requests go through sendRequest or
 * sendRequestInBackground, which start a worker thread; that thread waits, then calls postRequest.
 * postRequest builds the URL from the request's RouteAttr, posts the request as Gson JSON, and
 * sends the callbacks to the main thread: onRequesting first, then onResponse followed by either
 * onSuccess or onFail. The static methods use OkHttpUtils instead. fetchPayWelfare stores parsed
 * vouchers in a static field that getVouchers exposes, then opens the pay dialog, and checkNotice
 * may open a notice dialog.
 */
package com.quanonor.xxby.inner.net;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quanonor.sdk.SGSDK;
import com.quanonor.xxby.inner.base.PayParam;
import com.quanonor.xxby.inner.base.PayWelfare;
import com.quanonor.xxby.inner.base.VoucherBean;
import com.quanonor.xxby.inner.base.WelfareItem;
import com.quanonor.xxby.inner.dtos.BaseRequest;
import com.quanonor.xxby.inner.dtos.BaseResponse;
import com.quanonor.xxby.inner.dtos.IResponse;
import com.quanonor.xxby.inner.platform.ControlUI;
import com.quanonor.xxby.inner.platform.PlatformManager;
import com.quanonor.xxby.inner.utils.AppConfig;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 接口请求类：通过 sendRequest 方法在后台线程发送接口请求，结果在主线程回调。
 */
public class NetworkHelper {
  
  public final static MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

  /**
   * Starts empty and changes only through setErrorMap.
   */
  private TreeMap<Integer, Class<? extends Exception>> errorMap = new TreeMap<Integer, Class<? extends Exception>>();

  private static String moneyText;
  /**
   * Vouchers from the last welfare fetch, shared through setVouchers and getVouchers; it stays
   * null until a fetch finishes.
   */
  private static List<VoucherBean> vouchers;
  /**
   * Turns a welfare-list JSON reply into VoucherBean objects. The local list shadows the static
   * field, so this method never touches the stored vouchers itself.
   */
  static   public List<VoucherBean> parseVouchers(String response){
       List<VoucherBean> vouchers=new ArrayList<>();
        try{
	       Gson gson=new Gson();
	       PayWelfare payWelfare=gson.fromJson(response, PayWelfare.class);
	       int state=payWelfare.getState();
	       List<WelfareItem> items=payWelfare.getData();

    	   // Only state 1 produces vouchers; any other state returns an empty list.
    	   if(state==1){
    	     for(WelfareItem item:items){
    	    	 // Keeps only the integer part of the amount, so "25.50" splits into "25" and "50"
    	    	 // and the voucher money becomes 25.
    	    	 String[] moneyParts=item.getMoney().split("\\.");
    	    	 moneyText=moneyParts[0];
    	    	 VoucherBean voucher=new VoucherBean();
    	    	 // The first voucher added is marked selected; later vouchers keep the default
    	    	 // selection.
    	    	 if(vouchers.size()==0){
    	    		voucher.setSelected(true);
    	    		voucher.setMoney(Integer.parseInt(moneyText));
					voucher.setMaxLevel(item.getMaxLevel());
					voucher.setUserWelfareID(item.getUserWelfareID());
					voucher.setCount(item.getCount());
					voucher.setWelfareCode(item.getWelfareCode());
					voucher.setType(item.getType());
					voucher.setContent(item.getContent());
					voucher.setMinLevel(item.getMinLevel());
					voucher.setMinBuyAmount(item.getMinBuyAmount());
					voucher.setMinValidTime(item.getMinValidTime());
					voucher.setWelfareCodeID(item.getWelfareCodeID());
					voucher.setAppID(item.getAppID());
					voucher.setName(item.getName());
					voucher.setUsageWay(item.getUsageWay());
					voucher.setId(item.getId());
					voucher.setMaxValidTime(item.getMaxValidTime());
					voucher.setIsComplete(item.getIsComplete());
    	            }
                else{
                	 moneyText=moneyParts[0];
                	 voucher.setUserWelfareID(item.getUserWelfareID());
                     voucher.setMoney(Integer.parseInt(moneyText));
    					voucher.setMaxLevel(item.getMaxLevel());
    					voucher.setCount(item.getCount());
    					voucher.setWelfareCode(item.getWelfareCode());
    					voucher.setType(item.getType());
    					voucher.setContent(item.getContent());
    					voucher.setMinLevel(item.getMinLevel());
    					voucher.setMinBuyAmount(item.getMinBuyAmount());
    					voucher.setMinValidTime(item.getMinValidTime());
    					voucher.setWelfareCodeID(item.getWelfareCodeID());
    					voucher.setAppID(item.getAppID());
    					voucher.setName(item.getName());
    					voucher.setUsageWay(item.getUsageWay());
    					voucher.setId(item.getId());
    					voucher.setMaxValidTime(item.getMaxValidTime());
    					voucher.setIsComplete(item.getIsComplete());
                }
    	    	vouchers.add(voucher);
    	     
    	    }
    	   
    	   }
        }
        catch(Exception e){
     	   e.printStackTrace();
     	 
        }
     
        return vouchers!=null?vouchers:null;
       
       }
	  /**
	   * Fetches the user's welfare list for this app. Whether the request succeeds or fails, the
	   * voucher list is set before the pay dialog opens, so the dialog can read it through
	   * getVouchers.
	   */
	  public static void fetchPayWelfare(final Activity activity,final PayParam payParam) {
      int userID = SGSDK.getInstance().getUToken().getUserID();
		  int appID = SGSDK.getInstance().getAppID();
		  String url = "https://www.sdkserver.example/sdkPay/u8server/user/getPayWelfareList";
		  OkHttpUtils
		         .get()
		         .url(url)
		         .addParams("userID",""+userID)
		         .addParams("appID",""+appID)
		         .build()
		         .execute(new StringCallback(){
		    		@Override
		    		public void onError(Call call, Exception e, int id) {
		    			// A failed request still opens the pay dialog, after setting an empty
		    			// voucher list.
		    			NetworkHelper.setVouchers(new ArrayList<VoucherBean>());
		    			PlatformManager.getInstance().showPayDialog(activity, payParam);
		    		}
		    		
					@Override
					public void onResponse(String response, int id) {
		    			NetworkHelper.setVouchers(parseVouchers(response));
		    			PlatformManager.getInstance().showPayDialog(activity, payParam);
					}
		    		
		    	});
		}
		
	  public static void setVouchers(List<VoucherBean> vouchers){
		  NetworkHelper.vouchers = vouchers;
	  }
	  public static List<VoucherBean> getVouchers(){
		  return NetworkHelper.vouchers;
	  }
	  
	   /**
	    * Asks the server whether to show a notice for this app, and opens the notice dialog with
	    * the URL it returns.
	    */
	   public static void checkNotice(){
		  int appID = SGSDK.getInstance().getAppID();
		  OkHttpUtils
		         .get()
		         .url(AppConfig.noticeUrl)
		         .addParams("appID",""+appID)
		         .build()
		         .execute(new StringCallback(){

					// Network errors are ignored, and no notice is shown.
					@Override
					public void onError(Call call, Exception e, int id) {
						
					}

					@Override
					public void onResponse(String response, int id) {
						try {
							JSONObject jsonObject = new JSONObject(response);
							int state = jsonObject.getInt("state");
							// A notice is shown only when state is 1 and data.showNotice is the
							// string "1"; a missing key throws and is silently caught.
							if(state==1){
								JSONObject data = jsonObject.getJSONObject("data");
								String showNotice = data.getString("showNotice");
								if(TextUtils.equals(showNotice, "1")){
									String noticeUrl = data.getString("noticeUrl");
									ControlUI.getInstance().showNoticeDialog(noticeUrl);
								}
							}
						} catch (Exception e) {
							
						}
					}
		    		
		    	});
	   }
	  
  /**
   * Because the delay is measured right after startTime, it is close to 0, so the calling thread
   * sleeps about 800 ms before every request.
   */
  public void ensureMinDelay(){
    long startTime = System.currentTimeMillis();
    
    long delay = System.currentTimeMillis() - startTime;
    //保证接口最少0.8秒执行完
    if(delay < 800){
      SystemClock.sleep(800 -delay);
    }
  }

  /**
   * Blocks the calling thread for the whole HTTP call, so it is meant to run on the worker thread
   * that sendRequestInBackground starts; only the callbacks go through the handler.
   */
  public  <TRequest extends BaseRequest, TResponse extends BaseResponse> void postRequest(final Handler handler, final TRequest request, final Class<TResponse> responseClazz, Map<String,String> headers, final IResponse<TResponse> callback) {
    RouteAttr route = request.getClass().getAnnotation(RouteAttr.class);
    // A request class without the annotation fails at once, before onRequesting is ever called.
    if (route == null) {
      callback.onFail(new Exception("request must have RouteAttr"));
      return;
    }
    String url = "https://www.sdkserver.example/sdk"+route.path();
    Gson gson = new Gson();
    String json = gson.toJson(request);
    RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, json);
    // Posted before the network call, so the main thread sees onRequesting before any result
    // callback.
    handler.post(new Runnable() {
      @Override
      public void run() {
        callback.onRequesting();
      }
    });
    // A new client is built for each call, with a 60-second read timeout.
    OkHttpClient client = new OkHttpClient.Builder().readTimeout(60, TimeUnit.SECONDS).build();

    Request.Builder build = new Request.Builder().url(url).post(body);
    if (headers != null) {
      for(Map.Entry<String,String> pair : headers.entrySet()){
        build.addHeader(pair.getKey(),pair.getValue());
      }
    }
    final Request httpRequest = build.build();

    try {
      Response response = client.newCall(httpRequest).execute();
      if (response.isSuccessful()) {
        // The body is read here on the worker thread, so the main thread only parses a string.
        final String re = response.body().string();
        handler.post(new Runnable() {
          @Override
          public void run() {
            // An empty body or a null response class triggers neither onResponse nor a success or
            // failure callback.
            if(!TextUtils.isEmpty(re) && responseClazz != null){            
              Gson gson = new Gson();
              TResponse rep;
              try {
                rep = gson.fromJson(re,responseClazz);
              } catch (JsonSyntaxException e) {
                callback.onResponse();
                callback.onFail(e);
                return;
              }
              if(rep.getOperateCode() > 0){
              }
              callback.onResponse();
              callback.onSuccess(rep);
            }
          }
        });
      } else {
        // A non-2xx status closes the response and is rethrown, so the catch below reports it
        // through onFail with the status code.
        response.close();
        throw new IOException("request failed, response code: " + response.code());
      }
    } catch (final Exception e) {
      e.printStackTrace();
      handler.post(new Runnable() {
        @Override
        public void run() {

          callback.onResponse();
          callback.onFail(e);
        }
      });
    }
  }

  public <TRequest extends BaseRequest, TResponse extends BaseResponse> void sendRequest(final TRequest request, final Class<TResponse> responseClazz, final IResponse<TResponse> callback){
    sendRequestInBackground(request, responseClazz, null, callback);
  }

  public <TRequest extends BaseRequest, TResponse extends BaseResponse> void sendRequestInBackground(final TRequest request, final Class<TResponse> responseClazz, final Map<String, String> headers, final IResponse<TResponse> callback) {
    // Bound to the main looper, so every callback runs on the UI thread even though the request
    // runs on a new thread.
    final Handler handler = new Handler(Looper.getMainLooper());
    new Thread(new Runnable() {
      @Override
      public void run() {
        ensureMinDelay();
        // If the request, the response class or the callback is null, the thread ends without
        // calling anything.
        if (handler != null && request != null && responseClazz != null && handler != null && callback != null) {
          postRequest(handler, request, responseClazz, headers, callback);
        }
      }
    }).start();
  }

  /**
   * Passing null leaves errorMap as its empty initial map.
   */
  public NetworkHelper(){
    setErrorMap(null);
  }

  /**
   * A null map is ignored; otherwise the current map is emptied and then replaced by the given
   * one.
   */
  public void setErrorMap(TreeMap<Integer, Class<? extends Exception>> map){
    if(map != null){
      errorMap.clear();
      errorMap = map;
    }
  }
}
