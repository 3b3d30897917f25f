package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

import stubs.server.StubServer.Call;
import stubs.server.StubServer.Fail;

/**
 * Endpoints of the app's start for the stub server (StubServer): the start page that the splash
 * probes and shows, and the count of a user's unread messages that lights the main screen's red dot.
 */
final class StartEndpoints {

	static void register(StubServer s) throws Exception {
		s.route("GET", "m.vendor.example", "/start_page", c -> startPage(s, c));
		s.route("GET", "api.service.example", "/v1/message_count", c -> messageCount(s, c));
		s.file("/start_page.png", SharedEndpoints.png(7));
	}

	/** A page holding the start picture at the screen size asked for. */
	static byte[] startPage(StubServer s, Call c) {
		String width = c.param("width");
		String height = c.param("height");
		if (width == null || height == null || !(width + height).matches("\\d+")) {
			throw new Fail(400, 400, "参数错误");
		}
		return ("<html><body style=\"margin:0\"><img src=\"/start_page.png\" width=\"" + width + "\" height=\""
				+ height + "\"></body></html>").getBytes(StandardCharsets.UTF_8);
	}

	/** The user's unread messages by kind: customer service (CSE), system and replies. */
	static JsonObject messageCount(StubServer s, Call c) {
		String userId = c.param("user_id");
		if (userId == null || s.find("users", "user_id", userId) == null) {
			throw new Fail(404, 404, "用户不存在");
		}
		JsonObject count = new JsonObject();
		count.addProperty("CSE", 0);
		count.addProperty("system", 0);
		count.addProperty("reply", 0);
		for (JsonElement e : s.data.getAsJsonArray("messages")) {
			JsonObject m = e.getAsJsonObject();
			if (m.get("user_id").getAsString().equals(userId) && !m.get("read").getAsBoolean()) {
				String kind = m.get("kind").getAsString();
				count.addProperty(kind, count.get(kind).getAsInt() + 1);
			}
		}
		return count;
	}

	private StartEndpoints() {
	}
}
