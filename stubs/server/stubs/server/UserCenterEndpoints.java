/*
 * Registers user-centre, account and backup routes on StubServer and answers them by reading and
 * changing the seed JSON in s.data together with the server's files and smsCodes maps, so a change
 * made by one call (a follow, a nickname, a bound mobile, a password, an uploaded zip) shows up in
 * later calls. Some routes depend on an earlier call: a mobile bind or unbind needs the code
 * stored by the matching sms request, and verify_email needs the token stored by bind_email.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer.Call;
import stubs.server.StubServer.Fail;

/**
 * Endpoints of the user centre for the stub server (StubServer): the profile with is_followed, a
 * user's threads, favourites and follows, following users and groups, nickname and background
 * updates with the background pictures, and the certification conditions with the application;
 * over the seed's users, threads, groups and its key "ucenter".
 */
final class UserCenterEndpoints {

	static void register(StubServer s) throws Exception {
		JsonArray images = s.data.getAsJsonObject("ucenter").getAsJsonArray("bg_images");
		for (int i = 0; i < images.size(); i++) {
			s.file("/bg/" + (i + 1) + ".png", SharedEndpoints.png(40 + i));
		}
		s.route("GET", "accounts.example", "/v1/users/*", c -> account(s, c));
		s.route("GET", "*", "/ucenter/v1/user_info", c -> profile(s, c));
		s.route("POST", "*", "/ucenter/v1/user_info", c -> update(c));
		s.route("GET", "*", "/ucenter/v1/user_threads/*", c -> threads(s, c, false));
		s.route("GET", "*", "/ucenter/v1/user_favor/*", c -> threads(s, c, true));
		s.route("GET", "*", "/ucenter/v1/user_follow", c -> follows(s, c));
		s.route("POST", "*", "/ucenter/v1/following_user/*", c -> follow(s, c, "users", true));
		s.route("POST", "*", "/ucenter/v1/unfollowing_user/*", c -> follow(s, c, "users", false));
		s.route("POST", "*", "/bbs/v1/following_group/*", c -> follow(s, c, "groups", true));
		s.route("GET", "*", "/ucenter/v1/bg_image", c -> backgrounds(s));
		s.route("GET", "*", "/ucenter/v1/user_cert/*", c -> cert(s, s.find("users", "user_id", c.segment(3))));
		s.route("POST", "*", "/ucenter/v1/user_cert/*", c -> apply(s, c));
		s.route("POST", "api.sdk.example", "/v1/sms_code/request_mobile_bind_sms", c -> sms(s, c.user(), c.param("mobile")));
		s.route("POST", "api.sdk.example", "/v1/sms_code/request_mobile_unbind_sms", c -> sms(s, c.user(), null));
		s.route("POST", "api.sdk.example", "/v1/users/*/bind_mobile", c -> bindMobile(s, own(c), c));
		s.route("POST", "api.sdk.example", "/v1/users/*/unbind_mobile", c -> unbindMobile(s, own(c), c.param("sms_code")));
		s.route("POST", "api.sdk.example", "/v1/users/*/bind_email", c -> bindEmail(s, own(c), c.param("email")));
		s.route("GET", "api.sdk.example", "/v1/users/*/verify_email", c -> verifyEmail(s, c));
		s.route("POST", "api.sdk.example", "/v1/users/*/unbind_email", c -> unbindEmail(own(c), c.param("email")));
		s.route("POST", "api.sdk.example", "/v1/users/*/update_password", c -> password(own(c), c));
		s.route("PUT", "api.sdk.example", "/v1/users/*/update_password", c -> password(own(c), c));
		s.route("POST", "api.example", "/api.php/Member/uploadbuddismbackup", c -> backup(s, c));
		s.route("GET", "api.example", "/api.php/Member/getbuddismbackup", c -> backupLink(s, c.param("buserObjId")));
	}

	/** The offerings' backup (multipart: userObjId and the zip file): kept per user and served under files.example. */
	static JsonObject backup(StubServer s, Call c) {
		String userId = new String(part(c, "userObjId"), java.nio.charset.StandardCharsets.UTF_8);
		byte[] zip = part(c, "file");
		if (s.find("users", "user_id", userId) == null || zip.length < 4 || zip[0] != 'P' || zip[1] != 'K') {
			throw new Fail(200, 400, "备份无效");
		}
		s.file("/backups/" + userId + ".zip", zip);
		s.data.getAsJsonObject("ucenter").getAsJsonObject("backups").addProperty(userId, "http://files.example/backups/" + userId + ".zip");
		return backupLink(s, userId);
	}

	static JsonObject backupLink(StubServer s, String userId) {
		JsonElement link = userId == null ? null : s.data.getAsJsonObject("ucenter").getAsJsonObject("backups").get(userId);
		if (link == null) {
			throw new Fail(200, 404, "没有备份");
		}
		JsonObject results = new JsonObject();
		results.add("ossurl", link);
		JsonObject answer = new JsonObject();
		answer.addProperty("code", 200);
		answer.add("results", results);
		return answer;
	}

	/** The content of the multipart/form-data part of that name. */
	static byte[] part(Call c, String name) {
		String type = c.header("content-type");
		String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
		String body = new String(c.body, java.nio.charset.StandardCharsets.ISO_8859_1);
		int at = body.indexOf("name=\"" + name + "\"");
		if (at < 0) {
			throw new Fail(200, 400, "缺少" + name);
		}
		int from = body.indexOf("\r\n\r\n", at) + 4;
		return java.util.Arrays.copyOfRange(c.body, from, body.indexOf("\r\n" + boundary, from));
	}

	/** The session's user, who must be the user of the path /v1/users/<id>/... */
	static JsonObject own(Call c) {
		JsonObject user = c.user();
		if (!user.get("user_id").getAsString().equals(c.segment(2))) {
			throw new Fail(200, 403, "只能修改自己的帐号");
		}
		return user;
	}

	static JsonObject updated(JsonObject user) {
		user.addProperty("updated_at", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
		return SharedEndpoints.pick(user, SharedEndpoints.ACCOUNT);
	}

	/** A six-digit code "sent" to the mobile (to bind), or to the user's bound mobile (to unbind); kept in smsCodes. */
	static JsonObject sms(StubServer s, JsonObject user, String mobile) {
		if (mobile == null) {
			mobile = user.get("mobile").getAsString();
			if (mobile.isEmpty()) {
				throw new Fail(200, 400, "未绑定手机");
			}
		} else {
			JsonObject owner = s.find("users", "mobile", mobile);
			if (!mobile.matches("1\\d{10}") || owner != null && owner != user) {
				throw new Fail(200, 409, "该手机号已被使用");
			}
		}
		s.smsCodes.put(mobile, String.format("%06d", new java.security.SecureRandom().nextInt(1000000)));
		JsonObject answer = new JsonObject();
		answer.addProperty("code", 0);
		return answer;
	}

	static void checkCode(StubServer s, String mobile, String code) {
		if (code == null || !code.equals(s.smsCodes.get(mobile))) {
			throw new Fail(200, 403, "验证码错误");
		}
		s.smsCodes.remove(mobile);
	}

	/** Binds (or verifies) the mobile that the code was sent to. */
	static JsonObject bindMobile(StubServer s, JsonObject user, Call c) {
		checkCode(s, c.param("mobile"), c.param("sms_code"));
		user.addProperty("mobile", c.param("mobile"));
		user.addProperty("mobile_verified", 1);
		return updated(user);
	}

	static JsonObject unbindMobile(StubServer s, JsonObject user, String code) {
		checkCode(s, user.get("mobile").getAsString(), code);
		user.addProperty("mobile", "");
		user.addProperty("mobile_verified", 0);
		return updated(user);
	}

	/** Keeps the email unverified and puts the verification mail, with its link, in the seed's ucenter.mails. */
	static JsonObject bindEmail(StubServer s, JsonObject user, String email) {
		JsonObject owner = email == null ? null : s.find("users", "email", email);
		if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || owner != null && owner != user) {
			throw new Fail(200, 409, "该邮箱不可用");
		}
		String token = Long.toHexString(new java.security.SecureRandom().nextLong());
		user.addProperty("email", email);
		user.addProperty("email_verified", 0);
		user.addProperty("email_token", token);
		JsonObject mail = new JsonObject();
		mail.addProperty("to", email);
		mail.addProperty("link", "https://api.sdk.example/v1/users/" + user.get("user_id").getAsString() + "/verify_email?token=" + token);
		s.data.getAsJsonObject("ucenter").getAsJsonArray("mails").add(mail);
		return updated(user);
	}

	/** The link of the verification mail. */
	static JsonObject verifyEmail(StubServer s, Call c) {
		JsonObject user = s.find("users", "user_id", c.segment(2));
		if (user == null || !user.has("email_token") || !user.get("email_token").getAsString().equals(c.param("token"))) {
			throw new Fail(200, 403, "链接无效");
		}
		user.remove("email_token");
		user.addProperty("email_verified", 1);
		return updated(user);
	}

	static JsonObject unbindEmail(JsonObject user, String email) {
		if (email == null || !email.equals(user.get("email").getAsString())) {
			throw new Fail(200, 400, "邮箱不符");
		}
		user.addProperty("email", "");
		user.addProperty("email_verified", 0);
		return updated(user);
	}

	/** The new password (6 to 16 of letters, digits and _) replaces the old one, which must match. */
	static JsonObject password(JsonObject user, Call c) {
		if (!user.get("password").getAsString().equals(c.param("old_password"))) {
			throw new Fail(200, 403, "原密码错误");
		}
		String next = c.param("new_password");
		if (next == null || !next.matches("\\w{6,16}")) {
			throw new Fail(200, 400, "密码为6到16位字母、数字或下划线");
		}
		user.addProperty("password", next);
		return updated(user);
	}

	/** The profile; is_followed is -1 on one's own page (no cur_user, or cur_user is the user). */
	static JsonObject profile(StubServer s, Call c) {
		JsonObject answer = SharedEndpoints.profile(s, c);
		String viewer = c.param("cur_user");
		if (viewer == null || viewer.equals(c.param("user_id"))) {
			answer.addProperty("is_followed", -1);
		}
		return answer;
	}

	/** The account's names, phone and email with their verified states. */
	static JsonObject account(StubServer s, Call c) {
		JsonObject user = s.find("users", "user_id", c.segment(2));
		if (user == null) {
			throw new Fail(200, 404, "用户不存在");
		}
		return SharedEndpoints.pick(user, SharedEndpoints.ACCOUNT);
	}

	/** Signed: the session's own nick_name or bg_image. */
	static JsonObject update(Call c) {
		JsonObject user = c.user();
		if (!user.get("user_id").getAsString().equals(c.param("user_id"))) {
			throw new Fail(200, 403, "只能修改自己的资料");
		}
		for (String key : new String[] { "nick_name", "bg_image" }) {
			String value = c.param(key);
			if (value != null && value.trim().isEmpty()) {
				throw new Fail(200, 400, "不能为空");
			}
			if (value != null) {
				user.addProperty(key, value.trim());
			}
		}
		JsonObject answer = SharedEndpoints.pick(user, new String[] { "user_id", "nick_name", "bg_image" });
		answer.addProperty("code", 0);
		return answer;
	}

	/** A page of the threads the user wrote (by nickname), or of those in the user's favourites. */
	static JsonObject threads(StubServer s, Call c, boolean favor) {
		JsonObject user = s.find("users", "user_id", c.segment(3));
		if (user == null) {
			throw new Fail(200, 404, "用户不存在");
		}
		JsonArray favors = s.data.getAsJsonObject("ucenter").getAsJsonObject("favors").getAsJsonArray(c.segment(3));
		List<JsonElement> items = new ArrayList<JsonElement>();
		for (JsonElement e : s.data.getAsJsonArray("threads")) {
			JsonObject t = e.getAsJsonObject();
			if (favor ? favors != null && favors.contains(t.get("id")) : t.get("author").equals(user.get("nick_name"))) {
				items.add(t);
			}
		}
		String boundary = c.param("boundary");
		return StubServer.page(items, boundary == null ? 0 : Long.parseLong(boundary), 10);
	}

	/** The groups and users that user_id follows, is_followed as seen by cur_user (else by the user). */
	static JsonObject follows(StubServer s, Call c) {
		String userId = c.param("user_id");
		String viewer = c.param("cur_user") == null ? userId : c.param("cur_user");
		JsonPrimitive id = new JsonPrimitive(userId), by = new JsonPrimitive(viewer);
		JsonArray groups = new JsonArray(), users = new JsonArray();
		for (JsonElement e : s.data.getAsJsonArray("groups")) {
			JsonObject g = e.getAsJsonObject();
			if (g.getAsJsonArray("followers").contains(id)) {
				JsonObject item = SharedEndpoints.pick(g, new String[] { "id", "title", "intro", "image" });
				item.addProperty("is_followed", g.getAsJsonArray("followers").contains(by) ? 1 : 0);
				groups.add(item);
			}
		}
		for (JsonElement e : s.data.getAsJsonArray("users")) {
			JsonObject u = e.getAsJsonObject();
			if (u.getAsJsonArray("followers").contains(id)) {
				JsonObject item = SharedEndpoints.pick(u, new String[] { "user_id", "nick_name" });
				item.addProperty("is_followed", u.getAsJsonArray("followers").contains(by) ? 1 : 0);
				users.add(item);
			}
		}
		JsonObject answer = new JsonObject();
		answer.addProperty("boundary", "0");
		answer.addProperty("groups_count", groups.size());
		answer.addProperty("follower_count", users.size());
		answer.add("groups", groups);
		answer.add("follower", users);
		return answer;
	}

	/** Signed: the session's user follows (or no longer follows) the user or group of the path. */
	static JsonObject follow(StubServer s, Call c, String list, boolean on) {
		JsonObject user = c.user();
		JsonObject target = s.find(list, list.equals("users") ? "user_id" : "id", c.segment(3));
		if (target == null) {
			throw new Fail(200, 404, "不存在");
		}
		JsonArray followers = target.getAsJsonArray("followers");
		JsonElement me = user.get("user_id");
		if (me.equals(target.get("user_id"))) {
			throw new Fail(200, 400, "不能关注自己");
		}
		if (followers.contains(me) == on) {
			throw new Fail(200, 409, on ? "已关注" : "未关注");
		}
		if (on) {
			followers.add(me);
		} else {
			followers.remove(me);
		}
		JsonObject answer = new JsonObject();
		answer.addProperty("code", 0);
		answer.addProperty("text", on ? "已关注" : "已取消关注");
		return answer;
	}

	static JsonObject backgrounds(StubServer s) {
		JsonArray list = new JsonArray();
		JsonArray images = s.data.getAsJsonObject("ucenter").getAsJsonArray("bg_images");
		for (int i = 0; i < images.size(); i++) {
			JsonObject item = new JsonObject();
			item.addProperty("path", "http://images.example/bg/" + (i + 1) + ".png");
			item.add("title", images.get(i));
			list.add(item);
		}
		JsonObject answer = new JsonObject();
		answer.addProperty("count", list.size());
		answer.add("list", list);
		return answer;
	}

	/** The six conditions: avatar, phone, email, fans, digest threads, threads; each met from 1 on (line), the avatar, phone and email when present. */
	static JsonObject cert(StubServer s, JsonObject user) {
		if (user == null) {
			throw new Fail(200, 404, "用户不存在");
		}
		int posts = 0, digests = 0;
		for (JsonElement e : s.data.getAsJsonArray("threads")) {
			JsonObject t = e.getAsJsonObject();
			if (t.get("author").equals(user.get("nick_name"))) {
				posts++;
				digests += t.get("is_digest").getAsInt();
			}
		}
		String avatar = s.files.containsKey("/userfaces/" + user.get("user_id").getAsString() + ".png") ? "1" : null;
		String mobile = user.get("mobile_verified").getAsInt() == 1 ? user.get("mobile").getAsString() : null;
		String email = user.get("email_verified").getAsInt() == 1 ? user.get("email").getAsString() : null;
		String[][] rows = { { "tx", "上传头像", avatar }, { "sj", "绑定手机", mobile }, { "yx", "绑定邮箱", email },
				{ "fs", "粉丝数", String.valueOf(user.getAsJsonArray("followers").size()) },
				{ "jh", "精华帖", String.valueOf(digests) }, { "ft", "发帖数", String.valueOf(posts) } };
		JsonObject condition = new JsonObject();
		boolean ok = true;
		for (String[] r : rows) {
			// A count is met from 1 on; the avatar, phone and email when present.
			boolean met = r[2] != null && !"0".equals(r[2]);
			JsonObject row = new JsonObject();
			row.addProperty("condition", r[1]);
			row.addProperty("current", r[2]);
			row.addProperty("line", 1);
			row.addProperty("status", met ? 1 : 0);
			ok &= met;
			condition.add(r[0], row);
		}
		JsonObject answer = new JsonObject();
		answer.add("user_id", user.get("user_id"));
		answer.addProperty("is_apply", user.has("cert_apply") ? 1 : 0);
		answer.addProperty("cert_ok", ok ? 1 : 0);
		answer.add("condition", condition);
		return answer;
	}

	/** Signed: the application, taken when every condition is met. */
	static JsonObject apply(StubServer s, Call c) {
		JsonObject user = c.user();
		if (cert(s, user).get("cert_ok").getAsInt() == 0) {
			throw new Fail(200, 400, "未满足认证条件");
		}
		user.addProperty("cert_apply", 1);
		return cert(s, user);
	}
}
