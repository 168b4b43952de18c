// Stand-in for the app's server, which is not in these files: keeps the accounts of a data file
// (accounts.txt: email password poin bdt) in memory and answers the app's three calls, form-encoded
// POSTs with JSON replies. Run it with: java stubs/server/AppServer.java stubs/server/accounts.txt 8080
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class AppServer {
    public static final long COOL_DOWN_MILLIS = 60 * 60 * 1000;

    public static class Account {
        public String password;
        public BigDecimal poin, bdt;
        public long coolDownEnd;
    }

    public final Map<String, Account> accounts = new HashMap<>();
    public final HttpServer http;

    public AppServer(Path data, int port) throws IOException {
        for (String line : Files.readAllLines(data)) {
            String[] f = line.trim().split("\\s+");
            if (f.length == 4 && !f[0].startsWith("#")) {
                Account account = new Account();
                account.password = f[1];
                account.poin = new BigDecimal(f[2]);
                account.bdt = new BigDecimal(f[3]);
                accounts.put(f[0], account);
            }
        }
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/user_info", ex -> answer(ex, this::userInfo));
        http.createContext("/add_points", ex -> answer(ex, this::addPoints));
        http.createContext("/withdraw", ex -> answer(ex, this::withdraw));
        http.start();
    }

    public static void main(String[] args) throws IOException {
        AppServer server = new AppServer(Paths.get(args[0]), Integer.parseInt(args[1]));
        System.out.println("Listening on http://localhost:" + server.port() + "/");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized Account account(String email) {
        return accounts.get(email);
    }

    public synchronized String userInfo(Map<String, String> form) {
        Account account = signIn(form);
        if (account == null) {
            return error("Wrong email or password");
        }
        long left = account.coolDownEnd - System.currentTimeMillis();
        String spin = left <= 0 ? "Claim" : String.format("%02d:%02d:%02d",
                left / 3600000, left / 60000 % 60, left / 1000 % 60);
        return "{\"error\":false,\"poin\":\"" + account.poin.toPlainString() + "\",\"bdt\":\""
                + account.bdt.toPlainString() + "\",\"last_sp_clm1\":\"" + spin + "\"}";
    }

    public synchronized String addPoints(Map<String, String> form) {
        Account account = signIn(form);
        if (account == null) {
            return error("Wrong email or password");
        }
        BigDecimal points = amount(form.get("points"));
        if (points == null) {
            return error("Points are not a number");
        }
        account.poin = account.poin.add(points);
        account.bdt = account.bdt.add(points);
        if ("spinplayc".equals(form.get("way"))) {
            account.coolDownEnd = System.currentTimeMillis() + COOL_DOWN_MILLIS;
        }
        return "{\"error\":false,\"message\":\"" + points.toPlainString() + " points added\"}";
    }

    public synchronized String withdraw(Map<String, String> form) {
        Account account = signIn(form);
        if (account == null) {
            return error("Wrong email or password");
        }
        BigDecimal points = amount(form.get("points"));
        if (points == null || points.signum() <= 0) {
            return error("Points are not a number");
        }
        if (account.bdt.compareTo(points) < 0) {
            return error("Your balance is less than " + points.toPlainString());
        }
        account.bdt = account.bdt.subtract(points);
        return "{\"error\":false,\"message\":\"" + quote("Your " + form.get("method") + " withdrawal of "
                + points.toPlainString() + " to " + form.get("paying_account") + " is on its way") + "\"}";
    }

    Account signIn(Map<String, String> form) {
        Account account = accounts.get(form.get("email"));
        return account != null && account.password.equals(form.get("password")) ? account : null;
    }

    static BigDecimal amount(String value) {
        try {
            return new BigDecimal(value);
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String error(String message) {
        return "{\"error\":true,\"message\":\"" + message + "\"}";
    }

    static String quote(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    static void answer(HttpExchange exchange, Function<Map<String, String>, String> call) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        byte[] reply = call.apply(form).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }
}
