/*
 * Routes the news app's calls on the StubServer and answers them from the seed JSON in s.data,
 * after making placeholder PNGs for the banner and faxun pictures at registration. Handlers change
 * the shared s.data arrays in place (comments, collections, likes, reports, messages, faxun), so
 * later calls see earlier ones, and they throw Fail for missing items. Faxun and comment lists are
 * paged by lastId, keeping ids below it, while the feed and the messages go through
 * StubServer.page with a boundary and PAGE.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer.Call;
import stubs.server.StubServer.Fail;

/**
 * Endpoints of the news tab for the stub server (StubServer): the feed, paged by boundary, and the
 * banners with their click counts; the pictures they name are made at start.
 */
final class NewsEndpoints {
	/** The news feed's page size. */
	static final int PAGE = 10;

	static void register(StubServer s) throws Exception {
		int seed = 100;
		for (JsonElement e : s.data.getAsJsonArray("banners")) {
			// the banner view asks for the picture cut to its size
			s.file(path(e.getAsJsonObject().get("image").getAsString()) + "@640w_310h_1c_1e_1", SharedEndpoints.png(seed++));
		}
		for (JsonElement e : s.data.getAsJsonArray("faxun")) {
			String img = e.getAsJsonObject().get("img").getAsString();
			if (!img.isEmpty()) {
				s.file(path(img), SharedEndpoints.png(seed++));
			}
		}
		s.route("GET", "api.newsapp.example", "/bbs/v1/news", c -> news(s, c));
		s.route("GET", "api.example", "/bbs/v1/banners", c -> banners(s));
		s.route("GET", "api.example", "/bbs/v1/banner_click/*", c -> click(s, c));
		for (String host : new String[] { "api.newsapp.example", "service.example" }) {
			s.route("GET", host, "/ucenter/v1/message_list", c -> messages(s, c));
			s.route("POST", host, "/ucenter/v1/clear_message", c -> clearMessages(s, c, null));
			s.route("POST", host, "/ucenter/v1/clear_message/*", c -> clearMessages(s, c, c.segment(3)));
		}
		String api = "api.newsapp.example";
		s.route("GET", api, "/api.php/Faxun/hot", c -> faxunPage(s, c, "is_hot", "1", null));
		s.route("GET", api, "/api.php/Faxun/index/tid/*", c -> faxunPage(s, c, "tid", c.segment(4), null));
		s.route("GET", api, "/api.php/Search/index", c -> faxunPage(s, c, null, null, null));
		s.route("GET", api, "/api.php/Search/getSeachListById", c -> faxunPage(s, c, null, null, c.param("userObjId")));
		s.route("GET", api, "/api.php/Collection/getList", c -> faxunPage(s, c, null, null, c.param("userObjId")));
		s.route("GET", api, "/api.php/Collection/del", c -> uncollect(s, c));
		s.route("GET", api, "/api.php/Faxun/getreleasecategory", c -> categories(s, false));
		s.route("GET", "api.example", "/api.php/Faxun/getreleasecategory", c -> categories(s, true));
		s.route("POST", "api.example", "/api.php/Faxun/report", c -> reportOnce(s, c));
		s.route("GET", api, "/api.php/Faxun/info", c -> faxunInfo(s, c));
		s.route("POST", api, "/api.php/Member/getmessageinfo", c -> messageComments(s, c));
		s.route("GET", "api.example", "/api.php/Faxun/mylist", c -> faxunPage(s, c, "user_id", c.param("userObjId"), null));
		s.route("GET", "api.example", "/api.php/Faxun/deletemyfaxun", c -> deleteFaxun(s, c));
		s.route("POST", "api.example", "/api.php/Faxun/uploadfile", c -> upload(s, c));
		s.route("POST", "api.example", "/api.php/Faxun/release", c -> release(s, c));
		String page = "news-api.example";
		s.route("GET", page, "/api.php/Collection/collection", c -> collect(s, c));
		s.route("GET", page, "/api.php/Collection/del", c -> uncollect(s, c));
		s.route("GET", page, "/api.php/Collection/isCollectionById", c -> success(collected(s, c.param("userObjId"), c.param("id")) != null));
		s.route("GET", page, "/api.php/Faxun/zan", c -> like(s, c, true));
		s.route("GET", page, "/api.php/Faxun/iszan", c -> like(s, c, false));
		s.route("POST", page, "/api.php/Faxun/report", c -> reportFaxun(s, c));
		String service = "api.service.example";
		s.route("GET", service, "/api.php/Faxun/getcommentlist", c -> faxunComments(s, c));
		s.route("POST", service, "/api.php/Faxun/comment", c -> faxunComment(s, c, 0, null));
		s.route("POST", service, "/api.php/Faxun/reply", c -> faxunComment(s, c, Integer.parseInt(c.param("commentId")), c.param("BuserObjId")));
		s.route("POST", service, "/api.php/Faxun/reportcr", c -> reportComment(s, c));
		s.route("GET", service, "/index.php/Activity/getlist/userObjId/*", c -> events(s, c));
		s.route("GET", "m.newsapp.example", "/kf_feedback/*", c -> page("客服", "您好，" + user(s, c.segment(1)) + "，请留言，客服会尽快回复。"));
	}

	/**
	 * A page of ?faxunId='s comments, newest first, after ?lastId= (0 = from the start), each with its replies
	 * (comment_id naming the comment they answer) in reply, oldest first.
	 */
	static JsonObject faxunComments(StubServer s, Call c) {
		return faxunComments(s, new String[] { c.param("faxunId"), c.param("lastId"), c.param("pagesize") });
	}

	/** query: faxunId, lastId (null = from the start) and pagesize (null = all). */
	static JsonObject faxunComments(StubServer s, String[] query) {
		String lastId = query.length > 1 ? query[1] : null;
		long after = lastId == null || "0".equals(lastId) ? Long.MAX_VALUE : Long.parseLong(lastId);
		JsonArray results = new JsonArray();
		JsonArray all = s.data.getAsJsonArray("faxun_comments");
		for (int i = all.size() - 1; i >= 0; i--) {
			JsonObject m = all.get(i).getAsJsonObject();
			if (m.get("faxun_id").getAsString().equals(query[0]) && m.get("comment_id").getAsInt() == 0
					&& m.get("id").getAsLong() < after && (query.length < 3 || results.size() < Integer.parseInt(query[2]))) {
				JsonObject comment = m.deepCopy();
				JsonArray replies = new JsonArray();
				for (JsonElement r : s.data.getAsJsonArray("faxun_comments")) {
					if (r.getAsJsonObject().get("comment_id").getAsInt() == m.get("id").getAsInt()) {
						replies.add(r.deepCopy());
					}
				}
				comment.add("reply", replies);
				results.add(comment);
			}
		}
		JsonObject answer = new JsonObject();
		answer.addProperty("code", 200);
		answer.addProperty("lastId", results.size() == 0 ? -1 : results.get(results.size() - 1).getAsJsonObject().get("id").getAsInt());
		answer.add("results", results);
		return answer;
	}

	/** A comment on faxun faxunId by userObjId under nickName, or, with commentId, a reply to bUserObjId. */
	static JsonObject faxunComment(StubServer s, Call c, int commentId, String to) {
		JsonArray all = s.data.getAsJsonArray("faxun_comments");
		int id = 1;
		for (JsonElement e : all) {
			id = Math.max(id, e.getAsJsonObject().get("id").getAsInt() + 1);
		}
		long now = System.currentTimeMillis() / 1000;
		JsonObject m = new JsonObject();
		m.addProperty("id", id);
		m.addProperty("faxun_id", Integer.parseInt(c.param("faxunId")));
		m.addProperty("content", c.param("content"));
		m.addProperty("user_objId", c.param("userObjId"));
		m.addProperty("comment_id", commentId);
		m.addProperty("add_time", now);
		m.addProperty("b_user_objId", to == null ? "" : to);
		m.addProperty("add_date", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(now * 1000)));
		m.addProperty("usernickname", c.param("nickName"));
		m.addProperty("busernickname", c.param("bNickName") == null ? "" : c.param("bNickName"));
		all.add(m);
		JsonObject answer = new JsonObject();
		answer.addProperty("code", 200);
		answer.addProperty("id", id);
		return answer;
	}

	/** Counts a report of comment pk. */
	static JsonObject reportComment(StubServer s, Call c) {
		JsonObject m = s.find("faxun_comments", "id", c.param("pk"));
		if (m == null) {
			throw new Fail(200, 404, "评论不存在");
		}
		m.addProperty("reports", (m.has("reports") ? m.get("reports").getAsInt() : 0) + 1);
		JsonObject answer = new JsonObject();
		answer.addProperty("code", 200);
		return answer;
	}

	/** The events page: the seed's events, its share meta tag naming the first, which the page's script hands to the app. */
	static byte[] events(StubServer s, Call c) {
		user(s, c.segment(4));
		StringBuilder body = new StringBuilder();
		for (JsonElement e : s.data.getAsJsonArray("events")) {
			body.append("<p><a href=\"").append(e.getAsJsonObject().get("url").getAsString()).append("\">")
					.append(e.getAsJsonObject().get("title").getAsString()).append("</a></p>");
		}
		JsonObject first = s.data.getAsJsonArray("events").get(0).getAsJsonObject();
		JsonObject share = SharedEndpoints.pick(first, new String[] { "title", "content", "img", "url" });
		share.addProperty("is_btn", "1");
		share.addProperty("name", "活动");
		return ("<html><head><meta name=\"share\" content='" + share + "'></head><body>" + body + "</body></html>")
				.getBytes(java.nio.charset.StandardCharsets.UTF_8);
	}

	static byte[] page(String title, String text) {
		return ("<html><head><title>" + title + "</title></head><body><p>" + text + "</p></body></html>")
				.getBytes(java.nio.charset.StandardCharsets.UTF_8);
	}

	/** The nickname of user id, or 404. */
	static String user(StubServer s, String id) {
		JsonObject user = s.find("users", "user_id", id);
		if (user == null) {
			throw new Fail(404, 404, "用户不存在");
		}
		return user.get("nick_name").getAsString();
	}

	/**
	 * A page of faxun, newest first, after ?lastId= (0 = from the start), pagesize long: those whose key is value, whose
	 * title holds ?keywords=, and, for a user, only those the user collected. lastId of the answer is the page's last
	 * id, -1 when nothing is left.
	 */
	static JsonObject faxunPage(StubServer s, Call c, String key, String value, String collector) {
		String lastId = c.param("lastId");
		long after = lastId == null || "0".equals(lastId) ? Long.MAX_VALUE : Long.parseLong(lastId);
		String keywords = c.param("keywords");
		JsonArray results = new JsonArray();
		for (JsonElement e : s.data.getAsJsonArray("faxun")) {
			JsonObject f = e.getAsJsonObject();
			boolean wanted = f.get("id").getAsLong() < after && (key == null || f.get(key).getAsString().equals(value))
					&& (keywords == null || f.get("title").getAsString().contains(keywords))
					&& (collector == null || collected(s, collector, f.get("id").getAsString()) != null);
			if (wanted && results.size() < Integer.parseInt(c.param("pagesize"))) {
				results.add(f);
			}
		}
		JsonObject answer = new JsonObject();
		answer.addProperty("code", 200);
		answer.addProperty("lastId", results.size() == 0 ? -1 : results.get(results.size() - 1).getAsJsonObject().get("id").getAsInt());
		answer.add("results", results);
		return answer;
	}

	static JsonObject collected(StubServer s, String userId, String faxunId) {
		for (JsonElement e : s.data.getAsJsonArray("collections")) {
			JsonObject m = e.getAsJsonObject();
			if (m.get("user_id").getAsString().equals(userId) && m.get("faxun_id").getAsString().equals(faxunId)) {
				return m;
			}
		}
		return null;
	}

	/** The categories a faxun is posted under: {status 1, categories[{id, name}]} on api.example, else {code 200, results[{classid, classtitle, classDescription}]}. */
	static JsonObject categories(StubServer s, boolean brief) {
		JsonArray list = new JsonArray();
		for (JsonElement e : s.data.getAsJsonArray("faxun_categories")) {
			JsonObject c = e.getAsJsonObject();
			JsonObject item = new JsonObject();
			item.add(brief ? "id" : "classid", c.get("id"));
			item.add(brief ? "name" : "classtitle", c.get("title"));
			if (!brief) {
				item.add("classDescription", c.get("description"));
			}
			list.add(item);
		}
		JsonObject answer = new JsonObject();
		answer.addProperty(brief ? "status" : "code", brief ? 1 : 200);
		answer.add(brief ? "categories" : "results", list);
		return answer;
	}

	/** Keeps the multipart body's part "file" as a picture under /uploads/: results.ossurl is its address. */
	static JsonObject upload(StubServer s, Call c) {
		String body = new String(c.body, java.nio.charset.StandardCharsets.ISO_8859_1);
		String boundary = "\r\n" + body.substring(0, body.indexOf("\r\n"));
		int part = body.indexOf("name=\"file\"");
		if (part < 0) {
			throw new Fail(400, 400, "no file");
		}
		int start = body.indexOf("\r\n\r\n", part) + 4;
		String path = "/uploads/" + (s.data.getAsJsonArray("faxun").size() + System.nanoTime() % 100000) + ".jpg";
		s.file(path, java.util.Arrays.copyOfRange(c.body, start, body.indexOf(boundary, start)));
		JsonObject results = new JsonObject();
		results.addProperty("ossurl", "http://api.example" + path);
		JsonObject answer = new JsonObject();
		answer.addProperty("code", 200);
		answer.add("results", results);
		return answer;
	}

	/** A new faxun of userObjId in category tid, first in the lists: status 1 and its id as msg; no content gives status 0. */
	static JsonObject release(StubServer s, Call c) {
		JsonObject answer = new JsonObject();
		String content = c.param("content");
		if (content == null || content.isEmpty() || s.find("faxun_categories", "id", c.param("tid")) == null) {
			answer.addProperty("status", 0);
			return answer;
		}
		JsonArray all = s.data.getAsJsonArray("faxun");
		int id = 0;
		for (JsonElement e : all) {
			id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
		}
		JsonObject f = new JsonObject();
		f.addProperty("id", ++id);
		f.addProperty("tid", Integer.parseInt(c.param("tid")));
		f.addProperty("title", content);
		f.addProperty("img", c.param("img").split(",")[0]);
		f.addProperty("add_time", System.currentTimeMillis() / 1000);
		f.addProperty("add_date", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
		JsonObject user = s.find("users", "user_id", c.param("userObjId"));
		f.addProperty("usernickname", user == null ? "" : user.get("nick_name").getAsString());
		f.addProperty("user_id", c.param("userObjId"));
		f.addProperty("apv", 0);
		f.addProperty("is_hot", 0);
		f.addProperty("webView", "http://m.newsapp.example/faxun/" + id);
		f.addProperty("pictures", c.param("img"));
		JsonArray sorted = new JsonArray();
		sorted.add(f);
		sorted.addAll(all);
		s.data.add("faxun", sorted);
		answer.addProperty("status", 1);
		answer.addProperty("msg", id);
		return answer;
	}

	/** Deletes faxun ?faxunId= when ?userObjId= posted it: results.is 1, else 0. */
	static JsonObject deleteFaxun(StubServer s, Call c) {
		JsonObject f = s.find("faxun", "id", c.param("faxunId"));
		boolean own = f != null && f.get("user_id").getAsString().equals(c.param("userObjId"));
		if (own) {
			s.data.getAsJsonArray("faxun").remove(f);
		}
		JsonObject results = new JsonObject();
		results.addProperty("is", own ? 1 : 0);
		JsonObject answer = new JsonObject();
		answer.addProperty("code", 200);
		answer.add("results", results);
		return answer;
	}

	/** {code 200, success}: the answer of the faxun page's like, collect and report calls. */
	static JsonObject success(boolean success) {
		JsonObject answer = new JsonObject();
		answer.addProperty("code", 200);
		answer.addProperty("success", success);
		return answer;
	}

	/** Puts faxun ?id= into ?userObjId='s collection; success is false when it is there already. */
	static JsonObject collect(StubServer s, Call c) {
		if (s.find("faxun", "id", c.param("id")) == null) {
			throw new Fail(200, 404, "法讯不存在");
		}
		boolean added = collected(s, c.param("userObjId"), c.param("id")) == null;
		if (added) {
			JsonObject m = new JsonObject();
			m.addProperty("user_id", c.param("userObjId"));
			m.addProperty("faxun_id", Integer.parseInt(c.param("id")));
			s.data.getAsJsonArray("collections").add(m);
		}
		return success(added);
	}

	/** ?userObjId= likes faxun ?faxunId= (once; success false the second time), or, with add false, whether the user does. */
	static JsonObject like(StubServer s, Call c, boolean add) {
		JsonObject f = s.find("faxun", "id", c.param("faxunId"));
		if (f == null) {
			throw new Fail(200, 404, "法讯不存在");
		}
		if (!f.has("likes")) {
			f.add("likes", new JsonArray());
		}
		JsonArray likes = f.getAsJsonArray("likes");
		boolean liked = likes.contains(new com.google.gson.JsonPrimitive(c.param("userObjId")));
		if (add && !liked) {
			likes.add(c.param("userObjId"));
		}
		return success(add ? !liked : liked);
	}

	/** Counts a report of faxun faxunId by userObjId. */
	static JsonObject reportFaxun(StubServer s, Call c) {
		JsonObject f = s.find("faxun", "id", c.param("faxunId"));
		if (f == null) {
			throw new Fail(200, 404, "法讯不存在");
		}
		f.addProperty("reports", (f.has("reports") ? f.get("reports").getAsInt() : 0) + 1);
		return success(true);
	}

	/** A report of faxun faxunId by userObjId with its reason (content): status 1, or 2 when the user reported it before. */
	static JsonObject reportOnce(StubServer s, Call c) {
		JsonObject f = s.find("faxun", "id", c.param("faxunId"));
		if (f == null) {
			throw new Fail(200, 404, "法讯不存在");
		}
		if (!f.has("reporters")) {
			f.add("reporters", new JsonArray());
		}
		JsonArray reporters = f.getAsJsonArray("reporters");
		boolean again = reporters.contains(new com.google.gson.JsonPrimitive(c.param("userObjId")));
		if (!again) {
			reporters.add(c.param("userObjId"));
		}
		JsonObject answer = new JsonObject();
		answer.addProperty("status", again ? 2 : 1);
		return answer;
	}

	/** Faxun ?id= as the notification page shows it: results {description, img, usernickname, add_time}. */
	static JsonObject faxunInfo(StubServer s, Call c) {
		JsonObject f = s.find("faxun", "id", c.param("id"));
		if (f == null) {
			throw new Fail(200, 404, "法讯不存在");
		}
		JsonObject results = SharedEndpoints.pick(f, new String[] { "img", "usernickname", "add_time" });
		results.add("description", f.get("title"));
		JsonObject answer = new JsonObject();
		answer.addProperty("code", 200);
		answer.add("results", results);
		return answer;
	}

	/** The comments of the faxun that message id is about, the nicknames as user_objNickname and b_user_objNickname. */
	static JsonObject messageComments(StubServer s, Call c) {
		JsonObject m = s.find("messages", "id", c.param("id"));
		if (m == null || !m.has("faxun_id")) {
			throw new Fail(200, 404, "消息不存在");
		}
		JsonArray results = new JsonArray();
		for (JsonElement e : faxunComments(s, new String[] { m.get("faxun_id").getAsString() }).getAsJsonArray("results")) {
			JsonObject comment = e.getAsJsonObject();
			comment.add("user_objNickname", comment.get("usernickname"));
			for (JsonElement r : comment.getAsJsonArray("reply")) {
				r.getAsJsonObject().add("user_objNickname", r.getAsJsonObject().get("usernickname"));
				r.getAsJsonObject().add("b_user_objNickname", r.getAsJsonObject().get("busernickname"));
			}
			results.add(comment);
		}
		JsonObject answer = new JsonObject();
		answer.addProperty("code", 200);
		answer.add("results", results);
		return answer;
	}

	/** Takes faxun ?id= out of ?userObjId='s collection. */
	static JsonObject uncollect(StubServer s, Call c) {
		JsonObject m = collected(s, c.param("userObjId"), c.param("id"));
		if (m == null) {
			throw new Fail(200, 404, "未收藏");
		}
		s.data.getAsJsonArray("collections").remove(m);
		JsonObject answer = new JsonObject();
		answer.addProperty("code", 200);
		return answer;
	}

	/** A page of the user's messages of one kind (msg_type reply or system), newest first; those listed are read. */
	static JsonObject messages(StubServer s, Call c) {
		List<JsonElement> items = new ArrayList<JsonElement>();
		for (JsonElement e : s.data.getAsJsonArray("messages")) {
			JsonObject m = e.getAsJsonObject();
			if (m.get("user_id").getAsString().equals(c.param("user_id")) && m.get("kind").getAsString().equals(c.param("msg_type"))) {
				JsonObject item = SharedEndpoints.pick(m, new String[] { "title", "content", "quote", "reply_nick_name", "reply_user_id", "created_at", "link", "extra" });
				item.addProperty("msg_id", m.get("id").getAsString());
				item.addProperty("msg_type", m.get("kind").getAsString());
				items.add(0, item);
			}
		}
		String boundary = c.param("boundary");
		JsonObject answer = StubServer.page(items, boundary == null ? 0 : Long.parseLong(boundary), PAGE);
		for (JsonElement e : answer.getAsJsonArray("lists")) {
			s.find("messages", "id", e.getAsJsonObject().get("msg_id").getAsString()).addProperty("read", true);
		}
		answer.addProperty("code", 0);
		return answer;
	}

	/** Signed: deletes the session user's message id, or all of its messages of msg_type when id is null. */
	static JsonObject clearMessages(StubServer s, Call c, String id) {
		String userId = c.user().get("user_id").getAsString();
		JsonArray kept = new JsonArray();
		int removed = 0;
		for (JsonElement e : s.data.getAsJsonArray("messages")) {
			JsonObject m = e.getAsJsonObject();
			boolean mine = m.get("user_id").getAsString().equals(userId) && m.get("kind").getAsString().equals(c.param("msg_type"));
			if (mine && (id == null || m.get("id").getAsString().equals(id))) {
				removed++;
			} else {
				kept.add(m);
			}
		}
		if (id != null && removed == 0) {
			throw new Fail(200, 404, "消息不存在");
		}
		s.data.add("messages", kept);
		JsonObject answer = new JsonObject();
		answer.addProperty("code", 0);
		return answer;
	}

	/** The feed from ?boundary= on (the first page without it), newest first. */
	static JsonObject news(StubServer s, Call c) {
		List<JsonElement> items = new ArrayList<JsonElement>();
		for (JsonElement e : s.data.getAsJsonArray("news")) {
			items.add(e);
		}
		String boundary = c.param("boundary");
		JsonObject answer = StubServer.page(items, boundary == null ? 0 : Long.parseLong(boundary), PAGE);
		answer.addProperty("code", 0);
		return answer;
	}

	static JsonObject banners(StubServer s) {
		JsonArray list = new JsonArray();
		for (JsonElement e : s.data.getAsJsonArray("banners")) {
			list.add(SharedEndpoints.pick(e.getAsJsonObject(), new String[] { "bid", "image", "link" }));
		}
		JsonObject answer = new JsonObject();
		answer.addProperty("code", 0);
		answer.addProperty("count", list.size());
		answer.add("list", list);
		return answer;
	}

	/** Counts a tap on the banner. */
	static JsonObject click(StubServer s, Call c) {
		JsonObject banner = s.find("banners", "bid", c.segment(3));
		if (banner == null) {
			throw new Fail(200, 404, "广告不存在");
		}
		banner.addProperty("clicks", banner.get("clicks").getAsInt() + 1);
		JsonObject answer = new JsonObject();
		answer.addProperty("code", 0);
		return answer;
	}

	static String path(String url) {
		return url.substring(url.indexOf('/', url.indexOf("//") + 2));
	}
}
