/*
 * Connects a rewarded-video ad SDK to the GarreRen module system. Init reads four configuration
 * values, starts the SDK on the UI thread, and registers a listener that turns each SDK event into
 * an OnAD message. LoadAD, PlayAD and IsLoaded pass straight through to SolneVikAdManager, and
 * OnResume and OnPause forward lifecycle events to it. The isRewardedVideoCompleted flag is set by
 * the started and completed callbacks and read by the closed callback.
 */
package com.zalbedex;

import com.solnevik.advert.SolneVikAdManager;
import com.solnevik.advert.callback.RewardedAdListener;
import com.solnevik.core.SolneVikSdk;

import org.json.JSONObject;

import garreRen.IAD;
import garreRen.SDKBase;
import garreRen.GarreRen;
import garreRen.define.ADResult;
import garreRen.define.ADType;

public class ZalbeDex extends SDKBase implements IAD {


    @Override
    public void CloseAD(JSONObject data) {


    }

    String jsonAds = "";
    String faceBook_id = "";
    String appflyers_id = "";
    String Umeng_id = "";
    /**
     * Shared by the listener callbacks: onRewardedVideoStarted clears it and
     * onRewardedVideoCompleted sets it.
     */
    boolean isRewardedVideoCompleted = false;

    @Override
    public void Init(JSONObject data) {
        super.Init(data);
        try {
            jsonAds = GetProperties().getProperty("jsonAds");
            faceBook_id = GetProperties().getProperty("faceBook_id");
            appflyers_id = GetProperties().getProperty("appflyers_id");
            Umeng_id = GetProperties().getProperty("Umeng_id");

            SendLog("ZalbeDex  Init ");
            SendLog("ZalbeDex  jsonAds " + jsonAds);
            SendLog("ZalbeDex  faceBook_id " + faceBook_id);
            SendLog("ZalbeDex  appflyers_id " + appflyers_id);
            SendLog("ZalbeDex  Umeng_id " + Umeng_id);


            // The SDK start is posted to the UI thread, so it can run after Init returns and after
            // the listener below is registered.
            GetCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SendLog("UI主线程去执行 ");
                    SolneVikSdk.initUnityAdSdk(GetCurrentActivity(), jsonAds, faceBook_id, appflyers_id, Umeng_id);
                }
            });


            // The listener is registered on the calling thread, and every callback reports through
            // ADCallBack with an empty Tag.
            SolneVikAdManager.setRewardedAdListener(new RewardedAdListener() {
                @Override
                public void onRewardedVideoLoadSuccess() {
                    SendLog("ZalbeDex onRewardedVideoLoadSuccess ");
                    ADCallBack(ADResult.Load_Success, "");
                }

                @Override
                public void onRewardedVideoLoadFailure(String error) {
                    SendLog("ZalbeDex onRewardedVideoLoadFailure ");
                    // The SDK's error text is only received here; it is not forwarded, so
                    // receivers see a bare Load_Failure.
                    ADCallBack(ADResult.Load_Failure, "");
                }

                @Override
                public void onRewardedVideoClicked() {
                    SendLog("ZalbeDex onRewardedVideoClicked ");
                    ADCallBack(ADResult.Show_Click, "");
                }

                @Override
                public void onRewardedVideoClosed() {
                    SendLog("ZalbeDex onRewardedVideoClosed ");
                    // A close is reported as Show_Skipped only when Show_Finished was not sent
                    // since the video started.
                    if (!isRewardedVideoCompleted) {
                        ADCallBack(ADResult.Show_Skipped, "");
                    }
                }

                @Override
                public void onRewardedVideoCompleted() {
                    SendLog("ZalbeDex onRewardedVideoCompleted ");
                    isRewardedVideoCompleted = true;
                    ADCallBack(ADResult.Show_Finished, "");
                }

                @Override
                public void onRewardedVideoStarted() {
                    SendLog("ZalbeDex onRewardedVideoStarted ");
                    // Clearing the flag at each start means an earlier completion cannot hide a
                    // later skip. For example, if video A completes, the flag becomes true. If
                    // video B then starts, the flag becomes false, and closing B early sends
                    // Show_Skipped.
                    isRewardedVideoCompleted = false;
                    ADCallBack(ADResult.Show_Start, "");
                }
            });
        } catch (Exception e) {

            // This catches failures while reading properties or registering the listener.
            // Exceptions inside the posted Runnable run later and are not caught here.
            SendError("ZalbeDex Error :" + e.toString(), e);
        }

    }

    @Override
    public void LoadAD(JSONObject data) {
        // The request data is ignored, and results arrive later through the listener as
        // Load_Success or Load_Failure.
        SolneVikAdManager.loadRewardedVideoAd();
    }

    @Override
    public void PlayAD(JSONObject data) {
        SolneVikAdManager.showRewardedVideoAd();
    }

    @Override
    public Boolean IsLoaded(JSONObject data) {
        return SolneVikAdManager.hasRewardedVideo();
    }

    @Override
    public void OnResume() {
        SolneVikAdManager.onMopubResume();
    }

    @Override
    public void OnPause() {
        SolneVikAdManager.onMopubPause();
    }


    /**
     * Wraps an ad event as an AD/OnAD message of type Reward, carrying the result name and the
     * message as Tag, and sends it through GarreRen.SendMessage.
     */
    public void ADCallBack(ADResult result, String message) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ModuleName", "AD");
            jsonObject.put("FunctionName", "OnAD");
            jsonObject.put("ADType", ADType.Reward);
            jsonObject.put("ADResult", result.toString());
            jsonObject.put("Tag", message);
            GarreRen.SendMessage(jsonObject);
        } catch (Exception e) {
            SendError("UCSDK onPayUserExit Exception " + e, e);
        }
    }
}
