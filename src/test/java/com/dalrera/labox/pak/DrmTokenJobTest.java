/*
 * Points the app's HTTP layer and the brand config at a local StubServer on a free port, then runs
 * the DRM token job and polls the static drmErrorValue, which the job sets when it ends. One test
 * signs on with account values and, once the job reports 0, opens a descrambling session on a live
 * channel and waits for access to be granted. The other signs on with empty account values and
 * expects error value 8. After each test the PAK instance is released and the server stopped, so
 * the next test starts over.
 */
package com.dalrera.labox.pak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.dalrera.labox.data.DorsafenTokenHelper;
import com.dalrera.labox.data.entity.ConfigResponseEntity;
import com.dalrera.labox.data.localdata.AuthenticationHelper;
import com.dalrera.labox.data.network.HttpHandler;
import com.dalrera.labox.util.BrandsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import dorsafen.cpak.api.PakCore;
import dorsafen.cpak.api.PakCoreDrmSession;
import stubs.server.PlayerSdkEndpoints;
import stubs.server.StubServer;

/**
 * The DRM job as the guide service starts it: sign-on token, PAK prepared and the device
 * initialized with the stand-in server, player token; then a stream's licence is fetched.
 */
@RunWith(RobolectricTestRunner.class)
public class DrmTokenJobTest {
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Port 0 lets the server take any free port, and the URLs below are built from the port it
        // reports.
        server = StubServer.start(0);
        String host = "http://127.0.0.1:" + server.port();
        // The URL table is loaded first, so that API_URL can be overwritten afterwards to send
        // calls to the local server.
        HttpHandler.loadUrlsAndErrorCodes(app);
        HttpHandler.API_URL = host + "/";
        ConfigResponseEntity config = new ConfigResponseEntity();
        config.setSdp_host(host);
        config.setServerUrl(host);
        config.setPRMSuccessString("success");
        config.setSdp_signon_service_path(PlayerSdkEndpoints.SIGNON_PATH);
        config.setSdp_signon_by_mp_device_id_path(PlayerSdkEndpoints.SIGNON_BY_DEVICE_PATH);
        config.setSsp_tenant_id(PlayerSdkEndpoints.TENANT);
        config.setBband_sw_prm_server_init_path(PlayerSdkEndpoints.INIT_PATH);
        config.setBband_sw_prm_server_createentitlement_path(PlayerSdkEndpoints.ENTITLEMENT_PATH);
        config.setPortal_id_sdpauthz("sdpauthz");
        config.setPortal_id_sspauthz("sspauthz");
        BrandsUtils.setConfigEntity(config);
        // -1 marks the job as not yet finished, and both tests poll until it changes.
        DorsafenTokenHelper.drmErrorValue = -1;
    }

    @After
    public void tearDown() {
        DorsafenTokenHelper.Companion.releasePAKInstance(true);
        server.stop();
    }

    private void account(String arg0, String arg1) {
        AuthenticationHelper auth = new AuthenticationHelper(app);
        auth.setArg0(arg0);
        auth.setArg1(arg1);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls at most 200 times with 50 ms sleeps, about 10 seconds, and returns quietly on
        // timeout so the assertion that follows reports the failure.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) Thread.sleep(50);
    }

    @Test
    public void tokenJobCompletesAndALiveStreamGetsItsLicence() throws Exception {
        account("acct1", "home1");
        new DorsafenTokenHelper(app).initDorsafenCalls();
        await(() -> DorsafenTokenHelper.drmErrorValue != -1);
        assertEquals(0, DorsafenTokenHelper.drmErrorValue);
        assertFalse(DorsafenTokenHelper.Companion.getSDPPlayerToken().isEmpty());

        DorsafenTokenHelper.Companion.setIsLive(true);
        DorsafenTokenHelper.Companion.setEncryptionToken("");
        PakCoreDrmSession session = PakCore.getInstance()
                .openDescramblingSession("ch1", "ch1", "ch1".getBytes()).getDrmSession();
        await(() -> session.getAccess() == PakCoreDrmSession.EDRMAccess.GRANTED);
        assertEquals(PakCoreDrmSession.EDRMAccess.GRANTED, session.getAccess());
    }

    @Test
    public void aRefusedSignOnEndsInTokenFailure() throws Exception {
        account("", "");
        new DorsafenTokenHelper(app).initDorsafenCalls();
        await(() -> DorsafenTokenHelper.drmErrorValue != -1);
        assertEquals(8, DorsafenTokenHelper.drmErrorValue);
    }
}
