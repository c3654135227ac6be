/*
 * A small HTTP server on localhost that serves files from one folder to the app's video downloads.
 * Each request maps its path to a file under the folder and answers 404 if there is none.
 * Otherwise it streams the file in 1 KiB chunks from the requested offset. Tests set
 * delayPerKilobyte to slow the stream, and close() stops the server.
 */
package com.garriza.raldebex.communicateinenglish1;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;

/**
 * The chapter-video server on this machine (the chapter data names http://localhost:8089/): serves the
 * files of one folder, honours "Range: bytes=N-", and can send slowly so that a download can be
 * caught while it runs.
 */
public class MediaServer implements AutoCloseable {

    public static final int PORT = 8089;

    private final HttpServer server;
    /** Milliseconds to wait after each 1 KiB sent. */
    public volatile long delayPerKilobyte;

    public MediaServer(File folder) throws Exception {
        // The server binds only to localhost on the fixed port; a second instance on the same port
        // fails here until the first is closed. Backlog 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
        server.createContext("/", exchange -> {
            // The leading slash is dropped, so /english1.mp4 resolves to english1.mp4 in the
            // folder.
            File file = new File(folder, exchange.getRequestURI().getPath().substring(1));
            if (!file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            String range = exchange.getRequestHeaders().getFirst("Range");
            // Only the start of the range is used and the end is ignored. For a 2000-byte file,
            // "bytes=500-" gives from 500, length 1500, Content-Range "bytes 500-1999/2000" and
            // status 206.
            long from = range == null ? 0 : Long.parseLong(range.replaceAll("bytes=(\\d+)-.*", "$1"));
            long length = file.length() - from;
            if (range != null) {
                exchange.getResponseHeaders().add("Content-Range",
                        "bytes " + from + "-" + (file.length() - 1) + "/" + file.length());
            }
            exchange.sendResponseHeaders(range == null ? 200 : 206, length);
            try (RandomAccessFile in = new RandomAccessFile(file, "r"); OutputStream out = exchange.getResponseBody()) {
                in.seek(from);
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                    out.flush();
                    // The field is volatile, so a delay set by the test thread during a download
                    // applies from the next chunk.
                    if (delayPerKilobyte > 0) Thread.sleep(delayPerKilobyte);
                }
            } catch (Exception e) {
                // the client went away
            }
            // The exchange is closed on every path, including after a client drops the connection
            // mid-stream.
            exchange.close();
        });
        server.start();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
