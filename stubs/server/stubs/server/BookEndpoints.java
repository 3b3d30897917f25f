package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubs.server.StubServer.Call;
import stubs.server.StubServer.Fail;

/**
 * Endpoints of the course tab for the stub server (StubServer): the download links of chapter files
 * and the chapter zips (page pictures and the audio), the shared rituals (official, friends', a
 * user's own; share, delete, the download count), and the comments on a shared ritual, newest
 * first and paged by boundary, with a new comment or a reply with an optional picture.
 * The comment paths are the stand-in's own (README): the code names none for the comment screen.
 */
final class BookEndpoints {

	static final String[] RITUAL = { "id", "user_id", "author", "title", "intro", "type", "created_at", "download_times", "ritual" };

	static void register(StubServer s) throws Exception {
		makeZips(s);
		s.route("GET", "*", "/v1/files", c -> files(s, c));
		s.route("GET", "*", "/kesong/v1/files", c -> files(s, c));
		s.route("GET", "*", "/kesong/v1/official_rituals", c -> rituals(s, c, true, null));
		s.route("GET", "*", "/kesong/v1/rituals", c -> rituals(s, c, false, c.param("user_id")));
		s.route("POST", "*", "/kesong/v1/share", c -> share(s, c));
		s.route("POST", "*", "/kesong/v1/delete_ritual", c -> delete(s, c));
		s.route("POST", "*", "/kesong/v1/download_ritual/*", c -> downloaded(s, c));
		s.route("GET", "*", "/kesong/v1/ritual_comments", c -> comments(s, c));
		s.route("POST", "*", "/kesong/v1/ritual_comment", c -> comment(s, c));
	}

	/** One page of the ritual's comments, the newest first. */
	static JsonObject comments(StubServer s, Call c) {
		String ritual = c.param("ritual_id");
		List<JsonElement> found = new ArrayList<JsonElement>();
		for (JsonElement e : s.data.getAsJsonArray("ritual_comments")) {
			if (e.getAsJsonObject().get("ritual_id").getAsString().equals(ritual)) {
				found.add(0, e);
			}
		}
		String boundary = c.param("boundary");
		return StubServer.page(found, boundary == null ? 0 : Long.parseLong(boundary), 10);
	}

	/** Signed: keeps a comment by the user; pid names the comment replied to, which it then quotes. */
	static JsonObject comment(StubServer s, Call c) {
		JsonObject user = c.user();
		String message = c.param("message");
		String picture = c.param("picture");
		JsonArray all = s.data.getAsJsonArray("ritual_comments");
		JsonObject comment = new JsonObject();
		comment.addProperty("id", all.size() + 1);
		comment.addProperty("ritual_id", Integer.parseInt(c.param("ritual_id")));
		comment.add("user_id", user.get("user_id"));
		comment.add("author", user.get("nick_name"));
		comment.addProperty("created_at", OffsetDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx")));
		comment.addProperty("message", message == null ? "" : message);
		String pid = c.param("pid");
		JsonObject quoted = pid == null ? null : s.find("ritual_comments", "id", pid);
		if (quoted != null) {
			JsonObject quote = new JsonObject();
			quote.add("author", quoted.get("author"));
			quote.add("message", quoted.get("message"));
			comment.add("quote", quote);
		}
		if (picture != null) {
			String path = "/comment_pictures/" + comment.get("id").getAsString() + ".png";
			s.file(path, Base64.getDecoder().decode(picture));
			comment.addProperty("image", "http://files.example" + path);
		}
		all.add(comment);
		JsonObject answer = new JsonObject();
		answer.add("id", comment.get("id"));
		return answer;
	}

	/** Each chapter file as the zip that is downloaded: its pages as pictures and, for audio, the sound as an .mp3 entry. */
	static void makeZips(StubServer s) throws Exception {
		for (JsonElement e : s.data.getAsJsonArray("files")) {
			JsonObject file = e.getAsJsonObject();
			int id = file.get("id").getAsInt();
			JsonObject chapter = s.find("chapters", "id", file.get("chapter_id").getAsString());
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
				for (int page = chapter.get("page_from").getAsInt(); page <= chapter.get("page_to").getAsInt(); page++) {
					zip.putNextEntry(new ZipEntry(String.format("%03d.png", page)));
					zip.write(SharedEndpoints.png(id * 100 + page));
				}
				if ("audio".equals(file.get("file_type").getAsString())) {
					// WAV data: the player's MediaPlayer reads it by its content, not its name
					zip.putNextEntry(new ZipEntry(id + ".mp3"));
					zip.write(SharedEndpoints.wav(Integer.parseInt(file.get("time_span").getAsString()), 220 + 110 * id));
				}
			}
			s.file("/chapters/" + id + ".zip", bytes.toByteArray());
			file.addProperty("file_size", String.valueOf(bytes.size()));
			file.addProperty("file_md5", SharedEndpoints.md5(bytes.toByteArray()));
			file.addProperty("link", "http://files.example/chapters/" + id + ".zip");
		}
	}

	/** The download links of the files ?id=a,b,c that exist. */
	static JsonObject files(StubServer s, Call c) {
		JsonArray list = new JsonArray();
		for (String id : c.param("id").split(",")) {
			JsonObject file = s.find("files", "id", id.trim());
			if (file != null) {
				list.add(SharedEndpoints.pick(file, new String[] { "id", "link", "file_size" }));
			}
		}
		JsonObject answer = new JsonObject();
		answer.addProperty("count", list.size());
		answer.add("list", list);
		return answer;
	}

	/** A page of shared rituals, the newest first: the official ones, a user's own, or (no user) the users' shares. */
	static JsonObject rituals(StubServer s, Call c, boolean official, String userId) {
		List<JsonElement> found = new ArrayList<JsonElement>();
		for (JsonElement e : s.data.getAsJsonArray("rituals")) {
			JsonObject ritual = e.getAsJsonObject();
			if (userId != null ? userId.equals(ritual.get("user_id").getAsString()) : official == ritual.get("official").getAsBoolean()) {
				found.add(0, withPages(s, SharedEndpoints.pick(ritual, RITUAL)));
			}
		}
		String boundary = c.param("boundary");
		return StubServer.page(found, boundary == null ? 0 : Long.parseLong(boundary), 10);
	}

	/** The ritual's chapters with their pages and file sizes from the catalogue. */
	static JsonObject withPages(StubServer s, JsonObject ritual) {
		JsonArray chapters = new JsonArray();
		for (JsonElement e : ritual.getAsJsonArray("ritual")) {
			JsonObject chapter = e.getAsJsonObject().deepCopy();
			JsonObject pages = s.find("chapters", "id", chapter.get("id").getAsString());
			JsonObject file = s.find("files", "id", chapter.get("file_id").getAsString());
			if (pages != null && file != null) {
				chapter.add("page_from", pages.get("page_from"));
				chapter.add("page_to", pages.get("page_to"));
				chapter.add("file_size", file.get("file_size"));
			}
			chapters.add(chapter);
		}
		ritual.add("ritual", chapters);
		return ritual;
	}

	/** Signed: keeps the user's course as a shared ritual. */
	static JsonObject share(StubServer s, Call c) {
		JsonObject user = c.user();
		JsonObject body = c.json();
		if (!body.has("ritual") || body.getAsJsonArray("ritual").size() == 0) {
			throw new Fail(200, 400, "仪轨没有章节");
		}
		JsonArray all = s.data.getAsJsonArray("rituals");
		int id = 0;
		for (JsonElement e : all) {
			id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
		}
		JsonObject ritual = SharedEndpoints.pick(body, new String[] { "title", "intro", "type", "ritual" });
		ritual.addProperty("id", id + 1);
		ritual.addProperty("official", false);
		ritual.add("user_id", user.get("user_id"));
		ritual.add("author", user.get("nick_name"));
		ritual.addProperty("created_at", OffsetDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx")));
		ritual.addProperty("download_times", 0);
		all.add(ritual);
		JsonObject answer = new JsonObject();
		answer.add("id", ritual.get("id"));
		return answer;
	}

	/** Signed: removes the user's own ritual ids. */
	static JsonObject delete(StubServer s, Call c) {
		JsonObject user = c.user();
		JsonObject ritual = s.find("rituals", "id", c.param("ids"));
		if (ritual == null || !ritual.get("user_id").equals(user.get("user_id"))) {
			throw new Fail(200, 404, "仪轨不存在");
		}
		s.data.getAsJsonArray("rituals").remove(ritual);
		return new JsonObject();
	}

	/** Counts one more download of the ritual /download_ritual/{id}. */
	static JsonObject downloaded(StubServer s, Call c) {
		JsonObject ritual = s.find("rituals", "id", c.segment(3));
		if (ritual == null) {
			throw new Fail(200, 404, "仪轨不存在");
		}
		ritual.addProperty("download_times", ritual.get("download_times").getAsInt() + 1);
		JsonObject answer = new JsonObject();
		answer.add("download_times", ritual.get("download_times"));
		return answer;
	}
}
