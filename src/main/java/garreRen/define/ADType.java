/*
 * Has a single value, Reward, which appears as ADType in the module's engine messages.
 */
package garreRen.define;

/**
 * 广告类型
 */
public enum ADType {
    Reward
}
