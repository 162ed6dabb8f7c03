/*
 * Stand-in for the conversion server that the app uploads EPS and PSD files to (the real one
 * can't be had here). A small HTTP server on this machine that converts for real:
 *   POST /convert (multipart: key, signature, type, file, file_name)
 *     type 0: the EPS file to a PDF, by Ghostscript (gs);
 *     type 1: the PSD file to a zip of PNGs, read by TwelveMonkeys' PSD reader: <name>_1.png is
 *             the composite, <name>_layer-<n>.png each layer;
 *   answered as {"status": true, "pdfs": "<URL of the result>"}, or status false and a message.
 *   GET /files/<id>/<name> serves a result.
 * Each request must carry the key that the app's build gave it (converter.key).
 * usage: ConversionServer <port> <key>
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ConversionServer {
    private final String key;
    private final Path results;

    private ConversionServer(String key) throws IOException {
        this.key = key;
        this.results = Files.createTempDirectory("conversions");
    }

    public static HttpServer start(int port, String key) throws IOException {
        ConversionServer converter = new ConversionServer(key);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/convert", converter::convert);
        server.createContext("/files/", converter::serve);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), args[1]);
        System.out.println("Conversion server on http://127.0.0.1:" + args[0] + "/");
    }

    private void convert(HttpExchange exchange) throws IOException {
        String answer;
        try {
            Map<String, byte[]> parts = parseMultipart(exchange);
            String name = text(parts.get("file_name"));
            String base = name.contains(".") ? name.substring(0, name.indexOf('.')) : name;
            if (!key.equals(text(parts.get("key")))) {
                answer = failure("The key is not this server's");
            } else if (parts.get("file") == null || !base.matches("[\\w.-]+")) {
                answer = failure("No file was uploaded");
            } else {
                Path dir = Files.createDirectories(results.resolve(UUID.randomUUID().toString()));
                Path result = "0".equals(text(parts.get("type")))
                        ? epsToPdf(parts.get("file"), dir, base) : psdToZip(parts.get("file"), dir, base);
                String host = exchange.getRequestHeaders().getFirst("Host");
                answer = "{\"status\":true,\"pdfs\":\"http://" + host + "/files/"
                        + dir.getFileName() + "/" + result.getFileName() + "\"}";
            }
        } catch (Exception e) {
            answer = failure("App was unable to convert the file: " + e.getMessage());
        }
        send(exchange, 200, "application/json", answer.getBytes(StandardCharsets.UTF_8));
    }

    private void serve(HttpExchange exchange) throws IOException {
        Path file = results.resolve(exchange.getRequestURI().getPath().substring("/files/".length())).normalize();
        if (!file.startsWith(results) || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "application/octet-stream", Files.readAllBytes(file));
        }
    }

    private static Path epsToPdf(byte[] eps, Path dir, String base) throws IOException, InterruptedException {
        Path in = Files.write(dir.resolve(base + ".eps"), eps);
        Path out = dir.resolve(base + ".pdf");
        Process gs = new ProcessBuilder("gs", "-q", "-dSAFER", "-dBATCH", "-dNOPAUSE", "-dEPSCrop",
                "-sDEVICE=pdfwrite", "-o", out.toString(), in.toString())
                .redirectErrorStream(true).start();
        String log = new String(gs.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (gs.waitFor() != 0 || !Files.isRegularFile(out) || Files.size(out) == 0) {
            throw new IOException("Ghostscript could not read the EPS file " + log.trim());
        }
        return out;
    }

    private static Path psdToZip(byte[] psd, Path dir, String base) throws IOException {
        Path out = dir.resolve(base + ".zip");
        try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(psd));
             ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(out))) {
            Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
            if (!readers.hasNext()) {
                throw new IOException("not a PSD file");
            }
            ImageReader reader = readers.next();
            reader.setInput(in);
            // Image 0 is the composite; each layer follows it.
            int count = reader.getNumImages(true);
            for (int i = 0; i < count; i++) {
                BufferedImage image = reader.read(i);
                zip.putNextEntry(new ZipEntry(base + (i == 0 ? "_1.png" : "_layer-" + i + ".png")));
                ImageIO.write(image, "png", zip);
                zip.closeEntry();
            }
        }
        return out;
    }

    /** The parts of a multipart/form-data body by name. */
    private static Map<String, byte[]> parseMultipart(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        Map<String, byte[]> parts = new HashMap<>();
        if (!boundary.find()) {
            return parts;
        }
        byte[] body = exchange.getRequestBody().readAllBytes();
        byte[] delimiter = ("--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, delimiter, headersStart);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                byte[] content = new byte[next - 2 - (headersEnd + 4)];
                System.arraycopy(body, headersEnd + 4, content, 0, content.length);
                parts.put(name.group(1), content);
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String text(byte[] part) {
        return part == null ? "" : new String(part, StandardCharsets.UTF_8);
    }

    private static String failure(String message) {
        return "{\"status\":false,\"message\":\"" + message.replace("\\", "\\\\").replace("\"", "'")
                .replaceAll("[\\r\\n\\t]+", " ") + "\"}";
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
