/*
 * Stand-in for the mobile-learning platform's server, which can't be had: a small HTTP server on
 * loopback that answers each request path with the JSON file of that path in a data folder named at
 * its start (e.g. /mlds/user/login -> <data>/mlds/user/login.json), and records each request (path and
 * form fields) so that a run can read what the app sent. The app's fixed hosts (config.example,
 * update.example, media.example) reach it through the hosts file stubs/hosts given to the JVM.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class PlatformServer {

	/** A request as the server saw it */
	public static class Request {
		public final String path;
		public final Map<String, String> fields;

		Request(String path, Map<String, String> fields) {
			this.path = path;
			this.fields = fields;
		}

		@Override
		public String toString() {
			return path + " " + fields;
		}
	}

	private final File dataDir;
	private final String dataPath;
	private final List<HttpServer> servers = new ArrayList<HttpServer>();
	private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());

	/** Starts on loopback at each port (80 for the app's fixed hosts, 81 for media.example:81) */
	public PlatformServer(File dataDir, int... ports) throws IOException {
		this.dataDir = dataDir;
		this.dataPath = dataDir.getCanonicalPath();
		for (int port : ports) {
			HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
			server.createContext("/", this::answer);
			server.start();
			servers.add(server);
		}
	}

	public List<Request> requests() {
		synchronized (requests) {
			return new ArrayList<Request>(requests);
		}
	}

	/** The last request to a path ending with the given one, or null */
	public Request last(String pathEnd) {
		List<Request> all = requests();
		for (int i = all.size() - 1; i >= 0; i--) {
			if (all.get(i).path.endsWith(pathEnd)) {
				return all.get(i);
			}
		}
		return null;
	}

	public void stop() {
		for (HttpServer server : servers) {
			server.stop(0);
		}
	}

	private void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> fields = new LinkedHashMap<String, String>();
		parse(exchange.getRequestURI().getRawQuery(), fields);
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		byte[] raw = exchange.getRequestBody().readAllBytes();
		if (type != null && type.startsWith("multipart/form-data")) {
			parseParts(new String(raw, "ISO-8859-1"), type.substring(type.indexOf("boundary=") + 9), fields);
		} else {
			parse(new String(raw, "UTF-8"), fields);
		}
		requests.add(new Request(path, fields));
		System.out.println("[server] " + exchange.getRequestMethod() + " " + path + " " + fields);

		File file = new File(dataDir, path);
		if (!file.isFile()) {
			file = new File(dataDir, path + ".json");
		}
		byte[] body;
		int status;
		if (file.isFile() && file.getCanonicalPath().startsWith(dataPath)) {
			body = Files.readAllBytes(file.toPath());
			status = 200;
		} else {
			body = ("no reply for " + path).getBytes("UTF-8");
			status = 404;
		}
		// a file asked for in part (Range: bytes=a-b, as the app's multi-thread downloads ask) gets that part
		String range = exchange.getRequestHeaders().getFirst("Range");
		if (status == 200 && range != null && range.matches("bytes=\\d+-\\d+")) {
			String[] ends = range.substring(6).split("-");
			int from = Integer.parseInt(ends[0]);
			int to = Math.min(Integer.parseInt(ends[1]), body.length - 1);
			exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
			body = from <= to ? Arrays.copyOfRange(body, from, to + 1) : new byte[0];
			status = 206;
		}
		exchange.getResponseHeaders().set("Content-Type", file.getName().endsWith(".json") ? "application/json; charset=utf-8" : "application/octet-stream");
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static void parse(String form, Map<String, String> fields) throws IOException {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			fields.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
	}

	/** A multipart form (an upload): each part's name with its text, or with its file name for a file */
	private static void parseParts(String form, String boundary, Map<String, String> fields) throws IOException {
		for (String part : form.split(Pattern.quote("--" + boundary))) {
			int end = part.indexOf("\r\n\r\n");
			int name = part.indexOf("name=\"");
			if (end < 0 || name < 0 || name > end) {
				continue;
			}
			String key = part.substring(name + 6, part.indexOf('"', name + 6));
			int file = part.indexOf("filename=\"");
			String value = file >= 0 && file < end ? part.substring(file + 10, part.indexOf('"', file + 10))
					: part.substring(end + 4).replaceAll("\r\n$", "");
			fields.put(key, new String(value.getBytes("ISO-8859-1"), "UTF-8"));
		}
	}
}
