/*
 * Stand-in for the app's remote servers (catalogue WCF service, apps console ASMX, artists directory ASMX,
 * app-icon images): one small JDK-only HTTP server on 127.0.0.1 that computes every reply from its own data
 * file (catalogue.tsv beside this file, format described at the top of that file) and from the request.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public final class StandInServer {

    static final String SVC = "/Service/CelebrityFashionStreetService.svc/";
    static final String ASMX = "/webservice.asmx/";
    static final String ICONS = "/Appicon/Originalimage/";
    static final String NO_RECORD = "\"No Record Found\"";
    /** Page size of lists requested without a limit. */
    static final int PAGE = 10;
    static final Pattern RELATIVE = Pattern.compile("today(?:([+-]\\d+)(y?))?");

    static final class Film { int id; LocalDate date; String name, type, language, actors; Map<String, Object> json; }
    static final class Song { int id, popId; Film film; String name, artist; Map<String, Object> json; }
    static final class Dialogue { int id; Film film; String star, category; Map<String, Object> json; }
    static final class Person { String name, birth, image, profile; }
    static final class App { int id, priority; String assignPackage; Map<String, Object> json; }

    private final List<Film> films = new ArrayList<>();
    private final List<Song> songs = new ArrayList<>();
    private final List<Dialogue> dialogues = new ArrayList<>();
    private final Map<String, Person> actors = new TreeMap<>(), singers = new TreeMap<>();
    private final List<App> apps = new ArrayList<>();
    private final Map<String, Map<String, Object>> versions = new HashMap<>();
    private final List<Map<String, String>> registrations = Collections.synchronizedList(new ArrayList<>());
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final Path iconDir;
    private HttpServer server;
    private ExecutorService executor;

    private StandInServer(Path dataFile) throws IOException {
        iconDir = dataFile.toAbsolutePath().getParent().resolve("icons");
        load(dataFile, LocalDate.now());
    }

    public static StandInServer start(int port, Path dataFile) throws IOException {
        if (dataFile == null) dataFile = Paths.get(System.getProperty("standin.data", "stubs/standin/catalogue.tsv"));
        StandInServer s = new StandInServer(dataFile);
        s.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.executor = Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "standin-http"); t.setDaemon(true); return t; });
        s.server.setExecutor(s.executor);
        s.server.createContext("/", s::handle);
        s.server.start();
        return s;
    }

    public int port() { return server.getAddress().getPort(); }
    public String baseUrl() { return "http://127.0.0.1:" + port(); }
    public List<Map<String, String>> registrations() { synchronized (registrations) { return new ArrayList<>(registrations); } }
    public List<String> requests() { synchronized (requests) { return new ArrayList<>(requests); } }
    public void stop() { server.stop(0); executor.shutdownNow(); }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path data = args.length > 1 ? Paths.get(args[1]) : null;
        StandInServer s = start(port, data);
        System.out.println(s.baseUrl());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- data file

    private void load(Path file, LocalDate today) throws IOException {
        Map<Integer, Film> byId = new HashMap<>();
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] raw = line.split("\t", -1);
            String[] f = new String[22];
            for (int i = 0; i < f.length; i++) f[i] = i < raw.length ? unescape(raw[i].trim()) : "";
            switch (f[0]) {
                case "MOVIE": {
                    Film m = new Film();
                    m.id = Integer.parseInt(f[1]); m.name = f[2]; m.date = date(f[3], today);
                    m.language = f[4]; m.type = f[5]; m.actors = f[7];
                    m.json = obj("MovieId", m.id, "MovieName", m.name, "ReleaseDate", m.date.toString(), "Actors_Actresses", m.actors,
                            "UpdateSongDate", f[19], "ModifiedDate", f[18], "Plot", f[17], "Director", f[8], "Language", m.language,
                            "Country", f[6], "Awards", f[16], "Writer", f[9], "Rated", f[12], "Runtime", f[11], "Genre", f[10],
                            "Metascore", f[15], "ImdbRating", f[13], "ImdbVotes", f[14],
                            "Wiki_Link", "https://en.m.wikipedia.org/wiki/" + m.name.replace(' ', '_'), "UpdateDialoguesDate", f[20]);
                    films.add(m); byId.put(m.id, m);
                    break;
                }
                case "SONG": {
                    Song s = new Song();
                    s.id = Integer.parseInt(f[1]); s.film = byId.get(Integer.parseInt(f[2])); s.name = f[3]; s.artist = f[4];
                    s.popId = f[6].isEmpty() ? 0 : Integer.parseInt(f[6]);
                    Map<String, Object> m = s.film.json;
                    s.json = obj("SongId", s.id, "MovieId", s.film.id, "SongName", s.name, "Lyrics", f[7], "Artist", s.artist,
                            "ReleaseDate", m.get("ReleaseDate"), "ModifiedDate", m.get("ModifiedDate"), "UpdateSongDate", m.get("UpdateSongDate"),
                            "Actors_Actresses", s.film.actors, "MovieName", s.film.name, "Language", s.film.language, "Music", f[5]);
                    songs.add(s);
                    break;
                }
                case "DIALOGUE": {
                    Dialogue d = new Dialogue();
                    d.id = Integer.parseInt(f[1]); d.film = byId.get(Integer.parseInt(f[2])); d.star = f[3]; d.category = f[4];
                    d.json = obj("Dia_Id", d.id, "MovieId", d.film.id, "MovieName", d.film.name, "MovieType", d.film.type,
                            "Dialogues_Hindi", f[5], "Dialogues_English", f[6], "Star", d.star, "Category", d.category,
                            "Release_Date", d.film.date.toString(), "ModifiedDate", d.film.json.get("UpdateDialoguesDate"));
                    dialogues.add(d);
                    break;
                }
                case "ACTOR": case "SINGER": {
                    Person p = new Person();
                    p.name = f[1]; p.image = f[3]; p.profile = f[4];
                    p.birth = RELATIVE.matcher(f[2]).matches() ? date(f[2], today).format(DateTimeFormatter.ofPattern("MM/dd/yyyy")) : f[2];
                    (f[0].equals("ACTOR") ? actors : singers).put(p.name, p);
                    break;
                }
                case "APP": {
                    App a = new App();
                    a.id = Integer.parseInt(f[1]); a.assignPackage = f[2]; a.priority = Integer.parseInt(f[7]);
                    a.json = obj("Assignapp_ID", a.id, "Assignapp_Package", a.assignPackage, "App_Name", f[3], "App_Package", f[4],
                            "App_Link", f[5], "App_Icon", f[6], "PriorityID", f[7], "Description", f[9], "EntryDate", f[8]);
                    apps.add(a);
                    break;
                }
                case "VERSION":
                    versions.put(f[1], obj("VersionCode", f[2], "VersionDetails", f[3], "App_Link", f[4]));
                    break;
                default:
                    throw new IOException("unknown record tag in " + file + ": " + f[0]);
            }
        }
        films.sort(Comparator.comparing((Film m) -> m.date).thenComparingInt(m -> m.id).reversed());
        apps.sort(Comparator.comparingInt((App a) -> a.priority).thenComparingInt(a -> a.id));
    }

    static LocalDate date(String s, LocalDate today) {
        Matcher m = RELATIVE.matcher(s);
        if (!m.matches()) return LocalDate.parse(s);
        if (m.group(1) == null) return today;
        long n = Long.parseLong(m.group(1));
        return m.group(2).isEmpty() ? today.plusDays(n) : today.plusYears(n);
    }

    static String unescape(String s) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' && i + 1 < s.length()) {
                char n = s.charAt(++i);
                b.append(n == 'n' ? '\n' : n == 't' ? '\t' : n);
            } else b.append(c);
        }
        return b.toString();
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath(), query = ex.getRequestURI().getRawQuery();
            requests.add(query == null ? path : path + "?" + query);
            Map<String, String> p = parseQuery(query);
            if ("POST".equalsIgnoreCase(ex.getRequestMethod()))
                parseQuery(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).forEach(p::putIfAbsent);
            String body = null, type = "application/json; charset=utf-8";
            byte[] bytes = null;
            if (path.startsWith(SVC)) body = catalogue(path.substring(SVC.length()), p);
            else if (path.startsWith(ASMX)) body = console(path.substring(ASMX.length()), p);
            else if (path.startsWith(ICONS)) {
                String name = path.substring(ICONS.length());
                Path icon = iconDir.resolve(name);
                if (name.matches("[A-Za-z0-9._-]+") && !name.startsWith(".") && Files.isRegularFile(icon)) {
                    bytes = Files.readAllBytes(icon);
                    type = name.toLowerCase(Locale.ROOT).endsWith(".png") ? "image/png" : "image/jpeg";
                }
            }
            if (body != null) bytes = body.getBytes(StandardCharsets.UTF_8);
            if (bytes == null) {
                send(ex, 404, "text/plain; charset=utf-8", ("Not found: " + path).getBytes(StandardCharsets.UTF_8));
            } else send(ex, 200, type, bytes);
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    static Map<String, String> parseQuery(String q) {
        Map<String, String> m = new LinkedHashMap<>();
        if (q == null || q.isEmpty()) return m;
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(decode(k), decode(v));
        }
        return m;
    }

    static String decode(String s) {
        try { return URLDecoder.decode(s, StandardCharsets.UTF_8); } catch (IllegalArgumentException e) { return s; }
    }

    // ---------------------------------------------------------------- operations

    /** Catalogue (.svc) ops: an empty result is the JSON string "No Record Found". Null = unknown op. */
    private String catalogue(String op, Map<String, String> p) {
        String type = p.getOrDefault("MovieType", "");
        Predicate<Film> ofType = m -> type.isBlank() || m.type.equalsIgnoreCase(type.trim());
        List<Map<String, Object>> rows;
        switch (op) {
            case "GetALLMovieByTypeAndLanguage": {
                String lang = p.getOrDefault("Language", "");
                rows = page(movies(ofType.and(m -> lang.isBlank() || m.language.equalsIgnoreCase(lang.trim()))), p);
                break;
            }
            case "GetMoviebyDate": {
                LocalDate[] r = range(p);
                rows = page(movies(ofType.and(m -> !m.date.isBefore(r[0]) && !m.date.isAfter(r[1]))), p);
                break;
            }
            case "GetMoviebyMovieName":
                rows = page(movies(m -> has(m.name, p.get("MovieName"))), p);
                break;
            case "GetTodayReleaseMovie": {
                int day = num(p.get("Day"), -1), month = num(p.get("Month"), -1);
                rows = page(movies(m -> m.date.getDayOfMonth() == day && m.date.getMonthValue() == month), p);
                break;
            }
            case "GetMoviebyMovieId":
                rows = movies(m -> m.id == num(p.get("MovieId"), -1));
                break;
            case "GetMovieByActorName":
                rows = page(movies(m -> has(m.actors, p.get("ActorName"))), p);
                break;
            case "GetSongbyMovieId":
                rows = songsWhere(s -> s.film.id == num(p.get("MovieId"), -1), Comparator.comparingInt(s -> s.id));
                break;
            case "GetSongbyDate": {
                LocalDate[] r = range(p);
                rows = page(songsWhere(s -> !s.film.date.isBefore(r[0]) && !s.film.date.isAfter(r[1]), NEWEST), p);
                break;
            }
            case "GetSongName":
                rows = page(songsWhere(s -> has(s.name, p.get("SongName")), NEWEST), p);
                break;
            case "GetSongsBySingerName":
                rows = page(songsWhere(s -> has(s.artist, p.get("SingerName")), NEWEST), p);
                break;
            case "GetSongsByActorName":
                rows = page(songsWhere(s -> has(s.film.actors, p.get("ActorName")), NEWEST), p);
                break;
            case "GetPopularSongs":
                rows = page(songs.stream().filter(s -> s.popId > 0 && ofType.test(s.film))
                        .sorted(Comparator.comparingInt((Song s) -> s.popId).reversed())
                        .map(StandInServer::popular).collect(Collectors.toList()), p);
                break;
            case "GetShuffleSongs": {
                List<Song> pool = songs.stream().filter(s -> ofType.test(s.film)).collect(Collectors.toList());
                Collections.shuffle(pool, ThreadLocalRandom.current());
                rows = pool.stream().limit(Math.max(0, limit(p))).map(s -> s.json).collect(Collectors.toList());
                break;
            }
            case "GetDialiguesByMovieID":
                rows = dialoguesWhere(d -> d.film.id == num(p.get("MovieId"), -1));
                break;
            case "GetDialoguesbyActorName":
                rows = page(dialoguesWhere(d -> has(d.star, p.get("ActorName"))), p);
                break;
            case "GetDialoguesByCategory": {
                String cat = p.getOrDefault("Category", "").trim();
                rows = page(dialoguesWhere(d -> d.category.equalsIgnoreCase(cat) && ofType.test(d.film)), p);
                break;
            }
            case "GetAllDialogueCategory":
                rows = dialogues.stream().filter(d -> ofType.test(d.film)).map(d -> d.category).distinct().sorted()
                        .map(c -> obj("Category", c)).collect(Collectors.toList());
                break;
            case "GetActorsDialoguesCountByMovieType":
                rows = page(counts(dialogues.stream().filter(d -> ofType.test(d.film))
                        .map(d -> new Object[]{d.star, d.film}).collect(Collectors.toList()), "Dialogues_ID", "DialougesCount"), p);
                break;
            case "GetSingersCountByMovieType":
                rows = page(counts(songs.stream().filter(s -> ofType.test(s.film))
                        .flatMap(s -> Arrays.stream(s.artist.split(",")).map(n -> new Object[]{n.trim(), s.film}))
                        .collect(Collectors.toList()), "Artist_SC_ID", "SongCount"), p);
                break;
            case "GetActorsCountByMovieType":
                rows = page(counts(songs.stream().filter(s -> ofType.test(s.film))
                        .flatMap(s -> Arrays.stream(s.film.actors.split(",")).map(n -> new Object[]{n.trim(), s.film}))
                        .collect(Collectors.toList()), "Actors_SC_ID", "SongCount"), p);
                break;
            default:
                return null;
        }
        return rows.isEmpty() ? NO_RECORD : json(rows);
    }

    /** Apps console and artists directory (.asmx) ops: an empty list is "[]\n". Null = unknown op. */
    private String console(String op, Map<String, String> p) {
        switch (op) {
            case "AllActorNameByType":
                return list(page(actors.keySet().stream().map(n -> obj("ActorName", n)).collect(Collectors.toList()), p));
            case "AllSingerNameByType":
                return list(page(singers.keySet().stream().map(n -> obj("SingerName", n)).collect(Collectors.toList()), p));
            case "GetActorDetailByActorName":
                return detail(actors, p.get("ActorName"));
            case "GetSingerDetailBySingerName":
                return detail(singers, p.get("SingerName"));
            case "GetAssignAppRecords": {
                String pkg = p.getOrDefault("Apppackage", "").trim();
                return list(page(apps.stream().filter(a -> pkg.isEmpty() || a.assignPackage.equals(pkg))
                        .map(a -> a.json).collect(Collectors.toList()), p));
            }
            case "InsertUserDetailByApppackage":
                registrations.add(Collections.unmodifiableMap(new LinkedHashMap<>(p)));
                return "\"Success\"";
            case "GetVersionCodeByPackagename": {
                Map<String, Object> v = versions.get(p.getOrDefault("Packagename", "").trim());
                return v == null ? "[]" : json(List.of(v));
            }
            default:
                return null;
        }
    }

    static final Comparator<Song> NEWEST = Comparator.comparing((Song s) -> s.film.date).reversed().thenComparingInt(s -> s.id);

    private List<Map<String, Object>> movies(Predicate<Film> filter) {
        return films.stream().filter(filter).map(m -> m.json).collect(Collectors.toList());
    }

    private List<Map<String, Object>> songsWhere(Predicate<Song> filter, Comparator<Song> order) {
        return songs.stream().filter(filter).sorted(order).map(s -> s.json).collect(Collectors.toList());
    }

    private List<Map<String, Object>> dialoguesWhere(Predicate<Dialogue> filter) {
        return dialogues.stream().filter(filter).sorted(Comparator.comparingInt(d -> d.id)).map(d -> d.json).collect(Collectors.toList());
    }

    static Map<String, Object> popular(Song s) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("PopId", s.popId);
        s.json.forEach((k, v) -> { if (!k.equals("SongId")) m.put(k, v); });
        return m;
    }

    /** One row per name (alphabetical), from (name, film) pairs: item count, distinct film count, first and last film. */
    static List<Map<String, Object>> counts(List<Object[]> pairs, String idKey, String countKey) {
        Map<String, List<Film>> byName = new TreeMap<>();
        for (Object[] pr : pairs) if (!((String) pr[0]).isEmpty()) byName.computeIfAbsent((String) pr[0], k -> new ArrayList<>()).add((Film) pr[1]);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<String, List<Film>> e : byName.entrySet()) {
            List<Film> fs = e.getValue().stream().distinct().sorted(Comparator.comparing((Film m) -> m.date)).collect(Collectors.toList());
            Film first = fs.get(0), last = fs.get(fs.size() - 1);
            Map<String, Object> r = obj(idKey, rows.size() + 1, "Name", e.getKey(), countKey, e.getValue().size(), "MovieCount", fs.size());
            if (idKey.equals("Dialogues_ID")) r.putAll(obj("Entry_Date", first.date.toString(), "Modified_Date", last.date.toString()));
            else r.putAll(obj("First_Movie", first.name, "Last_Movie", last.name, "Entry_Date", first.date.toString(), "Modified_Date", last.date.toString()));
            rows.add(r);
        }
        return rows;
    }

    private static String detail(Map<String, Person> people, String name) {
        Person p = name == null ? null : people.entrySet().stream().filter(e -> e.getKey().equalsIgnoreCase(name.trim()))
                .map(Map.Entry::getValue).findFirst().orElse(null);
        return p == null ? "[]\n" : list(List.of(obj("Name", p.name, "BirthDate", p.birth, "Profile", p.profile, "Image", p.image)));
    }

    /** Row offset paging: Offset = number of rows to skip (default 0), limit = rows per page (default PAGE). */
    static <T> List<T> page(List<T> all, Map<String, String> p) {
        int offset = Math.max(0, num(p.get("Offset"), 0)), limit = limit(p);
        if (offset >= all.size() || limit <= 0) return new ArrayList<>();
        return new ArrayList<>(all.subList(offset, (int) Math.min(all.size(), (long) offset + limit)));
    }

    static int limit(Map<String, String> p) {
        int l = num(p.get("limit"), PAGE);
        return l <= 0 ? PAGE : l;
    }

    /** FromDate..ToDate inclusive; a missing or unreadable end is open; reversed ends are swapped. */
    static LocalDate[] range(Map<String, String> p) {
        LocalDate from = day(p.get("FromDate"), LocalDate.MIN), to = day(p.get("ToDate"), LocalDate.MAX);
        return from.isAfter(to) ? new LocalDate[]{to, from} : new LocalDate[]{from, to};
    }

    static LocalDate day(String s, LocalDate dflt) {
        try { return s == null || s.isBlank() ? dflt : LocalDate.parse(s.trim().substring(0, Math.min(10, s.trim().length()))); }
        catch (RuntimeException e) { return dflt; }
    }

    static int num(String s, int dflt) {
        try { return s == null || s.isBlank() ? dflt : Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return dflt; }
    }

    static boolean has(String text, String part) {
        return text.toLowerCase(Locale.ROOT).contains(part == null ? "" : part.trim().toLowerCase(Locale.ROOT));
    }

    // ---------------------------------------------------------------- JSON

    static String list(List<Map<String, Object>> rows) { return json(rows) + "\n"; }

    static String json(List<Map<String, Object>> rows) {
        return rows.stream().map(r -> r.entrySet().stream().map(e -> quote(e.getKey()) + ":" + value(e.getValue()))
                .collect(Collectors.joining(",", "{", "}"))).collect(Collectors.joining(",", "[", "]"));
    }

    static String value(Object v) { return v instanceof Number ? v.toString() : quote(String.valueOf(v)); }

    static String quote(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            switch (c) {
                case '"': b.append("\\\""); break;
                case '\\': b.append("\\\\"); break;
                case '\n': b.append("\\n"); break;
                case '\r': b.append("\\r"); break;
                case '\t': b.append("\\t"); break;
                default: if (c < 0x20) b.append(String.format("\\u%04x", (int) c)); else b.append(c);
            }
        }
        return b.append('"').toString();
    }
}
