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
    static final class App { int id, priority; String assignPackage; Map<String, Object> json; }

    private final List<Film> films = new ArrayList<>();
    private final List<Song> songs = new ArrayList<>();
    private final List<Dialogue> dialogues = new ArrayList<>();
    /** Name -> detail row (name, birth date MM/dd/yyyy, profile text), in name order. */
    private final Map<String, Map<String, Object>> actors = new TreeMap<>(), singers = new TreeMap<>();
    private final List<App> apps = new ArrayList<>();
    private final Map<String, Map<String, Object>> versions = new HashMap<>();
    private final List<Map<String, String>> registrations = Collections.synchronizedList(new ArrayList<>());
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final Path iconDir;
    private HttpServer server;

    private StandInServer(Path dataFile) throws IOException {
        iconDir = dataFile.toAbsolutePath().getParent().resolve("icons");
        load(dataFile, LocalDate.now());
    }

    public static StandInServer start(int port, Path dataFile) throws IOException {
        StandInServer s = new StandInServer(dataFile);
        s.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.server.createContext("/", s::handle);
        s.server.start();
        return s;
    }

    public String baseUrl() { return "http://127.0.0.1:" + server.getAddress().getPort(); }
    public List<Map<String, String>> registrations() { synchronized (registrations) { return new ArrayList<>(registrations); } }
    public List<String> requests() { synchronized (requests) { return new ArrayList<>(requests); } }

    public static void main(String[] args) throws Exception {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, Paths.get("stubs/standin/catalogue.tsv"));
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
                    String nameKey = f[0].equals("ACTOR") ? "ActorName" : "SingerName";
                    (f[0].equals("ACTOR") ? actors : singers).put(f[1], obj(nameKey, f[1],
                            "BirthDate", date(f[2], today).format(DateTimeFormatter.ofPattern("MM/dd/yyyy")), "ProfileDetail", f[3]));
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
            String body = null, type = "application/json; charset=utf-8";
            byte[] bytes = null;
            if (path.startsWith(SVC)) body = catalogue(path.substring(SVC.length()), p);
            else if (path.startsWith(ASMX)) body = console(path.substring(ASMX.length()), p);
            else if (path.startsWith(ICONS) && path.substring(ICONS.length()).matches("[\\w-]+\\.png")) {
                Path icon = iconDir.resolve(path.substring(ICONS.length()));
                if (Files.isRegularFile(icon)) { bytes = Files.readAllBytes(icon); type = "image/png"; }
            }
            if (body != null) bytes = body.getBytes(StandardCharsets.UTF_8);
            if (bytes == null) {
                send(ex, 404, "text/plain; charset=utf-8", ("Not found: " + path).getBytes(StandardCharsets.UTF_8));
            } else send(ex, 200, type, bytes);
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
            String[] kv = pair.split("=", 2);
            m.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        return m;
    }

    // ---------------------------------------------------------------- operations

    /** Catalogue (.svc) ops: an empty result is the JSON string "No Record Found". Null = unknown op. */
    private String catalogue(String op, Map<String, String> p) {
        String type = p.get("MovieType");
        Predicate<Film> ofType = m -> m.type.equals(type);
        List<Map<String, Object>> rows;
        switch (op) {
            case "GetALLMovieByTypeAndLanguage":
                rows = page(movies(ofType.and(m -> m.language.equals(p.get("Language")))), p);
                break;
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
                rows = pool.stream().limit(limit(p)).map(s -> s.json).collect(Collectors.toList());
                break;
            }
            case "GetDialiguesByMovieID":
                rows = dialoguesWhere(d -> d.film.id == num(p.get("MovieId"), -1));
                break;
            case "GetDialoguesbyActorName":
                rows = page(dialoguesWhere(d -> has(d.star, p.get("ActorName"))), p);
                break;
            case "GetDialoguesByCategory":
                rows = page(dialoguesWhere(d -> d.category.equals(p.get("Category")) && ofType.test(d.film)), p);
                break;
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
                return detail(actors.get(p.get("ActorName")));
            case "GetSingerDetailBySingerName":
                return detail(singers.get(p.get("SingerName")));
            case "GetAssignAppRecords":
                return list(page(apps.stream().filter(a -> a.assignPackage.equals(p.get("Apppackage")))
                        .map(a -> a.json).collect(Collectors.toList()), p));
            case "InsertUserDetailByApppackage":
                synchronized (registrations) {
                    registrations.add(Collections.unmodifiableMap(new LinkedHashMap<>(p)));
                    return String.valueOf(registrations.size()); // the new registration's number
                }
            case "GetVersionCodeByPackagename": {
                Map<String, Object> v = versions.get(p.get("Packagename"));
                return v == null ? "[]" : json(List.of(v));
            }
            default:
                return null;
        }
    }

    /** One person's detail row, or the directory's end marker for an unknown name. */
    static String detail(Map<String, Object> row) {
        return list(row == null ? List.of() : List.of(row));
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

    /** Row offset paging: Offset = number of rows to skip, limit = rows per page (default PAGE). */
    static <T> List<T> page(List<T> all, Map<String, String> p) {
        int offset = Math.min(num(p.get("Offset"), 0), all.size());
        return new ArrayList<>(all.subList(offset, Math.min(all.size(), offset + limit(p))));
    }

    static int limit(Map<String, String> p) { return num(p.get("limit"), PAGE); }

    /** FromDate..ToDate (yyyy-MM-dd), both inclusive. */
    static LocalDate[] range(Map<String, String> p) {
        return new LocalDate[]{LocalDate.parse(p.get("FromDate")), LocalDate.parse(p.get("ToDate"))};
    }

    static int num(String s, int dflt) { return s == null ? dflt : Integer.parseInt(s.trim()); }

    static boolean has(String text, String part) {
        return text.toLowerCase(Locale.ROOT).contains(part.trim().toLowerCase(Locale.ROOT));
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
                case '\t': b.append("\\t"); break;
                default: b.append(c);
            }
        }
        return b.append('"').toString();
    }
}
