package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the company timesheet server, https://{domain}.vendor.example: a small working
 * replacement whose state lives in memory, seeded from stubs/data/companies.json (companies,
 * employees with PINs, cards, roles, charge-code associations and fingerprint templates, the
 * authentication types and the charge-code flag). It signs employees in, stores punches, totals
 * them, signs and unsigns timesheets, syncs a clock's punches and employees and stores templates.
 */
public final class TimesheetServer implements Stubs.Host {

    private static final String PUNCH_DATE = "MM/dd/yyyy hh:mm a";
    private final Map<String, JsonObject> companies = new ConcurrentHashMap<>();
    /** Punches stored per employee id, in the order they came. */
    public final Map<String, List<JsonObject>> punches = new ConcurrentHashMap<>();
    /** Timesheet status per employee id: "Unsubmitted" or "Submitted". */
    public final Map<String, String> timesheets = new ConcurrentHashMap<>();

    synchronized void reset() throws IOException {
        companies.clear();
        punches.clear();
        timesheets.clear();
        String text = new String(Files.readAllBytes(Paths.get(Stubs.dir(), "data", "companies.json")), StandardCharsets.UTF_8);
        for (JsonElement company : JsonParser.parseString(text).getAsJsonObject().getAsJsonArray("companies")) {
            companies.put(company.getAsJsonObject().get("domain").getAsString(), company.getAsJsonObject());
        }
    }

    public JsonObject company(String domain) {
        return companies.get(domain);
    }

    String domainForActivationCode(String code) {
        for (JsonObject company : companies.values()) {
            if (company.get("activationCode").getAsString().equals(code)) {
                return company.get("domain").getAsString();
            }
        }
        return null;
    }

    public JsonObject employee(String domain, String employeeId) {
        for (JsonElement employee : company(domain).getAsJsonArray("employees")) {
            if (employee.getAsJsonObject().get("employeeId").getAsString().equals(employeeId)) {
                return employee.getAsJsonObject();
            }
        }
        return null;
    }

    public List<JsonObject> punchesOf(String employeeId) {
        return punches.computeIfAbsent(employeeId, id -> new ArrayList<>());
    }

    @Override
    public synchronized void handle(HttpExchange exchange, String path) throws IOException {
        String domain = exchange.getRequestHeaders().getFirst("Host").replaceFirst("\\.vendor\\.example(:\\d+)?$", "");
        JsonObject company = company(domain);
        Matcher match;
        if (company == null) {
            Stubs.send(exchange, 404, "text/plain", new byte[0]);
        } else if (path.equals("/clocks/authentication-types")) {
            Stubs.json(exchange, company.get("authenticationTypes"));
        } else if (path.equals("/clocks/authenticate-employee") || path.equals("/clocks/validate/authentication")) {
            authenticate(exchange, domain, path.endsWith("authenticate-employee"));
        } else if ((match = match("/clocks/employees/([^/]+)/init", path)) != null) {
            Stubs.json(exchange, employeeInit(domain, match.group(1)));
        } else if (match("/clocks/[^/]+/init", path) != null) {
            JsonObject answer = new JsonObject();
            answer.add("employees", employees(domain));
            answer.add("trackPunchWithChargeCode", company.get("trackPunchWithChargeCode"));
            answer.add("authenticationTypes", company.get("authenticationTypes"));
            Stubs.json(exchange, answer);
        } else if (path.equals("/punches")) {
            String error = savePunch(domain, Stubs.body(exchange).getAsJsonObject());
            JsonObject answer = new JsonObject();
            answer.addProperty("errorIndicator", error != null);
            answer.addProperty("error", error);
            Stubs.json(exchange, answer);
        } else if ((match = match("/timesheet/(sign|unsign)/([^/]+)", path)) != null) {
            String employeeId = match.group(2).replaceFirst("^TS-", "");
            boolean known = employee(domain, employeeId) != null;
            if (known) {
                timesheets.put(employeeId, match.group(1).equals("sign") ? "Submitted" : "Unsubmitted");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("errorIndicator", !known);
            Stubs.json(exchange, answer);
        } else if (match("/clocks/[^/]+/sync(/punches)?", path) != null) {
            JsonArray saved = new JsonArray();
            for (JsonElement punch : Stubs.body(exchange).getAsJsonArray()) {
                if (savePunch(domain, punch.getAsJsonObject()) == null) {
                    saved.add(punch);
                }
            }
            Stubs.json(exchange, syncResponse(domain, saved));
        } else if (match("/clocks/[^/]+/sync/employees", path) != null) {
            Stubs.json(exchange, syncResponse(domain, new JsonArray()));
        } else if ((match = match("/employees/biometric/([^/]+)", path)) != null) {
            JsonObject employee = employee(domain, match.group(1));
            if (employee != null) {
                employee.getAsJsonArray("biometricTemplates").addAll(Stubs.body(exchange).getAsJsonArray());
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("errorIndicator", employee == null);
            Stubs.json(exchange, answer);
        } else {
            Stubs.send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    private static Matcher match(String pattern, String path) {
        Matcher matcher = Pattern.compile(pattern).matcher(path);
        return matcher.matches() ? matcher : null;
    }

    /**
     * Looks the id up by the field its type names, among active employees; with session, the
     * answer sets the session and XSRF-TOKEN cookies.
     */
    private void authenticate(HttpExchange exchange, String domain, boolean session) throws IOException {
        Map<String, String> query = Stubs.parameters(exchange);
        String field = Map.of("Pin", "pinCodeId", "Proximity", "proximityCardId", "Magnetic", "magneticCardId")
                .get(String.valueOf(query.get("authenticationType")));
        JsonObject answer = new JsonObject();
        for (JsonElement element : company(domain).getAsJsonArray("employees")) {
            JsonObject employee = element.getAsJsonObject();
            if (field != null && employee.has(field) && employee.get(field).getAsString().equals(query.get("authenticationId"))
                    && employee.get("activeIndicator").getAsBoolean()) {
                answer.add("id", employee.get("employeeId"));
                answer.addProperty("userName", employee.get("firstName").getAsString() + " " + employee.get("lastName").getAsString());
                answer.add("roles", employee.get("roles"));
                answer.add("biometricTemplates", employee.get("biometricTemplates"));
                if (session) {
                    exchange.getResponseHeaders().add("Set-Cookie", "SESSION=" + UUID.randomUUID() + "; Path=/; HttpOnly");
                    exchange.getResponseHeaders().add("Set-Cookie", "XSRF-TOKEN=" + UUID.randomUUID() + "; Path=/");
                }
            }
        }
        Stubs.json(exchange, answer);
    }

    private JsonArray employees(String domain) {
        JsonArray employees = new JsonArray();
        for (JsonElement element : company(domain).getAsJsonArray("employees")) {
            employees.add(served(domain, element.getAsJsonObject()));
        }
        return employees;
    }

    /** The employee as the clock reads it: a copy carrying the company's charge-code flag. */
    private JsonObject served(String domain, JsonObject employee) {
        JsonObject copy = employee.deepCopy();
        copy.add("trackPunchWithChargeCode", company(domain).get("trackPunchWithChargeCode"));
        return copy;
    }

    /** Stores the punch unless its employee is unknown or the timesheet is signed; null when stored. */
    private String savePunch(String domain, JsonObject punch) {
        String employeeId = punch.has("employeeId") ? punch.get("employeeId").getAsString() : "";
        if (employee(domain, employeeId) == null) {
            return "Employee not found";
        }
        if (timesheets.getOrDefault(employeeId, "Unsubmitted").equals("Submitted")) {
            return "Timesheet is submitted, punches are not accepted";
        }
        punchesOf(employeeId).add(punch);
        return null;
    }

    private JsonObject employeeInit(String domain, String employeeId) {
        JsonObject company = company(domain);
        SimpleDateFormat format = new SimpleDateFormat(PUNCH_DATE, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone(company.get("companyTimeZone").getAsString()));
        String today = format.format(new Date()).substring(0, 10);
        double dayTotal = 0;
        double grandTotal = 0;
        Date in = null;
        boolean inToday = false;
        List<JsonObject> stored = punchesOf(employeeId);
        for (JsonObject punch : stored) {
            Date date = parse(format, punch.get("punchDate").getAsString());
            if (punch.get("type").getAsString().equals("IN")) {
                in = date;
                inToday = punch.get("punchDate").getAsString().startsWith(today);
            } else if (in != null && date != null) {
                double hours = (date.getTime() - in.getTime()) / 3600000.0;
                grandTotal += hours;
                dayTotal += inToday ? hours : 0;
                in = null;
            }
        }
        JsonObject last = stored.isEmpty() ? null : stored.get(stored.size() - 1);
        JsonObject answer = new JsonObject();
        JsonObject employee = employee(domain, employeeId);
        answer.add("employee", employee == null ? null : served(domain, employee));
        answer.add("trackPunchWithChargeCode", company.get("trackPunchWithChargeCode"));
        answer.addProperty("currentTimesheetStatus", timesheets.getOrDefault(employeeId, "Unsubmitted"));
        answer.addProperty("punchDayTotal", String.valueOf(dayTotal));
        answer.addProperty("punchGrandTotal", String.valueOf(grandTotal));
        answer.addProperty("currentTimesheetId", "TS-" + employeeId);
        answer.addProperty("lastPunchIsWithChargeCodes", last != null && last.has("chargeCodes")
                && last.get("chargeCodes").isJsonArray() && last.getAsJsonArray("chargeCodes").size() > 0);
        return answer;
    }

    private static Date parse(SimpleDateFormat format, String text) {
        try {
            return format.parse(text);
        } catch (ParseException exception) {
            return null;
        }
    }

    private JsonObject syncResponse(String domain, JsonArray saved) {
        JsonObject company = company(domain);
        JsonObject answer = new JsonObject();
        answer.addProperty("syncStatus", "Success");
        answer.add("savedPunches", saved);
        answer.add("employees", employees(domain));
        answer.add("authenticationTypes", company.get("authenticationTypes"));
        answer.add("trackPunchWithChargeCodes", company.get("trackPunchWithChargeCode"));
        answer.add("companyTimeZone", company.get("companyTimeZone"));
        return answer;
    }
}
