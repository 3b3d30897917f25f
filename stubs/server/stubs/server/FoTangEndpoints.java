package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URI;
import javax.imageio.ImageIO;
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
		s.route("GET", "picture-api.example", "/temple/*/*", c -> resized(s, c));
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

	/**
	 * A picture, or with an image service's size tag ("...png@<w>w_<h>h_1e_1c_1o", as the tang-ka
	 * lists ask) the picture scaled to cover w x h and cut to it from the centre.
	 */
	static byte[] resized(StubServer s, StubServer.Call c) throws Exception {
		int at = c.path.indexOf('@');
		byte[] picture = s.files.get(at < 0 ? c.path : c.path.substring(0, at));
		if (picture == null) {
			throw new StubServer.Fail(404, 404, "图片不存在");
		}
		if (at < 0) {
			return picture;
		}
		String[] size = c.path.substring(at + 1).split("_");
		int w = Integer.parseInt(size[0].replace("w", ""));
		int h = Integer.parseInt(size[1].replace("h", ""));
		BufferedImage source = ImageIO.read(new ByteArrayInputStream(picture));
		double scale = Math.max(w / (double) source.getWidth(), h / (double) source.getHeight());
		int sw = (int) Math.ceil(source.getWidth() * scale);
		int sh = (int) Math.ceil(source.getHeight() * scale);
		BufferedImage cut = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = cut.createGraphics();
		g.drawImage(source, (w - sw) / 2, (h - sh) / 2, sw, sh, null);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(cut, "png", out);
		return out.toByteArray();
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
