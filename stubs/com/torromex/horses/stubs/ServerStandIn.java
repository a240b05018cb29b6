// Stand-in for the servers the game calls over plain HTTP: the config host
// (http://config-host.example/config-info.json and the config file it names) and the time service
// (http://www.timeapi.org/utc/now). A JDK HttpServer on 127.0.0.1; useAsHttpProxy() sends the JVM's
// plain-HTTP traffic to it, so the game's URLs stay as they are.
package com.torromex.horses.stubs;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class ServerStandIn {
    /** The game's own config, relative to the project folder (the working directory of runs). */
    public static final File DEFAULT_CONFIG = new File("src/main/assets/default_horse_config.json");

    private final File configFile;
    private HttpServer server;

    public ServerStandIn() {
        this(DEFAULT_CONFIG);
    }

    /** Serves the given config file; its "version" is what /config-info.json announces. */
    public ServerStandIn(File configFile) {
        this.configFile = configFile;
    }

    /** Starts on 127.0.0.1 and a free port. */
    public ServerStandIn start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Points this JVM's plain-HTTP proxy settings at the server. */
    public void useAsHttpProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String configPath = "/" + configFile.getName();
        byte[] body;
        if (path.equals("/config-info.json")) {
            ObjectMapper mapper = new ObjectMapper();
            ObjectNode info = mapper.createObjectNode();
            info.set("current_version", mapper.readTree(configFile).get("version"));
            info.put("configuration", "http://config-host.example" + configPath);
            body = mapper.writeValueAsBytes(info);
        } else if (path.equals(configPath)) {
            body = Files.readAllBytes(configFile.toPath());
        } else if (path.equals("/utc/now")) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            body = (format.format(new Date()) + "+00:00").getBytes(StandardCharsets.UTF_8);
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
