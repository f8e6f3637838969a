// Replacement for the news API server the app talks to (stand-in, tests and the start run it on 127.0.0.1)
package newsserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The HTTP side: POST {base}/{command} with form (or multipart) fields answers the command's JSON
 * (an unknown command is 404); GET /img/, /upload/, /update/, /crop, /page/ serve the files the app
 * opens; GET /state shows what the server received.
 */
public class NewsServer {
    private static final Set<Integer> ports = new HashSet<Integer>();
    private static String base;

    /**
     * Starts the server on 127.0.0.1:port and returns its base URL, e.g. "http://127.0.0.1:18080".
     * A port this class already serves, or one an earlier instance holds (BindException), counts
     * as running.
     */
    public static synchronized String start(int port) throws IOException {
        String url = "http://127.0.0.1:" + port;
        if (!ports.contains(port)) {
            final NewsApi api = new NewsApi(url);
            final HttpServer server;
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            } catch (BindException e) {
                ports.add(port);
                base = url;
                return url;
            }
            server.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange ex) throws IOException {
                    serve(api, ex);
                }
            });
            server.setExecutor(Executors.newFixedThreadPool(4, new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "newsserver");
                    t.setDaemon(true);
                    return t;
                }
            }));
            // The dispatcher thread takes its daemon flag from the thread that starts it, so a
            // test run can end while the server is up.
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    server.start();
                }
            });
            t.setDaemon(true);
            t.start();
            try {
                t.join();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            ports.add(port);
        }
        base = url;
        return url;
    }

    public static void main(String[] args) throws Exception {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 18080));
        new CountDownLatch(1).await();
    }

    /**
     * What the running server received: {"upload":{userid,name,type,size,url} or null,
     * "shares":[{infoid,userid,time}], "pushids":[{pushid,userid}]}. Read over HTTP, so it also
     * sees a server started from another class loader.
     */
    public static JsonObject received() throws IOException {
        InputStream in = new URL(base + "/state").openStream();
        try {
            return new JsonParser().parse(new InputStreamReader(in, "UTF-8")).getAsJsonObject();
        } finally {
            in.close();
        }
    }

    /** Takes the commands down (HTTP 503) or up again, for tests of the app's failure paths. */
    public static void down(boolean down) throws IOException {
        new URL(base + "/state?down=" + (down ? 1 : 0)).openStream().close();
    }

    /** Withdraws the update from sys.checkupdate, or offers it again; any other /state call offers it again. */
    public static void update(boolean offered) throws IOException {
        new URL(base + "/state?update=" + (offered ? 1 : 0)).openStream().close();
    }

    /** Holds the commands' answers until down(...) or update(...) is called, for tests of the app's time limits. */
    public static void stall() throws IOException {
        new URL(base + "/state?stall=1").openStream().close();
    }

    private static volatile boolean down, stalled;

    private static void serve(NewsApi api, HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getRawQuery();
        try {
            if (path.startsWith("/img/") || path.startsWith("/upload/") || path.startsWith("/update/")) {
                reply(ex, path.endsWith(".png") ? "image/png" : path.endsWith(".apk")
                        ? "application/vnd.android.package-archive" : "image/jpeg", api.file(path));
            } else if (path.equals("/crop")) {
                reply(ex, "image/png", api.crop(query == null ? "" : query));
            } else if (path.startsWith("/page/")) {
                String html = api.page(path.substring(6), form(query, new HashMap<String, String>()));
                reply(ex, "text/html; charset=utf-8", html == null ? null : html.getBytes("UTF-8"));
            } else if (path.equals("/state")) {
                if (query != null) {
                    down = query.equals("down=1");
                    stalled = query.equals("stall=1");
                    api.updateOffered = !query.equals("update=0");
                }
                reply(ex, "application/json; charset=utf-8", api.state().getBytes("UTF-8"));
            } else if (down) {
                ex.sendResponseHeaders(503, -1);
            } else {
                while (stalled) {
                    Thread.sleep(20);
                }
                Map<String, String> f = form(query, new HashMap<String, String>());
                byte[] body = readAll(ex.getRequestBody());
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                NewsApi.Upload up = null;
                if (type != null && type.startsWith("multipart/form-data")) {
                    up = multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), f);
                } else {
                    form(new String(body, "UTF-8"), f);
                }
                String json = api.call(path.substring(1), f, up);
                reply(ex, "application/json; charset=utf-8", json == null ? null : json.getBytes("UTF-8"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    /** Sends the bytes with HTTP 200, or 404 when they are null. */
    private static void reply(HttpExchange ex, String type, byte[] bytes) throws IOException {
        if (bytes == null) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** Adds the fields of "a=1&b=x%20y" to f. */
    private static Map<String, String> form(String s, Map<String, String> f) throws IOException {
        if (s != null && !s.isEmpty()) {
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) {
                    f.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                }
            }
        }
        return f;
    }

    /** Puts the text parts into f and returns the file part (the one with a filename), if any. */
    private static NewsApi.Upload multipart(byte[] body, String boundary, Map<String, String> f) throws IOException {
        byte[] sep = ("--" + boundary).getBytes("ISO-8859-1");
        NewsApi.Upload up = null;
        int pos = indexOf(body, sep, 0);
        while (pos >= 0 && pos + sep.length + 2 <= body.length && body[pos + sep.length] != '-') {
            int head = pos + sep.length + 2;
            int data = indexOf(body, "\r\n\r\n".getBytes("ISO-8859-1"), head) + 4;
            int next = indexOf(body, sep, data);
            if (data < 4 || next < 0) {
                break;
            }
            String headers = new String(body, head, data - 4 - head, "UTF-8");
            byte[] content = Arrays.copyOfRange(body, data, next - 2);
            String name = attr(headers, "name");
            String filename = attr(headers, "filename");
            if (filename != null) {
                int t = headers.toLowerCase().indexOf("content-type:");
                up = new NewsApi.Upload(filename, t < 0 ? "" : headers.substring(t + 13).split("\r\n")[0].trim(), content);
            } else if (name != null) {
                f.put(name, new String(content, "UTF-8"));
            }
            pos = next;
        }
        return up;
    }

    private static String attr(String headers, String key) {
        int i = headers.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = headers.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int start = i + key.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        for (int i = from; i <= a.length - b.length; i++) {
            int j = 0;
            while (j < b.length && a[i + j] == b[j]) {
                j++;
            }
            if (j == b.length) {
                return i;
            }
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
