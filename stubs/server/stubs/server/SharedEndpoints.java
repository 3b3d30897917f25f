/*
 * First turns the seed into files: PNGs, WAV tones and a zipped update package, and writes url,
 * file_size and file_md5 back into the seed's file records. Then it adds the routes for the
 * catalogue, login, profile, device, version check and one route per seed page. The catalogue
 * keeps items whose updated_at is at least ?timestamp=, and a file goes out when its live chapter
 * or the file itself changed. Login finds the user by mobile, email or user_name, then checks the
 * password or takes the SMS code out of s.smsCodes before issuing a token.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import stubs.server.StubServer.Call;
import stubs.server.StubServer.Fail;

/**
 * Endpoints of the app's shared code for the stub server (StubServer): the book catalogue, login,
 * the profile, push device registration, the version check and the seed's plain pages (help,
 * terms); and the files they point to
 * (covers, page images, chapter audio, avatars, the update package), made at start from the seed.
 */
final class SharedEndpoints {
	static final String[] BOOK = { "id", "title", "intro", "type", "pages", "chapter_number", "teacher", "publish", "image" };
	static final String[] CHAPTER = { "id", "book_id", "file_id", "page_from", "page_to" };
	static final String[] FILE = { "id", "chapter_id", "title", "type", "reader", "intro", "start_image", "end_image",
			"file_type", "time_span", "file_size", "file_md5" };
	static final String[] ACCOUNT = { "user_id", "user_name", "nick_name", "mobile", "mobile_verified", "email",
			"email_verified", "updated_at" };
	static final String[] PROFILE = { "user_id", "nick_name", "bg_image", "exp", "is_cert", "level", "level_name" };

	static void register(StubServer s) throws Exception {
		makeFiles(s);
		s.route("GET", "books.example", "/v1/books_all", c -> catalogue(s, c));
		s.route("GET", "accounts.example", "/v1/login", c -> login(s, c));
		s.route("GET", "*", "/ucenter/v1/user_info", c -> profile(s, c));
		s.route("POST", "api.sdk.example", "/v1/devices", c -> device(c));
		s.route("GET", "*", "/v1/fota", c -> version(s, c));
		for (JsonElement e : s.data.getAsJsonArray("pages")) {
			JsonObject page = e.getAsJsonObject();
			java.net.URI url = java.net.URI.create(page.get("url").getAsString());
			s.route("GET", url.getHost(), url.getPath(),
					c -> NewsEndpoints.page(page.get("title").getAsString(), page.get("text").getAsString()));
		}
	}

	/** The whole catalogue, or with ?timestamp= what changed since then (an item changes with its book or chapter). */
	static JsonObject catalogue(StubServer s, Call c) {
		long since = c.param("timestamp") == null ? 0 : Long.parseLong(c.param("timestamp"));
		JsonArray books = new JsonArray(), chapters = new JsonArray(), files = new JsonArray();
		JsonArray goneBooks = new JsonArray(), goneChapters = new JsonArray();
		for (JsonElement e : s.data.getAsJsonArray("books")) {
			JsonObject book = e.getAsJsonObject();
			if (changed(book, since)) {
				(on(book) ? books : goneBooks).add(pick(book, on(book) ? BOOK : new String[] { "id" }));
			}
		}
		Map<String, Boolean> liveChapters = new HashMap<String, Boolean>();
		for (JsonElement e : s.data.getAsJsonArray("chapters")) {
			JsonObject chapter = e.getAsJsonObject();
			JsonObject book = s.find("books", "id", chapter.get("book_id").getAsString());
			boolean live = on(chapter) && book != null && on(book);
			boolean changed = changed(chapter, since) || book != null && changed(book, since);
			if (changed) {
				(live ? chapters : goneChapters).add(pick(chapter, live ? CHAPTER : new String[] { "id" }));
			}
			if (live) {
				liveChapters.put(chapter.get("id").getAsString(), changed);
			}
		}
		for (JsonElement e : s.data.getAsJsonArray("files")) {
			JsonObject file = e.getAsJsonObject();
			Boolean chapterChanged = liveChapters.get(file.get("chapter_id").getAsString());
			if (chapterChanged != null && (chapterChanged || changed(file, since))) {
				files.add(pick(file, FILE));
			}
		}
		JsonObject available = new JsonObject();
		available.add("books", books);
		available.add("chapters", chapters);
		available.add("files", files);
		JsonObject unavailable = new JsonObject();
		unavailable.add("books", goneBooks);
		unavailable.add("chapters", goneChapters);
		JsonObject answer = new JsonObject();
		answer.add("available_books", available);
		answer.add("unavailable_books", unavailable);
		return answer;
	}

	/** By mobile, email or user_name with password, or by mobile with an SMS code; the account with a new session_token. */
	static JsonObject login(StubServer s, Call c) {
		String mobile = c.param("mobile");
		String email = c.param("email");
		String name = c.param("user_name");
		JsonObject user = mobile != null ? s.find("users", "mobile", mobile)
				: email != null ? s.find("users", "email", email)
				: name != null ? s.find("users", "user_name", name) : null;
		if (user == null) {
			throw new Fail(200, 404, "用户不存在");
		}
		String password = c.param("password");
		String sms = c.param("sms_code");
		if (password != null ? !user.has("password") || !password.equals(user.get("password").getAsString())
				: sms == null || mobile == null || !s.smsCodes.remove(mobile, sms)) {
			throw new Fail(200, 403, password != null ? "密码错误" : "验证码错误");
		}
		JsonObject answer = pick(user, ACCOUNT);
		answer.addProperty("session_token", s.issueToken(user.get("user_id").getAsString()));
		return answer;
	}

	static JsonObject profile(StubServer s, Call c) {
		JsonObject user = s.find("users", "user_id", c.param("user_id"));
		if (user == null) {
			throw new Fail(200, 404, "用户不存在");
		}
		JsonObject answer = pick(user, PROFILE);
		String viewer = c.param("cur_user");
		answer.addProperty("is_followed", viewer != null && user.has("followers")
				&& user.getAsJsonArray("followers").contains(new JsonPrimitive(viewer)) ? 1 : 0);
		return answer;
	}

	/** Signed: keeps the push device token with the user. */
	static JsonObject device(Call c) {
		JsonObject user = c.user();
		String token = c.param("device_token");
		if (token == null || token.isEmpty()) {
			throw new Fail(200, 400, "设备号不能为空");
		}
		if (!user.has("devices")) {
			user.add("devices", new JsonArray());
		}
		if (!user.getAsJsonArray("devices").contains(new JsonPrimitive(token))) {
			user.getAsJsonArray("devices").add(token);
		}
		JsonObject answer = new JsonObject();
		answer.add("user_id", user.get("user_id"));
		answer.addProperty("device_token", token);
		return answer;
	}

	/** {} when the asked version is the latest; else the release, its pkg_link at the server itself (Apache's client takes no proxy). */
	static JsonObject version(StubServer s, Call c) {
		JsonObject app = s.data.getAsJsonObject("app");
		String asked = c.param("version");
		if (asked != null && !lower(asked, app.get("app_version").getAsString())) {
			return new JsonObject();
		}
		JsonObject answer = pick(app, new String[] { "action", "app_version", "fix_log", "support_version", "created_at" });
		answer.addProperty("pkg_link", s.url("/update/" + app.get("package").getAsString()));
		return answer;
	}

	static boolean lower(String version, String than) {
		String[] a = version.split("\\."), b = than.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length ? number(a[i]) : 0, y = i < b.length ? number(b[i]) : 0;
			if (x != y) {
				return x < y;
			}
		}
		return false;
	}

	static int number(String part) {
		String digits = part.replaceAll("\\D.*", "");
		return digits.isEmpty() ? 0 : Integer.parseInt(digits);
	}

	static boolean on(JsonObject item) {
		return !item.has("available") || item.get("available").getAsBoolean();
	}

	static boolean changed(JsonObject item, long since) {
		return (item.has("updated_at") ? item.get("updated_at").getAsLong() : 0) >= since;
	}

	static JsonObject pick(JsonObject from, String[] keys) {
		JsonObject to = new JsonObject();
		for (String key : keys) {
			if (from.has(key)) {
				to.add(key, from.get(key));
			}
		}
		return to;
	}

	/** Covers, page images, chapter files (audio as WAV of time_span seconds), avatars and the update package. */
	static void makeFiles(StubServer s) throws Exception {
		for (JsonElement e : s.data.getAsJsonArray("books")) {
			JsonObject book = e.getAsJsonObject();
			s.file("/" + book.get("image").getAsString(), png(book.get("id").getAsInt()));
		}
		for (JsonElement e : s.data.getAsJsonArray("files")) {
			JsonObject file = e.getAsJsonObject();
			int id = file.get("id").getAsInt();
			boolean audio = "audio".equals(file.get("file_type").getAsString());
			byte[] content = audio ? wav(Integer.parseInt(file.get("time_span").getAsString()), 220 + 110 * id) : png(id + 10);
			String path = "/chapters/" + id + (audio ? ".wav" : ".png");
			s.file(path, content);
			// Where the chapter is downloaded from; the catalogue does not carry it.
			file.addProperty("url", "http://files.example" + path);
			file.addProperty("file_size", String.valueOf(content.length));
			file.addProperty("file_md5", md5(content));
			for (String image : new String[] { "start_image", "end_image" }) {
				if (file.has(image)) {
					s.file(file.get(image).getAsString(), png(id + image.length()));
				}
			}
		}
		for (JsonElement e : s.data.getAsJsonArray("users")) {
			s.file("/userfaces/" + e.getAsJsonObject().get("user_id").getAsString() + ".png", png(e.getAsJsonObject().get("user_id").getAsInt()));
		}
		JsonObject app = s.data.getAsJsonObject("app");
		ByteArrayOutputStream apk = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(apk)) {
			zip.putNextEntry(new ZipEntry("assets/version.txt"));
			zip.write(("更新包 " + app.get("app_version").getAsString()).getBytes(StandardCharsets.UTF_8));
		}
		s.file("/update/" + app.get("package").getAsString(), apk.toByteArray());
	}

	static byte[] png(int seed) throws Exception {
		BufferedImage image = new BufferedImage(96, 128, BufferedImage.TYPE_INT_RGB);
		int color = Color.HSBtoRGB((seed * 0.17f) % 1f, 0.5f, 0.9f);
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				image.setRGB(x, y, y < 100 ? color : 0xffffff);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	/** A tone of the given pitch, 8 kHz 8-bit mono PCM. */
	static byte[] wav(int seconds, int hertz) {
		int samples = 8000 * seconds;
		byte[] wav = new byte[44 + samples];
		String head = "RIFF....WAVEfmt ....";
		System.arraycopy(head.getBytes(StandardCharsets.US_ASCII), 0, wav, 0, head.length());
		int[][] fields = { { 4, 36 + samples, 4 }, { 16, 16, 4 }, { 20, 1, 2 }, { 22, 1, 2 }, { 24, 8000, 4 },
				{ 28, 8000, 4 }, { 32, 1, 2 }, { 34, 8, 2 }, { 40, samples, 4 } };
		for (int[] f : fields) {
			for (int i = 0; i < f[2]; i++) {
				wav[f[0] + i] = (byte) (f[1] >> (8 * i));
			}
		}
		System.arraycopy("data".getBytes(StandardCharsets.US_ASCII), 0, wav, 36, 4);
		for (int i = 0; i < samples; i++) {
			wav[44 + i] = (byte) (128 + 40 * Math.sin(2 * Math.PI * hertz * i / 8000));
		}
		return wav;
	}

	static String md5(byte[] content) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(content)) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}
}
