/*
 * Ad contract: load, play, close and a loaded check, each taking a JSONObject.
 */
package garreRen;

import org.json.JSONObject;

public interface IAD {
    void LoadAD(JSONObject jo);
    void PlayAD(JSONObject jo);
    void CloseAD(JSONObject jo);
    Boolean IsLoaded(JSONObject jo);
}
