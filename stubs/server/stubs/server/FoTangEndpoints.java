package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Endpoints of the fo tang tab for the stub server (StubServer): the pictures that a hall shows
 * (buddha statues, offerings, tang-ka), made at start from the seed's "fotang" pictures and served
 * at the paths of their image and thumb URLs; the picture lists by category, paged by boundary, and
 * the tang-ka search by keyword; image upload (a lookup by md5, then a PUT of the file) and the
 * user's avatar upload.
 */
final class FoTangEndpoints {

	/** Pictures a page of the lists holds. */
	static final int PAGE = 5;
	/** The tang-ka tabs, whose pictures the search (category "tk") looks through. */
	static final List<String> TANG_KA = Arrays.asList("ss", "bz", "hf", "kx", "sr");

	static void register(StubServer s) throws Exception {
		for (JsonElement e : s.data.getAsJsonObject("fotang").getAsJsonArray("pictures")) {
			JsonObject picture = e.getAsJsonObject();
			int id = picture.get("id").getAsInt();
			s.file(URI.create(picture.get("image").getAsString()).getPath(), SharedEndpoints.png(100 + id));
			s.file(URI.create(picture.get("thumb").getAsString()).getPath(), SharedEndpoints.png(200 + id));
		}
		s.data.getAsJsonObject("fotang").add("uploads", new JsonObject());
		s.route("GET", "picture-api.example", "/temple/v1/images", c -> pictures(s, c));
		s.route("GET", "api.backend.example", "/v1/images/*", c -> imageByMd5(s, c));
		s.route("PUT", "api.backend.example", "/v1/images", c -> putImage(s, c));
		s.route("POST", "api.backend.example", "/v1/users/*/avatar", c -> avatar(s, c));
	}

	/** A page of one category's pictures, or with category "tk" the tang-ka whose title holds the keywords. */
	static JsonObject pictures(StubServer s, StubServer.Call c) {
		String category = c.param("category");
		String keywords = c.param("keywords");
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement e : s.data.getAsJsonObject("fotang").getAsJsonArray("pictures")) {
			JsonObject picture = e.getAsJsonObject();
			String of = picture.get("category").getAsString();
			boolean match = keywords != null ? "tk".equals(category) && TANG_KA.contains(of)
					&& picture.get("title").getAsString().contains(keywords) : of.equals(category);
			if (match) {
				JsonObject item = new JsonObject();
				for (String key : new String[] { "id", "title", "image", "thumb" }) {
					item.add(key, picture.get(key));
				}
				found.add(item);
			}
		}
		String boundary = c.param("boundary");
		JsonObject page = StubServer.page(found, boundary == null ? 0 : Long.parseLong(boundary), PAGE);
		page.addProperty("code", 0);
		return page;
	}

	/** The link of an image uploaded before with this md5; code 1 when there is none, so the app PUTs the file. */
	static JsonObject imageByMd5(StubServer s, StubServer.Call c) {
		JsonElement link = s.data.getAsJsonObject("fotang").getAsJsonObject("uploads").get(c.segment(2));
		JsonObject answer = new JsonObject();
		answer.addProperty("code", link == null ? 1 : 0);
		if (link == null) {
			answer.addProperty("text", "图片不存在");
		} else {
			answer.add("link", link);
		}
		return answer;
	}

	/** Keeps the file (signed request) and serves it at its link, named by its md5. */
	static JsonObject putImage(StubServer s, StubServer.Call c) throws Exception {
		c.user();
		String md5 = SharedEndpoints.md5(c.body);
		String path = "/images/" + md5 + ".png";
		s.file(path, c.body);
		String link = "http://images.example" + path;
		s.data.getAsJsonObject("fotang").getAsJsonObject("uploads").addProperty(md5, link);
		JsonObject answer = new JsonObject();
		answer.addProperty("code", 0);
		answer.addProperty("link", link);
		return answer;
	}

	/** The signed-in user's new avatar: kept, served, and written into the profile as avater_url. */
	static JsonObject avatar(StubServer s, StubServer.Call c) {
		JsonObject user = c.user();
		if (!user.get("user_id").getAsString().equals(c.segment(2))) {
			throw new StubServer.Fail(403, 403, "不能修改他人头像");
		}
		String path = "/userfaces/" + c.segment(2) + ".png";
		s.file(path, c.body);
		user.addProperty("avater_url", "http://avatars.storage.example" + path);
		s.touch(user);
		JsonObject answer = new JsonObject();
		answer.addProperty("code", 0);
		answer.add("avater_url", user.get("avater_url"));
		return answer;
	}
}
