/*
 * Two load outcomes and four show outcomes, running from the start of playback and clicks to a
 * skipped or finished video.
 */
package garreRen.define;

/**
 * 广告事件的结果，以枚举名发给引擎
 */
public enum ADResult {
    Load_Success,
    Load_Failure,
    Show_Start,
    Show_Click,
    Show_Skipped,
    Show_Finished
}
