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
 * Endpoints of the group tab for the stub server (StubServer): the group lists split by what the
 * user follows, one group with its first page of threads, and its threads paged by boundary under
 * a filter (0 all, 1 recommended, 2 with pictures, 3 digest). The pictures they name are made at
 * start. Also the comments of a thread (a news item is a thread too), newest first and paged by
 * boundary, commenting and replying to a comment, the pictures that comments and threads carry, and
 * posting a thread. Following and leaving a group, the search of groups and threads by keyword, hot
 * tags, a thread's page, and collecting and reporting a thread.
 */
final class GroupEndpoints {
	static final int PAGE = 10;
	static final String[] GROUP = { "id", "title", "intro", "image" };
	static final String[] THREAD = { "title", "author", "is_cert", "created_at", "is_hot", "is_digest", "is_recommend",
			"view_times", "image", "link" };

	static void register(StubServer s) throws Exception {
		int seed = 200;
		for (JsonElement e : s.data.getAsJsonArray("groups")) {
			s.file(NewsEndpoints.path(e.getAsJsonObject().get("image").getAsString()), SharedEndpoints.png(seed++));
		}
		s.route("GET", "api.example", "/bbs/v1/groups", c -> groups(s, c));
		s.route("GET", "api.example", "/bbs/v1/groups/*", c -> group(s, c));
		s.route("GET", "api.example", "/bbs/v1/groups/*/threads", c -> threads(s, c, Long.parseLong(c.segment(3))));
		s.route("GET", "api.example", "/bbs/v1/threads/*/comments", c -> comments(s, c, Long.parseLong(c.segment(3))));
		s.route("POST", "api.example", "/bbs/v1/threads/*/comments", c -> comment(s, c, Long.parseLong(c.segment(3))));
		s.route("PUT", "api.example", "/v1/images", c -> image(s, c));
		s.route("POST", "forum-api.example", "/bbs/v1/threads", c -> post(s, c));
		for (String host : new String[] { "api.example", "api.service.example" }) {
			s.route("POST", host, "/bbs/v1/following_group/*", c -> follow(s, c, true));
			s.route("POST", host, "/bbs/v1/unfollowing_group/*", c -> follow(s, c, false));
		}
		s.route("GET", "api.example", "/bbs/v1/search", c -> search(s, c));
		s.route("GET", "api.example", "/bbs/v1/tags", c -> hotTags(s));
		s.route("GET", "m.newsapp.example", "/threads/*", c -> page(s, c));
		s.route("POST", "api.example", "/bbs/v1/threads/*/favor", c -> favor(s, c));
		s.route("POST", "api.example", "/bbs/v1/threads/*/report", c -> report(s, c));
	}

	/** Signed: the session's user follows the group, or leaves it. */
	static JsonObject follow(StubServer s, Call c, boolean on) {
		JsonPrimitive user = new JsonPrimitive(c.user().get("user_id").getAsString());
		JsonObject group = s.find("groups", "id", c.segment(3));
		if (group == null) {
			throw new Fail(200, 404, "圈子不存在");
		}
		JsonArray followers = group.getAsJsonArray("followers");
		followers.remove(user);
		if (on) {
			followers.add(user);
		}
		JsonObject answer = new JsonObject();
		answer.addProperty("code", 0);
		return answer;
	}

	/**
	 * Groups whose title or intro holds the keywords (with is_follow for user_id), and a page of
	 * threads whose title or a tag holds them, of group gid when given (the groups come all the same).
	 */
	static JsonObject search(StubServer s, Call c) {
		String key = c.param("keywords") == null ? "" : c.param("keywords").trim();
		JsonArray groups = new JsonArray();
		List<JsonElement> threads = new ArrayList<JsonElement>();
		for (JsonElement e : s.data.getAsJsonArray("groups")) {
			JsonObject group = e.getAsJsonObject();
			if (group.get("title").getAsString().contains(key) || group.get("intro").getAsString().contains(key)) {
				JsonObject row = SharedEndpoints.pick(group, GROUP);
				row.addProperty("is_follow", follows(group, c.param("user_id")) ? 1 : 0);
				groups.add(row);
			}
		}
		for (JsonElement e : s.data.getAsJsonArray("threads")) {
			JsonObject t = e.getAsJsonObject();
			JsonArray tags = tagsOf(s, t);
			boolean tagged = false;
			for (JsonElement tag : tags) {
				tagged |= tag.getAsJsonObject().get("name").getAsString().contains(key);
			}
			if ((c.param("gid") == null || t.get("group_id").getAsString().equals(c.param("gid")))
					&& (t.get("title").getAsString().contains(key) || tagged)) {
				JsonObject row = SharedEndpoints.pick(t, THREAD);
				row.add("tags", tags);
				threads.add(row);
			}
		}
		String boundary = c.param("boundary");
		JsonObject answer = new JsonObject();
		answer.addProperty("code", 0);
		answer.add("groups", groups);
		answer.add("threads", StubServer.page(threads, boundary == null ? 0 : Long.parseLong(boundary), PAGE));
		return answer;
	}

	/** The tags a thread names (ids "3,15"), with their names from the groups' tags. */
	static JsonArray tagsOf(StubServer s, JsonObject thread) {
		JsonArray tags = new JsonArray();
		String ids = thread.has("tags") && !thread.get("tags").isJsonNull() ? "," + thread.get("tags").getAsString() + "," : "";
		for (JsonElement g : s.data.getAsJsonArray("groups")) {
			for (JsonElement tag : g.getAsJsonObject().getAsJsonArray("tags")) {
				if (ids.contains("," + tag.getAsJsonObject().get("id").getAsString() + ",")) {
					tags.add(tag);
				}
			}
		}
		return tags;
	}

	/** The tags of all groups. */
	static JsonObject hotTags(StubServer s) {
		JsonArray lists = new JsonArray();
		for (JsonElement g : s.data.getAsJsonArray("groups")) {
			lists.addAll(g.getAsJsonObject().getAsJsonArray("tags"));
		}
		JsonObject answer = new JsonObject();
		answer.addProperty("code", 0);
		answer.addProperty("count", lists.size());
		answer.add("lists", lists);
		return answer;
	}

	/** A thread's page: its title and html content (a seeded thread has its title only). */
	static byte[] page(StubServer s, Call c) {
		JsonObject t = s.find("threads", "id", c.segment(1));
		if (t == null) {
			throw new Fail(404, 404, "帖子不存在");
		}
		t.addProperty("view_times", t.get("view_times").getAsInt() + 1);
		String content = t.has("content") ? t.get("content").getAsString() : "<p>" + t.get("title").getAsString() + "</p>";
		return ("<html><head><title>" + t.get("title").getAsString() + "</title></head><body>" + content + "</body></html>")
				.getBytes(java.nio.charset.StandardCharsets.UTF_8);
	}

	/** Signed: collects the thread for the session's user, or takes it out again; answers is_favor and favor_times. */
	static JsonObject favor(StubServer s, Call c) {
		JsonObject t = thread(s, c);
		JsonPrimitive user = new JsonPrimitive(c.user().get("user_id").getAsString());
		if (!t.has("favors")) {
			t.add("favors", new JsonArray());
		}
		JsonArray favors = t.getAsJsonArray("favors");
		boolean on = !favors.remove(user);
		if (on) {
			favors.add(user);
		}
		JsonObject answer = new JsonObject();
		answer.addProperty("code", 0);
		answer.add("id", t.get("id"));
		answer.addProperty("favor_times", favors.size());
		answer.addProperty("is_favor", on ? 1 : 0);
		return answer;
	}

	/** Signed: keeps a report of the thread, reason 1 to 5. */
	static JsonObject report(StubServer s, Call c) {
		JsonObject t = thread(s, c);
		String reason = c.param("reason");
		if (reason == null || !reason.matches("[1-5]")) {
			throw new Fail(200, 400, "请选择举报原因");
		}
		if (!t.has("reports")) {
			t.add("reports", new JsonArray());
		}
		JsonObject report = new JsonObject();
		report.add("user_id", c.user().get("user_id"));
		report.addProperty("reason", Integer.parseInt(reason));
		t.getAsJsonArray("reports").add(report);
		JsonObject answer = new JsonObject();
		answer.addProperty("code", 0);
		return answer;
	}

	static JsonObject thread(StubServer s, Call c) {
		JsonObject t = s.find("threads", "id", c.segment(3));
		if (t == null) {
			throw new Fail(200, 404, "帖子不存在");
		}
		return t;
	}

	/** favors: the groups user_id follows; unfavors: the others. Each with today_threads, its threads created today (UTC+8). */
	static JsonObject groups(StubServer s, Call c) {
		String user = c.param("user_id");
		JsonArray favors = new JsonArray(), unfavors = new JsonArray();
		String day = now().substring(0, 10);
		for (JsonElement e : s.data.getAsJsonArray("groups")) {
			JsonObject group = e.getAsJsonObject();
			JsonObject row = SharedEndpoints.pick(group, GROUP);
			int today = 0;
			for (JsonElement t : threadsOf(s, group.get("id").getAsLong(), 0)) {
				today += t.getAsJsonObject().get("created_at").getAsString().startsWith(day) ? 1 : 0;
			}
			row.addProperty("today_threads", today);
			(follows(group, user) ? favors : unfavors).add(row);
		}
		JsonObject answer = new JsonObject();
		answer.addProperty("code", 0);
		answer.add("favors", favors);
		answer.add("unfavors", unfavors);
		return answer;
	}

	static JsonObject group(StubServer s, Call c) {
		JsonObject group = s.find("groups", "id", c.segment(3));
		if (group == null) {
			throw new Fail(200, 404, "圈子不存在");
		}
		long id = group.get("id").getAsLong();
		JsonObject answer = SharedEndpoints.pick(group, new String[] { "id", "title", "image", "rule", "tags" });
		answer.addProperty("followers", group.getAsJsonArray("followers").size());
		answer.addProperty("thread_count", threadsOf(s, id, 0).size());
		answer.addProperty("is_followed", follows(group, c.param("user_id")) ? 1 : 0);
		answer.add("threads", StubServer.page(threadsOf(s, id, 0), 0, PAGE));
		JsonArray tops = new JsonArray();
		for (JsonElement top : group.has("tops") ? group.getAsJsonArray("tops") : new JsonArray()) {
			tops.add(SharedEndpoints.pick(s.find("threads", "id", top.getAsLong()), new String[] { "title", "link" }));
		}
		answer.add("tops", tops);
		answer.addProperty("code", 0);
		return answer;
	}

	static JsonObject threads(StubServer s, Call c, long groupId) {
		if (s.find("groups", "id", groupId) == null) {
			throw new Fail(200, 404, "圈子不存在");
		}
		String filter = c.param("filter");
		String boundary = c.param("boundary");
		JsonObject answer = StubServer.page(threadsOf(s, groupId, filter == null ? 0 : Integer.parseInt(filter)),
				boundary == null ? 0 : Long.parseLong(boundary), PAGE);
		answer.addProperty("code", 0);
		return answer;
	}

	/** The group's threads that pass the filter, as the lists show them. */
	static List<JsonElement> threadsOf(StubServer s, long groupId, int filter) {
		List<JsonElement> out = new ArrayList<JsonElement>();
		for (JsonElement e : s.data.getAsJsonArray("threads")) {
			JsonObject t = e.getAsJsonObject();
			boolean pass = filter == 1 ? t.get("is_recommend").getAsInt() == 1
					: filter == 2 ? t.getAsJsonArray("image").size() > 0
					: filter == 3 ? t.get("is_digest").getAsInt() == 1 : true;
			if (t.get("group_id").getAsLong() == groupId && pass) {
				out.add(SharedEndpoints.pick(t, THREAD));
			}
		}
		return out;
	}

	static boolean follows(JsonObject group, String user) {
		return user != null && group.getAsJsonArray("followers").contains(new JsonPrimitive(user));
	}

	/** The thread's comments, newest first, from ?boundary= on; each with its author and the comment it quotes. */
	static JsonObject comments(StubServer s, Call c, long threadId) {
		List<JsonElement> items = new ArrayList<JsonElement>();
		for (JsonElement e : s.data.getAsJsonArray("comments")) {
			JsonObject comment = e.getAsJsonObject();
			if (comment.get("thread_id").getAsLong() == threadId) {
				JsonObject row = shown(s, comment);
				JsonObject quoted = s.find("comments", "id", comment.get("quote_id").getAsInt());
				if (quoted != null) {
					row.add("quote", SharedEndpoints.pick(shown(s, quoted), new String[] { "author", "content" }));
				}
				items.add(0, row);
			}
		}
		String boundary = c.param("boundary");
		JsonObject answer = StubServer.page(items, boundary == null ? 0 : Long.parseLong(boundary), PAGE);
		answer.addProperty("code", 0);
		return answer;
	}

	/** Signed: a comment by the session's user; quote_id, when not 0, is the comment it replies to. */
	static JsonObject comment(StubServer s, Call c, long threadId) {
		JsonObject user = c.user();
		String content = c.param("content") == null ? "" : c.param("content").trim();
		String image = c.param("image") == null ? "" : c.param("image");
		int quote = c.param("quote_id") == null ? 0 : Integer.parseInt(c.param("quote_id"));
		if (content.isEmpty() && image.isEmpty()) {
			throw new Fail(200, 400, "评论内容不能为空");
		}
		if (quote != 0 && s.find("comments", "id", quote) == null) {
			throw new Fail(200, 404, "评论不存在");
		}
		JsonArray all = s.data.getAsJsonArray("comments");
		JsonObject comment = new JsonObject();
		comment.addProperty("id", all.size() + 1);
		comment.addProperty("thread_id", threadId);
		comment.add("user_id", user.get("user_id"));
		comment.addProperty("created_at", now());
		comment.addProperty("content", content);
		comment.addProperty("image", image);
		comment.addProperty("quote_id", quote);
		all.add(comment);
		JsonObject answer = shown(s, comment);
		answer.addProperty("code", 0);
		return answer;
	}

	/** Signed: keeps the picture in the body and answers its link. */
	static JsonObject image(StubServer s, Call c) {
		c.user();
		if (c.body.length == 0) {
			throw new Fail(200, 400, "图片不能为空");
		}
		String path = "/comments/" + System.nanoTime() + ".jpg";
		s.file(path, c.body);
		JsonObject answer = new JsonObject();
		answer.addProperty("code", 0);
		answer.addProperty("link", "http://images.example" + path);
		return answer;
	}

	/** A comment as the list shows it: with its author's name and certification. */
	static JsonObject shown(StubServer s, JsonObject comment) {
		JsonObject row = SharedEndpoints.pick(comment, new String[] { "id", "user_id", "created_at", "content", "image" });
		JsonObject user = s.find("users", "user_id", comment.get("user_id").getAsString());
		row.add("author", user.get("nick_name"));
		row.addProperty("is_cert", user.get("is_cert").getAsString());
		return row;
	}

	/** Signed: a new thread of group gid by the session's user, first in its group's lists; its page is content (html). */
	static JsonObject post(StubServer s, Call c) {
		JsonObject user = c.user();
		String title = c.param("title") == null ? "" : c.param("title").trim();
		if (title.isEmpty() || title.length() > 30) {
			throw new Fail(200, 400, "标题不能为空且不超过30个字");
		}
		JsonObject group = s.find("groups", "id", c.param("gid"));
		if (group == null) {
			throw new Fail(200, 404, "圈子不存在");
		}
		JsonArray threads = s.data.getAsJsonArray("threads");
		long id = 0;
		for (JsonElement e : threads) {
			id = Math.max(id, e.getAsJsonObject().get("id").getAsLong());
		}
		JsonObject thread = new JsonObject();
		thread.addProperty("id", ++id);
		thread.add("group_id", group.get("id"));
		thread.addProperty("title", title);
		thread.add("author", user.get("nick_name"));
		thread.addProperty("is_cert", user.get("is_cert").getAsString());
		thread.addProperty("created_at", now());
		for (String flag : new String[] { "is_hot", "is_digest", "is_recommend", "view_times" }) {
			thread.addProperty(flag, 0);
		}
		JsonElement images = c.json().get("images");
		thread.add("image", images != null && images.isJsonArray() ? images : new JsonArray());
		thread.addProperty("link", "http://m.newsapp.example/threads/" + id);
		thread.addProperty("tags", c.param("tags"));
		thread.addProperty("content", c.param("content"));
		JsonArray sorted = new JsonArray();
		sorted.add(thread);
		sorted.addAll(threads);
		s.data.add("threads", sorted);
		JsonObject answer = new JsonObject();
		answer.addProperty("code", 0);
		answer.addProperty("id", id);
		return answer;
	}

	/** The time now as the lists write it: 2016-09-01T07:30:00+08:00. */
	static String now() {
		java.text.SimpleDateFormat time = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'+08:00'");
		time.setTimeZone(java.util.TimeZone.getTimeZone("GMT+8"));
		return time.format(new java.util.Date());
	}
}
