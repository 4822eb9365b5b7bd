/*
 * Catch-all call taking a JSONObject, plus a method returning function names.
 */
package garreRen;

import org.json.JSONObject;

public interface IOther {
    void Other(JSONObject jo);
    String[] GetFunctionName();
}
