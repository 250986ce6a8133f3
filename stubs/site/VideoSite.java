package site;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringJoiner;

/**
 * Stand-in for the video site that VideoInfoFetcher reads, which can't be had here. Run as
 * {@code java stubs/site/VideoSite.java FOLDER PORT}; it serves on 127.0.0.1. GET /video/NAME
 * answers {"title": NAME, "qualities": {HEIGHT: [{"type": EXT, "url": ...}, ...]}}, one entry
 * for each file FOLDER/NAME/HEIGHT.EXT, sorted by file name; GET on an entry's url,
 * /video/NAME/FILE, answers the file's bytes with their Content-Length; anything else 404.
 */
public class VideoSite {
  public static void main(String[] args) throws IOException {
    HttpServer server = start(new File(args[0]), Integer.parseInt(args[1]));
    System.out.println("Serving " + args[0] + " at http://127.0.0.1:" + server.getAddress().getPort() + "/video/");
  }

  public static HttpServer start(File folder, int port) throws IOException {
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/video/";
    server.createContext("/", exchange -> {
      String[] path = exchange.getRequestURI().getPath().split("/", 4);
      File dir = path.length > 2 && path[1].equals("video") ? new File(folder, path[2]) : null;
      byte[] body = null;
      if (dir != null && path.length == 3 && dir.isDirectory()) {
        body = json(path[2], dir, base + path[2] + "/").getBytes("UTF-8");
      } else if (dir != null && path.length == 4 && new File(dir, path[3]).isFile()) {
        body = Files.readAllBytes(new File(dir, path[3]).toPath());
      }
      exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
      if (body != null) {
        try (OutputStream out = exchange.getResponseBody()) {
          out.write(body);
        }
      }
      exchange.close();
    });
    server.start();
    return server;
  }

  private static String json(String name, File dir, String url) {
    File[] files = dir.listFiles(File::isFile);
    Arrays.sort(files);
    Map<String, StringJoiner> qualities = new LinkedHashMap<>();
    for (File file : files) {
      String fileName = file.getName();
      qualities.computeIfAbsent(fileName.substring(0, fileName.indexOf('.')), height -> new StringJoiner(",", "[", "]"))
          .add("{\"type\":" + quote(fileName.substring(fileName.lastIndexOf('.') + 1)) + ",\"url\":" + quote(url + fileName) + "}");
    }
    StringJoiner result = new StringJoiner(",", "{", "}");
    qualities.forEach((height, entries) -> result.add(quote(height) + ":" + entries));
    return "{\"title\":" + quote(name) + ",\"qualities\":" + result + "}";
  }

  private static String quote(String text) {
    return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
  }
}
