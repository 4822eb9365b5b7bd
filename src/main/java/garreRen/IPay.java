/*
 * Payment contract: purchase, goods info, purchase clearing, and two state checks, preload done
 * and resend needed.
 */
package garreRen;

import org.json.JSONObject;

public interface IPay {
    void Pay(JSONObject obj);

    void GetGoodsInfo(JSONObject obj);

    void ClearPurchase(JSONObject obj);

    //是否预加载完成
    boolean IsPrePay();

    //是否需要重新发起购买
    boolean IsReSendPay();
}
