package com.nativex.monetization.communication;

/**
 * Stand-in for NativeX's reward redemption data.
 */
public class RedeemRewardData {
}
