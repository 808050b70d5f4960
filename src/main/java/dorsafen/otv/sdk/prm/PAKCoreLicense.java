package dorsafen.otv.sdk.prm;

/** One licence from the server (dcm and dmm secrets, optional signaling) handed to the PAK agent. */
public class PAKCoreLicense {
    public final String dcm;
    public final String dmm;
    public final String signaling;

    public PAKCoreLicense(String dcm, String dmm, String signaling) {
        this.dcm = dcm;
        this.dmm = dmm;
        this.signaling = signaling;
    }
}
