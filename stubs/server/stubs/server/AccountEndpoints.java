package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;

import stubs.server.StubServer.Call;
import stubs.server.StubServer.Fail;

/**
 * Endpoints of the account screens (falv.user over falvsdk.user) for the stub server (StubServer):
 * whether a number is registered, the SMS codes, registration by mobile or email, and resetting a
 * password by SMS or email (binding a phone is UserCenterEndpoints'). An SMS request makes a six-digit code, keeps it in
 * smsCodes under the number (the latest one counts) and a right answer uses it up. No text message
 * or mail goes out: a test reads the code from smsCodes, and a reset mail is kept in the data's
 * "reset_mails".
 */
class AccountEndpoints {

	static void register(StubServer s) {
		s.route("GET", "api.backend.example", "/v1/mobiles/*", c -> exists(s, c.path.substring(c.path.lastIndexOf('/') + 1)));
		s.route("POST", "api.backend.example", "/v1/sms_code/request_login_sms", c -> code(s, c, true));
		s.route("POST", "api.backend.example", "/v1/sms_code/request_sms_verify", c -> code(s, c, false));
		s.route("POST", "api.sdk.example", "/v1/sms_code/request_reset_password", c -> code(s, c, true));
		s.route("POST", "accounts.example", "/v1/by_mobile", c -> byMobile(s, c));
		s.route("POST", "accounts.example", "/v1/by_email", c -> byEmail(s, c));
		s.route("POST", "api.sdk.example", "/v1/reset_password_by_sms", c -> resetBySms(s, c));
		s.route("POST", "api.sdk.example", "/v1/email/request_reset_password", c -> resetByEmail(s, c));
	}

	static JsonObject exists(StubServer s, String mobile) {
		JsonObject answer = new JsonObject();
		answer.addProperty("existed", s.find("users", "mobile", mobile) != null);
		return answer;
	}

	/** A new code for the number; registered says whether the number must have an account (else it must have none). */
	static JsonObject code(StubServer s, Call c, boolean registered) {
		String mobile = c.param("mobile");
		if (mobile == null || (s.find("users", "mobile", mobile) != null) != registered) {
			throw new Fail(200, registered ? 404 : 409, registered ? "该手机号未注册" : "该手机号已注册");
		}
		s.smsCodes.put(mobile, String.valueOf(100000 + new SecureRandom().nextInt(900000)));
		JsonObject answer = new JsonObject();
		answer.addProperty("code", 0);
		return answer;
	}

	/** Uses up the number's code, or refuses a wrong one. */
	static void useCode(StubServer s, String mobile, String code) {
		if (mobile == null || code == null || !s.smsCodes.remove(mobile, code)) {
			throw new Fail(200, 403, "验证码错误");
		}
	}

	/** The account as login answers it, with a new session token. */
	static JsonObject session(StubServer s, JsonObject user) {
		JsonObject answer = SharedEndpoints.pick(user, SharedEndpoints.ACCOUNT);
		answer.addProperty("session_token", s.issueToken(user.get("user_id").getAsString()));
		return answer;
	}

	static JsonObject newUser(StubServer s, String nickName, String password) {
		JsonArray users = s.data.getAsJsonArray("users");
		long last = 10000;
		for (JsonElement e : users) {
			last = Math.max(last, e.getAsJsonObject().get("user_id").getAsLong());
		}
		JsonObject user = new JsonObject();
		user.addProperty("user_id", String.valueOf(last + 1));
		user.addProperty("user_name", "");
		user.addProperty("nick_name", nickName);
		if (password != null) {
			user.addProperty("password", password);
		}
		user.addProperty("mobile", "");
		user.addProperty("mobile_verified", 0);
		user.addProperty("email", "");
		user.addProperty("email_verified", 0);
		user.addProperty("exp", 0);
		user.addProperty("level", 1);
		user.addProperty("level_name", "初学");
		user.addProperty("is_cert", 0);
		user.addProperty("bg_image", "");
		user.add("followers", new JsonArray());
		users.add(s.touch(user));
		return user;
	}

	/** A new account for a number not yet registered, with or without a password, after its code. */
	static JsonObject byMobile(StubServer s, Call c) {
		String mobile = c.param("mobile");
		if (s.find("users", "mobile", mobile) != null) {
			throw new Fail(200, 409, "该手机号已注册");
		}
		useCode(s, mobile, c.param("sms_code"));
		JsonObject user = newUser(s, c.param("nick_name"), c.param("password"));
		user.addProperty("mobile", mobile);
		user.addProperty("mobile_verified", 1);
		return session(s, user);
	}

	static JsonObject byEmail(StubServer s, Call c) {
		String email = c.param("email");
		if (email == null || email.isEmpty() || s.find("users", "email", email) != null) {
			throw new Fail(200, 409, "该邮箱已注册");
		}
		JsonObject user = newUser(s, c.param("nick_name"), c.param("password"));
		user.addProperty("email", email);
		return session(s, user);
	}

	static JsonObject resetBySms(StubServer s, Call c) {
		String mobile = c.param("mobile");
		JsonObject user = s.find("users", "mobile", mobile);
		if (user == null) {
			throw new Fail(200, 404, "该手机号未注册");
		}
		useCode(s, mobile, c.param("sms_code"));
		user.addProperty("password", c.param("new_password"));
		JsonObject answer = new JsonObject();
		answer.add("updated_at", s.touch(user).get("updated_at"));
		return answer;
	}

	/** Keeps the reset mail's address in reset_mails; an unknown address is refused. */
	static JsonObject resetByEmail(StubServer s, Call c) {
		String email = c.param("email");
		if (email == null || email.isEmpty() || s.find("users", "email", email) == null) {
			throw new Fail(200, 404, "该邮箱未注册");
		}
		if (!s.data.has("reset_mails")) {
			s.data.add("reset_mails", new JsonArray());
		}
		s.data.getAsJsonArray("reset_mails").add(email);
		JsonObject answer = new JsonObject();
		answer.addProperty("code", 0);
		return answer;
	}
}
