/*
 * Stand-in for the outside web servers the app names: skins.example (the skin list and skins),
 * downloads.example (the H7C image pack) and api.wunderground.com (the geo lookup and its webcam
 * images). One small server on 127.0.0.1 port 80 answers for each host from the files it holds
 * under stubs/web/<host>/; the skin list and the geo lookup are computed from those files. The
 * hosts file stubs/hosts points the host names at this machine. Anything else answers 404.
 *
 * On its own: mvn -B -q test-compile && java -cp target/test-classes stubs.WebServer
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

public class WebServer {

	static final File ROOT = new File("stubs/web");
	private static HttpServer server;

	/**
	 * Starts the server once; a server already on the port (started on its own) is used as it is.
	 */
	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		} catch (BindException e) {
			return;
		}
		server.createContext("/", WebServer::handle);
		server.start();
	}

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("Serving " + ROOT.getAbsolutePath() + " on 127.0.0.1:80");
	}

	private static void handle(HttpExchange ex) throws IOException {
		String host = ex.getRequestHeaders().getFirst("Host");
		host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase();
		File dir = new File(ROOT, host);
		String path = ex.getRequestURI().getPath();
		byte[] body = null;
		if (!host.isEmpty() && dir.isDirectory()) {
			if (path.equals("/files/list.txt")) {
				body = skinList(host, new File(dir, "files"));
			} else if (path.equals("/auto/wui/geo/GeoLookupXML/index.xml")) {
				body = geoLookup(host, new File(dir, "geo.txt"), query(ex.getRequestURI().getRawQuery()));
			} else {
				File f = new File(dir, path);
				if (f.isFile() && f.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
					body = Files.readAllBytes(f.toPath());
				}
			}
		}
		ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
		if (body != null) {
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		}
		ex.close();
	}

	/**
	 * One "name<TAB>url" line for each skin zip held, by file name
	 */
	private static byte[] skinList(String host, File files) throws IOException {
		String[] zips = files.list((d, n) -> n.endsWith(".zip"));
		if (zips == null) {
			return null;
		}
		Arrays.sort(zips);
		StringBuilder sb = new StringBuilder();
		for (String zip : zips) {
			sb.append(zip, 0, zip.length() - ".zip".length()).append('\t').append("http://").append(host)
					.append("/files/").append(URLEncoder.encode(zip, "UTF-8").replace("+", "%20")).append('\n');
		}
		return sb.toString().getBytes(StandardCharsets.UTF_8);
	}

	private static String query(String rawQuery) throws IOException {
		if (rawQuery != null) {
			for (String param : rawQuery.split("&")) {
				if (param.startsWith("query=")) {
					return URLDecoder.decode(param.substring("query=".length()), "UTF-8");
				}
			}
		}
		return "";
	}

	/**
	 * The place's location with its webcams, from the data file; an unknown place has neither
	 */
	private static byte[] geoLookup(String host, File data, String place) throws IOException {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\"?>\n<location>\n");
		StringBuilder cams = new StringBuilder();
		for (String line : Files.readAllLines(data.toPath(), StandardCharsets.UTF_8)) {
			List<String> f = Arrays.asList(line.split("\t", -1));
			if (f.size() < 4 || !f.get(1).equalsIgnoreCase(place.trim())) {
				continue;
			}
			if (f.get(0).equals("place")) {
				sb.append("  <lat>").append(f.get(2)).append("</lat>\n  <lon>").append(f.get(3)).append("</lon>\n");
			} else if (f.get(0).equals("cam") && f.size() > 7) {
				String image = "http://" + host + "/webcams/" + f.get(7);
				cams.append("    <cam>\n");
				tag(cams, "neighborhood", f.get(2));
				tag(cams, "lat", f.get(5));
				tag(cams, "lon", f.get(6));
				tag(cams, "CURRENTIMAGEURL", image);
				tag(cams, "CAMURL", image);
				tag(cams, "city", f.get(3));
				tag(cams, "state", f.get(4));
				cams.append("    </cam>\n");
			}
		}
		if (cams.length() > 0) {
			sb.append("  <webcams>\n").append(cams).append("  </webcams>\n");
		}
		return sb.append("</location>\n").toString().getBytes(StandardCharsets.UTF_8);
	}

	private static void tag(StringBuilder sb, String name, String text) {
		text = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		sb.append("      <").append(name).append('>').append(text).append("</").append(name).append(">\n");
	}
}
