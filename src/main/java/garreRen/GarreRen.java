/*
 * Gives every module one route to the engine: SendMessage turns a JSONObject into text with
 * toString and hands it to UnityPlayer, always aimed at the same scene object and method.
 */
package garreRen;

import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

public class GarreRen {
    /**
     * Unity 场景里接收模块消息的对象和方法
     */
    private static final String GAME_OBJECT = "GarreRen";
    private static final String METHOD = "OnMessage";

    /**
     * 把模块的事件以JSON文本发给引擎
     */
    public static void SendMessage(JSONObject jo) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, METHOD, jo.toString());
    }
}
