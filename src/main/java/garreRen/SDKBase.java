/*
 * Base class for engine modules. Init loads the module's settings from an assets file named after
 * the concrete subclass, and the helpers return the current Unity activity and write Android logs
 * under one tag. OnResume and OnPause do nothing here, so subclasses override them as needed.
 */
package garreRen;

import android.app.Activity;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public abstract class SDKBase {
    private static final String TAG = "garreRen";
    private Properties properties;

    /**
     * 读取模块的配置：assets 里以模块类名命名的 .properties 文件
     */
    public void Init(JSONObject data) {
        properties = new Properties();
        // getSimpleName is taken from the runtime subclass, so a subclass named ZalbeDex reads
        // ZalbeDex.properties.
        String fileName = getClass().getSimpleName() + ".properties";
        try (InputStream in = GetCurrentActivity().getAssets().open(fileName)) {
            properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            // If the file is missing or cannot be read, the error is logged and properties stays
            // an empty Properties object rather than null.
            SendError("读取配置文件失败：" + fileName, e);
        }
    }

    /**
     * 缺少的键返回 null
     */
    public Properties GetProperties() {
        return properties;
    }

    public Activity GetCurrentActivity() {
        return UnityPlayer.currentActivity;
    }

    public void SendLog(String msg) {
        Log.i(TAG, msg);
    }

    public void SendError(String msg, Exception e) {
        Log.e(TAG, msg, e);
    }

    public void OnResume() {
    }

    public void OnPause() {
    }
}
