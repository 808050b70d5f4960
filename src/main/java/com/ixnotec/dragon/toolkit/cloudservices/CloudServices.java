package com.ixnotec.dragon.toolkit.cloudservices;

/**
 * The connection to the voice cloud at host:port for one application: transactions added to it
 * are sent there when they finish.
 */
public final class CloudServices {

    final String host;
    final int port;
    final String appId;
    private boolean released;

    private CloudServices(String host, int port, String appId) {
        this.host = host;
        this.port = port;
        this.appId = appId;
    }

    public static CloudServices createCloudServices(String host, int port, String appId) {
        return new CloudServices(host, port, appId);
    }

    /** Binds the transaction to this connection; it is sent on finish(). */
    public void addTransaction(Transaction transaction) {
        if (released) throw new IllegalStateException("released");
        transaction.services = this;
    }

    public void release() {
        released = true;
    }

    boolean isReleased() {
        return released;
    }
}
