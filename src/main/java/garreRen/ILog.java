/*
 * Event logging contract covering login, logout, payments, virtual currency, item use and generic
 * events, each given a JSONObject.
 */
package garreRen;

import org.json.JSONObject;

public interface ILog {
    void Login(JSONObject jo);
    void LoginOut(JSONObject jo);
    void LogPaySuccess(JSONObject jo);
    void LogPay(JSONObject jo);
    void PurchaseVirtualCurrency(JSONObject jo);
    void UseItem(JSONObject jo);
    void RewardVirtualCurrency(JSONObject jo);
    void OnEvent(JSONObject jo);
}
