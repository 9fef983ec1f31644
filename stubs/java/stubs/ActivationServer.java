package stubs;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the clock activation server, https://clockterminalauthentication.vendor.example, a
 * device-pairing service: POST /timeclock/{macAddress}/authenticate with the code in the "code"
 * header. A code from stubs/data/companies.json pairs the clock with its company and answers the
 * company's name, domain and time zone; any other code answers errorIndicator true.
 */
public final class ActivationServer implements Stubs.Host {

    /** Clock address to the domain it was paired with. */
    public final Map<String, String> pairedClocks = new ConcurrentHashMap<>();

    void reset() {
        pairedClocks.clear();
    }

    @Override
    public void handle(HttpExchange exchange, String path) throws IOException {
        String[] parts = path.split("/");
        if (!exchange.getRequestMethod().equals("POST") || parts.length != 4 || !parts[3].equals("authenticate")) {
            Stubs.send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        String code = exchange.getRequestHeaders().getFirst("code");
        String domain = code == null ? null : Stubs.TIMESHEET.domainForActivationCode(code);
        JsonObject answer = new JsonObject();
        answer.addProperty("errorIndicator", domain == null);
        answer.addProperty("companyName", domain == null ? "" : Stubs.TIMESHEET.company(domain).get("companyName").getAsString());
        if (domain != null) {
            pairedClocks.put(parts[2], domain);
            answer.addProperty("domain", domain);
            answer.addProperty("companyTimeZone", Stubs.TIMESHEET.company(domain).get("companyTimeZone").getAsString());
        }
        Stubs.json(exchange, answer);
    }
}
