/*
 * Stand-in for the LeanCloud (AVOS) sign-in cloud's user, which no registry serves. The app signs
 * in through its own account SDK; the current cloud user here is the account signed in there
 * (UserPrefs of the running application), its object id the account's user id, or null when no
 * one is signed in.
 */
package com.avos.avoscloud;

import android.content.Context;

import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.falvsdk.user.UserEntity;

public class AVUser {

	private final String objectId;

	private AVUser(String objectId) {
		this.objectId = objectId;
	}

	public static AVUser getCurrentUser() {
		try {
			Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
			UserEntity user = app == null ? null : UserPrefs.getUser(app);
			return user == null ? null : new AVUser(user.getUser_id());
		} catch (ReflectiveOperationException e) {
			return null;
		}
	}

	public String getObjectId() {
		return objectId;
	}
}
