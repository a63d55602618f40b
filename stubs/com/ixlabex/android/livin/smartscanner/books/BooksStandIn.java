// Stand-in for the Google Books volumes API, a server these machines can't reach: a small HTTP
// server on the loopback address that looks the ISBN of "?q=isbn:..." up in catalog.tsv beside
// this file and answers in the volumes JSON that BookInfoCallback reads (totalItems 0 for an ISBN
// it doesn't hold). It also serves thumbnail.png as every book's thumbnail.
// Start: java stubs/com/ixlabex/android/livin/smartscanner/books/BooksStandIn.java [port]
// and point the app at it with -Dbooks.api.url=http://127.0.0.1:PORT/books/v1/volumes
package com.ixlabex.android.livin.smartscanner.books;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BooksStandIn {

    public static final Path FOLDER = Paths.get("stubs/com/ixlabex/android/livin/smartscanner/books");

    private final HttpServer server;
    private final Map<String, String[]> catalog = new HashMap<>();

    private BooksStandIn(int port) throws IOException {
        List<String> lines = Files.readAllLines(FOLDER.resolve("catalog.tsv"), StandardCharsets.UTF_8);
        for (String line : lines.subList(1, lines.size())) {
            String[] fields = line.split("\t", -1);
            catalog.put(fields[0], fields);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/books/v1/volumes", this::volumes);
        server.createContext("/thumbnails/", exchange -> send(exchange, "image/png", Files.readAllBytes(FOLDER.resolve("thumbnail.png"))));
    }

    /** Starts a server on the port (0 for any free one). */
    public static BooksStandIn start(int port) throws IOException {
        BooksStandIn standIn = new BooksStandIn(port);
        standIn.server.start();
        return standIn;
    }

    public String volumesUrl() {
        return address() + "/books/v1/volumes";
    }

    public void stop() {
        server.stop(0);
    }

    private String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void volumes(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        String[] book = catalog.get(query == null ? "" : query.replaceFirst("^q=isbn:", ""));
        String json;
        if (book == null) {
            json = "{\"kind\":\"books#volumes\",\"totalItems\":0}";
        } else {
            StringBuilder authors = new StringBuilder();
            for (String author : book[2].split(";")) {
                authors.append(authors.length() == 0 ? "" : ",").append(quote(author));
            }
            StringBuilder info = new StringBuilder("\"title\":" + quote(book[1]) + ",\"authors\":[" + authors + "]"
                    + ",\"publisher\":" + quote(book[3])
                    + ",\"imageLinks\":{\"thumbnail\":" + quote(address() + "/thumbnails/" + book[0] + ".png") + "}");
            // A book without links in the catalog is answered without them.
            if (!book[4].isEmpty()) {
                info.append(",\"previewLink\":").append(quote(book[4]));
            }
            String access = book[5].isEmpty() ? "" : ",\"accessInfo\":{\"webReaderLink\":" + quote(book[5]) + "}";
            json = "{\"kind\":\"books#volumes\",\"totalItems\":1,\"items\":[{\"volumeInfo\":{" + info + "}" + access + "}]}";
        }
        send(exchange, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        BooksStandIn standIn = start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        System.out.println("Books volumes stand-in at " + standIn.volumesUrl());
    }
}
