package stubs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The stand-in recorder and search service: answers computed from the data they keep. */
public class RecsearchEndpointsTest {

    private StubServer server;

    @Before
    public void setUp() throws IOException {
        server = StubServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String call(String method, String path, String body, int expected) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        assertEquals(expected, c.getResponseCode());
        try (InputStream in = expected < 400 ? c.getInputStream() : c.getErrorStream()) {
            return in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void deletingARecordingFreesItsSpaceAndTakesItOffTheList() throws IOException {
        String dvr = "/api/dvrSvc/(CIDX)/";
        String before = call("GET", dvr + "space", null, 200);
        assertTrue(before.contains("\"usedSpace\":240"));
        String list = call("GET", dvr + "recordingList?past=true&inProgress=true&future=false&folderized=false", null, 200);
        assertTrue(list.contains("\"assetId\":\"5000\""));
        call("DELETE", dvr + "recording/5000", null, 200);
        assertTrue(call("GET", dvr + "space", null, 200).contains("\"usedSpace\":210"));
        assertFalse(call("GET", dvr + "recordingList?past=true&future=false", null, 200).contains("\"assetId\":\"5000\""));
        call("DELETE", dvr + "recording/5000", null, 404);
    }

    @Test
    public void recordedSeriesComeAsFoldersAndOneFolderCanBeOpened() throws IOException {
        String dvr = "/api/dvrSvc/(CIDX)/";
        String folders = call("GET", dvr + "recordingList?past=true&inProgress=true&future=false&folderized=true", null, 200);
        assertTrue(folders.contains("\"isFolder\":true,\"seriesId\":\"301\""));
        String one = call("GET", dvr + "recordingList?past=true&inProgress=true&future=false&folderName=City%20Desk", null, 200);
        assertTrue(one.contains("Monday edition") && one.contains("Tuesday edition") && !one.contains("Orbit"));
    }

    @Test
    public void editingAndCancellingASeriesChangesTheSchedule() throws IOException {
        String dvr = "/api/dvrSvc/(CIDX)/";
        call("PUT", dvr + "series/302", "{\"seriesKeep\":\"99\",\"seriesStart\":\"2\",\"seriesType\":\"A\"}", 200);
        String series = call("GET", dvr + "seriesList", null, 200);
        assertTrue(series.contains("\"seriesKeep\":99,\"seriesStart\":2"));
        assertTrue(call("GET", dvr + "recordingList?past=false&inProgress=false&future=true", null, 200).contains("\"episodeKeep\":99,\"episodeStart\":2"));
        call("DELETE", dvr + "series/302", null, 200);
        assertFalse(call("GET", dvr + "recordingList?past=false&inProgress=false&future=true", null, 200).contains("Airlock"));
        assertTrue(call("GET", dvr + "recordingList?past=true&future=false", null, 200).contains("Docking"));
        call("PUT", dvr + "series/302", "{}", 404);
    }

    @Test
    public void keywordSearchFoldsAiringsAndFiltersByType() throws IOException {
        String s = "/api/searchSvc/keyword?clientId=u1&keyword=";
        String city = call("GET", s + "city", null, 200);
        assertTrue(city.contains("\"type\":\"FOLDER\"") && city.contains("\"queryString\":\"series:City Desk\""));
        String folder = call("GET", "/api/searchSvc/keyword?queryString=series:City%20Desk", null, 200);
        assertTrue(folder.contains("Evening edition") && folder.contains("Late edition"));
        String vod = call("GET", s + "harbor&tvFilter=203", null, 200);
        assertTrue(vod.contains("Lights") && !vod.contains("Cup Final"));
        call("GET", "/api/searchSvc/keyword?clientId=u1", null, 400);
        assertTrue(call("GET", "/api/searchSvc/voice?keyword=orbit", null, 200).contains("Here is what I found for orbit"));
    }

    @Test
    public void recentSearchesAreSavedNewestFirstAndDeleted() throws IOException {
        String r = "/api/searchSvc/recentSearches";
        call("GET", r + "/save?clientId=u1&keyword=city&queryString=null", null, 200);
        call("GET", r + "/save?clientId=u1&keyword=orbit&queryString=series:Orbit%20Station", null, 200);
        call("GET", r + "/save?clientId=u1&keyword=city&queryString=null", null, 200);
        String list = call("GET", r + "?clientId=u1", null, 200);
        assertTrue(list.indexOf("city") < list.indexOf("orbit"));
        assertEquals(list.indexOf("city"), list.lastIndexOf("city"));
        call("GET", r + "/delete?clientId=u1&keyword=orbit", null, 200);
        assertFalse(call("GET", r + "?clientId=u1", null, 200).contains("orbit"));
        call("GET", r + "/delete?clientId=u1", null, 200);
        assertTrue(call("GET", r + "?clientId=u1", null, 200).contains("\"payload\":[]"));
        assertTrue(call("GET", r + "?clientId=u2", null, 200).contains("\"payload\":[]"));
    }
}
