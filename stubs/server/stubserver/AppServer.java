// 应用后台（AppApi）的替身 / stand-in for the app's backend: 用 JDK 自带的 HTTP 服务器在本机提供后台。
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 后台服务器：/AppApi/&lt;Path&gt;（GET）、POST /FileUpService.asmx/uploadImage、/H5/Store/PrePayDescription?id=、
 * /apk/app.apk、/img/&lt;name&gt;。答复里的 /img/... 换成按请求的 Host 拼出的绝对地址。
 * 测试里：AppServer.start(0) 启动（每个 JVM 一个），baseUrl() 给出地址，smsCode(phone) 取发出的验证码，
 * reset() 重新载入种子数据，down(true) 让后台连不上，state() 直接改状态。命令行：main [端口，默认 8181]。
 */
public class AppServer implements HttpHandler {
    private static AppServer running;
    private final HttpServer http;
    private volatile boolean down;
    private final State state = new State();
    private final AppApi api = new AppApi(state);
    private final byte[] placeholder = State.readAll(AppServer.class.getResourceAsStream("/stubs/placeholder.png"));

    /** 在 port 上启动（0 = 任一空闲端口）；已在运行时返回正在运行的那个 */
    public static synchronized AppServer start(int port) {
        if (running == null) {
            try {
                running = new AppServer(port);
            } catch (IOException e) {
                throw new IllegalStateException("后台替身无法在端口 " + port + " 启动", e);
            }
        }
        return running;
    }

    private AppServer(int port) throws IOException {
        state.reload();
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", this);
        http.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }
        }));
        // 在守护线程里启动：服务器的线程随之为守护线程，测试结束时不会拖住 JVM
        Thread starter = new Thread(new Runnable() {
            @Override
            public void run() {
                http.start();
            }
        });
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private int port() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:&lt;port&gt; */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** 最近一次发给该手机号的验证码 */
    public String smsCode(String phone) {
        return state.smsCode(phone);
    }

    /** 丢掉全部改动，重新载入种子数据，并恢复应答 */
    public void reset() {
        down = false;
        state.reload();
    }

    /** true 时每个请求都答 503，像后台连不上时那样 */
    public void down(boolean down) {
        this.down = down;
    }

    public State state() {
        return state;
    }

    public static void main(String[] args) throws InterruptedException {
        AppServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8181);
        System.out.println("后台替身已启动：" + server.baseUrl());
        Thread.currentThread().join();
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            if (down) {
                send(ex, 503, "text/plain; charset=utf-8", "服务暂不可用".getBytes(State.UTF8));
                return;
            }
            String path = ex.getRequestURI().getRawPath();
            Map<String, String> params = parse(ex.getRequestURI().getRawQuery());
            if ("POST".equals(ex.getRequestMethod())) {
                params.putAll(parse(new String(State.readAll(ex.getRequestBody()), State.UTF8)));
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            host = "http://" + (host == null ? "127.0.0.1:" + port() : host);
            if (path.startsWith("/AppApi/")) {
                JSONObject reply = api.call(path.substring(8), params);
                json(ex, host, reply == null ? 404 : 200, reply == null ? AppApi.env("0", "没有这个接口", "", 0) : reply);
            } else if (path.equals("/FileUpService.asmx/uploadImage")) {
                json(ex, host, 200, api.upload(params));
            } else if (path.equals("/H5/Store/PrePayDescription")) {
                send(ex, 200, "text/html; charset=utf-8", api.prepayPage(params.get("id")).getBytes(State.UTF8));
            } else if (path.equals("/apk/app.apk")) {
                send(ex, 200, "application/vnd.android.package-archive", apk());
            } else if (path.startsWith("/img/")) {
                byte[] img;
                synchronized (state) {
                    img = state.images.get(path.substring(5));
                }
                send(ex, 200, path.endsWith(".jpg") && img != null ? "image/jpeg" : "image/png", img == null ? placeholder : img);
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "没有这个地址".getBytes(State.UTF8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            json(ex, "", 500, AppApi.env("0", "服务器出错：" + e, "", 0));
        }
    }

    private static void json(HttpExchange ex, String host, int status, JSONObject reply) throws IOException {
        String text = JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect)
                .replace("\"/img/", "\"" + host + "/img/");
        send(ex, status, "application/json; charset=utf-8", text.getBytes(State.UTF8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /** 查询串或表单体（UTF-8） */
    private static Map<String, String> parse(String query) {
        Map<String, String> m = new HashMap<>();
        if (query == null) {
            return m;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                m.put(k, v);
            }
        }
        return m;
    }

    /** 安装包：一个 zip，META-INF/MANIFEST.MF 写着当前版本号 */
    private byte[] apk() throws IOException {
        int version;
        synchronized (state) {
            version = state.version;
        }
        // The package built here is only a zip holding a text manifest with the version code; it
        // is not an installable Android package, which needs at least a compiled
        // AndroidManifest.xml and app code, so it works for checks on downloads and version
        // numbers but not for an actual install.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
        zip.write(("Manifest-Version: 1.0\nVersion-Code: " + version + "\n").getBytes(State.UTF8));
        zip.close();
        return bytes.toByteArray();
    }
}
