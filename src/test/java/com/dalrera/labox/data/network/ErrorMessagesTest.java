/*
 * Tests how server errors become user text. Messages fetched from the StubServer's api/messages
 * are saved into LaboxDataHandler and looked up through MessageStub with a fallback, and LRqError
 * classifies error statuses. The saved messages persist past the test, so tearDown saves an empty
 * set to keep later tests from reading them.
 */
package com.dalrera.labox.data.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dalrera.labox.common.stubs.MessageStub;
import com.dalrera.labox.data.db.LaboxDataHandler;
import com.dalrera.labox.home.HomeTestSupport;
import com.dalrera.labox.http.pojo.LRqError;
import com.dalrera.labox.login.task.FetchConfigMessagesTask;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;

import retrofit2.Response;
import stubs.server.StubServer;

/**
 * Server errors are shown with the messages that the server hands out at start (kept in the local
 * store), and the app tells sign-out and force-upgrade errors apart by their status.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorMessagesTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        ConfigLoadTest.appContext();
        server = StubServer.start(0);
        HttpHandler.API_URL = "http://127.0.0.1:" + server.port() + "/";
    }

    @After
    public void tearDown() {
        server.stop();
        LaboxDataHandler.get(RuntimeEnvironment.getApplication()).saveConfigMessages(new JsonObject());   // no messages kept for the next tests
    }

    @Test
    public void theServersMessagesNameTheErrorsAndUnknownOnesFallBack() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Response<JsonObject> messages = HttpManager.getInstance().getHttpService()
                .getConfigMessages(HttpHandler.addHost("api/messages"), new HashMap<>()).execute();
        // Saving the server's body is what lets MessageStub find AUTHENTICATION_FAILURE below.
        LaboxDataHandler.get(context).saveConfigMessages(messages.body());

        assertEquals("Sign-in failed. Please check your ID and password.",
                MessageStub.getMessage(context, "AUTHENTICATION_FAILURE", "fallback"));
        // An unknown key and a null key both return the caller's fallback.
        assertEquals("fallback", MessageStub.getMessage(context, "no_such_error", "fallback"));
        assertEquals("fallback", MessageStub.getMessage(context, null, "fallback"));
    }

    /** With no answer from the server, the messages task keeps the app's own message file. */
    @Test
    public void withoutTheServerTheAppsOwnMessagesAreKept() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LaboxDataHandler.get(context).saveConfigMessages(new JsonObject());     // none kept yet
        // With the server stopped, the messages task's request fails.
        server.stop();
        // The task runs with the handle d that HomeTestSupport.run supplies; since its request
        // fails, the PIN text below must come from the app's own message file.
        HomeTestSupport.run(d -> FetchConfigMessagesTask.start(context, d));
        assertEquals("Wrong PIN. Please try again.", MessageStub.getMessage(context, "settings_pc_pin_invalid"));
    }

    @Test
    public void signOutAndForceUpgradeAreToldApartByStatusAndCode() {
        Gson gson = new Gson();
        LRqError upgrade = gson.fromJson("{\"status\":\"0-9\",\"message\":\"Update the app\"}", LRqError.class);
        // Status 0-9 counts as force upgrade with HTTP 403 but not with 400.
        assertTrue(upgrade.isForceUpgrade(403));
        assertFalse(upgrade.isForceUpgrade(400));
        assertFalse(upgrade.isLogoutError());
        // Status 0-18 marks a sign-out error, and 0-28, checked with 403, marks an unsupported OS.
        assertTrue(gson.fromJson("{\"status\":\"0-18\"}", LRqError.class).isLogoutError());
        assertTrue(gson.fromJson("{\"status\":\"0-28\"}", LRqError.class).isOSSupportError(403));
    }
}
