package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the clock's hardware service at https://localhost (a device, so a plain stand-in):
 * its keypad, card reader, LEDs and fingerprint sensor. Key presses, cards and fingers come from
 * pressKeys, presentCard and placeFinger, which the launcher and the tests call.
 */
public final class ClockDevice implements Stubs.Host {

    /** A finger on the sensor: who it is and how well it matches (identify), or its quality (capture). */
    public static final class Finger {
        final String badge;
        final int score;
        final int quality;

        public Finger(String badge, int score, int quality) {
            this.badge = badge;
            this.score = score;
            this.quality = quality;
        }
    }

    /** The keypad's keys by label, with the HID codes KeyPadButton maps them from. */
    public static final Map<String, String> KEY_CODES = Map.ofEntries(Map.entry("1", "30"), Map.entry("2", "31"),
            Map.entry("3", "32"), Map.entry("4", "33"), Map.entry("5", "34"), Map.entry("6", "35"), Map.entry("7", "36"),
            Map.entry("8", "37"), Map.entry("9", "38"), Map.entry("0", "39"), Map.entry("enter", "40"), Map.entry("clear", "42"));
    private static final long SENSOR_WAIT_SECONDS = 8;
    private final LinkedBlockingDeque<String> keys = new LinkedBlockingDeque<>();
    private final LinkedBlockingDeque<String[]> cards = new LinkedBlockingDeque<>();
    private final LinkedBlockingDeque<Finger> fingers = new LinkedBlockingDeque<>();
    private final ConcurrentSkipListSet<Long> streams = new ConcurrentSkipListSet<>();
    private final Map<Long, Long> streamOpened = new ConcurrentHashMap<>();
    private final AtomicLong streamCount = new AtomicLong();
    private int captures;
    private final AtomicLong cardReads = new AtomicLong();
    private volatile boolean readerCleared;
    private volatile int generation;
    /** Every LED switch as "colour on|off", in order. */
    public final List<String> leds = Collections.synchronizedList(new ArrayList<>());
    /** Templates pushed to the sensor, by the badge they were pushed under. */
    public final Map<String, String> sensorTemplates = new ConcurrentHashMap<>();
    public volatile String sensorMode;

    void reset() {
        keys.clear();
        cards.clear();
        generation++;
        cardReads.set(0);
        readerCleared = false;
        fingers.clear();
        leds.clear();
        sensorTemplates.clear();
        sensorMode = "Identify";
    }

    /** Keypad keys by their HID code, as KeyPadButton maps them ("30" is 1, "40" enter, "42" clear). */
    public void pressKeys(String... keyCodes) {
        keys.addAll(List.of(keyCodes));
    }

    /** Presents a card to the reader: its id and its source, "HID Prox" or "MagSwipe". */
    public void presentCard(String id, String source) {
        cards.add(new String[]{id, source});
    }

    /**
     * Whether one reader alone is waiting for a card, its buffer already cleared, so that a card
     * shown now is read by it.
     */
    public boolean readerWaiting() {
        return cardReads.get() == 1 && readerCleared;
    }

    /** Whether a keypad stream has been open for a while, so that a key pressed now is read. */
    public boolean keypadListening() {
        Long newest = streams.isEmpty() ? null : streams.last();
        return newest != null && System.currentTimeMillis() - streamOpened.getOrDefault(newest, Long.MAX_VALUE) > 500;
    }

    public void placeFinger(Finger finger) {
        fingers.add(finger);
    }

    @Override
    public void handle(HttpExchange exchange, String path) throws IOException {
        String method = exchange.getRequestMethod();
        if (path.equals("/keypad/events")) {
            keypadEvents(exchange);
        } else if (path.equals("/reader/oneshot")) {
            int started = generation;
            cardReads.incrementAndGet();
            String[] card = poll(cards, 1);
            if (started == generation) {
                cardReads.decrementAndGet();
                readerCleared = card == null;
            }
            JsonObject answer = new JsonObject();
            if (card != null) {
                answer.addProperty("readValue", card[0]);
                answer.addProperty("source", card[1]);
            }
            Stubs.json(exchange, answer);
        } else if (path.matches("/leds/(green|white|red)/(on|off)")) {
            leds.add(path.substring(6).replace('/', ' '));
            text(exchange, 200, "Status:success");
        } else if (path.equals("/sensor/mode") && method.equals("GET")) {
            text(exchange, 200, "Mode:" + sensorMode);
        } else if (path.startsWith("/sensor/mode/")) {
            sensorMode = path.substring("/sensor/mode/".length());
            text(exchange, 200, "Status:success");
        } else if (path.equals("/sensor/templates") && method.equals("POST")) {
            Map<String, String> form = Stubs.parameters(exchange);
            sensorTemplates.put(form.get("badge"), form.get("templates"));
            text(exchange, 200, "status:ready");
        } else if (path.equals("/sensor/templates") && method.equals("DELETE")) {
            sensorTemplates.clear();
            text(exchange, 200, "Status:success");
        } else if (path.equals("/sensor/identify")) {
            identify(exchange);
        } else if (path.equals("/sensor/capture")) {
            capture(exchange);
        } else {
            text(exchange, 404, "");
        }
    }

    /**
     * Server-sent events. Each key goes to the newest open stream only; the others get comment
     * lines, which also show when a stream has been closed.
     */
    private void keypadEvents(HttpExchange exchange) throws IOException {
        long stream = streamCount.incrementAndGet();
        streamOpened.put(stream, System.currentTimeMillis());
        streams.add(stream);
        exchange.getResponseHeaders().set("Content-Type", "text/event-stream");
        exchange.sendResponseHeaders(200, 0);
        OutputStream out = exchange.getResponseBody();
        try {
            while (true) {
                String key = streams.last() == stream ? poll(keys, 0.5) : null;
                if (key == null && streams.last() != stream) {
                    sleep(500);
                }
                try {
                    out.write((key == null ? ": ping\n\n" : "data: {\"pressedKeycodes\":\"" + key + "\"}\n\n")
                            .getBytes(StandardCharsets.UTF_8));
                    out.flush();
                } catch (IOException closed) {
                    if (key != null) {
                        keys.addFirst(key);
                    }
                    return;
                }
            }
        } finally {
            streams.remove(stream);
            streamOpened.remove(stream);
        }
    }

    private void identify(HttpExchange exchange) throws IOException {
        Finger finger = poll(fingers, SENSOR_WAIT_SECONDS);
        JsonObject answer = new JsonObject();
        boolean known = finger != null && !sensorTemplates.isEmpty() && sensorMode.equals("Identify");
        answer.addProperty("Badge", known ? finger.badge : "");
        answer.addProperty("Score", known ? finger.score : 0);
        Stubs.json(exchange, answer);
    }

    /** Scans one finger: its quality and the template made from it; no finger in time answers 500. */
    private void capture(HttpExchange exchange) throws IOException {
        String badge = Stubs.parameters(exchange).get("badge");
        Finger finger = poll(fingers, SENSOR_WAIT_SECONDS);
        if (finger == null) {
            text(exchange, 500, "Status:timeout");
            return;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("Quality", finger.quality);
        JsonArray packets = new JsonArray();
        packets.add(Base64.getEncoder().encodeToString((badge + ":" + ++captures).getBytes(StandardCharsets.UTF_8)));
        answer.add("packets", packets);
        Stubs.json(exchange, answer);
    }

    private static void text(HttpExchange exchange, int status, String text) throws IOException {
        Stubs.send(exchange, status, "text/plain", text.getBytes(StandardCharsets.UTF_8));
    }

    private static <T> T poll(LinkedBlockingDeque<T> queue, double seconds) {
        try {
            return queue.poll((long) (seconds * 1000), TimeUnit.MILLISECONDS);
        } catch (InterruptedException exception) {
            return null;
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
        }
    }
}
