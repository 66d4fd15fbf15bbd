/*
 * Stand-in for the app wall's parameter builder: the wall is not here, so the values are taken
 * and dropped.
 */
package com.ijoysoft.appwall;

public class AppWallParams {

	public AppWallParams setAutoSkip(boolean autoSkip) { return this; }

	public AppWallParams setTarget(int target) { return this; }

	public AppWallParams setFirstUrl(String url) { return this; }

	public AppWallParams setSecondUrl(String url) { return this; }

	public AppWallParams setFirstName(String name) { return this; }

	public AppWallParams setSecondName(String name) { return this; }

	public AppWallParams setCampaignSource(String source) { return this; }

	public AppWallParams setCampaign(String campaign) { return this; }
}
