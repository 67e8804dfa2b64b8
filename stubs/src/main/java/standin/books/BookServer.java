// Stand-in for the cookbook download server: GET /books/<ASIN> answers an EPUB it builds for that ASIN; not the real service.
package standin.books;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Knows the ASINs of the app's cookbook list; any other ASIN is 404. Each book is a minimal EPUB 3:
 * the stored mimetype first, META-INF/container.xml, OEBPS/content.opf and one chapter, which is
 * also the table of contents, naming the ASIN.
 */
public class BookServer {
    public static final int DEFAULT_PORT = 18082;
    public static final List<String> ASINS = Arrays.asList("B072LTX6WS", "B01N9892Q6", "B07MF34T7R", "B07GNVQ47W",
            "B07M86XG1W", "B07K915BLC", "B08FDVBXJQ", "B077Y56PK8", "B07X36P4SW", "B079ZYFFBM");

    private HttpServer server;

    /** Starts on 127.0.0.1:port (0 picks a free port) and returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/books/", this::book);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = new BookServer().start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("Book stand-in on http://127.0.0.1:" + port + "/books/");
    }

    private void book(HttpExchange exchange) throws IOException {
        String asin = exchange.getRequestURI().getPath().substring("/books/".length());
        byte[] body;
        if (ASINS.contains(asin)) {
            exchange.getResponseHeaders().set("Content-Type", "application/epub+zip");
            body = epub(asin);
            exchange.sendResponseHeaders(200, body.length);
        } else {
            exchange.getResponseHeaders().set("Content-Type", "text/plain");
            body = ("No book " + asin).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(404, body.length);
        }
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    public static byte[] epub(String asin) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            byte[] mimetype = "application/epub+zip".getBytes(StandardCharsets.US_ASCII);
            ZipEntry entry = new ZipEntry("mimetype");
            entry.setMethod(ZipEntry.STORED);
            entry.setSize(mimetype.length);
            entry.setCompressedSize(mimetype.length);
            CRC32 crc = new CRC32();
            crc.update(mimetype);
            entry.setCrc(crc.getValue());
            zip.putNextEntry(entry);
            zip.write(mimetype);
            zip.closeEntry();
            put(zip, "META-INF/container.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                    + "<container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\">\n"
                    + "<rootfiles><rootfile full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles>\n"
                    + "</container>\n");
            put(zip, "OEBPS/content.opf", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                    + "<package xmlns=\"http://www.idpf.org/2007/opf\" version=\"3.0\" unique-identifier=\"uid\">\n"
                    + "<metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\">\n"
                    + "<dc:identifier id=\"uid\">urn:asin:" + asin + "</dc:identifier>\n"
                    + "<dc:title>Cookbook " + asin + "</dc:title>\n"
                    + "<dc:language>en</dc:language>\n"
                    + "<meta property=\"dcterms:modified\">2020-01-01T00:00:00Z</meta>\n"
                    + "</metadata>\n"
                    + "<manifest><item id=\"chapter\" href=\"chapter.xhtml\" media-type=\"application/xhtml+xml\" properties=\"nav\"/></manifest>\n"
                    + "<spine><itemref idref=\"chapter\"/></spine>\n"
                    + "</package>\n");
            put(zip, "OEBPS/chapter.xhtml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<!DOCTYPE html>\n"
                    + "<html xmlns=\"http://www.w3.org/1999/xhtml\" xmlns:epub=\"http://www.idpf.org/2007/ops\" xml:lang=\"en\">\n"
                    + "<head><title>Cookbook " + asin + "</title></head>\n<body>\n"
                    + "<nav epub:type=\"toc\"><ol><li><a href=\"#book\">Cookbook " + asin + "</a></li></ol></nav>\n"
                    + "<h1 id=\"book\">Cookbook " + asin + "</h1>\n"
                    + "<p>The book with ASIN " + asin + ".</p>\n"
                    + "</body>\n</html>\n");
        }
        return bytes.toByteArray();
    }

    private static void put(ZipOutputStream zip, String name, String text) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }
}
