/*
 * Drives the stub server's on-demand menus, favourites, rentals, recommendations, continue
 * watching, TV to go networks and trending endpoints, checking that later answers change with
 * earlier calls. Each test starts a new server, so the counts asserted here are those of the
 * server's starting data. call turns every answer into a JSON object, and count reads the title
 * list that on-demand answers put under data.
 */
package stubs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The stand-in on demand, home rails and TV to go services: answers follow the data they keep. */
public class HomeEndpointsTest {

    private StubServer server;

    @Before
    public void setUp() throws IOException {
        server = StubServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Asserts the status and parses the body from the input or error stream; unlike the other
     * helpers, it expects every answer, errors included, to have a JSON body.
     */
    private JsonObject call(String method, String path, int expected) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
        c.setRequestMethod(method);
        assertEquals(expected, c.getResponseCode());
        try (InputStream in = expected < 400 ? c.getInputStream() : c.getErrorStream()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // Array answers are wrapped under "list" so that every caller gets a JsonObject.
            return text.startsWith("[") ? wrap(JsonParser.parseString(text).getAsJsonArray())
                    : JsonParser.parseString(text).getAsJsonObject();
        }
    }

    private static JsonObject wrap(JsonArray a) {
        JsonObject o = new JsonObject();
        o.add("list", a);
        return o;
    }

    private static int count(JsonObject answer) {
        return answer.getAsJsonObject("data").getAsJsonArray("titles").size();
    }

    @Test
    public void menusCarryTheirSubMenusTitlesAndPath() throws IOException {
        JsonArray root = call("GET", "/api/vodSvc/menu/0", 200).getAsJsonObject("data").getAsJsonArray("menu");
        // The root menu, id 0, has three entries, with Movies first.
        assertEquals(3, root.size());
        JsonObject movies = root.get(0).getAsJsonObject();
        assertEquals("2", movies.get("childrenCount").getAsString());
        assertEquals(3, movies.getAsJsonArray("titles").size());   // the titles of Action and Drama
        JsonArray path = call("GET", "/api/vodSvc/menu/101", 200).getAsJsonObject("data").getAsJsonArray("path");
        // The path of menu 101 ends with the menu itself, "Action".
        assertEquals("Action", path.get(path.size() - 1).getAsJsonObject().get("caption").getAsString());
        assertEquals(2, count(call("GET", "/api/vodSvc/mosaic/101", 200)));
        // An unknown menu id gives 404.
        call("GET", "/api/vodSvc/mosaic/999", 404);
    }

    @Test
    public void favouritesRentalsAndRecommendationsFollowTheCalls() throws IOException {
        // The starting data has one favourite.
        assertEquals(1, count(call("GET", "/api/vodSvc/favorites", 200)));
        JsonObject reco = call("GET", "/api/recoSvc/recommendations?recoType=VOD&recordCount=20", 200);
        int before = reco.getAsJsonObject("payload").getAsJsonArray("programs").size();
        call("GET", "/api/vodSvc/favorites/add/7005", 200);
        // Adding title 7005 makes two favourites.
        assertEquals(2, count(call("GET", "/api/vodSvc/favorites", 200)));
        reco = call("GET", "/api/recoSvc/recommendations?recoType=VOD&recordCount=20", 200);
        // The recommendations drop by one after the add, so a favourite title is no longer
        // recommended.
        assertEquals(before - 1, reco.getAsJsonObject("payload").getAsJsonArray("programs").size());
        // Removing 7001 from the cart also takes it out of the favourites: after 7005 is deleted
        // too, none are left, and fullinfo shows 7001 as not a favourite.
        call("DELETE", "/api/vodSvc/cart/7001", 200);
        call("DELETE", "/api/vodSvc/favorites/delete/7005", 200);
        JsonObject none = call("GET", "/api/vodSvc/favorites", 200);
        assertEquals(0, count(none));
        // An empty favourites answer still has its titles array and adds an error_description.
        assertTrue(none.has("error_description"));
        // Cart and full-info calls for unknown title 1 give 404.
        call("GET", "/api/vodSvc/cart/1", 404);
        assertFalse(call("GET", "/api/vodSvc/fullinfo/7001", 200).getAsJsonObject("data").getAsJsonArray("titles")
                .get(0).getAsJsonObject().get("favorite").getAsBoolean());
        call("GET", "/api/vodSvc/fullinfo/1", 404);

        // The starting data has one rental.
        assertEquals(1, count(call("GET", "/api/vodSvc/rentals", 200)));
        call("POST", "/api/vodSvc/rentals/7003", 400);   // free titles are not rented
        call("POST", "/api/vodSvc/rentals/7004", 200);
        JsonObject rentals = call("GET", "/api/vodSvc/rentals", 200);
        assertEquals(2, count(rentals));
        // The new rental comes second in the list, with a rental period of 48.
        assertEquals(48, rentals.getAsJsonObject("data").getAsJsonArray("titles").get(1).getAsJsonObject().get("rentalPeriod").getAsInt());
    }

    @Test
    public void continueWatchingIsFilteredByKindAndNetworksByCategory() throws IOException {
        // "all" returns both continue-watching entries; "dvr" keeps only the recording.
        assertEquals(2, call("GET", "/api/continueWatchingSvc/all", 200).getAsJsonObject("data").getAsJsonArray("continueWatching").size());
        JsonArray dvr = call("GET", "/api/continueWatchingSvc/dvr", 200).getAsJsonObject("data").getAsJsonArray("continueWatching");
        assertEquals(1, dvr.size());
        assertEquals("Recording", dvr.get(0).getAsJsonObject().get("types").getAsString());
        // An unknown kind gives 404.
        call("GET", "/api/continueWatchingSvc/other", 404);

        // The networks answer is an array, so it comes wrapped under "list".
        JsonArray categories = call("GET", "/api/tvToGoSvc/networks", 200).getAsJsonArray("list");
        JsonObject featured = categories.get(0).getAsJsonObject();
        assertEquals("Featured Networks", featured.get("category").getAsString());
        assertEquals(3, featured.getAsJsonArray("networks").size());
        JsonObject sports = featured.getAsJsonArray("networks").get(2).getAsJsonObject();
        assertEquals(0, sports.getAsJsonArray("oohAuthorizedChannels").size());   // not streamed here
        assertFalse(call("GET", "/api/youtubeSvc/trending", 200).getAsJsonArray("items").isEmpty());
    }
}
