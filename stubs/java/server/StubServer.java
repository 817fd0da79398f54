// Stand-in for the app's server (stubs/): a small signalling relay and file server on 127.0.0.1.
// Clients keep one TCP connection and send one JSON object per line. {"action":"login","number":N}
// signs a client in by number; the answer is "loginRes" with the file server's address and a token.
// Any other message names the number it is for in "to": it is forwarded to that number with "from"
// added, and when it names a response action in "res" the sender is answered with res + "success",
// or res + "failure" when that number is not signed in. Files are served over HTTP as
// GET /files/<key>?user=<number>&token=<token> from the folder given at start.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class StubServer {
    private final ServerSocket serverSocket;
    private final HttpServer http;
    private final File files;
    private final Map<String, Client> clients = new ConcurrentHashMap<String, Client>();
    private final Map<String, String> tokens = new ConcurrentHashMap<String, String>();

    public StubServer(int port, File files) throws IOException {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        this.files = files;
        serverSocket = new ServerSocket(port, 50, loopback);
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        http.createContext("/files/", this::serveFile);
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public void start() {
        http.start();
        Thread acceptor = new Thread(() -> {
            while (!serverSocket.isClosed()) {
                try {
                    Client client = new Client(serverSocket.accept());
                    Thread reader = new Thread(client::run, "stub-server-client");
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "stub-server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public void stop() {
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        http.stop(0);
        for (Client client : clients.values()) {
            client.close();
        }
        clients.clear();
    }

    private void serveFile(HttpExchange exchange) throws IOException {
        String key = exchange.getRequestURI().getPath().substring("/files/".length());
        Map<String, String> query = new HashMap<String, String>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        String token = tokens.get(String.valueOf(query.get("user")));
        File file = new File(files, key);
        int code;
        byte[] body = new byte[0];
        if (token == null || !token.equals(query.get("token"))) {
            code = 403;
        } else if (key.isEmpty() || key.contains("/") || key.contains("..") || !file.isFile()) {
            code = 404;
        } else {
            code = 200;
            body = Files.readAllBytes(file.toPath());
        }
        exchange.sendResponseHeaders(code, body.length > 0 ? body.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private class Client {
        private final Socket socket;
        private final Writer writer;
        private String number;

        Client(Socket socket) throws IOException {
            this.socket = socket;
            this.writer = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
        }

        void run() {
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (!line.trim().isEmpty()) {
                        handle(new JSONObject(line));
                    }
                }
            } catch (Exception ignored) {
            } finally {
                if (number != null) {
                    clients.remove(number, this);
                }
                close();
            }
        }

        private void handle(JSONObject message) throws Exception {
            String action = message.optString("action");
            if (action.equals("login")) {
                String requested = message.optString("number");
                JSONObject answer = new JSONObject().put("action", "loginRes");
                if (requested.isEmpty()) {
                    send(answer.put("result", "failure"));
                    return;
                }
                number = requested;
                Client previous = clients.put(number, this);
                if (previous != null && previous != this) {
                    previous.close();
                }
                String token = UUID.randomUUID().toString();
                tokens.put(number, token);
                send(answer.put("result", "success").put("number", number)
                        .put("fileserver_host", "127.0.0.1:" + http.getAddress().getPort())
                        .put("fileserver_user", number).put("fileserver_token", token));
                return;
            }
            if (number == null) {
                send(new JSONObject().put("action", "loginRes").put("result", "failure"));
                return;
            }
            String to = message.optString("to");
            String res = message.optString("res");
            message.remove("res");
            message.put("from", number);
            Client target = clients.get(to);
            boolean delivered = target != null && target.send(message);
            if (!res.isEmpty()) {
                send(new JSONObject().put("action", res + (delivered ? "success" : "failure"))
                        .put("callid", message.optString("callid", message.optString("CallId")))
                        .put("dstnumber", to).put("retcode", delivered ? "200" : "404"));
            }
        }

        synchronized boolean send(JSONObject message) {
            try {
                writer.write(message.toString() + "\n");
                writer.flush();
                return true;
            } catch (IOException e) {
                return false;
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Runs the server: java server.StubServer PORT [FILES_FOLDER] */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 7000;
        File files = new File(args.length > 1 ? args[1] : "target/server-files");
        files.mkdirs();
        StubServer server = new StubServer(port, files);
        server.start();
        System.out.println("stub server on 127.0.0.1:" + server.getPort() + ", files from " + files.getAbsolutePath());
        Thread.currentThread().join();
    }
}
