package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import stubs.server.StubServer.Call;

/**
 * Endpoints of the course tab for the stub server (StubServer): the comments on a shared ritual,
 * newest first and paged by boundary, and a new comment or a reply with an optional picture.
 * The paths are the stand-in's own (README): the code names none for the comment screen.
 */
final class BookEndpoints {

	static void register(StubServer s) {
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
}
