/*
 * Stand-in for the ad SDK's configuration builder. There is no ad network here, so only whether
 * ads are enabled is kept; the ids and show rules are taken and dropped.
 */
package com.ijoysoft.adv;

public class AdvConfigure {
	boolean advEnabled;

	public AdvConfigure setAdvEnabled(boolean enabled) {
		advEnabled = enabled;
		return this;
	}

	public AdvConfigure setRateProbability(float probability) { return this; }

	public AdvConfigure setShowRateAdv(boolean show) { return this; }

	public AdvConfigure setShowRemindButton(boolean show) { return this; }

	public AdvConfigure setRectFirstShow(boolean show) { return this; }

	public AdvConfigure setInterstitialFirstShow(boolean show) { return this; }

	public AdvConfigure setInterstitialRepeatLoadAllowed(boolean allowed) { return this; }

	public AdvConfigure setInterstitialFirstRepeatLoadAllowed(boolean allowed) { return this; }

	public AdvConfigure setInterstitialId(String id) { return this; }

	public AdvConfigure setRectId(String id) { return this; }

	public AdvConfigure setBannerId(String id) { return this; }
}
