/*
 * Scans the app's Java and Kotlin sources for the op_path strings they name and checks that each
 * has an entry under "routes" in stubs/server/seed.json. It then requests every page that
 * PrintHelper and QuestionNavigator open and checks that each is served as HTML. ApiServerRule
 * supplies the server through its server field, whose host() and items() the page and binding
 * tests use. The last test sends BindEduUserRequest and reads the stored binding back from the
 * server's edu_user_bindings items.
 */
package com.pelbelor.xxxx.aphone.poc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelbelor.xxxx.aphone.ApiTestServer;
import com.pelbelor.xxxx.aphone.common.ApiServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import zhl.common.request.AbsResult;

/** Every op_path the app names has its route on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RequestRoutesTest {
    @Rule
    public ApiServerRule api = new ApiServerRule();

    /**
     * An op_path is two or more dot-separated lowercase segments, the first starting with a
     * letter, such as "words.dictionary.searchwordfull"; each alternative in NAMED captures that
     * quoted string as its own group.
     */
    private static final String OP = "\"([a-z][a-z0-9_]*(?:\\.[a-z0-9_]+)+)\"";
    /** Where a source names an op_path: the registry's define(id, "..."), a map's "op_path" entry, an
     *  OP_PATH constant, and the op_path a request class hands its base class (XxxRequest<T>("...")). */
    private static final Pattern NAMED = Pattern.compile("define\\(\\s*\\d+\\s*,\\s*" + OP
            + "|\"op_path\"\\s*(?:,|\\]\\s*=)\\s*" + OP + "|OP_PATH\\s*=\\s*" + OP
            + "|Request(?:<[^(]*?>)?\\(\\s*" + OP);

    /**
     * Walks src/main/java relative to the working directory and adds every non-null capture group
     * of every NAMED match to a sorted set, so duplicates collapse and any failure lists the paths
     * in order. A match sets the group of only the alternative that matched, hence the null check
     * over all groups.
     */
    private static Set<String> namedOpPaths() throws IOException {
        Set<String> opPaths = new TreeSet<>();
        List<Path> sources;
        // The walk stream is closed by try-with-resources before any file is read, since
        // Files.walk keeps directory handles open until then.
        try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
            sources = files.filter(f -> f.toString().endsWith(".java") || f.toString().endsWith(".kt")).collect(Collectors.toList());
        }
        for (Path source : sources) {
            Matcher m = NAMED.matcher(new String(Files.readAllBytes(source), StandardCharsets.UTF_8));
            while (m.find()) {
                for (int g = 1; g <= m.groupCount(); g++) {
                    if (m.group(g) != null) {
                        opPaths.add(m.group(g));
                    }
                }
            }
        }
        return opPaths;
    }

    @Test
    public void everyNamedOpPathHasARoute() throws Exception {
        Set<String> opPaths = namedOpPaths();
        // Guards the scan itself: if NAMED stopped matching, an empty set would make the route
        // check below pass with nothing checked.
        assertTrue(opPaths.contains("message.message.getreadinfo") && opPaths.contains("words.dictionary.searchwordfull"));
        JsonObject routes = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/server/seed.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("routes");
        // Only the paths without a route are left, and comparing their toString to "[]" makes a
        // failure print the missing ones.
        opPaths.removeIf(routes::has);
        assertEquals("op_paths without a route", "[]", opPaths.toString());
    }

    /** The pages PrintHelper and QuestionNavigator open under the API host are served. */
    @Test
    public void everyOpenedPageIsServed() throws Exception {
        Set<String> pages = new TreeSet<>();
        for (String source : new String[]{"common/util/PrintHelper.java", "qiaokao/util/QuestionNavigator.java"}) {
            // Captures page paths under print/ or qiaokao/ that end at a closing quote or at the
            // '?' of a query, and the two sources together must yield 11 distinct pages.
            Matcher m = Pattern.compile("\"((?:print|qiaokao)/[a-z/]+)[?\"]").matcher(new String(Files.readAllBytes(
                    Paths.get("src/main/java/com/pelbelor/xxxx/aphone", source)), StandardCharsets.UTF_8));
            while (m.find()) {
                pages.add(m.group(1));
            }
        }
        assertEquals(11, pages.size());
        for (String page : pages) {
            // Each page is requested with book_id=1 appended and must answer 200 with a text/html
            // content type.
            HttpURLConnection connection = (HttpURLConnection) new URL(api.server.host() + page + "?book_id=1").openConnection();
            assertEquals(page, 200, connection.getResponseCode());
            assertTrue(page, connection.getContentType().startsWith("text/html"));
        }
    }

    @Test
    public void eduUserBindingIsStored() throws Exception {
        // The open_id argument "open-1" must be what the server stored in the first
        // edu_user_bindings item.
        AbsResult result = ApiTestServer.send(new BindEduUserRequest().build(7, "client-1", "open-1", 3, "1001")).result;
        assertTrue(result.getR());
        JsonArray bindings = api.server.items("edu_user_bindings");
        assertEquals("open-1", bindings.get(0).getAsJsonObject().get("open_id").getAsString());
    }
}
