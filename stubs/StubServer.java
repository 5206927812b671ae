/*
 * Stand-in for the app's server, which can't be had here: a small HTTP server for trying the app on
 * this machine. It answers the sending of work intervals and working journeys with one result per
 * received record, computed from that record, and serves the download (GET /sync) from a data file
 * of lines "ENTITY|field|field|...".
 *
 * Run: java stubs/StubServer.java [port] [data file]   (port 8080 by default; the app's server_url
 * setting defaults to http://localhost:8080)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StubServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String data = args.length > 1 ? new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8) : "";
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/sync", exchange -> {
            System.out.println("GET " + exchange.getRequestURI());
            send(exchange, data, "text/plain");
        });
        server.createContext("/agent/computeJourneySchedules", exchange -> answer(exchange, false));
        server.createContext("/task/computeDailyResume", exchange -> answer(exchange, true));
        server.start();
        System.out.println("stub server listening on http://localhost:" + port);
    }

    /** One result per record: work intervals are keyed "n|date|sequence", journeys "taskId|date". */
    private static void answer(HttpExchange exchange, boolean journeys) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        List<Map<String, String>> records = new Json(body).readArray();
        StringBuilder results = new StringBuilder("[");
        for (int n = 0; n < records.size(); n++) {
            Map<String, String> record = records.get(n);
            String date = record.getOrDefault("date", "");
            String id = journeys ? record.get("taskId") + "|" + date : n + "|" + date + "|" + record.get("sequence");
            String initial = record.getOrDefault("initialHour", "");
            String end = record.getOrDefault("finalHour", "");
            int status = 200;
            String message = "processed";
            if (!date.matches("\\d{4}-\\d{2}-\\d{2}") || !hour(initial) || !hour(end)) {
                status = 422;
                message = "malformed date or hour";
            } else if (!initial.isEmpty() && !end.isEmpty() && end.compareTo(initial) < 0) {
                status = 409;
                message = "final hour before initial hour";
            }
            results.append(n == 0 ? "" : ",").append("{\"id\":\"").append(id).append("\",\"success\":").append(status == 200)
                    .append(",\"status\":").append(status).append(",\"message\":\"").append(message).append("\"}");
        }
        System.out.println("POST " + exchange.getRequestURI() + " -> " + results.append("]"));
        send(exchange, results.toString(), "application/json");
    }

    private static boolean hour(String value) {
        return value.isEmpty() || value.matches("([01]\\d|2[0-3]):[0-5]\\d");
    }

    private static void send(HttpExchange exchange, String body, String contentType) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType + "; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream output = exchange.getResponseBody()) {
            output.write(bytes);
        }
    }

    /** Reads a JSON array of flat objects, keeping every value as text (null as ""). */
    private static class Json {
        private final String text;
        private int at;

        Json(String text) {
            this.text = text;
        }

        List<Map<String, String>> readArray() {
            List<Map<String, String>> records = new ArrayList<>();
            expect('[');
            while (peek() != ']') {
                records.add(readObject());
                if (peek() == ',') at++;
            }
            return records;
        }

        private Map<String, String> readObject() {
            Map<String, String> record = new LinkedHashMap<>();
            expect('{');
            while (peek() != '}') {
                String key = readString();
                expect(':');
                record.put(key, peek() == '"' ? readString() : readLiteral());
                if (peek() == ',') at++;
            }
            at++;
            return record;
        }

        private String readString() {
            expect('"');
            StringBuilder value = new StringBuilder();
            for (char c = text.charAt(at++); c != '"'; c = text.charAt(at++)) {
                if (c == '\\') {
                    c = text.charAt(at++);
                    if (c == 'u') {
                        c = (char) Integer.parseInt(text.substring(at, at + 4), 16);
                        at += 4;
                    } else if (c == 'n') {
                        c = '\n';
                    } else if (c == 't') {
                        c = '\t';
                    }
                }
                value.append(c);
            }
            return value.toString();
        }

        private String readLiteral() {
            int start = at;
            while (",}]".indexOf(text.charAt(at)) < 0) at++;
            String literal = text.substring(start, at).trim();
            return literal.equals("null") ? "" : literal;
        }

        private char peek() {
            while (Character.isWhitespace(text.charAt(at))) at++;
            return text.charAt(at);
        }

        private void expect(char c) {
            if (peek() != c) throw new IllegalArgumentException("expected " + c + " at " + at);
            at++;
        }
    }
}
