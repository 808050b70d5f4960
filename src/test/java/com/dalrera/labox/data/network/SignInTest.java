/*
 * Checks sign-in against a StubServer on the loopback address, calling each endpoint synchronously
 * with Retrofit's execute(), so refusals come back as status codes on the Response rather than as
 * exceptions. The signIn helper goes through LoginHttpManager's service, and the account helper
 * goes through HttpManager's service. Utils.access_token is static state the tests share, so setUp
 * and tearDown clear it so that no token carries over.
 */
package com.dalrera.labox.data.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalrera.labox.data.entity.ErrorResponseEntity;
import com.dalrera.labox.data.entity.LoginResponseEntity;
import com.dalrera.labox.login.task.pojo.LRqAccount;
import com.dalrera.labox.util.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.subscribers.ResourceSubscriber;

import retrofit2.Response;
import stubs.server.StubServer;

/**
 * Sign-in data: the token comes from the stand-in server through the sign-in client, and the app's
 * client sends it with each later call (the account).
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        ConfigLoadTest.appContext();
        // The server starts on port 0, and every URL below is built from port(), so the tests use
        // whichever port the server reports.
        server = StubServer.start(0);
        HttpHandler.loadUrlsAndErrorCodes(RuntimeEnvironment.getApplication());
        // This is assigned after loadUrlsAndErrorCodes, so the loopback address is the one in
        // force whatever that load sets.
        HttpHandler.API_URL = "http://127.0.0.1:" + server.port() + "/";
        Utils.access_token = null;
    }

    @After
    public void tearDown() {
        Utils.access_token = null;
        server.stop();
    }

    private Response<LoginResponseEntity> signIn(String user, String password) throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("grant_type", "password");
        form.put("username", user);
        form.put("password", password);
        // The form is an OAuth password grant, and execute() blocks until the server answers, with
        // a 400 still returned as a Response.
        return LoginHttpManager.getInstance().getHttpService()
                .postInitLogin(HttpHandler.addHost("oauth/token"), new HashMap<>(), form).execute();
    }

    private Response<LRqAccount> account() throws Exception {
        return HttpManager.getInstance().getHttpService().getAccount(HttpHandler.addHost("api/accountSvc/account")).execute();
    }

    @Test
    public void theTokenOfTheSignInOpensTheAccount() throws Exception {
        Response<LoginResponseEntity> signedIn = signIn("viewer1", "secret1");
        assertTrue(signedIn.isSuccessful());
        Utils.access_token = signedIn.body().getaccessToken();
        assertFalse(Utils.access_token.isEmpty());

        Response<LRqAccount> account = account();
        assertTrue(account.isSuccessful());
        assertEquals("L1", account.body().getLineupId());
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersReason() throws Exception {
        Response<LoginResponseEntity> refused = signIn("viewer1", "wrong");
        assertEquals(400, refused.code());
        // The refused response's error body is parsed into ErrorResponseEntity to read the
        // server's error and description fields.
        ErrorResponseEntity error = HttpManager.getInstance().getErrorBodyAs(refused, ErrorResponseEntity.class);
        assertEquals("invalid_grant", error.getError());
        assertEquals("Bad credentials", error.getError_description());
    }

    @Test
    public void withoutATokenOrWithAnOldOneTheAccountIsRefused() throws Exception {
        // The account endpoint answers 401 both with no token set and with a token the server does
        // not accept.
        assertEquals(401, account().code());
        Utils.access_token = "expired";
        assertEquals(401, account().code());
    }

    @Test
    public void signingOutHandsOnTheServersReply() throws Exception {
        server.on("POST", "/logout", r -> StubServer.Response.json(200, "{}"));
        List<Object> replies = new ArrayList<>();
        // The task finishes off the test thread, and the subscriber stores either the reply or the
        // error, which waitFor polls for.
        com.dalrera.labox.common.task.LogoutUserTask.startTask(RuntimeEnvironment.getApplication(), new ResourceSubscriber<Object>() {
            @Override public void onNext(Object reply) { replies.add(reply); }
            @Override public void onError(Throwable t) { replies.add(t); }
            @Override public void onComplete() { }
        });
        assertTrue(com.dalrera.labox.home.HomeTestSupport.waitFor(() -> !replies.isEmpty()));
        // If an error arrived instead of a reply, this cast throws and the test fails.
        assertEquals(200, ((Response<?>) replies.get(0)).code());
    }

    @Test
    public void theSignInClientFollowsTheServerAddress() throws Exception {
        LoginHttpManager first = LoginHttpManager.getInstance();
        // getInstance keeps returning the same client while API_URL is unchanged, and builds a new
        // one once the port changes.
        assertTrue(first == LoginHttpManager.getInstance());
        HttpHandler.API_URL = "http://127.0.0.1:" + (server.port() + 1) + "/";
        assertFalse(first == LoginHttpManager.getInstance());
    }
}
