package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URI;

/**
 * Endpoints of the fo tang tab for the stub server (StubServer): the pictures that a hall shows
 * (buddha statues, offerings, tang-ka), made at start from the seed's "fotang" pictures and served
 * at the paths of their image and thumb URLs.
 */
final class FoTangEndpoints {

	static void register(StubServer s) throws Exception {
		for (JsonElement e : s.data.getAsJsonObject("fotang").getAsJsonArray("pictures")) {
			JsonObject picture = e.getAsJsonObject();
			int id = picture.get("id").getAsInt();
			s.file(URI.create(picture.get("image").getAsString()).getPath(), SharedEndpoints.png(100 + id));
			s.file(URI.create(picture.get("thumb").getAsString()).getPath(), SharedEndpoints.png(200 + id));
		}
	}
}
