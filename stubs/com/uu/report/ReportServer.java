/*
 * Stand-in for the report server that GameActionReporter posts activation and registration
 * records to, which can't be had here. It listens on 127.0.0.1 at a free port, prints each POST it
 * gets and answers {"status":...,"msg":...}: 200 unless a test sets another status. Point
 * SdkConfig.reportServer at url().
 */
package com.uu.report;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReportServer {
    private final HttpServer server;
    private final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    private volatile int status = 200;

    private ReportServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String request = exchange.getRequestURI().getPath() + " " + read(exchange.getRequestBody());
                received.add(request);
                String answer = "{\"status\":" + status + ",\"msg\":\"" + (status == 200 ? "ok" : "error") + "\"}";
                System.out.println("[report server] POST " + request + " -> " + answer);
                byte[] bytes = answer.getBytes("UTF-8");
                exchange.sendResponseHeaders(200, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
    }

    public static ReportServer start() throws IOException {
        return new ReportServer();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The status that later answers carry. */
    public void setStatus(int status) {
        this.status = status;
    }

    /** Each request as "path body", in the order they came. */
    public List<String> received() {
        return received;
    }

    public void stop() {
        server.stop(0);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        return body.toString("UTF-8");
    }
}
