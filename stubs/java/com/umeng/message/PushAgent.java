/*
 * Stand-in for the Umeng push SDK's PushAgent (the SDK is not served by any registry).
 * Registration answers with a device token made on this machine and kept in preferences;
 * no push server is contacted. The device's tags and aliases (by alias type) are kept there too.
 */
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class PushAgent {

	private static final String PREFS = "umeng_push_stand_in";
	private static PushAgent instance;
	private final SharedPreferences prefs;

	private PushAgent(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent(context);
		}
		return instance;
	}

	/** Turns push on and hands the device token to the callback on the main thread. */
	public void enable(final IUmengRegisterCallback callback) {
		String token = prefs.getString("token", null);
		if (token == null) {
			token = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("token", token).apply();
		}
		prefs.edit().putBoolean("enabled", true).apply();
		final String registered = token;
		if (callback != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					callback.onRegistered(registered);
				}
			});
		}
	}

	public void disable() {
		prefs.edit().putBoolean("enabled", false).apply();
	}

	/** Turns push off and hands the device token to the callback on the main thread. */
	public void disable(final IUmengUnregisterCallback callback) {
		disable();
		final String registered = getRegistrationId();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onUnregistered(registered);
			}
		});
	}

	public boolean isEnabled() {
		return prefs.getBoolean("enabled", false);
	}

	/** Kept with the other push settings; this stand-in shows no notifications itself. */
	public void setNotificationPlaySound(int mode) {
		prefs.edit().putInt("play_sound", mode).apply();
	}

	/** The SDK reports the start to its own statistics; there is no push server here. */
	public void onAppStart() {
	}

	public boolean isRegistered() {
		return prefs.getString("token", null) != null;
	}

	/** The device token made by enable, or "" before that. */
	public String getRegistrationId() {
		return prefs.getString("token", "");
	}

	/** Adds the tags to the device's tags. */
	public void addTags(String... tags) {
		Set<String> kept = new HashSet<String>(prefs.getStringSet("tags", Collections.<String>emptySet()));
		Collections.addAll(kept, tags);
		prefs.edit().putStringSet("tags", kept).apply();
	}

	/** The device's tags, sorted. */
	public List<String> listTags() {
		List<String> tags = new ArrayList<String>(prefs.getStringSet("tags", Collections.<String>emptySet()));
		Collections.sort(tags);
		return tags;
	}

	/** Adds the alias to the aliases of its type. */
	public void addAlias(String alias, String type) {
		Set<String> aliases = new HashSet<String>(prefs.getStringSet("alias:" + type, Collections.<String>emptySet()));
		aliases.add(alias);
		prefs.edit().putStringSet("alias:" + type, aliases).apply();
	}

	/** Makes the alias the only one of its type. */
	public void addExclusiveAlias(String alias, String type) {
		prefs.edit().putStringSet("alias:" + type, Collections.singleton(alias)).apply();
	}

	/** Removes the alias from its type; false when the type did not hold it. */
	public boolean removeAlias(String alias, String type) {
		Set<String> aliases = new HashSet<String>(prefs.getStringSet("alias:" + type, Collections.<String>emptySet()));
		boolean removed = aliases.remove(alias);
		prefs.edit().putStringSet("alias:" + type, aliases).apply();
		return removed;
	}
}
