/*
 * Stand-in for the Umeng sharing SDK's service (not served by any registry). The app shares
 * through the system's share sheet (cc.qualevex.share.ShareUtil); the service holds nothing.
 */
package com.umeng.socialize.controller;

public class UMSocialService {
}
