package stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for Amazon S3, bucket htsworkforceapp in us-west-2: GET of an object, by virtual-host
 * or path style, served from the files in stubs/s3 with its true Content-Length and its MD5 as
 * ETag, so that the SDK's checks pass. Tests may replace an object with put.
 */
public final class S3Server implements Stubs.Host {

    private static final String BUCKET = "htsworkforceapp";
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();

    void reset() throws IOException {
        objects.clear();
        try (var files = Files.list(Paths.get(Stubs.dir(), "s3"))) {
            for (Path file : (Iterable<Path>) files::iterator) {
                objects.put(file.getFileName().toString(), Files.readAllBytes(file));
            }
        }
    }

    public void put(String key, byte[] content) {
        objects.put(key, content);
    }

    @Override
    public void handle(HttpExchange exchange, String path) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        String key = host.startsWith(BUCKET + ".") ? path.substring(1) : path.replaceFirst("^/" + BUCKET + "/", "");
        byte[] content = objects.get(key);
        if (content == null || !exchange.getRequestMethod().equals("GET")) {
            Stubs.send(exchange, 404, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>NoSuchKey</Code>"
                    + "<Message>The specified key does not exist.</Message><Key>" + key + "</Key></Error>").getBytes(StandardCharsets.UTF_8));
            return;
        }
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(content);
            exchange.getResponseHeaders().set("ETag", "\"" + String.format("%032x", new BigInteger(1, md5)) + "\"");
        } catch (NoSuchAlgorithmException exception) {
            throw new IllegalStateException(exception);
        }
        Stubs.send(exchange, 200, "application/octet-stream", content);
    }
}
