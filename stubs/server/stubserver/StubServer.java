package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.imageio.ImageIO;

/**
 * Stands in for the servers the app calls: the phone service at MOABaseInfo.GETGXHURL() (Login,
 * GetDanWeiType, GetZBDLRight, GetContacts, GetCollection, GetPhoto) and the mobile platform's
 * version file at MOABaseInfo.getAppConfigUrl(). Serves 127.0.0.1 from the data in data.json beside it.
 * Alone: java -cp ... stubserver.StubServer PORT (run in the project's root)
 */
public class StubServer {
	static JsonObject data;
	/** The version the version file offers; from data.json, and a test may change it. */
	public static String version;
	private static String base;

	public static synchronized String start() throws IOException {
		if (base == null)
			base = start(0);
		return base;
	}

	static String start(int port) throws IOException {
		data = JsonParser.parseString(Files.readString(Paths.get("stubs/server/data.json"))).getAsJsonObject();
		version = data.get("Version").getAsString();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", StubServer::handle);
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public static void main(String[] args) throws IOException {
		System.out.println("Serving " + start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
	}

	static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String type = "application/json; charset=utf-8";
		byte[] body = null;
		if (path.equals("/mobileconfig/moduleupdatefile/yc_wy_app/androidphone.xml")) {
			type = "text/xml; charset=utf-8";
			body = ("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<AppConfig><Version>" + version
					+ "</Version><DownloadUrl>" + data.get("DownloadUrl").getAsString()
					+ "</DownloadUrl></AppConfig>").getBytes(StandardCharsets.UTF_8);
		} else if (path.equals("/GetPhoto")) {
			String guid = String.valueOf(exchange.getRequestURI().getQuery()).replaceFirst("^UserGuid=", "");
			if (find(data.getAsJsonArray("Users"), "UserGuid", guid) != null) {
				type = "image/png";
				body = photo(guid);
			}
		} else if (exchange.getRequestMethod().equals("POST")) {
			JsonElement request = JsonParser.parseReader(
					new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
			JsonObject reply = reply(path.substring(1),
					request.isJsonObject() ? request.getAsJsonObject() : new JsonObject());
			if (reply != null)
				body = reply.toString().getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			if (body != null)
				out.write(body);
		}
	}

	static JsonObject reply(String method, JsonObject request) {
		JsonArray users = data.getAsJsonArray("Users");
		JsonObject user = find(users, "UserGuid", text(request, "UserGuid"));
		JsonObject area = new JsonObject();
		String error = user == null ? "用户不存在" : null;
		switch (method) {
		case "Login":
			user = find(users, "LoginId", text(request, "LoginId"));
			if (user == null || !user.get("Password").getAsString().equals(text(request, "Password")))
				return answer("用户名或密码错误", area);
			return answer(null, pick(user, "UserGuid", "DisplayName", "LoginId", "OUGuid", "DanWeiName"));
		case "GetDanWeiType":
			JsonArray types = new JsonArray();
			if (user != null)
				for (JsonElement t : user.getAsJsonArray("DanWeiType"))
					types.add(pick(t.getAsJsonObject(), "DanWeiType", "DanWeiTypeName"));
			area.add("DanWeiType", types);
			return answer(error, area);
		case "GetZBDLRight":
			JsonObject type = user == null ? null
					: find(user.getAsJsonArray("DanWeiType"), "DanWeiType", text(request, "DanWeiType"));
			if (type == null)
				return answer(user == null ? error : "没有该单位类别", area);
			return answer(null, pick(type, "JSGCYeWu", "ZFCGYeWu", "TDZZYeWu"));
		case "GetContacts":
			area.add("Contacts", data.get("Contacts"));
			return answer(null, area);
		case "GetCollection":
			area.add("Collection", user == null ? new JsonArray() : user.get("Collection"));
			return answer(error, area);
		default:
			return null;
		}
	}

	static JsonObject answer(String error, JsonObject area) {
		JsonObject info = new JsonObject();
		info.addProperty("Status", error == null ? "True" : "False");
		info.addProperty("Description", error == null ? "" : error);
		JsonObject reply = new JsonObject();
		reply.add("ReturnInfo", info);
		reply.add("UserArea", area);
		return reply;
	}

	static JsonObject find(JsonArray items, String key, String value) {
		for (JsonElement item : items)
			if (item.getAsJsonObject().get(key).getAsString().equalsIgnoreCase(value))
				return item.getAsJsonObject();
		return null;
	}

	static JsonObject pick(JsonObject from, String... keys) {
		JsonObject to = new JsonObject();
		for (String key : keys)
			to.add(key, from.get(key));
		return to;
	}

	static String text(JsonObject request, String key) {
		JsonElement value = request.get(key);
		return value == null || value.isJsonNull() ? "" : value.getAsString();
	}

	static byte[] photo(String guid) throws IOException {
		BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 48; x++)
			for (int y = 0; y < 48; y++)
				image.setRGB(x, y, guid.hashCode() & 0xFFFFFF);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
