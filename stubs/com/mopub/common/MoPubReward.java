/*
 * Stand-in for the MoPub ad SDK's reward, handed to onRewardedVideoCompleted.
 */
package com.mopub.common;

/**
 * Carries no label or amount, unlike the real reward.
 */
public class MoPubReward {
}
