package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for the app maker's servers (the hosts under ".example"), used by the tests and the
 * start; it is not their backend. A small HTTP proxy on loopback: an http request comes as
 * "GET http://host/path", an https one as "CONNECT host:443" and the tunnel ends here in TLS with a
 * certificate for the hosts of seed.json, made at start with keytool and trusted through
 * javax.net.ssl.trustStore. Requests go by method, host and path to the handlers that the
 * *Endpoints classes register; they work over the data kept here (seeded from seed.json beside
 * this file, then changed by the app's own calls). Any other GET of a path that the server holds
 * a file for (images, chapter audio, the update package) is answered with that file, whatever the
 * host, and also when asked directly at url(path).
 *
 * In-process: StubServer.start() (ephemeral port; sets http(s).proxyHost/Port and the trust store),
 * stop(). On its own: java stubs.server.StubServer [port], from the project root or with
 * -Dstubs.server.seed=<seed.json>.
 */
public class StubServer {

	public interface Handler {
		Object handle(Call call) throws Exception;
	}

	/** An error answer: HTTP status, and the body {"code", "text"} that UserException reads. */
	public static class Fail extends RuntimeException {
		final int status;
		final int code;

		public Fail(int status, int code, String text) {
			super(text);
			this.status = status;
			this.code = code;
		}
	}

	static final String LOCAL = InetAddress.getLoopbackAddress().getHostName();
	static final String PASS = "stubpass";
	static final String SEED = "stubs/server/stubs/server/seed.json";

	/** What the server keeps: users, books, chapters, files, ... as seeded; handlers change it. */
	public final JsonObject data;
	/** Session token to user_id. */
	public final Map<String, String> sessions = new ConcurrentHashMap<String, String>();
	/** SMS code sent, by mobile. */
	public final Map<String, String> smsCodes = new ConcurrentHashMap<String, String>();
	/** Files served by path. */
	final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
	final List<Object[]> routes = new ArrayList<Object[]>();
	final ServerSocket socket;
	/** Port 80 of this machine, for the hosts that the JVM's hosts file points here (see open()). */
	ServerSocket web;
	final ExecutorService pool = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "stub-server");
		t.setDaemon(true);
		return t;
	});
	SSLContext tls;

	StubServer(int port) throws Exception {
		try (Reader r = new InputStreamReader(new FileInputStream(seedFile()), StandardCharsets.UTF_8)) {
			data = JsonParser.parseReader(r).getAsJsonObject();
		}
		socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		UserCenterEndpoints.register(this);
		SharedEndpoints.register(this);
		StartEndpoints.register(this);
		NewsEndpoints.register(this);
		GroupEndpoints.register(this);
		FoTangEndpoints.register(this);
		BookEndpoints.register(this);
		CalendarEndpoints.register(this);
		AccountEndpoints.register(this);
	}

	/** Starts on an ephemeral loopback port and points the JVM's proxy and trust settings at it. */
	public static StubServer start() {
		try {
			return new StubServer(0).open();
		} catch (Exception e) {
			throw new IllegalStateException("stub server did not start", e);
		}
	}

	public static void main(String[] args) throws Exception {
		StubServer s = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 0).open();
		System.out.println("stub server on " + LOCAL + ":" + s.port());
		for (String p : new String[] { "http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort",
				"javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType" }) {
			System.out.println("-D" + p + "=" + System.getProperty(p));
		}
		System.out.println("certificate (PEM): " + new File(new File(System.getProperty("javax.net.ssl.trustStore")).getParentFile(), "server.pem"));
		Thread.currentThread().join();
	}

	StubServer open() throws Exception {
		File ks = keystore(data.getAsJsonArray("hosts"));
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(ks)) {
			keys.load(in, PASS.toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, PASS.toCharArray());
		tls = SSLContext.getInstance("TLS");
		tls.init(kmf.getKeyManagers(), null, null);

		File trust = new File(ks.getParentFile(), "trust.p12");
		System.setProperty("javax.net.ssl.trustStore", trust.getPath());
		System.setProperty("javax.net.ssl.trustStorePassword", PASS);
		System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
		// The JVM's default SSL context reads the trust store only once; in case it was made before
		// this start, HttpsURLConnection also gets one that trusts the same store. No provider is
		// named: under Robolectric, Conscrypt comes first and the JDK's own TLS fails beside it.
		KeyStore trusted = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(trust)) {
			trusted.load(in, PASS.toCharArray());
		}
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(trusted);
		SSLContext client = SSLContext.getInstance("TLS");
		client.init(null, tmf.getTrustManagers(), null);
		HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());

		String port = String.valueOf(port());
		System.setProperty("http.proxyHost", LOCAL);
		System.setProperty("http.proxyPort", port);
		System.setProperty("https.proxyHost", LOCAL);
		System.setProperty("https.proxyPort", port);
		accept(socket);
		// Apache's DefaultHttpClient takes no proxy: where the JVM reads a hosts file
		// (jdk.net.hosts.file, stubs/server/hosts) the hosts it calls stand for this machine, and
		// their plain http requests come to port 80 here.
		// Another test JVM's stand-in on this machine may hold the port; then only those hosts are
		// out of reach (the splash shows its offline page).
		if (System.getProperty("jdk.net.hosts.file") != null) {
			try {
				web = new ServerSocket(80, 50, InetAddress.getLoopbackAddress());
			} catch (BindException e) {
				System.err.println("stub server: port 80 is taken; the hosts of the hosts file are out of reach");
				return this;
			}
			accept(web);
		}
		return this;
	}

	void accept(ServerSocket listener) {
		Thread accept = new Thread(() -> {
			while (!listener.isClosed()) {
				try {
					Socket s = listener.accept();
					pool.execute(() -> serve(s));
				} catch (IOException e) {
					// closed by stop()
				}
			}
		}, "stub-server-accept");
		accept.setDaemon(true);
		accept.start();
	}

	public void stop() {
		try {
			if (web != null) {
				web.close();
			}
			socket.close();
		} catch (IOException e) {
			// already closed
		}
		pool.shutdownNow();
		for (String p : new String[] { "http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort" }) {
			System.clearProperty(p);
		}
	}

	public int port() {
		return socket.getLocalPort();
	}

	/** The server's own address for a path, for clients that take no proxy (Apache's DefaultHttpClient). */
	public String url(String path) {
		return "http://" + LOCAL + ":" + port() + path;
	}

	/** Adds an endpoint. host "*" is any host; a "*" segment of path is any segment. */
	public void route(String method, String host, String path, Handler handler) {
		routes.add(new Object[] { method, host, path.split("/"), handler });
	}

	/** Serves bytes at path (on every host). */
	public void file(String path, byte[] content) {
		files.put(path, content);
	}

	/** The element of data's list whose key equals value, or null. */
	public synchronized JsonObject find(String list, String key, Object value) {
		for (JsonElement e : data.getAsJsonArray(list)) {
			JsonElement v = e.getAsJsonObject().get(key);
			if (v != null && !v.isJsonNull() && v.getAsString().equals(String.valueOf(value))) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** Marks an item as changed now, so that lists asked for with a timestamp carry it. */
	public JsonObject touch(JsonObject item) {
		item.addProperty("updated_at", System.currentTimeMillis() / 1000);
		return item;
	}

	/** A new session token for the user. */
	public String issueToken(String userId) {
		byte[] b = new byte[16];
		new SecureRandom().nextBytes(b);
		StringBuilder token = new StringBuilder();
		for (byte x : b) {
			token.append(String.format("%02x", x));
		}
		sessions.put(token.toString(), userId);
		return token.toString();
	}

	/** One page of items for the code that pages by boundary (0 = first page; the answer's boundary is where the next starts). */
	public static JsonObject page(List<? extends JsonElement> items, long boundary, int size) {
		JsonArray lists = new JsonArray();
		int from = (int) Math.min(Math.max(boundary, 0), items.size());
		for (int i = from; i < Math.min(items.size(), from + size); i++) {
			lists.add(items.get(i));
		}
		JsonObject page = new JsonObject();
		page.addProperty("boundary", String.valueOf(from + lists.size()));
		page.addProperty("count", lists.size());
		page.add("lists", lists);
		return page;
	}

	/** One request as the handlers see it. */
	public class Call {
		public final String method;
		public final String host;
		public final String path;
		public final byte[] body;
		final Map<String, String> query;
		final Map<String, String> headers;
		JsonObject json;

		Call(String method, String host, String path, Map<String, String> query, Map<String, String> headers, byte[] body) {
			this.method = method;
			this.host = host;
			this.path = path;
			this.query = query;
			this.headers = headers;
			this.body = body;
		}

		public String header(String name) {
			return headers.get(name.toLowerCase());
		}

		/** Path segment i, counted from 0: "/v1/users/7" has "v1", "users", "7". */
		public String segment(int i) {
			return path.split("/")[i + 1];
		}

		/** The JSON body, {} when there is none. */
		public JsonObject json() {
			if (json == null) {
				String text = new String(body, StandardCharsets.UTF_8).trim();
				json = text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
			}
			return json;
		}

		/** A value from the query, a form body or a JSON body, or null. */
		public String param(String name) {
			if (query.containsKey(name)) {
				return query.get(name);
			}
			String type = header("content-type");
			if (type != null && type.contains("x-www-form-urlencoded")) {
				return decode(new String(body, StandardCharsets.UTF_8)).get(name);
			}
			JsonElement v = json().get(name);
			return v == null || v.isJsonNull() ? null : v.getAsString();
		}

		/** The user of a signed request (header X-Session-Token); a wrong or missing token gets 401. */
		public JsonObject user() {
			String token = header("X-Session-Token");
			String userId = token == null ? null : sessions.get(token);
			JsonObject user = userId == null ? null : find("users", "user_id", userId);
			if (user == null) {
				throw new Fail(401, 401, "登录已失效，请重新登录");
			}
			return user;
		}
	}

	void serve(Socket s) {
		try (Socket sock = s) {
			sock.setSoTimeout(30000);
			InputStream in = sock.getInputStream();
			String[] line = requestLine(in);
			if (line == null) {
				return;
			}
			Map<String, String> headers = headers(in);
			if ("CONNECT".equals(line[0])) {
				String host = line[1].substring(0, line[1].lastIndexOf(':'));
				sock.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
				sock.getOutputStream().flush();
				try (SSLSocket tunnel = (SSLSocket) tls.getSocketFactory().createSocket(sock, host, sock.getPort(), false)) {
					tunnel.setUseClientMode(false);
					String[] inner = requestLine(tunnel.getInputStream());
					if (inner != null) {
						exchange(inner, headers(tunnel.getInputStream()), host, tunnel.getInputStream(), tunnel.getOutputStream());
					}
				}
			} else {
				exchange(line, headers, null, in, sock.getOutputStream());
			}
		} catch (IOException e) {
			// the client went away
		}
	}

	void exchange(String[] line, Map<String, String> headers, String tunnelHost, InputStream in, OutputStream out) throws IOException {
		String target = line[1];
		String host = tunnelHost;
		if (target.startsWith("http://") || target.startsWith("https://")) {
			target = target.substring(target.indexOf("//") + 2);
			int slash = target.indexOf('/');
			host = slash < 0 ? target : target.substring(0, slash);
			target = slash < 0 ? "/" : target.substring(slash);
		} else if (host == null) {
			host = headers.containsKey("host") ? headers.get("host") : LOCAL;
		}
		if (host.indexOf(':') > 0) {
			host = host.substring(0, host.indexOf(':'));
		}
		int q = target.indexOf('?');
		String path = q < 0 ? target : target.substring(0, q);
		byte[] body = body(in, headers);
		Call call = new Call(line[0], host, path, decode(q < 0 ? "" : target.substring(q + 1)), headers, body);

		int status = 200;
		String type = "application/json; charset=utf-8";
		byte[] answer;
		try {
			Object result = dispatch(call);
			if (result instanceof byte[]) {
				answer = (byte[]) result;
				type = contentType(path);
			} else {
				answer = new Gson().toJson((JsonElement) result).getBytes(StandardCharsets.UTF_8);
			}
		} catch (Fail f) {
			status = f.status;
			answer = error(f.code, f.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			answer = error(500, "服务器内部错误");
		}
		String range = "";
		String asked = headers.get("range");
		// Only the open-ended form bytes=N- is answered with part of the file; the other forms
		// that HTTP defines for Range, such as bytes=N-M or bytes=-N, get the whole file with
		// status 200.
		if (status == 200 && !type.startsWith("application/json") && asked != null && asked.matches("bytes=\\d+-")) {
			// a file asked for from an offset (a resumed download): the rest of it
			int from = Math.min(Integer.parseInt(asked.substring(6, asked.length() - 1)), answer.length);
			range = "\r\nContent-Range: bytes " + from + "-" + (answer.length - 1) + "/" + answer.length;
			answer = java.util.Arrays.copyOfRange(answer, from, answer.length);
			status = 206;
		}
		// Each connection carries one exchange and is then closed by serve(), where HTTP/1.1 keeps
		// connections open by default; the Connection: close header tells the client not to send
		// another request on it.
		String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : status == 206 ? " Partial Content" : " Error") + "\r\nContent-Type: " + type
				+ "\r\nContent-Length: " + answer.length + range + "\r\nConnection: close\r\n\r\n";
		out.write(head.getBytes(StandardCharsets.ISO_8859_1));
		if (!"HEAD".equals(call.method)) {
			out.write(answer);
		}
		out.flush();
	}

	Object dispatch(Call call) throws Exception {
		String[] segments = call.path.split("/");
		for (Object[] r : routes) {
			String[] pattern = (String[]) r[2];
			boolean match = r[0].equals(call.method) && ("*".equals(r[1]) || r[1].equals(call.host))
					&& pattern.length == segments.length;
			for (int i = 0; match && i < pattern.length; i++) {
				match = "*".equals(pattern[i]) || pattern[i].equals(segments[i]);
			}
			if (match) {
				Object result;
				synchronized (this) {
					result = ((Handler) r[3]).handle(call);
				}
				return result;
			}
		}
		byte[] file = files.get(call.path);
		if (file != null && ("GET".equals(call.method) || "HEAD".equals(call.method))) {
			return file;
		}
		throw new Fail(404, 404, "接口不存在");
	}

	static byte[] error(int code, String text) {
		JsonObject e = new JsonObject();
		e.addProperty("code", code);
		e.addProperty("text", text);
		return e.toString().getBytes(StandardCharsets.UTF_8);
	}

	static String contentType(String path) {
		String ext = path.substring(path.lastIndexOf('.') + 1);
		if (ext.equals("png")) {
			return "image/png";
		} else if (ext.equals("wav")) {
			return "audio/wav";
		} else if (ext.equals(path)) {
			return "text/html; charset=utf-8";
		} else if (ext.equals("apk")) {
			return "application/vnd.android.package-archive";
		}
		return "application/octet-stream";
	}

	static Map<String, String> decode(String query) {
		Map<String, String> map = new HashMap<String, String>();
		for (String pair : query.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			try {
				map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			} catch (IOException | IllegalArgumentException e) {
				throw new Fail(400, 400, "参数错误");
			}
		}
		return map;
	}

	/** One line of the head, read byte by byte so that nothing after it is taken from the stream; null at its end. */
	static String line(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) != -1 && c != '\n') {
			b.write(c);
		}
		if (c == -1 && b.size() == 0) {
			return null;
		}
		String s = new String(b.toByteArray(), StandardCharsets.UTF_8);
		return s.endsWith("\r") ? s.substring(0, s.length() - 1) : s;
	}

	static String[] requestLine(InputStream in) throws IOException {
		String line = line(in);
		return line == null || line.split(" ").length < 2 ? null : line.split(" ");
	}

	static Map<String, String> headers(InputStream in) throws IOException {
		Map<String, String> headers = new HashMap<String, String>();
		for (String line = line(in); line != null && !line.isEmpty(); line = line(in)) {
			int colon = line.indexOf(':');
			if (colon > 0) {
				headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
			}
		}
		return headers;
	}

	static byte[] body(InputStream in, Map<String, String> headers) throws IOException {
		DataInputStream data = new DataInputStream(in);
		if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			for (String size = line(in); size != null; size = line(in)) {
				int n = Integer.parseInt(size.split(";")[0].trim(), 16);
				if (n == 0) {
					while (size != null && !size.isEmpty()) {
						size = line(in); // trailers up to the empty line
					}
					break;
				}
				byte[] chunk = new byte[n];
				data.readFully(chunk);
				b.write(chunk);
				line(in);
			}
			return b.toByteArray();
		}
		byte[] body = new byte[headers.containsKey("content-length") ? Integer.parseInt(headers.get("content-length")) : 0];
		data.readFully(body);
		return body;
	}

	static File seedFile() {
		String set = System.getProperty("stubs.server.seed");
		if (set != null) {
			return new File(set);
		}
		for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
			if (new File(dir, SEED).isFile()) {
				return new File(dir, SEED);
			}
		}
		throw new IllegalStateException(SEED + " not found above " + System.getProperty("user.dir"));
	}

	/**
	 * The key pair and certificate, made once per JVM with keytool (the JVM's trust settings keep
	 * the first one), with the trust store and a PEM copy beside it in a temporary folder.
	 */
	static synchronized File keystore(JsonArray hosts) throws Exception {
		String made = System.getProperty("stubs.server.keystore");
		if (made != null && new File(made).isFile()) {
			return new File(made);
		}
		File dir = File.createTempFile("stub-server", "");
		dir.delete();
		dir.mkdir();
		dir.deleteOnExit();
		File ks = new File(dir, "server.p12");
		StringBuilder san = new StringBuilder("SAN=dns:" + LOCAL);
		for (JsonElement host : hosts) {
			san.append(",dns:").append(host.getAsString());
		}
		String keytool = new File(System.getProperty("java.home"), "bin/keytool").getPath();
		Process p = new ProcessBuilder(keytool, "-genkeypair", "-keystore", ks.getPath(), "-storetype", "PKCS12",
				"-storepass", PASS, "-keypass", PASS, "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048",
				"-validity", "3650", "-dname", "CN=stub server", "-ext", san.toString())
				.redirectErrorStream(true).start();
		byte[] output = readAll(p.getInputStream());
		if (p.waitFor() != 0) {
			throw new IllegalStateException("keytool: " + new String(output, StandardCharsets.UTF_8));
		}
		ks.deleteOnExit();

		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(ks)) {
			keys.load(in, PASS.toCharArray());
		}
		KeyStore trust = KeyStore.getInstance("PKCS12");
		trust.load(null, null);
		trust.setCertificateEntry("stub", keys.getCertificate("stub"));
		File trustFile = new File(dir, "trust.p12");
		try (FileOutputStream out = new FileOutputStream(trustFile)) {
			trust.store(out, PASS.toCharArray());
		}
		trustFile.deleteOnExit();
		File pem = new File(dir, "server.pem");
		try (FileOutputStream out = new FileOutputStream(pem)) {
			out.write(("-----BEGIN CERTIFICATE-----\n"
					+ Base64.getMimeEncoder(64, "\n".getBytes(StandardCharsets.US_ASCII)).encodeToString(keys.getCertificate("stub").getEncoded())
					+ "\n-----END CERTIFICATE-----\n").getBytes(StandardCharsets.US_ASCII));
		}
		pem.deleteOnExit();
		System.setProperty("stubs.server.keystore", ks.getPath());
		return ks;
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) != -1;) {
			b.write(buf, 0, n);
		}
		return b.toByteArray();
	}
}
