/*
 * Stand-in for the Umeng sharing SDK's factory (not served by any registry): one service per
 * descriptor.
 */
package com.umeng.socialize.controller;

public class UMServiceFactory {

	public static UMSocialService getUMSocialService(String descriptor) {
		return new UMSocialService();
	}
}
