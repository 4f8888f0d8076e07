/*
 * Stands in for the operator's servers the app talks to (login, account details, scratch-card top-up, history,
 * password change on the hsp hosts; TBO/outlet lists, their sync and the top-up register on the mobileselfcare
 * hosts) and, through GreenMail, for the mail server MailSender sends customer queries to.
 * http on 127.0.0.1:80, https on 127.0.0.1:443 (stubs/standin.p12), SMTP on 127.0.0.1:25; stubs/hosts points the
 * hosts here. Works on the data of stubs/operator-data.txt, kept in memory. Tests reach it through StandIns.
 */
package pg.com.telikompng.stubs;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.mail.BodyPart;
import javax.mail.Multipart;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class OperatorServer implements HttpHandler {
    static final String DIR = System.getProperty("stubs.dir", "stubs");
    static final String PASS = "changeit";
    static final long SESSION_MS = 30 * 60 * 1000L;
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static OperatorServer server;
    static GreenMail mail;
    static volatile boolean down;

    static class Account {
        String username, password, msisdn, cos, language, created, status, mainExpiry, bonusExpiry;
        BigDecimal main, bonus;
    }

    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, String> vouchers = new HashMap<>();
    final Set<String> usedVouchers = new HashSet<>();
    final List<String[]> history = new ArrayList<>();
    final List<String[]> tbos = new ArrayList<>();
    final List<String[]> outlets = new ArrayList<>();
    final List<String[]> changes = new ArrayList<>();
    final Map<String, String> sessionMsisdn = new HashMap<>();
    final Map<String, Long> sessionTime = new HashMap<>();
    final List<Map<String, String>> topUps = new ArrayList<>();

    /** Starts the three servers once per JVM; every call puts the data back to the data file's. */
    public static synchronized void start() throws Exception {
        if (server == null) {
            OperatorServer handler = new OperatorServer();
            handler.load();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(DIR + "/standin.p12")) {
                keys.load(in, PASS.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, PASS.toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpServer http = null;
            // Another test JVM on this machine may hold the ports: wait (up to 20 minutes) until it ends.
            for (int tries = 0; http == null; tries++) {
                try {
                    http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
                } catch (BindException e) {
                    if (tries == 600) throw e;
                    Thread.sleep(2000);
                }
            }
            http.createContext("/", handler);
            http.start();
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            https.createContext("/", handler);
            https.start();
            mail = new GreenMail(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
            mail.start();
            server = handler;
        }
        down = false;
        server.load();
        mail.purgeEmailFromAllMailboxes();
        mail.setUser("customer.care@mail.example", "customer.care@mail.example", "YOUR_MAIL_PASSWORD");
    }

    synchronized void load() throws Exception {
        accounts.clear(); vouchers.clear(); usedVouchers.clear(); history.clear(); tbos.clear(); outlets.clear();
        changes.clear(); sessionMsisdn.clear(); sessionTime.clear(); topUps.clear();
        for (String line : Files.readAllLines(Paths.get(DIR, "operator-data.txt"), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split("\\|", -1);
            String[] rest = Arrays.copyOfRange(f, 1, f.length);
            switch (f[0]) {
                case "account":
                    Account a = new Account();
                    a.username = f[1]; a.password = f[2]; a.msisdn = f[3]; a.cos = f[4]; a.language = f[5];
                    a.created = f[6]; a.status = f[7]; a.main = new BigDecimal(f[8]); a.mainExpiry = f[9];
                    a.bonus = new BigDecimal(f[10]); a.bonusExpiry = f[11];
                    accounts.put(a.username, a);
                    break;
                case "voucher":
                    vouchers.put(f[1], f[2]);
                    if (f.length > 3 && f[3].equals("used")) usedVouchers.add(f[1]);
                    break;
                case "history": history.add(rest); break;
                case "tbo": tbos.add(rest); break;
                case "ret": outlets.add(rest); break;
                case "change": changes.add(rest); break;
                default: throw new IllegalArgumentException("unknown line in operator-data.txt: " + line);
            }
        }
    }

    @Override
    public void handle(HttpExchange ex) {
        try {
            if (down) return;
            byte[] in = ex.getRequestBody().readAllBytes();
            String path = ex.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            String reply;
            synchronized (this) {
                if (path.startsWith("/hsp/")) {
                    reply = xml(name, in);
                } else {
                    Map<String, String> form = form(ex.getRequestURI().getRawQuery());
                    form.putAll(form(new String(in, StandardCharsets.UTF_8)));
                    reply = json(name, form);
                }
            }
            byte[] out = reply == null ? new byte[0] : reply.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type",
                    path.startsWith("/hsp/") ? "text/xml; charset=UTF-8" : "application/json; charset=UTF-8");
            ex.sendResponseHeaders(reply == null ? 404 : 200, out.length == 0 ? -1 : out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    // ---- XML calls of the hsp hosts: <doc> in, <doc> out ----

    String xml(String name, byte[] body) {
        Document d;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            d = f.newDocumentBuilder().parse(new ByteArrayInputStream(body));
        } catch (Exception e) {
            return doc("-1", "-1 - Invalid request", "");
        }
        if (name.equals("login.xml")) {
            Account a = accounts.get(text(d, "username"));
            if (a == null) return doc("-1", "-1 - Username Incorrect", "");
            if (!a.password.equals(text(d, "password"))) return doc("-1", "-1 - Password Incorrect", "");
            String uuid = UUID.randomUUID().toString();
            sessionMsisdn.put(uuid, a.msisdn);
            sessionTime.put(uuid, System.currentTimeMillis());
            return doc("0", "Login successful", tag("msisdn", a.msisdn) + tag("UUID", uuid));
        }
        if (!name.equals("general.xml") && !name.equals("topup.xml") && !name.equals("dr.xml")
                && !name.equals("changepwd.xml")) return null;
        // Every other call needs a UUID that login handed out to this msisdn within the session time.
        String uuid = text(d, "UUID");
        Long since = sessionTime.get(uuid);
        Account a = byMsisdn(text(d, "msisdn"));
        if (since == null || System.currentTimeMillis() - since > SESSION_MS || a == null
                || !a.msisdn.equals(sessionMsisdn.get(uuid))) return doc("-1", "session expired", "");
        switch (name) {
            case "general.xml":
                return doc("0", "OK", tag("msisdn", a.msisdn) + tag("COS", a.cos) + tag("LanguageId", a.language)
                        + tag("CreationDate", a.created) + tag("StatusID", a.status) + tag("Presentation", "0")
                        + tag("ErrorPageName", "")
                        + wallet("1", "Main Wallet", "9", a.main, a.mainExpiry)
                        + wallet("2", "Bonus Wallet", "10", a.bonus, a.bonusExpiry));
            case "topup.xml":
                String card = text(d, "scnumber");
                String amount = vouchers.get(card);
                if (amount == null || usedVouchers.contains(card))
                    return doc("-1", "-1 - Invalid Card No., Please try again", "");
                usedVouchers.add(card);
                a.main = a.main.add(new BigDecimal(amount));
                String now = LocalDateTime.now().format(TIME);
                history.add(new String[] {a.msisdn, now, "1", new BigDecimal(amount).setScale(2).toPlainString(),
                        "9", "", now, now, "TopUp"});
                return doc("0", "Top up successful", tag("amount", amount));
            case "dr.xml":
                String from = text(d, "from"), to = text(d, "to");
                try {
                    LocalDate.parse(from);
                    LocalDate.parse(to);
                } catch (Exception e) {
                    return doc("-1", "-1 - Invalid date", "");
                }
                List<String[]> found = new ArrayList<>();
                for (String[] h : history) {
                    String day = h[1].substring(0, 10);
                    if (h[0].equals(a.msisdn) && day.compareTo(from) >= 0 && day.compareTo(to) <= 0) found.add(h);
                }
                found.sort((x, y) -> x[1].compareTo(y[1]));
                StringBuilder records = new StringBuilder();
                for (String[] h : found) {
                    records.append("<Record>").append(tag("OriginateTime", h[1])).append(tag("ProductType", h[2]))
                            .append(tag("AmountCharged", h[3])).append(tag("WalletType", h[4]))
                            .append(tag("DialedDigits", h[5])).append(tag("ConnectTime", h[6]))
                            .append(tag("DisconnectTime", h[7])).append(tag("Remarks", h[8])).append("</Record>");
                }
                return doc("0", "OK", records.toString());
            default: // changepwd.xml
                String pin = text(d, "pin");
                if (pin.isEmpty()) return doc("-1", "-1 - New password is empty", "");
                a.password = pin;
                return doc("0", "Password changed", "");
        }
    }

    Account byMsisdn(String msisdn) {
        for (Account a : accounts.values()) if (a.msisdn.equals(msisdn)) return a;
        return null;
    }

    static String text(Document d, String tag) {
        NodeList n = d.getElementsByTagName(tag);
        return n.getLength() == 0 ? "" : n.item(0).getTextContent().trim();
    }

    static String doc(String code, String message, String more) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><doc>" + tag("Code", code) + tag("Message", message) + more
                + "</doc>";
    }

    static String tag(String name, String value) {
        return "<" + name + ">" + esc(value) + "</" + name + ">";
    }

    /** The app reads these attributes by position (0 id, 1 name, 4 balance, 5 expiry) and by name. */
    static String wallet(String id, String name, String type, BigDecimal balance, String expiry) {
        return "<Record2 FWalletID=\"" + id + "\" FWalletName=\"" + name + "\" FWalletType=\"" + type
                + "\" FCurrency=\"PGK\" F9261_Balance=\"" + balance.setScale(2).toPlainString()
                + "\" FBalanceExpDate=\"" + esc(expiry) + "\"/>";
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- JSON calls of the mobileselfcare hosts: form fields in, {"status":0,...} out ----

    static final String[] TBO_KEYS = {"tbo_id", "tbo_title", "tbo_snippet", "tbo_type", "tbo_latitude",
            "tbo_longitude", "tbo_alpha", "tbo_draggable", "tbo_flat", "tbo_rotation", "tbo_visible"};
    static final String[] RET_KEYS = {"ret_id", "ret_title", "ret_snippet", "ret_type", "ret_latitude",
            "ret_longitude", "ret_alpha", "ret_draggable", "ret_flat", "ret_rotation", "ret_visible", "tbo_id"};
    static final String[] SYNC_KEYS = {"changed", "tablename", "insupd", "pk_val", "title", "snippet", "type",
            "latitude", "longitude", "tbo_id"};

    String json(String name, Map<String, String> form) {
        if (!name.equals("get_all_tbos.php") && !name.equals("get_all_retailers.php") && !name.equals("sync_db.php")
                && !name.equals("add_topup.php")) return null;
        if (!form.getOrDefault("access_level", "").matches("\\d+"))
            return "{\"status\":1,\"message\":\"access denied\"}";
        switch (name) {
            case "get_all_tbos.php":
                return "{\"status\":0,\"tbo\":" + rows(tbos, TBO_KEYS) + "}";
            case "get_all_retailers.php":
                return "{\"status\":0,\"ret\":" + rows(outlets, RET_KEYS) + "}";
            case "sync_db.php":
                String after = form.getOrDefault("last_timestamp_val", "");
                try {
                    LocalDateTime.parse(after, TIME);
                } catch (Exception e) {
                    return "{\"status\":1,\"message\":\"bad last_timestamp_val\"}";
                }
                List<String[]> later = new ArrayList<>();
                for (String[] c : changes) if (c[0].compareTo(after) > 0) later.add(c);
                return "{\"status\":0,\"sync\":" + rows(later, SYNC_KEYS) + "}";
            default: // add_topup.php
                topUps.add(new LinkedHashMap<>(form));
                return "{\"status\":0,\"message\":\"top up recorded\"}";
        }
    }

    static String rows(List<String[]> list, String[] keys) {
        StringBuilder b = new StringBuilder("[");
        for (String[] r : list) {
            b.append(b.length() > 1 ? ",{" : "{");
            for (int i = 0; i < keys.length && i < r.length; i++) {
                boolean number = r[i].matches("-?\\d+(\\.\\d+)?");
                b.append(i > 0 ? "," : "").append('"').append(keys[i]).append("\":")
                        .append(number ? r[i] : "\"" + r[i].replace("\\", "\\\\").replace("\"", "\\\"") + "\"");
            }
            b.append('}');
        }
        return b.append(']').toString();
    }

    static Map<String, String> form(String s) throws Exception {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) m.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                    URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return m;
    }

    // ---- what tests read back (plain java.util types, as tests run in other class loaders) ----

    public static synchronized List<Map<String, String>> topUps() {
        synchronized (server) {
            return new ArrayList<>(server.topUps);
        }
    }

    public static synchronized Map<String, String> account(String username) {
        synchronized (server) {
            Account a = server.accounts.get(username);
            Map<String, String> m = new LinkedHashMap<>();
            if (a == null) return m;
            m.put("password", a.password);
            m.put("msisdn", a.msisdn);
            m.put("main", a.main.setScale(2).toPlainString());
            m.put("bonus", a.bonus.setScale(2).toPlainString());
            return m;
        }
    }

    /** Until the next start(), every http(s) request is cut off with no answer, as when the network fails. */
    public static void goDown() {
        down = true;
    }

    /** Makes every UUID handed out so far older than the session time. */
    public static synchronized void expireSessions() {
        synchronized (server) {
            server.sessionTime.replaceAll((k, v) -> v - SESSION_MS - 1);
        }
    }

    public static synchronized List<Map<String, String>> mails() throws Exception {
        List<Map<String, String>> list = new ArrayList<>();
        for (MimeMessage m : mail.getReceivedMessages()) {
            Map<String, String> r = new LinkedHashMap<>();
            r.put("from", String.valueOf(m.getFrom()[0]));
            r.put("to", InternetAddress.toString(m.getAllRecipients()));
            r.put("subject", m.getSubject());
            r.put("body", "");
            Object content = m.getContent();
            if (content instanceof Multipart) {
                Multipart mp = (Multipart) content;
                for (int i = 0; i < mp.getCount(); i++) {
                    BodyPart p = mp.getBodyPart(i);
                    String text = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                    if (p.getFileName() != null) {
                        r.put("attachmentName", p.getFileName());
                        r.put("attachment", text);
                    } else {
                        r.put("body", text);
                    }
                }
            } else {
                r.put("body", String.valueOf(content));
            }
            list.add(r);
        }
        return list;
    }
}
